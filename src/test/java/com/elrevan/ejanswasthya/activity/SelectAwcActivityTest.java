/*
 * Drives the AWC switch end to end through the real session store and database. The session starts
 * on AWC201, and the database holds two AWCs of sub-centre 11, each tied to its own village. The
 * home screen launches the chooser, and a row click must store AWC202 in the session and relaunch
 * the home screen. That new home screen must then show the chosen AWC and its village name.
 */
package com.elrevan.ejanswasthya.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.Village;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ANM taps her AWC on the home screen, picks another AWC of the sub-centre, and the home screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class SelectAwcActivityTest {

    @Test
    public void anmChoosesAnotherAwc() {
        Context context = RuntimeEnvironment.getApplication();
        // Granted before MainActivity is built, so the home screen is set up with location access
        // already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        SessionManager session = new SessionManager(context);
        session.setLocale("en");
        session.setLogin(true, "t", "anm", 103, 11);
        // The session starts on AWC 201, so the switch to 202 shows in the session afterwards.
        session.setSelectedAwc(true, "Rampur AWC 1", 201, "AWC201");
        DataSource ds = new DataSource(context);
        ds.createVillage(new Village(301, 11, "Rampur"));
        ds.createVillage(new Village(302, 11, "Sitapur"));
        ds.createAwc(new Awc(201, 11, 0, 1, "AWC201", "Rampur AWC 1", 301));
        ds.createAwc(new Awc(202, 11, 0, 1, "AWC202", "Sitapur AWC 2", 302));

        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        home.findViewById(R.id.awc).performClick();
        // Under Robolectric the click only records the intent. That intent is then used to build
        // SelectAwcActivity.
        Intent choose = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectAwcActivity.class.getName(), choose.getComponent().getClassName());

        SelectAwcActivity select = Robolectric.buildActivity(SelectAwcActivity.class, choose).setup().get();
        // Runs work still queued on the main looper so the list is filled and bound before the
        // adapter and view holders are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = select.findViewById(R.id.rvAwcList);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is expected to hold AWC202, whose village 302 resolves to Sitapur in the
        // row's village label.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Sitapur AWC 2", ((TextView) row.findViewById(R.id.listText)).getText().toString());
        assertEquals(select.getString(R.string.village) + ": Sitapur", ((TextView) row.findViewById(R.id.villName)).getText().toString());
        row.performClick();

        assertTrue(select.isFinishing());
        // The session object made above reads the same stored values, so it sees the choice the
        // chooser saved.
        assertEquals(202, session.getAwcId());
        assertEquals("AWC202", session.getAwcCode());
        Intent back = shadowOf(select).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // A fresh home screen is built from the relaunch intent, which shows the choice outlives
        // the finished chooser.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals(again.getString(R.string.yourawc) + ": Sitapur AWC 2",
                ((TextView) again.findViewById(R.id.viewAwc)).getText().toString());
        assertEquals("(" + again.getString(R.string.village) + ": Sitapur) ",
                ((TextView) again.findViewById(R.id.viewVillage)).getText().toString());
    }
}
