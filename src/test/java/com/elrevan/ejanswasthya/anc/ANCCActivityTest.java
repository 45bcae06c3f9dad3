/*
 * Drives the ANC checkup flow end to end under Robolectric and checks what it writes to the local
 * database. Each test signs in, seeds a couple and usually an anc row, clicks the single row of
 * ANCCFragment's list, fills the pager's three pages through views, spinners, wheels and dialogs,
 * then reads anc_visits, refer_details or the anc row back through DataSource. The helpers share
 * ds and regDate from setUp, so registerAnc has to run before clickListRow, which insists on
 * exactly one listed woman. The main looper is idled after clicks that post work, so fragments,
 * dialogs and started intents exist before they are looked up.
 */
package com.elrevan.ejanswasthya.anc;

import static com.elrevan.ejanswasthya.TestSupport.insertEc;
import static com.elrevan.ejanswasthya.TestSupport.list;
import static com.elrevan.ejanswasthya.TestSupport.page;
import static com.elrevan.ejanswasthya.TestSupport.pick;
import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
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
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.pnc.PNCRActivity;
import com.elrevan.ejanswasthya.viewAndApprove.AncvisitUaActivity;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Calendar;
import java.util.Date;

/** ANC checkup: the ANM picks the woman in ANCCFragment's list and fills ANCCActivity's three pages. */
@RunWith(RobolectricTestRunner.class)
public class ANCCActivityTest {
    /**
     * Built on the test application in setUp. It seeds rows and then queries the rows the
     * activities saved.
     */
    private DataSource ds;
    /**
     * Thirty days before today, in Helper.dateToString's format. It goes into the anc row and
     * comes back both as the "regdDate" extra and as half of the key used to find the saved visit.
     */
    private String regDate;

    @Before
    public void setUp() {
        signIn("anm", 9);
        ds = new DataSource(RuntimeEnvironment.getApplication());
        insertEc(ds, 4, 1, 9);
        // Helper.Days with -30 shifts today back thirty days, and dateToString gives the text form
        // that the activities compare against.
        regDate = Helper.dateToString(Helper.Days(new Date(), -30));
    }

    /** The anc row as ANCRActivity writes it: weight 48.5 kg, height 5.2, no TT in the last pregnancy. */
    private void registerAnc(int lmpDaysAgo) {
        Date lmp = Helper.Days(new Date(), -lmpDaysAgo);
        // The expected delivery date is LMP plus 280 days. With lmpDaysAgo 100 it falls 180 days
        // ahead and the row opens a checkup; with 300 it fell 20 days ago.
        ds.createAnc(new Anc(1, 10, "A1-1", regDate, 2, Helper.dateToString(lmp),
                Helper.dateToString(Helper.Days(lmp, 280)), "B+", 2, 2, 1, 1, 3, 2, "NA", 48.5f, "5.2",
                0, 0f, 2, "NA", 0, 0, 1, "ALIVE", 9, regDate, regDate, "0,0"));
    }

    /**
     * Builds the list screen and idles so its adapter is filled, then requires exactly one row. It
     * clicks that row and returns the intent the list recorded, leaving the caller to check which
     * screen it names.
     */
    private Intent clickListRow() {
        ANCCFragment list = Robolectric.buildActivity(ANCCFragment.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.ancEclist);
        // The row count is only reliable after the posted loading work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        // The shadow records started intents rather than launching them, so the caller builds the
        // next activity itself from this intent.
        return shadowOf(list).getNextStartedActivity();
    }

