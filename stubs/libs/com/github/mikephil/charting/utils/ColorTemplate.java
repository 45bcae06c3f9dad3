// Stand-in for MPAndroidChart's ColorTemplate: a preset of pastel colours.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /**
     * These colours differ slightly from MPAndroidChart's preset of the same name.
     */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(180, 235, 150), Color.rgb(250, 240, 150), Color.rgb(250, 200, 140),
            Color.rgb(150, 220, 250), Color.rgb(250, 150, 160)
    };
}
