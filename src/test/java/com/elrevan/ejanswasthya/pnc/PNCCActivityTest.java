/*
 * Drives the PNC checkup screens the way a user would: a row click in PNCFragment's list produces
 * the intent, and PNCCActivity is built from exactly that intent. setUp signs in as user 7,
 * inserts couple A1-1 and writes one pnc row for a delivery five days ago. open() checks that the
 * page-1 fields are laid out and marks the mother alive; fillBothPages answers every question on
 * both pages. The tests cover a full save with a next-checkup date, a referral followed by the
 * call-108 permission flow, a recorded maternal death, and saves refused for unanswered questions.
 */
package com.elrevan.ejanswasthya.pnc;

import static com.elrevan.ejanswasthya.TestSupport.grantCallAndExpect108;
import static com.elrevan.ejanswasthya.TestSupport.insertEc;
import static com.elrevan.ejanswasthya.TestSupport.page;
import static com.elrevan.ejanswasthya.TestSupport.pick;
import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static com.elrevan.ejanswasthya.anc.ANCCActivityTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Pnc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

/** PNC checkup: the ASHA picks the mother in PNCFragment's list and fills PNCCActivity's two pages. */
@RunWith(RobolectricTestRunner.class)
public class PNCCActivityTest {
    private DataSource ds;
    private String dDate;

    @Before
    public void setUp() {
        signIn("asha", 7);
        ds = new DataSource(RuntimeEnvironment.getApplication());
        insertEc(ds, 4, 2, 7);
        // The delivery date five days back, as a string. It is both the dob key of pnc_visits and
        // the dDate extra the list must pass on.
        dDate = Helper.dateToString(Helper.Days(new Date(), -5));
        // the pnc row as PNCRActivity writes it for one live boy born at home
        ds.createPnc(new Pnc(1, 10, "A1-1", 1, 2, dDate, "10:30", "HOME", "NORMAL", "ANM", "NA", 1, 1, 1, 0, 0,
                "3333-03-03", "33:33", "NA", "NA", (byte[]) null, 0, "NA", 0, 0, 0, "ALIVE", 7, dDate, dDate, "0,0"));
    }

    /**
     * Expects exactly one listed mother, taps her row and returns the started intent. It is called
     * again after a save to read the next pncNo.
     */
    private Intent clickListRow() {
        PNCFragment list = Robolectric.buildActivity(PNCFragment.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.ancEclist);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PNCCActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(dDate, next.getStringExtra("dDate"));
        return next;
    }