    // as a turn of the wheel does (the library's own path that tells the listener)
    public static void turn(NumberPicker picker, int value) {
        // The method is not public, so it is reached by reflection. If the library renames it or
        // changes its parameter list, this call fails at run time instead of at compile time.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /**
     * Picks a date in a DialogFragment's DatePickerDialog and confirms it. The first idle lets the
     * fragment transaction commit so the tag lookup finds it; the second lets the positive
     * button's work land before the caller reads any field.
     */
    public static DatePickerDialog pickDate(FragmentActivity a, String tag, Date date) {
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog d = (DatePickerDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.MONTH is zero-based, which is what updateDate expects, so the month is passed
        // through unchanged.
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    /**
     * Registers an LMP 100 days back, so delivery is still ahead and the row leads to
     * ANCCActivity. The extras asserted below are the ones the checkup needs: checkup number 1 and
     * the registration date.
     */
    private ANCCActivity openFirstCheckup() {
        registerAnc(100);
        Intent next = clickListRow();
        assertEquals(ANCCActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("ancnumber", 0));
        assertEquals(regDate, next.getStringExtra("regdDate"));
        ANCCActivity a = Robolectric.buildActivity(ANCCActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Answers every question on page one that Next is shown to need in
     * unansweredQuestionsKeepThePage. Those are the visit date, place, IFA, TT and the TT dose.
     */
    private void fillPage1(ANCCActivity a, String visitDate) {
        View p1 = page(a, ANCCFragment1.class);
        p1.findViewById(R.id.ibanc1Date).performClick();
        pickDate(a, "showDatePicker", Helper.mDate(visitDate));
        pick(p1.findViewById(R.id.ancCheckUpPlaceSpinner), 1); // SC
        p1.findViewById(R.id.radioanccIFANo).performClick();
        p1.findViewById(R.id.radioanccTTIYes).performClick();
        pick(p1.findViewById(R.id.anccTTISpinner), 0); // TT1
    }

    /**
     * The saved visit stores both wheel values as text. For example, 150 and 90 here are read back
     * as "150" and "90".
     */
    private void fillPage2(ANCCActivity a, int sBp, int dBp) {
        View p2 = page(a, ANCCFragment2.class);
        NumberPicker s = p2.findViewById(R.id.ancwBPspicker);
        NumberPicker d = p2.findViewById(R.id.ancwBPdpicker);
        turn(s, 1); // the first turn jumps the wheel to 100
        turn(s, sBp);
        turn(d, 1); // and this one to 80
        turn(d, dBp);
        p2.findViewById(R.id.radiowUrineTestNo).performClick();
        // A Yes for fever makes the summary's fever line visible and is saved as fever 1.
        p2.findViewById(R.id.wfeverYes).performClick();
        p2.findViewById(R.id.radiowSectrationNo).performClick();
    }

    /**
     * Walks all three pages, confirms the summary dialog, submits, and checks the visit row, the
     * anc row and the closing dialog.
     */
    @Test
    public void checkupThroughThreePagesSavesVisitWithItsSummary() {
        ANCCActivity a = openFirstCheckup();
        ViewPager pager = a.findViewById(R.id.ec_viewpager);
        String visitDate = Helper.dateToString(Helper.Days(new Date(), -1));
        fillPage1(a, visitDate);
        page(a, ANCCFragment1.class).findViewById(R.id.anccNextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager index is the test's only sign that Next accepted page one.
        assertEquals(1, pager.getCurrentItem());

        fillPage2(a, 150, 90);
        page(a, ANCCFragment2.class).findViewById(R.id.ancNextButton).performClick();
        assertEquals(2, pager.getCurrentItem());

        View p3 = page(a, ANCCFragment3.class);
        p3.findViewById(R.id.radioHIVTestNo).performClick();
        p3.findViewById(R.id.radiowVDRLTestNo).performClick();
        p3.findViewById(R.id.radiowRTINo).performClick();
        pick(p3.findViewById(R.id.HighRiskPregnancySpinner), 2); // HIGH_BP
        pick(p3.findViewById(R.id.GivenTreatmentSpinner), 0); // NOT_NEEDED
        p3.findViewById(R.id.sumButton).performClick();
        // sumButton opens the summary as the newest dialog, so it is fetched with getLatestDialog
        // rather than by id.
        AlertDialog sum = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sum.findViewById(R.id.tvWomanFever).getVisibility());
        // With 150/90 entered on page two, the summary shows the high-BP line and hides the low-BP
        // one.
        assertEquals(View.VISIBLE, sum.findViewById(R.id.tvBPHigh).getVisibility());
        assertEquals(View.GONE, sum.findViewById(R.id.tvBPlow).getVisibility());
        assertEquals(View.GONE, sum.findViewById(R.id.tvhblow).getVisibility()); // Hb 10.0
        // The summary is confirmed first; the row is written by the page's own submit button that
        // follows.
        sum.findViewById(R.id.daSubmit).performClick();
        p3.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The visit is looked up by couple code and registration date. These are the same pair
        // that getLastTTnumber and getAncDetails take below.
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT * FROM anc_visits WHERE ec_code=? AND registration_date=?",
                new String[]{"A1-1", regDate})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(1, c.getInt(c.getColumnIndex("anc_number")));
            assertEquals(visitDate, c.getString(c.getColumnIndex("anc_date")));
            assertEquals("SC", c.getString(c.getColumnIndex("place_anc_checkup")));
            assertEquals("150", c.getString(c.getColumnIndex("s_bp")));
            assertEquals("90", c.getString(c.getColumnIndex("d_bp")));
            assertEquals("TT1", c.getString(c.getColumnIndex("tt_no")));
            assertEquals(1, c.getInt(c.getColumnIndex("fever")));
            assertEquals("HIGH_BP", c.getString(c.getColumnIndex("high_risk_preg_code")));
            // A visit saved while signed in as the ANM is stored already approved. The approval
            // test resets this to 0 to get a pending visit.
            assertEquals(1, c.getInt(c.getColumnIndex("is_approved")));
        }
        // the anc row keeps the last visit and the TT dose given
        assertEquals(1, ds.getLastTTnumber("A1-1", regDate));
        // last_anc_checkup matches the visit's anc_number of 1.
        try (Cursor c = ds.getAncDetails("A1-1", regDate)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(c.getColumnIndex("last_anc_checkup")));
        }
        // After submit, the newest dialog is the success message, and its positive button finishes
        // the activity.
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.ancc_success_mess),
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    /**
     * Next is pressed three times to check that each press is refused until its own page is
     * complete. The first press has IFA and TT unanswered, then page one is completed, then page
     * two is left without BP.
     */
    @Test
    public void unansweredQuestionsKeepThePage() {
        ANCCActivity a = openFirstCheckup();
        ViewPager pager = a.findViewById(R.id.ec_viewpager);
        View p1 = page(a, ANCCFragment1.class);
        p1.findViewById(R.id.ibanc1Date).performClick();
        pickDate(a, "showDatePicker", new Date());
        pick(p1.findViewById(R.id.ancCheckUpPlaceSpinner), 1);
        p1.findViewById(R.id.anccNextButton).performClick(); // IFA and TT not answered
        assertEquals(0, pager.getCurrentItem());

        // fillPage1 picks the date and place again; the answers it adds are the ones the first
        // press lacked.
        fillPage1(a, Helper.dateToString(new Date()));
        p1.findViewById(R.id.anccNextButton).performClick();
        assertEquals(1, pager.getCurrentItem());
        page(a, ANCCFragment2.class).findViewById(R.id.ancNextButton).performClick(); // no BP
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Answers only the three yes/no questions on page three. The two spinners are left for the
     * caller to set.
     */
    private void answerPage3(View p3) {
        p3.findViewById(R.id.radioHIVTestNo).performClick();
        p3.findViewById(R.id.radiowVDRLTestNo).performClick();
        p3.findViewById(R.id.radiowRTINo).performClick();
    }

    /** Page 3 answered with the first high-risk and treatment choices, then submitted. */
    private void submitPage3(ANCCActivity a) {
        View p3 = page(a, ANCCFragment3.class);
        answerPage3(p3);
        pick(p3.findViewById(R.id.HighRiskPregnancySpinner), 0);
        pick(p3.findViewById(R.id.GivenTreatmentSpinner), 0);
        p3.findViewById(R.id.submitButton).performClick();
    }

    /**
     * Counts the couple's visit rows. A count of 0 after a submit shows that the submit was
     * refused without writing anything.
     */
    private int savedVisits() {
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT * FROM anc_visits WHERE ec_code=?", new String[]{"A1-1"})) {
            return c.getCount();
        }
    }

    /**
     * Checks that a wheel showing labels saves the label and not its index, and that wheels turned
     * once save their jump values.
     */
    @Test
    public void wheelsSaveTheValuesTheyShow() {
        ANCCActivity a = openFirstCheckup();
        fillPage1(a, Helper.dateToString(new Date()));
        View p1 = page(a, ANCCFragment1.class);
        p1.findViewById(R.id.radioanccIFAYes).performClick();
        NumberPicker ifa = p1.findViewById(R.id.ifaQuantity);
        turn(ifa, ifa.getMaxValue());
        // The label for the current position is displayedValues[value - minValue]. At the maximum
        // position that label is "130", and the visit later stores 130.
        assertEquals("130", ifa.getDisplayedValues()[ifa.getValue() - ifa.getMinValue()]);
        p1.findViewById(R.id.anccNextButton).performClick();

        View p2 = page(a, ANCCFragment2.class);
        // Each BP wheel gets only the first turn, so the visit saves the jump values 100 and 80.
        turn((NumberPicker) p2.findViewById(R.id.ancwBPspicker), 1); // the wheel jumps to 100
        turn((NumberPicker) p2.findViewById(R.id.ancwBPdpicker), 1); // and this one to 80
        p2.findViewById(R.id.radiowUrineTestNo).performClick();
        p2.findViewById(R.id.wfeverNo).performClick();
        p2.findViewById(R.id.radiowSectrationNo).performClick();
        p2.findViewById(R.id.radiowDiabeticYes).performClick();
        // Both sugar wheels are turned once after the diabetic Yes, and both values are asserted
        // as 100 in the saved row.
        turn((NumberPicker) p2.findViewById(R.id.wDbeforeFoodpicker), 1); // the sugar wheels jump to 100
        turn((NumberPicker) p2.findViewById(R.id.wDafterFoodpicker), 1);
        p2.findViewById(R.id.ancNextButton).performClick();

        submitPage3(a);
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT * FROM anc_visits WHERE ec_code=?", new String[]{"A1-1"})) {
            c.moveToFirst();
            assertEquals("100", c.getString(c.getColumnIndex("s_bp")));
            assertEquals("80", c.getString(c.getColumnIndex("d_bp")));
            assertEquals(130, c.getInt(c.getColumnIndex("ifa_qty")));
            assertEquals(100, c.getInt(c.getColumnIndex("sugar_before")));
            assertEquals(100, c.getInt(c.getColumnIndex("sugar_after")));
        }
    }

    /**
     * Submits page three three times. The first has no spinner choices, the second has OTHER
     * chosen with its text empty, and the third has the text filled. Only the last writes a row.
     */
    @Test
    public void lastPageSavesOnlyWithItsChoicesAndTheOtherText() {
        ANCCActivity a = openFirstCheckup();
        fillPage1(a, Helper.dateToString(new Date()));
        page(a, ANCCFragment1.class).findViewById(R.id.anccNextButton).performClick();
        fillPage2(a, 120, 80);
        page(a, ANCCFragment2.class).findViewById(R.id.ancNextButton).performClick();

        View p3 = page(a, ANCCFragment3.class);
        // The HIV date is picked while the answer is Yes. answerPage3 then switches it to No, and
        // the asserted hiv_test_date shows the picked date was not kept.
        p3.findViewById(R.id.radioHIVTestYes).performClick(); // a date picked, then the answer changed
        p3.findViewById(R.id.ibHIVTestDate).performClick();
        pickDate(a, "showDatePicker", new Date());
        answerPage3(p3);
        p3.findViewById(R.id.submitButton).performClick(); // no high-risk or treatment chosen
        assertEquals(0, savedVisits());

        // Choosing OTHER adds a requirement: its text field must be filled. With the text still
        // empty, the count below stays 0.
        pick(p3.findViewById(R.id.HighRiskPregnancySpinner), 12); // OTHER
        pick(p3.findViewById(R.id.GivenTreatmentSpinner), 0);
        p3.findViewById(R.id.submitButton).performClick(); // its text left empty
        assertEquals(0, savedVisits());

        ((TextView) p3.findViewById(R.id.etHighRiskPregnancyOther)).setText("Twins");
        p3.findViewById(R.id.submitButton).performClick();
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT * FROM anc_visits WHERE ec_code=?", new String[]{"A1-1"})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // For OTHER, the high-risk column holds the typed text instead of a spinner code.
            assertEquals("Twins", c.getString(c.getColumnIndex("high_risk_preg_code")));
            assertEquals("3333-03-03", c.getString(c.getColumnIndex("hiv_test_date")));
        }
    }

