/*
 * Checks under Robolectric that the attendance screen stores at most one record a day for the
 * signed-in worker. A click with no place chosen saves nothing. A click after choosing the AWC
 * place saves one row and hides the mark button. A freshly built screen then starts with the
 * button already hidden.
 */
package com.elrevan.ejanswasthya.sidebar;

import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.view.View;
import android.widget.RadioButton;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttendanceActivityTest {

    @Test
    public void attendanceIsMarkedOnceADay() {
        signIn("asha", 101, 11, "Rampur AWC 1", 201, "AWC201");
        DataSource ds = new DataSource(RuntimeEnvironment.getApplication());

        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        activity.findViewById(R.id.btnMarkAttendance).performClick(); // no place chosen: nothing saved
        ((RadioButton) activity.findViewById(R.id.rbPlaceAwc)).setChecked(true);
        activity.findViewById(R.id.btnMarkAttendance).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.btnMarkAttendance).getVisibility());

        // A second instance stands for reopening the screen later the same day; the test expects
        // its mark button to start hidden because a row already exists.
        AttendanceActivity again = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.btnMarkAttendance).getVisibility());
        // Two clicks were made but exactly one row for user 101 is expected, which shows the
        // placeless click stored nothing; is_sent is expected to stay 0 after marking.
        try (Cursor c = ds.getmDatabase().query("attendance", new String[]{"attendance_place", "is_sent"}, "user_id=101", null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("AWC", c.getString(0));
            assertEquals(0, c.getInt(1));
        }
    }
}
