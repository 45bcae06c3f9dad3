// Stand-in for MPAndroidChart's PieChart: plain slices in the data set colours starting at the top,
// an optional hole with centre text, value (and entry) labels, and selection of the tapped slice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private float holeRadius = 50f;
    /**
     * The library draws a translucent ring of this alpha around the hole; this stub draws none.
     */
    private int transparentCircleAlpha = 100; // held only
    private CharSequence centerText = "";
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true; // held only: the stand-in does not rotate
    private RectF circle;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hole radius in percent of the pie radius; 0 draws a full pie. */
    public void setHoleRadius(float percent) { holeRadius = percent; invalidate(); }
    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }
    public void setCenterText(CharSequence text) { centerText = text; invalidate(); }
    public void setDrawEntryLabels(boolean draw) { drawEntryLabels = draw; invalidate(); }
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        PieDataSet ds = data.getDataSet();
        for (int i = 0; i < ds.getEntries().size(); i++) {
            colors.add(ds.getColor(i));
            String label = ds.getEntries().get(i).getLabel();
            labels.add(label == null ? "" : label);
        }
    }

    private float total() {
        float total = 0;
        for (PieEntry e : data.getDataSet().getEntries()) {
            // Negative values count as zero here, so their slices vanish, whereas the library
            // sizes slices by the absolute value.
            total += Math.max(0f, e.getY());
        }
        return total;
    }

    @Override
    protected void drawContent(Canvas canvas, RectF area) {
        PieDataSet ds = data.getDataSet();
        float r = Math.min(area.width(), area.height()) / 2;
        circle = new RectF(area.centerX() - r, area.centerY() - r, area.centerX() + r, area.centerY() + r);
        float total = total();
        float hole = r * holeRadius / 100f;
        paint.setStyle(Paint.Style.FILL);
        if (total > 0) {
            float angle = 270f;
            for (int i = 0; i < ds.getEntries().size(); i++) {
                float sweep = Math.max(0f, ds.getEntries().get(i).getY()) / total * 360f;
                paint.setColor(ds.getColor(i));
                canvas.drawArc(circle, angle, sweep, true, paint);
                // A selected slice is shaded with translucent black here; the library instead
                // draws it pushed outward by its selection shift.
                if (isHighlighted(0, i)) {
                    paint.setColor(0x50000000);
                    canvas.drawArc(circle, angle, sweep, true, paint);
                }
                angle += sweep;
            }
        }
        if (hole > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(circle.centerX(), circle.centerY(), hole, paint);
            if (centerText != null && centerText.length() > 0) {
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(dp(12));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(centerText.toString(), circle.centerX(), circle.centerY() + paint.getTextSize() / 3, paint);
            }
        }
        if (total > 0) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(ds.getValueTextSize()));
            float th = paint.getTextSize();
            float at = hole > 0 ? (r + hole) / 2 : r * 0.65f;
            float angle = 270f;
            for (int i = 0; i < ds.getEntries().size(); i++) {
                PieEntry e = ds.getEntries().get(i);
                float sweep = Math.max(0f, e.getY()) / total * 360f;
                if (sweep > 0) {
                    double mid = Math.toRadians(angle + sweep / 2);
                    float x = circle.centerX() + at * (float) Math.cos(mid);
                    float y = circle.centerY() + at * (float) Math.sin(mid);
                    paint.setColor(ds.getValueTextColor());
                    canvas.drawText(ds.formatValue(e, 0), x, y + th / 3, paint);
                    if (drawEntryLabels && e.getLabel() != null) {
                        canvas.drawText(e.getLabel(), x, y + th / 3 + th * 1.1f, paint);
                    }
                }
                angle += sweep;
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /** The slice under the touch point (the hole selects nothing). */
    @Override
    protected int[] hitTest(float x, float y) {
        float total = total();
        if (circle == null || total <= 0) {
            return null;
        }
        float dx = x - circle.centerX(), dy = y - circle.centerY();
        float r = circle.width() / 2;
        double dist = Math.sqrt(dx * dx + dy * dy);
        if (dist > r || dist < r * holeRadius / 100f) {
            return null;
        }
        double a = (Math.toDegrees(Math.atan2(dy, dx)) - 270 + 720) % 360;
        float start = 0;
        List<PieEntry> entries = data.getDataSet().getEntries();
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.max(0f, entries.get(i).getY()) / total * 360f;
            if (sweep > 0 && a >= start && a < start + sweep) {
                return new int[]{0, i};
            }
            start += sweep;
        }
        return null;
    }
}