    private PNCCActivity open() {
        PNCCActivity a = Robolectric.buildActivity(PNCCActivity.class, clickListRow()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View p1 = page(a, PNCFragment1.class);
        // the page-1 fields are drawn, so a user can reach them
        for (int id : new int[]{R.id.etPncNum, R.id.etPncCheckUpDate, R.id.pncCondition, R.id.radiopncMotherCondition}) {
            // A width above zero means the field was laid out. The resource entry name is the
            // failure message, so a failure names the hidden field.
            assertTrue(a.getResources().getResourceEntryName(id), p1.findViewById(id).getWidth() > 0);
        }
        // Spinner index 0 marks the mother alive, which keeps the checkup questions in play.
        pick(p1.findViewById(R.id.pncCondition), 0); // alive
        return a;
    }

    private void fillBothPages(PNCCActivity a) {
        View p1 = page(a, PNCFragment1.class);
        // All of these page-1 answers are needed before Next moves the pager to page 2. Without
        // them the pager stays at 0, as unansweredQuestionsSaveNothing shows.
        for (int id : new int[]{R.id.sectractionNo, R.id.painNo, R.id.swellingNo, R.id.talkingYes, R.id.toiletirritationNo}) {
            p1.findViewById(id).performClick();
        }
        p1.findViewById(R.id.pncNextButton).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pnc_viewpager)).getCurrentItem());
        View p2 = page(a, PNCFragment2.class);
        for (int id : new int[]{R.id.breastInsideNo, R.id.fecalUrineNo, R.id.hFoodYes, R.id.restYes}) {
            p2.findViewById(id).performClick();
        }
        // Index 0 of the treatment spinner is stored as NOT_NEEDED.
        pick(p2.findViewById(R.id.etpncTreatment), 0); // NOT_NEEDED
    }

    private int visits() {
        // Counts the saved visits for this couple and delivery date.
        return ds.getPncVisitCount("A1-1", dDate);
    }

    @Test
    public void checkupThroughBothPagesSavesVisit() {
        PNCCActivity a = open();
        fillBothPages(a);
        View p2 = page(a, PNCFragment2.class);
        p2.findViewById(R.id.ibpncNextCheckUpDate).performClick();
        String next = Helper.dateToString(Helper.Days(new Date(), 7));
        // The icon opens the dialog tagged NextCheckupDatePicker. pickDate sets it to seven days
        // from today, inside the allowed range checked on the next lines.
        DatePickerDialog picker = pickDate(a, "NextCheckupDatePicker", Helper.mDate(next));
        // from the visit (today) up to 91 days ahead
        assertEquals(Helper.dateToString(new Date()), Helper.dateToString(new Date(picker.getDatePicker().getMinDate())));
        assertEquals(Helper.dateToString(Helper.Days(new Date(), 91)),
                Helper.dateToString(new Date(picker.getDatePicker().getMaxDate())));
        // Next on page 2 performs the save once every answer and the next date are set.
        p2.findViewById(R.id.pncNextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        try (Cursor c = ds.getmDatabase().rawQuery("SELECT * FROM pnc_visits WHERE ec_code=? AND dob=?",
                new String[]{"A1-1", dDate})) {
            // Exactly one visit is saved, and it is checkup 1 because the seeded pnc row has no
            // earlier checkup.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(1, c.getInt(c.getColumnIndex("pnc_checkup")));
            assertEquals(Helper.dateToString(new Date()), c.getString(c.getColumnIndex("pnc_date")));
            assertEquals(next, c.getString(c.getColumnIndex("nxt_checkup")));
            assertEquals("NOT_NEEDED", c.getString(c.getColumnIndex("mahila_problem_treatment")));
            // The answers are stored as text codes, with each Yes button checked here saved as
            // "1".
            assertEquals("2", c.getString(c.getColumnIndex("vdischarge")));
            assertEquals("1", c.getString(c.getColumnIndex("talk_normal")));
            assertEquals("1", c.getString(c.getColumnIndex("hfood"))); // yes
            assertEquals("1", c.getString(c.getColumnIndex("w_rest")));
            // A temperature of 37.0 is stored even though the test enters none.
            assertEquals(37.0f, c.getFloat(c.getColumnIndex("wtemp")), 0.01f);
        }
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.pncc_success_mess),
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // Confirming the success dialog finishes the activity.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());

        // the list now offers the second checkup
        assertEquals(2, clickListRow().getIntExtra("pncNo", 0));
    }

    @Test
    public void referralFromTreatmentSavesShownPlaceAndCall108Follows() {
        PNCCActivity a = open();
        fillBothPages(a);
        // Index 7 is REFER. It opens a confirm dialog, and its Yes opens the referral dialog,
        // whose place text starts as the place1 string.
        pick(page(a, PNCFragment2.class).findViewById(R.id.etpncTreatment), 7); // REFER
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDYes).performClick();
        Dialog refer = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.place1), ((TextView) refer.findViewById(R.id.noReferSpinner)).getText().toString());
        refer.findViewById(R.id.btnReferYes).performClick();
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT refer_inst FROM refer_details WHERE ec_code='A1-1'", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // Saving the referral stores the place shown on screen, here MEDICAL.
            assertEquals("MEDICAL", c.getString(0)); // the place shown, not NA
        }

        // Opens the referral dialog directly with empty strings to reach the call-108 button.
        a.referDialog("", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDYes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call108).performClick();
        // asks for the permission first
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Cleared so that the null check below only sees activities started after this point.
        shadowOf(a).clearNextStartedActivities();
        // the location asked for on opening is granted: no call
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(a).getNextStartedActivity());
        grantCallAndExpect108(a);
    }

    @Test
    public void motherDiedOnRadioSavesDeath() {
        PNCCActivity a = open();
        View p1 = page(a, PNCFragment1.class);
        p1.findViewById(R.id.radioMotherDied).performClick();
        p1.findViewById(R.id.ibMdeathTime).performClick();
        String died = Helper.dateToString(Helper.Days(new Date(), -1));
        // The death-time icon opens the dialog tagged showTimePicker, which is set to yesterday.
        pickDate(a, "showTimePicker", Helper.mDate(died));
        // Index 0 of the place spinner is saved as MEDICAL in death_details.
        pick(p1.findViewById(R.id.MdeathplaceSpinner), 0);
        pick(p1.findViewById(R.id.pncDeathReasonSpinner), 0);
        p1.findViewById(R.id.pncNextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        try (Cursor c = ds.getmDatabase().rawQuery("SELECT death_date, death_place FROM death_details WHERE ec_code='A1-1'", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(died, c.getString(0));
            assertEquals("MEDICAL", c.getString(1));
        }
        // Recording the death moves the couple to status 4.
        assertEquals(4, ds.getEcStatus("A1-1"));
    }

    @Test
    public void unansweredQuestionsSaveNothing() {
        PNCCActivity a = open();
        // Only the alive choice is set, so Next keeps the pager on page 0.
        page(a, PNCFragment1.class).findViewById(R.id.pncNextButton).performClick(); // discharge etc. not answered
        assertEquals(0, ((ViewPager) a.findViewById(R.id.pnc_viewpager)).getCurrentItem());

        fillBothPages(a);
        // Every question is answered but no next checkup date is set, so no visit row is written.
        page(a, PNCFragment2.class).findViewById(R.id.pncNextButton).performClick(); // no next checkup date
        assertEquals(0, visits());
    }
}
