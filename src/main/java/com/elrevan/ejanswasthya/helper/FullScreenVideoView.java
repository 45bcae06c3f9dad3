/*
 * Makes a VideoView fill whatever size its parent offers instead of keeping the video's aspect
 * ratio.
 */
package com.elrevan.ejanswasthya.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first with its aspect-ratio logic, and the line below then
        // replaces that result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Take the space offered by the parent instead of the video's aspect ratio
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

}
