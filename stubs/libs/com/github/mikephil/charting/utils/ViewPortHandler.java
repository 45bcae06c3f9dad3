// Stand-in for MPAndroidChart's ViewPortHandler (a type in the value formatter's signature only).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
