// Stand-in for MPAndroidChart's Chart base view: holds data, description, legend and the selection
// listener; draws legend and description around what the subclass draws; a tap selects a value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<D extends ChartData<?>> extends View {
    protected D data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private boolean touchEnabled = true;
    private OnChartValueSelectedListener listener;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The selected value as {data set index, entry index}, or null. */
    protected int[] selected;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(D data) {
        this.data = data;
        selected = null;
        invalidate();
    }

    public D getData() {
        return data;
    }

    /** null means no description. */
    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    /** No animation: the chart is simply redrawn. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /** Whether the entry at this index of the first data set is selected and drawn highlighted. */
    public boolean needsHighlight(int index) {
        return selected != null && selected[0] == 0 && selected[1] == index && set(0).isHighlightEnabled();
    }

    protected DataSet<?> set(int index) {
        return (DataSet<?>) data.getDataSets().get(index);
    }

    protected int setCount() {
        return data == null ? 0 : data.getDataSets().size();
    }

    protected boolean isHighlighted(int setIndex, int entryIndex) {
        return selected != null && selected[0] == setIndex && selected[1] == entryIndex
                && set(setIndex).isHighlightEnabled();
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    /** Adds the default legend items (colour and label each) built from the data. */
    protected abstract void collectLegend(List<Integer> colors, List<String> labels);

    /** Draws the data inside area. */
    protected abstract void drawContent(Canvas canvas, RectF area);

    /** The value at the touch point as {data set index, entry index}, or null. */
    protected abstract int[] hitTest(float x, float y);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        area.inset(dp(4), dp(4));
        if (data != null && area.width() > 0 && area.height() > 0) {
            drawLegend(canvas, area);
            drawContent(canvas, area);
        }
        if (description != null && description.getTextSize() > 0
                && description.getText() != null && !description.getText().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(description.getTextAlign());
            float x = description.isPositionSet() ? description.getX() : getWidth() - getPaddingRight() - dp(4);
            float y = description.isPositionSet() ? description.getY() : getHeight() - getPaddingBottom() - dp(4);
            canvas.drawText(description.getText(), x, y, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    /** Draws the legend at its side of area and takes its room off area (unless drawn inside). */
    private void drawLegend(Canvas canvas, RectF area) {
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<Float> sizes = new ArrayList<>();
        LegendEntry[] custom = legend.getCustom();
        if (custom != null) {
            for (LegendEntry e : custom) {
                colors.add(e.formColor);
                labels.add(e.label == null ? "" : e.label);
                sizes.add(Float.isNaN(e.formSize) ? 8f : e.formSize);
            }
        } else {
            collectLegend(colors, labels);
            for (int i = 0; i < colors.size(); i++) {
                sizes.add(8f);
            }
        }
        int n = colors.size();
        if (n == 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(dp(11));
        float lineH = dp(16);
        float[] widths = new float[n];
        float totalW = 0;
        for (int i = 0; i < n; i++) {
            widths[i] = dp(sizes.get(i)) + dp(4) + paint.measureText(labels.get(i)) + dp(8);
            totalW = legend.getOrientation() == Legend.LegendOrientation.VERTICAL
                    ? Math.max(totalW, widths[i]) : totalW + widths[i];
        }
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        boolean top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        boolean right = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT;
        float totalH = vertical ? n * lineH : lineH;
        float x = right ? area.right - totalW : area.left;
        float y = top ? area.top : area.bottom - totalH;
        for (int i = 0; i < n; i++) {
            float size = dp(sizes.get(i));
            paint.setColor(colors.get(i));
            canvas.drawRect(x, y + (lineH - size) / 2, x + size, y + (lineH + size) / 2, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(labels.get(i), x + size + dp(4), y + lineH / 2 + paint.getTextSize() / 3, paint);
            if (vertical) {
                y += lineH;
            } else {
                x += widths[i];
            }
        }
        if (!legend.isDrawInsideEnabled()) {
            if (vertical && right) {
                area.right -= totalW;
            } else if (vertical) {
                area.left += totalW;
            } else if (top) {
                area.top += totalH;
            } else {
                area.bottom -= totalH;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Tapping the value that is already selected keeps it selected here. The library
            // clears the highlight and calls onNothingSelected when the same value is tapped
            // twice. A tap off any value clears the selection in both.
            selected = hitTest(event.getX(), event.getY());
            invalidate();
            if (listener != null) {
                if (selected == null) {
                    listener.onNothingSelected();
                } else {
                    Entry e = set(selected[0]).getEntries().get(selected[1]);
                    listener.onValueSelected(e, new Highlight(e.getX(), e.getY(), selected[0]));
                }
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
