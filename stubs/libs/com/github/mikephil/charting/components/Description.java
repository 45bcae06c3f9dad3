// Stand-in for MPAndroidChart's Description: a text drawn on the chart (empty by default).
package com.github.mikephil.charting.components;

import android.graphics.Paint;

public class Description {
    /**
     * Empty by default, unlike MPAndroidChart, whose default text is "Description Label".
     */
    private String text = "";
    private float x;
    private float y;
    private boolean positionSet;
    private Paint.Align textAlign = Paint.Align.RIGHT;
    private float textSize = 8f;

    public void setText(String text) { this.text = text; }
    public String getText() { return text; }

    /** Position in pixels of the text's anchor (baseline). */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        positionSet = true;
    }

    public boolean isPositionSet() { return positionSet; }
    public float getX() { return x; }
    public float getY() { return y; }
    public void setTextAlign(Paint.Align align) { textAlign = align; }
    public Paint.Align getTextAlign() { return textAlign; }
    public void setTextSize(float size) { textSize = size; }
    public float getTextSize() { return textSize; }
}
