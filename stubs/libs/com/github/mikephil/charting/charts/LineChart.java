// Stand-in for MPAndroidChart's LineChart: lines in list order (later on top), optionally filled
// down to the axis, with optional point circles.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        for (int s = 0; s < setCount(); s++) {
            DataSet<?> ds = set(s);
            List<? extends Entry> entries = ds.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                float[] p = point(entries.get(i).getX(), entries.get(i).getY());
                if (i == 0) line.moveTo(p[0], p[1]);
                else line.lineTo(p[0], p[1]);
            }
            LineDataSet ls = ds instanceof LineDataSet ? (LineDataSet) ds : null;
            if (ls != null && ls.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(point(entries.get(entries.size() - 1).getX(), y0)[0], plot.bottom);
                fill.lineTo(point(entries.get(0).getX(), y0)[0], plot.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor((ls.getFillAlpha() << 24) | (ls.getFillColor() & 0xFFFFFF));
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(ls != null ? ls.getLineWidth() : 1f));
            paint.setColor(ds.getColor(0));
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            if (ls == null || ls.isDrawCirclesEnabled()) {
                for (Entry e : entries) {
                    float[] p = point(e.getX(), e.getY());
                    canvas.drawCircle(p[0], p[1], dp(3), paint);
                }
            }
        }
    }

    /** Lines have no selectable values. */
    @Override
    protected int[] hitTest(float x, float y) {
        // The library's LineChart highlights the entry nearest a tap. Here every tap leaves the
        // selection null, so the listener always gets onNothingSelected.
        return null;
    }
}
