// Stand-in for MPAndroidChart's Legend: placement settings and optional custom entries.
package com.github.mikephil.charting.components;

public class Legend {
    /**
     * The library's alignment, form and position enums have more constants than these.
     */
    public enum LegendForm { SQUARE, CIRCLE, LINE }
    public enum LegendPosition { BELOW_CHART_LEFT, ABOVE_CHART_RIGHT }
    public enum LegendVerticalAlignment { TOP, BOTTOM }
    public enum LegendHorizontalAlignment { LEFT, RIGHT }
    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private LegendEntry[] custom;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;

    /** Replaces the legend built from the data with these entries. */
    public void setCustom(LegendEntry[] entries) { custom = entries; }
    public LegendEntry[] getCustom() { return custom; }

    /** Shorthand for the matching vertical and horizontal alignment. */
    public void setPosition(LegendPosition position) {
        // Unlike the library's setPosition, this leaves the orientation and the draw-inside flag
        // as they were.
        boolean above = position == LegendPosition.ABOVE_CHART_RIGHT;
        verticalAlignment = above ? LegendVerticalAlignment.TOP : LegendVerticalAlignment.BOTTOM;
        horizontalAlignment = above ? LegendHorizontalAlignment.RIGHT : LegendHorizontalAlignment.LEFT;
    }

    public void setVerticalAlignment(LegendVerticalAlignment a) { verticalAlignment = a; }
    public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }
    public void setHorizontalAlignment(LegendHorizontalAlignment a) { horizontalAlignment = a; }
    public LegendHorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }
    public void setOrientation(LegendOrientation o) { orientation = o; }
    public LegendOrientation getOrientation() { return orientation; }
    public void setDrawInside(boolean inside) { drawInside = inside; }
    public boolean isDrawInsideEnabled() { return drawInside; }
}
