// Stand-in for MPAndroidChart's BarChart: plain bars in the data set colours, value labels, and
// selection of the bar under a tap.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean fitBars;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Held only: the x range always fits the bars. */
    public void setFitBars(boolean fit) { fitBars = fit; }
    public void setDrawBarShadow(boolean draw) { drawBarShadow = draw; }
    public void setDrawValueAboveBar(boolean above) { drawValueAboveBar = above; }

    @Override
    protected float xPad() {
        return Math.max(0.5f, data.getBarWidth() / 2);
    }

    /** One label per bar, at the bars' own x values. */
    @Override
    protected List<Float> xTicks(float minX, float maxX) {
        // The x axis label count and granularity play no part here. The library's axis renderer
        // spaces labels by those settings rather than placing one at each bar.
        List<Float> ticks = new ArrayList<>();
        for (int s = 0; s < setCount(); s++) {
            for (Entry e : set(s).getEntries()) {
                if (!ticks.contains(e.getX())) {
                    ticks.add(e.getX());
                }
            }
        }
        return ticks;
    }

    private RectF bar(Entry e) {
        float half = data.getBarWidth() / 2;
        float base = Math.max(y0, Math.min(0f, y1));
        float[] a = point(e.getX() - half, base);
        float[] b = point(e.getX() + half, e.getY());
        return new RectF(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < setCount(); s++) {
            DataSet<?> ds = set(s);
            for (int i = 0; i < ds.getEntries().size(); i++) {
                Entry e = ds.getEntries().get(i);
                if (drawBarShadow) {
                    RectF shadow = bar(new Entry(e.getX(), y1));
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(shadow, paint);
                }
                RectF r = bar(e);
                paint.setColor(ds.getColor(i));
                canvas.drawRect(r, paint);
                if (isHighlighted(s, i)) {
                    paint.setColor(0x50000000);
                    canvas.drawRect(r, paint);
                }
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        for (int s = 0; s < setCount(); s++) {
            DataSet<?> ds = set(s);
            paint.setColor(ds.getValueTextColor());
            paint.setTextSize(dp(ds.getValueTextSize()));
            float th = paint.getTextSize();
            for (int i = 0; i < ds.getEntries().size(); i++) {
                Entry e = ds.getEntries().get(i);
                String text = ds.formatValue(e, s);
                RectF r = bar(e);
                if (horizontal()) {
                    paint.setTextAlign(drawValueAboveBar ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    float x = drawValueAboveBar ? r.right + dp(3) : r.right - dp(3);
                    canvas.drawText(text, Math.min(x, plot.right), r.centerY() + th / 3, paint);
                } else {
                    paint.setTextAlign(Paint.Align.CENTER);
                    float y = drawValueAboveBar ? r.top - dp(3) : r.top + th + dp(2);
                    canvas.drawText(text, r.centerX(), Math.max(plot.top + th, Math.min(y, plot.bottom)), paint);
                }
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /** The bar whose slot (bar width along the category direction) contains the touch point. */
    @Override
    protected int[] hitTest(float x, float y) {
        if (plot == null || !plot.contains(x, y)) {
            return null;
        }
        for (int s = 0; s < setCount(); s++) {
            List<? extends Entry> entries = set(s).getEntries();
            for (int i = 0; i < entries.size(); i++) {
                RectF r = bar(entries.get(i));
                boolean inSlot = horizontal() ? y >= r.top && y <= r.bottom : x >= r.left && x <= r.right;
                if (inSlot) {
                    return new int[]{s, i};
                }
            }
        }
        return null;
    }
}
