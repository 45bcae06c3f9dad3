/*
 * Robolectric tests for UtilityActivity after seeding two AWC rows and a village. Each test signs
 * in with a role through hub, clicks a row, then inspects either the intent recorded by the shadow
 * activity or the dialog shown. They check which rows each role sees. They check that the Form 6
 * row asks for a month and opens FormActivity on that month's first day, or refuses when a form6
 * submission already exists for that date. They also check the due-dose counts LogisticActivity
 * shows, and which MCHN day Helper.nearestMchn chooses.
 */
package com.elrevan.ejanswasthya.utility;

import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.duelist.DueListActivity;
import com.elrevan.ejanswasthya.forms.FormActivity;
import com.elrevan.ejanswasthya.forms.Submission;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.mchn.MchnAreaActivity;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.Village;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The utility hub: its rows by role, the month asked before Form 6, and the logistics counts. */
@RunWith(RobolectricTestRunner.class)
public class UtilityActivityTest {
    private Context context;
    private DataSource ds;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ds = new DataSource(context);
        ds.createAwc(new Awc(1, 10, 0, 0, "A1", "AWC One", 4));
        ds.createAwc(new Awc(2, 10, 0, 0, "A2", "AWC Two", 4));
        ds.createVillage(new Village(4, 10, "Rampur"));
    }

    /**
     * Signs in with the given role and id 3 and builds a new UtilityActivity. Tests that call it
     * more than once get a separate activity each time.
     */
    private UtilityActivity hub(String role) {
        signIn(role, 3);
        return Robolectric.buildActivity(UtilityActivity.class).setup().get();
    }

    /**
     * Returns the class name of the next started activity, or null if none was started.
     * getNextStartedActivity removes the intent it returns, so each call sees the next intent in
     * turn.
     */
    private static String started(UtilityActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    // the month picker opens on the current month; OK picks it
    private static void pickShownMonth() {
        // Idling first lets the month dialog show before the latest alert dialog is fetched.
        // Idling again afterwards runs whatever the OK button posts.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1: month index 2 becomes "03" in the string.
     */
    private static String firstOfThisMonth() {
        Calendar c = Calendar.getInstance();
        return String.format("%04d-%02d-01", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    @Test
    public void rowsOpenTheirScreensAndTheFormRowFollowsTheRole() {
        UtilityActivity asha = hub("asha");
        int[] rows = {R.id.rowDueList, R.id.rowMchn, R.id.rowLogistic, R.id.rowCbuilding};
        Class<?>[] screens = {DueListActivity.class, MchnAreaActivity.class, LogisticActivity.class, CapacityBuildingActivity.class};
        // Relies on started removing each intent, so each click is matched against its own screen
        // and not an earlier one.
        for (int i = 0; i < rows.length; i++) {
            asha.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(asha));
        }
        // the MPR row is never shown
        assertEquals(View.GONE, asha.findViewById(R.id.rowMpr).getVisibility());
        assertEquals(View.VISIBLE, asha.findViewById(R.id.rowAcForm).getVisibility());
        assertEquals(View.GONE, asha.findViewById(R.id.rowForm6).getVisibility());

        // Signs in again before each hub, since the rows shown follow the role signed in when the
        // activity is built.
        UtilityActivity anm = hub("anm");
        assertEquals(View.VISIBLE, anm.findViewById(R.id.rowForm6).getVisibility());
        assertEquals(View.GONE, anm.findViewById(R.id.rowAcForm).getVisibility());
        UtilityActivity aww = hub("aww");
        assertEquals(View.GONE, aww.findViewById(R.id.rowForm6).getVisibility());
        assertEquals(View.GONE, aww.findViewById(R.id.rowAcForm).getVisibility());
    }

    @Test
    public void chosenMonthOpensForm6OnItsFirstDay() {
        UtilityActivity anm = hub("anm");
        anm.findViewById(R.id.rowForm6).performClick();
        pickShownMonth();
        Intent form = shadowOf(anm).getNextStartedActivity();
        assertEquals(FormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(firstOfThisMonth(), form.getStringExtra("vDate"));
        // Besides starting FormActivity with vDate, the hub finishes itself once a month is
        // picked.
        assertTrue(anm.isFinishing());
    }

    @Test
    public void monthWithForm6AlreadyFilledIsRefused() {
        // Stores a form6 submission dated the first of this month, so choosing that month must
        // show form6Exists. It must also neither start FormActivity nor finish the hub.
        String today = Helper.dateToString(new Date());
        ds.createSubmission(new Submission(4, 10, 1, 1, firstOfThisMonth(), "form6", 3, 0, 0, today, today));
        UtilityActivity anm = hub("anm");
        anm.findViewById(R.id.rowForm6).performClick();
        pickShownMonth();
        assertNull(started(anm));
        assertFalse(anm.isFinishing());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(anm.getString(R.string.form6Exists), ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Inserts one couple and one child directly into ecs and child_care. The child is ageDays old
     * today, and its dueVaccine column is set to an empty string, which the logistics test then
     * expects to count as one due dose.
     */
    private void ecWithChild(String ecCode, int awc, int ageDays, String dueVaccine) {
        ContentValues ec = new ContentValues();
        ec.put("awc_id", awc);
        ec.put("sub_center_id", 10);
        ec.put("ec_code", ecCode);
        ec.put("w_name", "Sita");
        ec.put("h_name", "Ram");
        ds.getmDatabase().insert("ecs", null, ec);
        ContentValues child = new ContentValues();
        child.put("awc_id", awc);
        child.put("sub_center_id", 10);
        child.put("ec_code", ecCode);
        child.put("child_no", 1);
        child.put("baby_name", "Munna");
        child.put("dob", Helper.dateToString(Helper.Days(new Date(), -ageDays)));
        child.put(dueVaccine, "");
        ds.getmDatabase().insert("child_care", null, child);
    }

    /**
     * Reads the text of a TextView, or of the spinner, which is read the same way.
     */
    private static String shown(LogisticActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void logisticsCountsTheDosesDueAtTheAwc() {
        ecWithChild("A1-1", 1, 5, "bcg");            // newborn: BCG due
        ecWithChild("A1-2", 1, 60, "pentavalent1");  // two months: first pentavalent due
        UtilityActivity asha = hub("asha");
        asha.findViewById(R.id.rowLogistic).performClick();
        LogisticActivity logistic = Robolectric.buildActivity(LogisticActivity.class, shadowOf(asha).getNextStartedActivity())
                .setup().get();
        // no MCHN day planned: the worker's own AWC is counted for today
        assertEquals(View.GONE, logistic.findViewById(R.id.spinMchn).getVisibility());
        assertEquals("AWC One", shown(logistic, R.id.selectlAwc));
        // 1 dose due, 2 with wastage (x1.33), 1 vial of 5, 2 syringes (x1.1)
        assertEquals("1", shown(logistic, R.id.bcgDo));
        assertEquals("2", shown(logistic, R.id.bcgRD));
        assertEquals("1", shown(logistic, R.id.bcgRV));
        assertEquals("2", shown(logistic, R.id.bcgSN));
        // One pentavalent dose also needs one vial, and OPV shows 0 because neither child had it
        // set.
        assertEquals("1", shown(logistic, R.id.pvltDo));
        assertEquals("1", shown(logistic, R.id.pvltRV));
        assertEquals("0", shown(logistic, R.id.opvDo));

        // another AWC, with nothing due, starts again from zero
        MaterialBetterSpinner awc = logistic.findViewById(R.id.selectlAwc);
        // Calls the spinner's item listener with a throwaway ListView holding its adapter.
        // Choosing position 1 this way runs the same code as tapping the second AWC, whose counts
        // reset to 0.
        ListView rows = new ListView(logistic);
        rows.setAdapter(awc.getAdapter());
        AdapterView.OnItemClickListener pick = awc.getOnItemClickListener();
        pick.onItemClick(rows, null, 1, 1);
        assertEquals("0", shown(logistic, R.id.bcgDo));
        assertEquals("0", shown(logistic, R.id.pvltDo));
    }

    @Test
    public void logisticsOpensOnTheNextMchnDayNotOneThatHasPassed() {
        // time left to each AWC's MCHN day, as LogisticActivity lists it: AWC 1's passed a day ago
        List<StringWithTag> timeLeft = Arrays.asList(new StringWithTag("-86400000", 1),
                new StringWithTag("172800000", 2), new StringWithTag("604800000", 3));
        // A negative time left marks a day already passed, so AWC 1 is skipped. AWC 2, at
        // 172800000 ms, wins over AWC 3 at 604800000 ms.
        assertEquals(2, Helper.nearestMchn(timeLeft).tag);
    }
}
