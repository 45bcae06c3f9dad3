// Stand-in for MPAndroidChart's DataSet: entries, label, colours and value label settings.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private int[] colors = {Color.rgb(140, 200, 250)};
    private IValueFormatter valueFormatter;
    private boolean highlightEnabled = true;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 10f;

    protected DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(int... colors) {
        // A null or empty array leaves the old colours in place here; the library replaces the
        // list with what it is given.
        if (colors != null && colors.length > 0) {
            this.colors = colors.clone();
        }
    }

    /** The ints are colour resource ids, resolved through the context. */
    public void setColors(int[] colorResIds, Context context) {
        int[] resolved = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            resolved[i] = context.getResources().getColor(colorResIds[i]);
        }
        setColors(resolved);
    }

    /** Colour of the entry at index; colours repeat cyclically. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label drawn for an entry's value. */
    public String formatValue(Entry e, int dataSetIndex) {
        if (valueFormatter != null) {
            // This passes null for the ViewPortHandler, where the library's renderers pass the
            // chart's own.
            return valueFormatter.getFormattedValue(e.getY(), e, dataSetIndex, null);
        }
        // With no formatter, the library's default picks decimals from the data range; here whole
        // numbers drop decimals and all others keep one.
        float v = e.getY();
        return v == (long) v ? String.valueOf((long) v) : String.format("%.1f", v);
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