    /**
     * A Yes for swelling opens a referral prompt. Declining the referral needs a reason spinner
     * choice before a refer_details row is written, and accepting leads to a 108 call once
     * CALL_PHONE is granted.
     */
    @Test
    public void referralPromptNeedsAReasonAndCallsOnceAllowed() {
        ANCCActivity a = openFirstCheckup();
        fillPage1(a, Helper.dateToString(new Date()));
        page(a, ANCCFragment1.class).findViewById(R.id.anccNextButton).performClick();
        View p2 = page(a, ANCCFragment2.class);
        p2.findViewById(R.id.wSwellingYes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDNo).performClick();
        Dialog no = ShadowDialog.getLatestDialog();
        // With no reason picked, this press must leave refer_details empty.
        no.findViewById(R.id.btnReferNo).performClick(); // no reason chosen
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT * FROM refer_details", null)) {
            assertEquals(0, c.getCount());
        }
        pick(no.findViewById(R.id.noReferSpinner), 3); // NO_MONEY
        no.findViewById(R.id.btnReferNo).performClick();
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT * FROM refer_details", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("NO_MONEY", c.getString(c.getColumnIndex("no_refer_reason")));
        }

        // The answer goes back to No before Yes again, so the Yes click changes the checked state
        // and the prompt opens a second time.
        p2.findViewById(R.id.wSwellingNo).performClick();
        p2.findViewById(R.id.wSwellingYes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDYes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call108).performClick();
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE); // the ANM allows calls
        // The shadow grant comes first, and the result is then delivered by hand with request code
        // 1, as the system would deliver it after the ANM answers the permission prompt.
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        boolean called = false;
        // getNextStartedActivity removes one recorded intent per call, in order. The loop drains
        // all of them because the call intent need not be the first one recorded.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            called |= Intent.ACTION_CALL.equals(i.getAction()) && "tel:108".equals(i.getDataString());
        }
        assertTrue(called);
    }

    /**
     * An LMP 300 days back puts delivery 300 - 280 = 20 days in the past. The list then sends the
     * ANM to PNC registration with the couple's code instead of to a checkup.
     */
    @Test
    public void overdueDeliverySendsTheAnmToPncRegistration() {
        registerAnc(300); // expected delivery 20 days ago
        Intent next = clickListRow();
        assertEquals(PNCRActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1-1", next.getStringExtra("ec_code"));
    }

    @Test
    public void registeredHeightFillsTheHeightWheels() {
        registerAnc(100);
        ds.getmDatabase().execSQL("UPDATE anc SET height='5.10'"); // five feet ten inches
        ANCCActivity a = Robolectric.buildActivity(ANCCActivity.class, clickListRow()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View p1 = page(a, ANCCFragment1.class);
        // The digits after the dot are read as inches, so "5.10" sets the inch wheel to 10, not 1.
        assertEquals(5, ((NumberPicker) p1.findViewById(R.id.wHieghtFeet)).getValue());
        assertEquals(10, ((NumberPicker) p1.findViewById(R.id.wHieghtInch)).getValue());
    }

    /**
     * Saves a visit, marks it pending, and opens it again from AncvisitUaActivity. It checks that
     * the form reopens with the saved answers and that passing through all three pages without
     * changes saves it approved.
     */
    @Test
    public void savedVisitReopensForApprovalWithItsAnswers() {
        registerAnc(150); // past 20 weeks: the fetal movement question shows
        ANCCActivity a = Robolectric.buildActivity(ANCCActivity.class, clickListRow()).setup().get();
        fillPage1(a, Helper.dateToString(new Date()));
        page(a, ANCCFragment1.class).findViewById(R.id.anccNextButton).performClick();
        fillPage2(a, 120, 80);
        View p2 = page(a, ANCCFragment2.class);
        p2.findViewById(R.id.radioEmbryoMovementYes).performClick();
        p2.findViewById(R.id.ancNextButton).performClick();
        submitPage3(a);
        ds.getmDatabase().execSQL("UPDATE anc_visits SET is_approved=0"); // as an ASHA's visit waits
        AncvisitUaActivity approvals = Robolectric.buildActivity(AncvisitUaActivity.class).setup().get();
        // The approvals list's first row starts ANCCActivity with the extras for the saved visit,
        // which is then built from that intent.
        list(approvals, R.id.recyclerlist).getChildAt(0).performClick();
        Intent edit = shadowOf(approvals).getNextStartedActivity();
        ANCCActivity e = Robolectric.buildActivity(ANCCActivity.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View e1 = page(e, ANCCFragment1.class);
        // The TT spinner is read through its shown text, so this checks the prefilled choice as
        // the user sees it.
        assertEquals("TT1", ((TextView) e1.findViewById(R.id.anccTTISpinner)).getText().toString());
        assertTrue(((RadioButton) page(e, ANCCFragment2.class).findViewById(R.id.radioEmbryoMovementYes)).isChecked());
        e1.findViewById(R.id.anccNextButton).performClick();
        page(e, ANCCFragment2.class).findViewById(R.id.ancNextButton).performClick();
        page(e, ANCCFragment3.class).findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Columns are read by position, in the order the SELECT lists them.
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT child_movement, tt_no, is_approved FROM anc_visits", null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
            assertEquals("TT1", c.getString(1));
            assertEquals(1, c.getInt(2));
        }
    }
}
