/*
 * Checks the one-minute countdown. The timer shows 60 at rest, the start button is disabled while
 * counting, and the display drops by one per elapsed second. At the end it shows the time-up text
 * and re-enables the button.
 */
package com.elrevan.ejanswasthya.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {

    @Test
    public void startCountsDownOneMinute() {
        TimerActivity activity = Robolectric.buildActivity(TimerActivity.class).setup().get();
        TextView tvTimer = activity.findViewById(R.id.tvTimer);
        assertEquals("60", tvTimer.getText().toString());

        activity.findViewById(R.id.btnStart).performClick();
        assertFalse(activity.findViewById(R.id.btnStart).isEnabled());
        // Advancing the main looper's clock by 20 seconds runs the posted ticks, taking 60 down to
        // 40.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("40", tvTimer.getText().toString());

        // 41 more seconds puts the clock at 61 in total, one past the full minute, so the last
        // tick has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals(activity.getString(R.string.timeUp), tvTimer.getText().toString());
        assertTrue(activity.findViewById(R.id.btnStart).isEnabled());
    }
}
