/*
 * Sends every touch to a ScaleGestureDetector. Its listener multiplies the running scale by each
 * pinch factor, clamps the result to between 1x and 4x, and applies only the change in scale to
 * the image matrix around the pinch focus.
 */
package com.elrevan.ejanswasthya.helper;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An ImageView that the user can zoom with two fingers, for the guidance pictures in the alert
 * dialogs.
 */
public class ZoomImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Example: at scale 3.5 a factor of 1.5 gives 5.25, which is clamped to 4, so the
                // matrix scales by 4/3.5, about 1.14, and scale becomes 4.
                float next = Math.max(1f, Math.min(scale * d.getScaleFactor(), 4f));
                matrix.postScale(next / scale, next / scale, d.getFocusX(), d.getFocusY());
                scale = next;
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true keeps the view receiving the rest of each gesture's events.
        return true;
    }
}
