/*
 * Exercises the child checkup flow from the list screen through the four-page ViewPager form,
 * reading saved rows back with raw SQL. setUp stores couple A1-1 with a living child about 100
 * days old whose dose columns are empty. fillCheckup completes pages one to three. For an ASHA the
 * third Next saves the checkup and shows a closing dialog; after the login is switched to an ANM,
 * it moves on to a fourth page for vaccine dates. Other tests cover a death, a referral with a 108
 * call, the weight message and the growth chart.
 */
package com.elrevan.ejanswasthya.childCare;

import static com.elrevan.ejanswasthya.TestSupport.grantCallAndExpect108;
import static com.elrevan.ejanswasthya.TestSupport.ec;
import static com.elrevan.ejanswasthya.TestSupport.page;
import static com.elrevan.ejanswasthya.TestSupport.pick;
import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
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
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Child checkup: CCFragment lists the child, CCActivity's pages save a child_care_checkup row (ANM: and the vaccine dates). */
@RunWith(RobolectricTestRunner.class)
public class CCActivityTest {
    private Context context;
    private DataSource ds;
    /**
     * The session is kept so a test can change the login role after setUp, as the ANM test does.
     */
    private SessionManager session;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        session = signIn("asha", 7);
        ds = new DataSource(context);
        ContentValues v = ec(5, 0, 7);
        v.remove("activity_status");
        ds.getmDatabase().insert("ecs", null, v);
        ContentValues c = new ContentValues();
        c.put("ec_code", "A1-1");
        c.put("awc_id", 1);
        c.put("sub_center_id", 10);
        c.put("child_no", 1);
        // Born 100 days ago, which the growth-chart test expects to show as age 3 months.
        c.put("dob", Helper.dateToString(Helper.Days(new Date(), -100)));
        c.put("baby_name", "Mohan");
        c.put("baby_sex", "M");
        c.put("baby_state", "ALIVE");
        c.put("is_approved", 1);
        c.put("user_id", 7);
        // Every listed dose starts as an empty string. So after the ANM picks only a BCG date, the
        // untouched heb0 can be checked as still empty.
        for (String dose : new String[]{"bcg", "heb0", "polio_birth", "polio_2", "rota_virus_2", "pentavalent2", "pcv_2"})
            c.put(dose, "");
        ds.getmDatabase().insert("child_care", null, c);
    }

    // the date picker a person opens with the button next to the field
    static void pickDate(View button, Date date) {
        // The click opens the picker; idling the looper lets it show so it becomes the latest
        // dialog.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH is zero-based, the same as DatePickerDialog.updateDate expects, so the
        // month passes through unchanged.
        d.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the confirm click posted before the caller moves on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CCActivity openFromList() {
        CCFragment list = Robolectric.buildActivity(CCFragment.class).setup().get();
        // Exactly one row is expected in the list: the child inserted in setUp.
        RecyclerView rv = list.findViewById(R.id.ancEclist);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CCActivity.class.getName(), next.getComponent().getClassName());
        CCActivity a = Robolectric.buildActivity(CCActivity.class, next).setup().get();
        // Idling lets the pager attach its fragment pages before page() looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private int currentPage(CCActivity a) {
        // The index is zero-based: 1 means the second page and 3 the fourth.
        return ((ViewPager) a.findViewById(R.id.cc_viewpager)).getCurrentItem();
    }

    /** Fills the first three pages as a person would; the last Next saves for an ASHA and moves on for an ANM. */
    private void fillCheckup(CCActivity a) {
        // Each page's view is fetched by its fragment class, and its fields are set through clicks
        // and pickers.
        View p1 = page(a, CCFragment1.class);
        pickDate(p1.findViewById(R.id.ibccCheckUpDate), new Date());
        pick(p1.findViewById(R.id.IConditionSpinner), 0);  // ALIVE
        p1.findViewById(R.id.seizureNo).performClick();
        ((NumberPicker) p1.findViewById(R.id.IweightPicker)).setValue(6);
        ((NumberPicker) p1.findViewById(R.id.IweightPickerg)).setValue(2);
        // Next moves on only when the first page is accepted; the assert confirms the pager
        // reached index 1.
        p1.findViewById(R.id.ccNextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, currentPage(a));
        // The second page is left as it is and passed with Next.
        page(a, CCFragment2.class).findViewById(R.id.ccNextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, currentPage(a));
        View p3 = page(a, CCFragment3.class);
        pick(p3.findViewById(R.id.etTreatment), 0);  // NOT_NEEDED
        pickDate(p3.findViewById(R.id.ibccNextCheckUpDate), Helper.Days(new Date(), 30));
        // For an ASHA this Next saves the checkup and opens the done dialog; for an ANM the pager
        // moves to the fourth page.
        p3.findViewById(R.id.ccNextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Cursor checkup() {
        // Selects the child's checkup rows and calls moveToFirst so callers can read columns at
        // once. Each caller closes the cursor with try-with-resources.
        Cursor c = ds.getmDatabase().rawQuery("SELECT * FROM child_care_checkup WHERE ec_code='A1-1' AND child_no=1", null);
        c.moveToFirst();
        return c;
    }

    @Test
    public void ashaCheckupIsSavedFromThirdPage() {
        CCActivity a = openFromList();
        fillCheckup(a);
        try (Cursor c = checkup()) {
            assertEquals(1, c.getCount());
            // Dates are compared in Helper.dateToString format, the format the saved row holds.
            assertEquals(Helper.dateToString(new Date()), c.getString(c.getColumnIndex("checkup_date")));
            assertEquals(Helper.dateToString(Helper.Days(new Date(), 30)), c.getString(c.getColumnIndex("nxt_checkup")));
            // The first checkup of this child gets number 1.
            assertEquals(1, c.getInt(c.getColumnIndex("checkup_number")));
            assertEquals("NORMAL", c.getString(c.getColumnIndex("baby_condition")));
            // The no-seizure button is stored as 2.
            assertEquals(2, c.getInt(c.getColumnIndex("baby_attack")));
            assertEquals("NOT_NEEDED", c.getString(c.getColumnIndex("baby_treatment")));
            // 6 on the kilogram picker and 2 on the second picker make 6.2; floats are compared
            // within 0.001.
            assertEquals(6.2f, c.getFloat(c.getColumnIndex("baby_weight")), 0.001);
        }
        // OK on the done dialog finishes the activity.
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void anmCheckupSavesVaccineDatesOnFourthPage() {
        // Switching the role to anm after setUp, before the list opens, sends the form down the
        // four-page path.
        session.setLogin(true, "t", "anm", 9, 10);
        CCActivity a = openFromList();
        fillCheckup(a);
        assertEquals(3, currentPage(a));
        View p4 = page(a, CCFragment4.class);
        // The BCG date is one day after the birth date set in setUp, which was 100 days ago.
        Date bcg = Helper.Days(new Date(), -99);
        pickDate(p4.findViewById(R.id.ibBCGDate), bcg);
        p4.findViewById(R.id.ccSubmitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        try (Cursor c = checkup()) {
            assertEquals(1, c.getCount());
            // A checkup saved by the ANM is stored as approved.
            assertEquals(1, c.getInt(c.getColumnIndex("is_approved")));
        }
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT bcg, heb0 FROM child_care WHERE ec_code='A1-1'", null)) {
            c.moveToFirst();
            assertEquals(Helper.dateToString(bcg), c.getString(0));
            // heb0 was not picked, so it keeps its empty value; only the picked dose is written.
            assertEquals("", c.getString(1));
        }
    }

    @Test
    public void childDeathOnFirstPageIsRecorded() {
        CCActivity a = openFromList();
        View p1 = page(a, CCFragment1.class);
        pick(p1.findViewById(R.id.IConditionSpinner), 4);  // DEAD
        // This first Next comes before the death date, reason and place are set.
        p1.findViewById(R.id.ccNextButton).performClick();
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT * FROM death_details", null)) {
            assertEquals(0, c.getCount());  // death date, reason and place are required
        }
        Date died = Helper.Days(new Date(), -2);
        pickDate(p1.findViewById(R.id.ibInfantDeathDate), died);
        pick(p1.findViewById(R.id.InfantReasonSpinner), 1);  // PNEUMONIA
        pick(p1.findViewById(R.id.InfantplaceSpinner), 8);   // HOME
        // The second Next, with all three fields filled, writes the death.
        p1.findViewById(R.id.ccNextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        try (Cursor c = ds.getmDatabase().rawQuery("SELECT * FROM death_details WHERE ec_code='A1-1'", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(Helper.dateToString(died), c.getString(c.getColumnIndex("death_date")));
            assertEquals("PNEUMONIA", c.getString(c.getColumnIndex("death_reason")));
        }
        // The death also updates the child's own row: state DEAD and the same death date.
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT baby_state, baby_death_date FROM child_care WHERE ec_code='A1-1'", null)) {
            c.moveToFirst();
            assertEquals("DEAD", c.getString(0));
            assertEquals(Helper.dateToString(died), c.getString(1));
        }
    }

    @Test
    public void referralOfUnconsciousChildSavesShownPlaceAndCall108Follows() {
        CCActivity a = openFromList();
        pick(page(a, CCFragment1.class).findViewById(R.id.IConditionSpinner), 3);  // UNCONSCIOUS
        // Yes on the first dialog opens the referral dialog, which then becomes the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDYes).performClick();
        Dialog refer = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.place1),
                ((TextView) refer.findViewById(R.id.cReferInstSpinner)).getText().toString());
        // Confirming the referral writes one refer_details row for the couple.
        refer.findViewById(R.id.btnReferYes).performClick();
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT refer_inst FROM refer_details WHERE ec_code='A1-1'", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("MEDICAL", c.getString(0));  // the place shown, not empty
        }

        // finalReferDialog is called directly, with false and empty strings, to reach the dialog
        // that offers the 108 call.
        a.finalReferDialog(false, "", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDYes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call108).performClick();
        // asks for the permission first
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Intents started so far are dropped, so what follows the grant is checked on its own.
        shadowOf(a).clearNextStartedActivities();
        grantCallAndExpect108(a);
    }

    @Test
    public void weighingChildOlderThanThreeYearsShowsMessage() {
        // Moves the birth date back 1200 days, which the activity must report as 40 months, older
        // than three years.
        ds.getmDatabase().execSQL("UPDATE child_care SET dob=?", new Object[]{Helper.dateToString(Helper.Days(new Date(), -1200))});
        CCActivity a = openFromList();
        assertEquals(40, a.getAgeMonths());
        View p1 = page(a, CCFragment1.class);
        ((NumberPicker) p1.findViewById(R.id.IweightPicker)).setValue(14);
        p1.findViewById(R.id.ibChildWeightMess).performClick();
        // A weight of 14 at this age gives growth colour 1, and the message dialog is shown.
        assertEquals(1, a.getGrowthColor());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void growthChartShowsWeighedChildOnCurves() {
        CCActivity a = openFromList();
        View p1 = page(a, CCFragment1.class);
        ((NumberPicker) p1.findViewById(R.id.IweightPicker)).setValue(6);
        ((NumberPicker) p1.findViewById(R.id.IweightPickerg)).setValue(2);
        // The weight is checked with the message button before the chart is opened. The chart
        // intent then carries age 3, weight 6.2 and colour 1.
        p1.findViewById(R.id.ibChildWeightMess).performClick();
        p1.findViewById(R.id.ibChildGrowChart).performClick();
        Intent chart = shadowOf(a).getNextStartedActivity();
        assertEquals(GrowthChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(3, chart.getIntExtra("ageMonth", 0));
        assertEquals(6.2f, chart.getFloatExtra("bWeight", 0), 0.001);
        assertEquals(1, chart.getIntExtra("growthColor", 0));  // above the middle curve: normal

        GrowthChartActivity g = Robolectric.buildActivity(GrowthChartActivity.class, chart).setup().get();
        LineChart lc = g.findViewById(R.id.childGrowthChartDia);
        List<ILineDataSet> sets = ((LineData) lc.getData()).getDataSets();
        // There are four data sets; the fourth holds the child's points, whose last entry is at
        // age 3 months with weight 6.2.
        assertEquals(4, sets.size());
        List<Entry> child = ((LineDataSet) sets.get(3)).getEntries();
        assertEquals(3f, child.get(child.size() - 1).getX(), 0);
        assertEquals(6.2f, child.get(child.size() - 1).getY(), 0.001);
        // The chart's own message button shows a dialog, and Close finishes the chart activity.
        g.findViewById(R.id.weightMess).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        g.findViewById(R.id.btnClose).performClick();
        assertTrue(g.isFinishing());
    }
}
