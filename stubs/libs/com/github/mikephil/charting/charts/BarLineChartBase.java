// Stand-in for MPAndroidChart's base of bar and line charts: x axis, left/right y axes, the value
// range and the mapping of (x, y) to pixels; subclasses draw the series. No zoom or drag.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<D extends ChartData<?>> extends Chart<D> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    // Held only: the stand-in has no zoom, scale or drag.
    private boolean dragEnabled = true, doubleTapToZoom = true, pinchZoom, scaleX = true, scaleY = true;

    /** Plot area and value range of the last draw. */
    protected RectF plot;
    protected float x0, x1, y0, y1;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setDrawGridBackground(boolean draw) { drawGridBackground = draw; }
    public void setGridBackgroundColor(int color) { gridBackgroundColor = color; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setScaleXEnabled(boolean enabled) { scaleX = enabled; }
    public void setScaleYEnabled(boolean enabled) { scaleY = enabled; }

    /** True when categories (x) run down the side and values (y) across. */
    protected boolean horizontal() {
        return false;
    }

    /** Extra room on each side of the x range (half a bar slot for bars). */
    protected float xPad() {
        return 0f;
    }

    /** Draws the data sets inside plot. */
    protected abstract void drawSeries(Canvas canvas);

    /** x values that get a label: evenly spaced over the x range (whole numbers with granularity >= 1). */
    protected List<Float> xTicks(float minX, float maxX) {
        List<Float> ticks = new ArrayList<>();
        int n = Math.max(2, xAxis.getLabelCount());
        for (int i = 0; i < n; i++) {
            float v = minX + (maxX - minX) * i / (n - 1);
            if (xAxis.getGranularity() >= 1f) {
                v = Math.round(v);
            }
            if (!ticks.contains(v)) {
                ticks.add(v);
            }
        }
        return ticks;
    }

    /** Pixel point of a data value. */
    protected float[] point(float x, float y) {
        float fx = x1 == x0 ? 0.5f : (x - x0) / (x1 - x0);
        float fy = (y - y0) / (y1 - y0);
        if (horizontal()) {
            return new float[]{plot.left + fy * plot.width(), plot.top + fx * plot.height()};
        }
        return new float[]{plot.left + fx * plot.width(), plot.bottom - fy * plot.height()};
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        for (int s = 0; s < setCount(); s++) {
            colors.add(set(s).getColor(0));
            labels.add(set(s).getLabel() == null ? "" : set(s).getLabel());
        }
    }

    @Override
    protected void drawContent(Canvas canvas, RectF area) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0f, maxY = 0f;
        int count = 0;
        for (int s = 0; s < setCount(); s++) {
            for (Entry e : set(s).getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = count == 0 ? e.getY() : Math.min(minY, e.getY());
                maxY = count == 0 ? e.getY() : Math.max(maxY, e.getY());
                count++;
            }
        }
        if (count == 0) {
            plot = null;
            return;
        }
        x0 = minX - xPad();
        x1 = maxX + xPad();
        // Unless the left axis sets them, the y range always takes in 0 and gets 5% headroom above
        // the top value only, and the right axis reuses this same range. The library's YAxis
        // instead pads 10% at both ends by default and does not force 0 for line charts.
        y0 = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : Math.min(0f, minY);
        y1 = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : maxY + (maxY - y0) * 0.05f;
        if (y1 <= y0) {
            y1 = y0 + 1f;
        }

        // Label texts, then the room they need around the plot.
        List<Float> xt = xTicks(minX, maxX);
        List<String> xl = new ArrayList<>();
        for (float v : xt) {
            xl.add(xAxis.format(v));
        }
        List<Float> yt = new ArrayList<>();
        // Ticks run in equal steps up from y0, widened only to a multiple of the axis granularity
        // when one is set. The library's axis renderer rounds the interval to a readable number
        // instead.
        float step = (y1 - y0) / Math.max(1, axisLeft.getLabelCount() - 1);
        if (axisLeft.getGranularity() > 0) {
            step = Math.max(axisLeft.getGranularity(),
                    (float) Math.ceil(step / axisLeft.getGranularity()) * axisLeft.getGranularity());
        }
        for (float v = y0; v <= y1 + step * 1e-3f; v += step) {
            yt.add(v);
        }
        List<String> yl = new ArrayList<>();
        for (float v : yt) {
            yl.add(axisLeft.format(v));
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(xAxis.getTextSize()));
        float xTextW = maxWidth(xl), xTextH = paint.getTextSize();
        paint.setTextSize(dp(axisLeft.getTextSize()));
        float yTextW = maxWidth(yl), yTextH = paint.getTextSize();
        float gap = dp(4);
        plot = new RectF(area);
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (horizontal()) {
            if (xAxis.isEnabled()) plot.left += xTextW + gap;
            if (axisLeft.isEnabled()) plot.bottom -= yTextH + gap;
            if (axisRight.isEnabled()) plot.top += yTextH + gap;
        } else {
            if (xAxis.isEnabled() && xBottom) plot.bottom -= xTextH + gap;
            if (xAxis.isEnabled() && !xBottom) plot.top += xTextH + gap;
            if (axisLeft.isEnabled()) plot.left += yTextW + gap;
            if (axisRight.isEnabled()) plot.right -= yTextW + gap;
        }
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(plot, paint);
        }

        // Grid lines and axis labels.
        paint.setStrokeWidth(dp(1) / 2);
        for (int i = 0; i < yt.size(); i++) {
            float[] p = point(x0, yt.get(i));
            float[] q = point(x1, yt.get(i));
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(p[0], p[1], q[0], q[1], paint);
            }
            paint.setTextSize(dp(axisLeft.getTextSize()));
            paint.setColor(axisLeft.getTextColor());
            if (horizontal()) {
                paint.setTextAlign(Paint.Align.CENTER);
                if (axisLeft.isEnabled()) canvas.drawText(yl.get(i), p[0], plot.bottom + gap + yTextH * 0.8f, paint);
                if (axisRight.isEnabled()) canvas.drawText(yl.get(i), p[0], plot.top - gap, paint);
            } else {
                paint.setTextAlign(Paint.Align.RIGHT);
                if (axisLeft.isEnabled()) canvas.drawText(yl.get(i), plot.left - gap, p[1] + yTextH / 3, paint);
                paint.setTextAlign(Paint.Align.LEFT);
                if (axisRight.isEnabled()) canvas.drawText(yl.get(i), plot.right + gap, p[1] + yTextH / 3, paint);
            }
        }
        for (int i = 0; i < xt.size() && xAxis.isEnabled(); i++) {
            float[] p = point(xt.get(i), y0);
            float[] q = point(xt.get(i), y1);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(p[0], p[1], q[0], q[1], paint);
            }
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setColor(xAxis.getTextColor());
            if (horizontal()) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(xl.get(i), plot.left - gap, p[1] + xTextH / 3, paint);
            } else {
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(xl.get(i), p[0], xBottom ? plot.bottom + gap + xTextH * 0.8f : plot.top - gap, paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);

        canvas.save();
        canvas.clipRect(plot);
        drawSeries(canvas);
        canvas.restore();

        // Axis lines over the series.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            if (horizontal()) canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
            else if (xBottom) canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
            else canvas.drawLine(plot.left, plot.top, plot.right, plot.top, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            if (horizontal()) canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
            else canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        drawValues(canvas);
    }

    /** Draws value labels after the plot clip is lifted; nothing by default. */
    protected void drawValues(Canvas canvas) {
    }

    private float maxWidth(List<String> texts) {
        float w = 0;
        for (String t : texts) {
            w = Math.max(w, paint.measureText(t));
        }
        return w;
    }
}
