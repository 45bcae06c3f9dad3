// Stand-in for MPAndroidChart's Entry: one (x, y) value.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** Matches by value (y) only, so entries with equal values all match. */
    public boolean equalTo(Entry e) {
        // MPAndroidChart's equalTo also compares x, which this stub ignores.
        return e != null && Math.abs(e.y - y) < 1e-5f;
    }
}
