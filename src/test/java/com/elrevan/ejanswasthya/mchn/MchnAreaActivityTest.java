/*
 * Tests the MCHN path from Utility's MCHN row to MchnAreaActivity, which lists the sub-centre's
 * AWCs, and on to MchnMicroplanActivity for the AWC that is tapped. Setup signs in as user 103 of
 * sub-centre 11 and seeds four AWCs and a saved plan for AWC 204. That plan decides which AWCs the
 * area list offers. The tapArea helper walks the screens and checks the list. One test then edits
 * the area ticks in the microplan, saves it and checks the stored plan.
 */
package com.elrevan.ejanswasthya.mchn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.MCHN;
import com.elrevan.ejanswasthya.utility.UtilityActivity;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** Utility's MCHN row lists the sub-centre's AWCs; a tap opens the microplan of that AWC. */
@RunWith(RobolectricTestRunner.class)
public class MchnAreaActivityTest {
    static {
        // Runs once when the class loads; a checked failure is wrapped in
        // ExceptionInInitializerError so the class fails to load instead of the error being lost.
        try {
            StandInServer.shared(); // a saved plan is sent: keep it on the stand-in
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private DataSource ds;

    @Before
    public void setUp() {
        // User 103 and sub-centre 11 match the values in the AWC and plan rows seeded below.
        new SessionManager(context).setLogin(true, "t", "anm", 103, 11);
        ds = new DataSource(context);
        ds.createAwc(new Awc(201, 11, 0, 0, "A201", "Rampur AWC 1", 301));
        ds.createAwc(new Awc(202, 11, 1, 0, "A202", "Sitapur AWC 1", 302));
        // a C-type AWC already in another AWC's plan is not offered, one with its own single plan is
        ds.createAwc(new Awc(203, 11, 1, 1, "A203", "Sitapur AWC 2", 302));
        ds.createAwc(new Awc(204, 11, 1, 1, "A204", "Sitapur AWC 3", 302));
        // A saved plan for AWC 204 covering only [204], so 204 has a single plan of its own and
        // stays on offer.
        ds.createMchn(new MCHN(11, 302, 204, "Sitapur AWC 3", "[204]", 0, "500", "MON1", "AWC", "", 1, "", 1, 3,
                1, 1, 1, 103, "2026-01-01", "2026-01-01", ""));
    }

    /** Utility's MCHN row, then a tap on one area of the list. */
    private Intent tapArea(int row) {
        UtilityActivity utility = Robolectric.buildActivity(UtilityActivity.class).setup().get();
        // The MCHN row in Utility must start MchnAreaActivity.
        utility.findViewById(R.id.rowMchn).performClick();
        Intent start = shadowOf(utility).getNextStartedActivity();
        assertEquals(MchnAreaActivity.class.getName(), start.getComponent().getClassName());

        MchnAreaActivity a = Robolectric.buildActivity(MchnAreaActivity.class, start).setup().get();
        RecyclerView rv = a.findViewById(R.id.mchnAreaList);
        shadowOf(Looper.getMainLooper()).idle();
        // Three of the four AWCs are offered (201, 202 and 204); 203 is left out, and 204 comes
        // third.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Sitapur AWC 3", ((TextView) rv.getChildAt(2).findViewById(R.id.listText)).getText().toString());
        rv.getChildAt(row).performClick();
        // A tap on an area closes the area list as it starts the next screen.
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void areaTapOpensItsMicroplan() {
        // Row 1 is AWC 202, Sitapur AWC 1, so its name and id travel in the extras.
        Intent next = tapArea(1);
        assertEquals(MchnMicroplanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sitapur AWC 1", next.getStringExtra("awc"));
        assertEquals(202, next.getIntExtra("awcId", 0));
    }

    @Test
    public void areaTickedAndUntickedIsLeftOutOfThePlan() {
        MchnMicroplanActivity plan = Robolectric.buildActivity(MchnMicroplanActivity.class, tapArea(1)).setup().get();
        RecyclerView areas = plan.findViewById(R.id.rvBenArea);
        // Measuring and laying out the list gives it a size so it creates its rows; without this,
        // getChildAt would return null.
        areas.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        areas.layout(0, 0, 1080, 2000);
        // the chosen area is first, ticked and locked; the other uncovered one may be added
        CheckBox own = areas.getChildAt(0).findViewById(R.id.cbSelectedArea);
        assertTrue(own.isChecked());
        assertFalse(own.isClickable());
        CheckBox other = areas.getChildAt(1).findViewById(R.id.cbSelectedArea);
        assertEquals("Rampur AWC 1", ((TextView) areas.getChildAt(1).findViewById(R.id.tvAreaName)).getText().toString());
        other.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Ticking Rampur AWC 1 adds 201 after the chosen 202.
        assertEquals("[202, 201]", plan.areaIds.toString());
        // A second click unticks it, which removes 201 again.
        other.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MaterialBetterSpinner day = plan.findViewById(R.id.selectDay);
        ListView list = new ListView(plan);
        list.setAdapter(day.getAdapter());
        // The day is picked the way a tap would pick it, through the spinner's listener at
        // position 1.
        day.getOnItemClickListener().onItemClick(list, null, 1, 1);
        plan.findViewById(R.id.btnSave).performClick();

        assertTrue(plan.isFinishing());
        // The saved plan for 202 covers only [202], since 201 was unticked, and it counts as a
        // single plan.
        assertEquals("[202]", ds.mchnBen(202));
        assertTrue(ds.singleMchn(202));
    }
}
