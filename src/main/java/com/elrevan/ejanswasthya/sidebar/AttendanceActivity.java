/*
 * Lets the user mark today's attendance once by picking a place from a radio group, and shows when
 * the mark was made in place of the form once a mark exists. Today's date is fixed when the screen
 * is created. showState asks DataSource for that date's mark and hides the form when one is found,
 * and onClick saves a new mark and then calls showState again.
 */
package com.elrevan.ejanswasthya.sidebar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.UserAttendance;

import java.util.Date;

/**
 * Marks the user's attendance once a day at a chosen place; once marked, shows when. The row is
 * sent by the data sync.
 */
public class AttendanceActivity extends AppCompatActivity implements View.OnClickListener {

    /** What DataSource.attendenceExists returns when there is no mark for the day. */
    private static final String NOT_MARKED = "3333-03-03";

    SessionManager session;
    DataSource mDataSource;
    TextView tvAttendanceStatus;
    RadioGroup rgPlace;
    Button btnMarkAttendance;
    /**
     * Set once in onCreate as yyyy-MM-dd; a screen left open past midnight keeps the earlier day.
     */
    String today;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_attendance);
        setTitle(getString(R.string.L4_attendance));
        session = new SessionManager(this);
        mDataSource = new DataSource(this);
        mDataSource.open();
        today = DateFormat.format("yyyy-MM-dd", new Date().getTime()).toString();

        TextView tvAttendanceDate = findViewById(R.id.tvAttendanceDate);
        tvAttendanceDate.setText(today);
        tvAttendanceStatus = findViewById(R.id.tvAttendanceStatus);
        rgPlace = findViewById(R.id.rgPlace);
        btnMarkAttendance = findViewById(R.id.btnMarkAttendance);
        btnMarkAttendance.setOnClickListener(this);
        showState();
    }

    public void showState() {
        // Any result other than the NOT_MARKED value counts as marked and is shown after the
        // marked label.
        String marked = mDataSource.attendenceExists(today);
        if (NOT_MARKED.equals(marked)) {
            tvAttendanceStatus.setText(getString(R.string.attendanceNotMarked));
        } else {
            tvAttendanceStatus.setText(getString(R.string.attendanceMarked) + " " + marked);
            // Hiding the form stops a second mark from being made on this screen.
            rgPlace.setVisibility(View.GONE);
            btnMarkAttendance.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int checked = rgPlace.getCheckedRadioButtonId();
        // RadioGroup returns -1 when no button is checked.
        if (checked == -1) {
            Toast.makeText(this, getString(R.string.spinner_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // The place is stored as the button's tag, a fixed code independent of the language.
        String place = String.valueOf(findViewById(checked).getTag());
        long now = new Date().getTime();
        UserAttendance attendance = new UserAttendance(session.getAwcId(), session.getScId(), session.getUserId(),
                today, place, DateFormat.format("yyyy-MM-dd HH:mm:ss", now).toString(),
                session.getLastLocation(this), 0);
        // The last-attendance time is stored in the session only when the row is saved; showState
        // runs either way, so a failed save leaves the form shown.
        if (mDataSource.createAttendance(attendance)) {
            session.setLastAttendance(now);
        }
        showState();
    }
}
