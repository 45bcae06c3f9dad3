/*
 * Exercises eligible-couple registration under Robolectric. Each test signs in as an ASHA user
 * with one AWC, village and family head seeded, then opens ECActivity either from the family
 * picker or directly in edit mode. It fills the pager's pages through the fragments' public fields
 * and submits the last page. Assertions read the stored rows straight from SQLite (the ecs row
 * plus family-planning, member, work, death and ASHA work rows) and the intent started by the
 * closing dialog. Dialogs are answered through ShadowDialog's latest dialog and date pickers
 * through their tagged fragments, with the main looper idled after each step so posted work lands
 * before the next check.
 */
package com.elrevan.ejanswasthya.eligibleCouples;

import static com.elrevan.ejanswasthya.TestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.TestSupport;
import com.elrevan.ejanswasthya.activity.FpEcActivity;
import com.elrevan.ejanswasthya.anc.ANCRActivity;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.Ecs;
import com.elrevan.ejanswasthya.modal.FamilyMember;
import com.elrevan.ejanswasthya.modal.Village;
import com.mlsdev.rximagepicker.RxImagePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

/** Registering an eligible couple: SelectFamily -> ECActivity's six pages -> ecs row. */
@RunWith(RobolectricTestRunner.class)
public class ECActivityTest {
    private Context context;
    private DataSource ds;
    /**
     * Set by openFromSelectFamily or editDownloadedCouple. The one-argument page() and
     * currentPage() read it, so one of those must run first.
     */
    private ECActivity ec;

    @Before
    public void signIn() {
        context = RuntimeEnvironment.getApplication();
        TestSupport.signIn("asha", 7);
        ds = new DataSource(context);
        ds.createAwc(new Awc(1, 10, 0, 0, "A1", "AWC One", 4));
        ds.createVillage(new Village(4, 10, "Rampur"));
        // Family number 5 is the family SelectFamily lists and passes on as familyNo. Its OBC
        // caste is what the saved couple's w_caste_id is checked against.
        ds.createFamilyMember(new FamilyMember(1, 10, 3, 5, 1, "SELF", "Ram", 50, "M", "", "", "", "0.0", "0.0", "0.0",
                1, "Sita", 45, "", "", "", "0.0", "0.0", "0.0", 0, 0, 0, 7, "", 0, 1, "2026-01-01", "2026-01-01", "",
                "", "", "OBC", "HINDU", "3333-03-03", "3333-03-03"));
    }

    @After
    public void noImage() {
        // The image path set by one test is removed after every test, so it does not carry into
        // the next.
        System.clearProperty(RxImagePicker.IMAGE_PROPERTY);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Fragment> T page(Class<T> type) {
        return page(ec, type);
    }

    /**
     * Returns the first attached fragment of the given class, or throws an AssertionError naming
     * the class when the pager has not attached one.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(ECActivity ec, Class<T> type) {
        for (Fragment f : ec.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Page indexes as the tests step through them: 0 woman, 1 photo, 2 man, 3 couple, 4 children,
     * 5 family planning.
     */
    private int currentPage() {
        return ((ViewPager) ec.findViewById(R.id.ec_viewpager)).getCurrentItem();
    }

    // the disease box opens the disease dialog on first focus; its submit with nothing ticked says "no disease"
    public static void noDisease(android.view.View diseaseBox) {
        diseaseBox.requestFocus();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.digeaseSubmit).performClick();
        idle();
        // An extra 250 ms of looper time lets work that is delayed after the dialog's submit run
        // before the caller continues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    /**
     * Exactly one family is listed. Clicking it must start ECActivity with familyNo 5 and finish
     * the list, after which the editor is built from that intent.
     */
    private void openFromSelectFamily() {
        SelectFamily list = Robolectric.buildActivity(SelectFamily.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.familylistView);
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ECActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("familyNo", 0));
        assertTrue(list.isFinishing());
        ec = Robolectric.buildActivity(ECActivity.class, next).setup().get();
        idle();
    }

    /**
     * Fills every field the woman's page is submitted with here. A valid submit moves the pager to
     * page 1; tests that expect a refusal check that it stays on 0.
     */
    private void fillWomanPage() {
        EcWomanFragment w = page(EcWomanFragment.class);
        w.ecwName.setText("Gita");
        w.ecwAgePicker.setValue(25);
        w.ecwMobile.setText("9876543210");
        pick(w.ecMobileOwner, 0);
        pick(w.ecwQualification, 3);
        pick(w.headRelationSpinner, 1);   // daughter-in-law
        w.rbPRY.setChecked(true);
        w.rbhWork3.setChecked(true);
        noDisease(w.etWomanDigease);
        w.ecWomanSubmitButton.performClick();
    }

    /**
     * Every couple these tests save or seed carries code A1-1. The row is already moved to its
     * first result, fails if there is none, and must be closed by the caller.
     */
    private Cursor ecRow() {
        Cursor row = ds.getmDatabase().rawQuery("SELECT * FROM ecs WHERE ec_code=?", new String[]{"A1-1"});
        assertTrue(row.moveToFirst());
        return row;
    }

    private static int intOf(Cursor c, String column) {
        return c.getInt(c.getColumnIndex(column));
    }

    private static String textOf(Cursor c, String column) {
        return c.getString(c.getColumnIndex(column));
    }

    // the date button opens the host's picker of that tag; a date is chosen there
    private static void chooseDate(ECActivity ec, android.view.View button, String tag, Date date) {
        button.performClick();
        idle();
        // The picker is looked up as a fragment by tag and called directly as the date listener,
        // skipping the dialog UI. Calendar.MONTH is zero-based, the same convention onDateSet
        // uses.
        DatePickerDialog.OnDateSetListener picker = (DatePickerDialog.OnDateSetListener)
                ec.getSupportFragmentManager().findFragmentByTag(tag);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        picker.onDateSet(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        idle();
    }

    // the last page: LMP 10 days ago, no more children wanted, condoms; submitted
    public static void submitFamilyPlanning(ECActivity ec) {
        EcfamilyPlanFragment fp = page(ec, EcfamilyPlanFragment.class);
        chooseDate(ec, fp.ibMenstruationDatePicker, "MenstruationDatePicker", Helper.Days(new Date(), -10));
        fp.radiowantChildNo.setChecked(true);
        fp.radioFamilyplanYes.setChecked(true);
        // Index 0 of the method list is stored as fp_resource_id "2", as the first test checks.
        pick(fp.resourcesSpinner, 0);     // condom
        fp.ecSubmitButton.performClick();
        idle();
    }

    /**
     * Presses the positive button of the most recently shown AlertDialog.
     */
    private void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void registeredCoupleIsSavedAndGoesOnToChildren() throws Exception {
        openFromSelectFamily();
        // No couple exists yet, so the first EC number offered is 1.
        assertEquals("1", page(EcWomanFragment.class).etECNumber.getText().toString());
        fillWomanPage();
        assertEquals(1, currentPage());

        // the picker stand-in returns this file as the chosen photo
        File img = File.createTempFile("woman", ".png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(RxImagePicker.IMAGE_PROPERTY, img.getPath());
        WomanImageFragment p = page(WomanImageFragment.class);
        p.ecWomanImage.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);  // gallery
        idle();
        // The chosen photo has been loaded into the activity before the page advances.
        assertNotNull(ec.getwPhoto());
        p.ecmNextButton.performClick();
        assertEquals(2, currentPage());

        EcManFragment m = page(EcManFragment.class);
        m.ecmName.setText("Mohan");
        m.ecmAgePicker.setValue(30);
        m.ecmMobile.setText("9876500000");
        pick(m.ecmQualification, 2);
        m.rbsWork1.setChecked(true);
        pick(m.spsWork, 0);               // agriculture
        noDisease(m.etManDigease);
        m.ecmNextButton.performClick();
        assertEquals(3, currentPage());

        EcCoupleFragment c = page(EcCoupleFragment.class);
        // The address comes prefilled with the seeded village's name.
        assertEquals("Rampur", c.ecAddress.getText().toString());
        pick(c.ecBPL, 0);
        c.eccNextButton.performClick();
        assertEquals(4, currentPage());

        EcChildFragment ch = page(EcChildFragment.class);
        ch.etBirthSon.setText("1");
        ch.etAliveSon.setText("1");
        ch.etUnmarriedChild.setText("1");
        ch.etyChildYear.setText("2");
        ch.rbyChildBoy.setChecked(true);
        ch.rbLydNo.setChecked(true);
        ch.rbDeliveryNo.setChecked(true);
        ch.ecchNextButton.performClick();
        assertEquals(5, currentPage());

        submitFamilyPlanning(ec);

        Cursor row = ecRow();
        assertEquals("Gita", textOf(row, "w_name"));
        assertEquals("Mohan", textOf(row, "h_name"));
        assertEquals("OBC", textOf(row, "w_caste_id"));
        assertEquals(5, intOf(row, "ec_family_no"));
        // Both marriage ages sit 7 years below the ages entered on the pages: 25 − 7 = 18 and 30 −
        // 7 = 23.
        assertEquals(18, intOf(row, "ec_w_mrg_age"));
        assertEquals(23, intOf(row, "ec_h_mrg_age"));
        assertEquals(1, intOf(row, "fp_alive_son"));
        assertEquals("2", textOf(row, "fp_resource_id"));
        assertNotNull(row.getBlob(row.getColumnIndex("w_photo")));
        row.close();
        // Besides the blob column, the photo is also written as a file named after the couple's
        // code in the app's private images directory.
        assertTrue(new File(context.getDir("images", Context.MODE_PRIVATE), "A1-1.png").exists());
        // with it: the first visit, the couple as a member of family 5, both partners' work and the ASHA's work entry
        Cursor visit = ds.getmDatabase().rawQuery("SELECT resource_id FROM family_planning WHERE ec_code='A1-1'", null);
        assertTrue(visit.moveToFirst());
        assertEquals("2", visit.getString(0));
        visit.close();
        Cursor member = ds.getmDatabase().rawQuery(
                "SELECT member_number, relation_with_head, s_name FROM members WHERE family_number=5 AND ec_code='A1-1'", null);
        assertTrue(member.moveToFirst());
        // The couple joins family 5 as member 2, with the relation picked on the woman's page and
        // the husband's name as s_name.
        assertEquals(2, member.getInt(0));
        assertEquals("DAUGHTER_IN_LAW", member.getString(1));
        assertEquals("Mohan", member.getString(2));
        member.close();
        // Ordering by is_spouse puts the row with the larger flag second. That row's AGRICULTURE
        // name matches the pick on the man's page.
        Cursor work = ds.getmDatabase().rawQuery("SELECT work_type, work_name FROM work_details WHERE ec_code='A1-1' ORDER BY is_spouse", null);
        assertTrue(work.moveToPosition(1));
        assertEquals("PRIVATE", work.getString(0));
        assertEquals("AGRICULTURE", work.getString(1));
        work.close();
        assertEquals(1, DatabaseUtils.queryNumEntries(ds.getmDatabase(), "asha_work", "survice_type='EC'"));

        // Confirming the closing dialog starts the children screen for the new code and finishes
        // the editor.
        confirmLatestDialog();
        Intent next = shadowOf(ec).getNextStartedActivity();
        assertEquals(EcChildrenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1-1", next.getStringExtra("ec_code"));
        assertEquals(1, next.getIntExtra("childrens", 0));
        assertTrue(ec.isFinishing());
    }

    @Test
    public void backDatedCoupleIsDueForFamilyPlanning() {
        openFromSelectFamily();
        String survey = Helper.dateToString(Helper.Days(new Date(), -35));
        // The survey date is moved 35 days back before the woman's page is submitted.
        chooseDate(ec, page(EcWomanFragment.class).surveyDateCalender, "SurveyDatePicker", Helper.Days(new Date(), -35));
        fillWomanPage();
        // Jumps straight to the family-planning page, leaving the pages in between untouched.
        ec.setViewPager(5);
        idle();
        submitFamilyPlanning(ec);

        // her first visit is stored on the survey date, and the list finds it
        Cursor row = ecRow();
        assertEquals(survey, textOf(row, "last_fp_visit_date"));
        row.close();
        // The family-planning due list finds the couple through that back-dated visit.
        FpEcActivity due = Robolectric.buildActivity(FpEcActivity.class).setup().get();
        RecyclerView rv = due.findViewById(R.id.ancEclist);
        idle();
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void takenEcNumberIsRefused() {
        // A couple with EC number 1 already exists, so the page offers 2. Forcing 1 back is
        // refused with an error, and the pager stays on page 0.
        Ecs taken = new Ecs();
        taken.setAnganwadiId(1);
        taken.setEcNumber(1);
        taken.setEcCode("A1-1");
        assertTrue(ds.createEc(taken));
        openFromSelectFamily();
        EcWomanFragment w = page(EcWomanFragment.class);
        assertEquals("2", w.etECNumber.getText().toString());
        w.etECNumber.setText("1");
        fillWomanPage();
        assertEquals(0, currentPage());
        assertNotNull(w.etECNumber.getError());
    }

    @Test
    public void pregnantWomanWithoutChildrenGoesOnToAnc() {
        openFromSelectFamily();
        fillWomanPage();
        ec.setViewPager(5);
        idle();
        EcfamilyPlanFragment fp = page(EcfamilyPlanFragment.class);
        // an LMP more than 31 days back asks for a pregnancy test and then shows the question
        chooseDate(ec, fp.ibMenstruationDatePicker, "MenstruationDatePicker", Helper.Days(new Date(), -60));
        confirmLatestDialog();
        assertEquals(android.view.View.VISIBLE, fp.pregnancyRow.getVisibility());
        fp.radioisPregnantYes.setChecked(true);
        confirmLatestDialog();    // the "start ANC" note
        fp.ecSubmitButton.performClick();
        idle();

        Cursor row = ecRow();
        assertEquals(1, intOf(row, "fp_is_pregnant"));
        row.close();
        confirmLatestDialog();
        Intent next = shadowOf(ec).getNextStartedActivity();
        assertEquals(ANCRActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1-1", next.getStringExtra("ec_code"));
        assertEquals(Helper.dateToString(Helper.Days(new Date(), -60)), next.getStringExtra("lmpDate"));
    }

    /**
     * Fills only the man's name, age, qualification, work choice and disease answer, with no
     * mobile number, then moves on to page 3.
     */
    private void fillManPage() {
        EcManFragment m = page(EcManFragment.class);
        m.ecmName.setText("Mohan");
        m.ecmAgePicker.setValue(30);
        pick(m.ecmQualification, 2);
        m.rbsWork3.setChecked(true);
        noDisease(m.etManDigease);
        m.ecmNextButton.performClick();
    }

    // a downloaded couple (every text column filled, most of them blank) opened for editing; her page passed
    private void editDownloadedCouple() {
        ContentValues v = new ContentValues();
        try (Cursor c = ds.getmDatabase().rawQuery("PRAGMA table_info(ecs)", null)) {
            while (c.moveToNext()) if (c.getString(2).equals("TEXT")) v.put(c.getString(1), "");
        }
        v.put("w_caste_id", "OBC");
        v.put("w_religion_id", "HINDU");
        v.put("awc_id", 1);
        v.put("sub_center_id", 10);
        v.put("ec_number", 1);
        v.put("ec_code", "A1-1");
        v.put("w_name", "Sita");
        v.put("h_name", "Ram");
        v.put("w_mobile", "9000000001");
        v.put("ec_family_no", 5);
        v.put("activity_status", 0);
        v.put("is_deleted", 0);
        v.put("user_id", 7);
        // The insert returns the new row id, which is passed as an int extra alongside the code
        // and isEditing to open the editor on that row.
        long id = ds.getmDatabase().insert("ecs", null, v);
        ec = Robolectric.buildActivity(ECActivity.class, new Intent(context, ECActivity.class)
                .putExtra("ec_code", "A1-1").putExtra("id", (int) id).putExtra("isEditing", true)).setup().get();
        idle();
        EcWomanFragment w = page(EcWomanFragment.class);
        // Only the work choice is added; the rest of the page is filled from the row, and the
        // submit must reach page 1.
        w.rbhWork3.setChecked(true);
        w.ecWomanSubmitButton.performClick();
        assertEquals(1, currentPage());
    }

    @Test
    public void editedCoupleIsSavedWithTheNewHusbandName() {
        editDownloadedCouple();
        // an emptied number is refused, not parsed
        ec.setViewPager(0);
        idle();
        EcWomanFragment w = page(EcWomanFragment.class);
        w.etECNumber.setText("");
        w.ecWomanSubmitButton.performClick();
        assertEquals(0, currentPage());
        assertNotNull(w.etECNumber.getError());

        // The man's page is filled afresh with the new husband name, which the saved row must then
        // carry.
        ec.setViewPager(2);
        idle();
        fillManPage();
        assertEquals(3, currentPage());
        ec.setViewPager(5);
        idle();
        submitFamilyPlanning(ec);

        Cursor row = ecRow();
        assertEquals("Mohan", textOf(row, "h_name"));
        row.close();
    }

    @Test
    public void womanWhoDiedLastYearIsRecordedWithHerDeathDate() {
        editDownloadedCouple();
        ec.setViewPager(2);
        idle();
        fillManPage();
        EcCoupleFragment c = page(EcCoupleFragment.class);
        // The dates are set relative to the activity's survey year: marriage three years before
        // last year, death on 20 January of last year.
        int lastYear = ec.getSurveyYear() - 1;
        Calendar married = Calendar.getInstance();
        married.set(lastYear - 3, Calendar.MAY, 5);
        chooseDate(ec, c.ibMarriageDatePicker, "MarriageDatePicker", married.getTime());
        c.isLYanydeathYes.setChecked(true);
        Calendar died = Calendar.getInstance();
        died.set(lastYear, Calendar.JANUARY, 20);
        chooseDate(ec, c.ibLYDDeathDate, "LYD", died.getTime());
        c.eccNextButton.performClick();
        idle();

        Cursor death = ds.getmDatabase().rawQuery("SELECT death_date FROM death_details WHERE ec_code='A1-1'", null);
        assertTrue(death.moveToFirst());
        // The death date is stored as year-month-day text.
        assertEquals(lastYear + "-01-20", death.getString(0));
        death.close();
    }

    @Test
    public void coupleNotUsingFamilyPlanningIsSavedSo() {
        openFromSelectFamily();
        fillWomanPage();
        ec.setViewPager(5);
        idle();
        EcfamilyPlanFragment fp = page(EcfamilyPlanFragment.class);
        chooseDate(ec, fp.ibMenstruationDatePicker, "MenstruationDatePicker", Helper.Days(new Date(), -10));
        fp.radiowantChildNo.setChecked(true);
        fp.radioFamilyplanYes.setChecked(true);
        pick(fp.resourcesSpinner, 0);     // condom, then the answer is changed to no
        fp.radioFamilyplanNo.setChecked(true);
        pick(fp.reasonsSpinner, 0);
        fp.radiofutureplanNo.setChecked(true);
        fp.ecSubmitButton.performClick();
        idle();

        Cursor row = ecRow();
        assertEquals(2, intOf(row, "fp_is_family_planning"));
        assertEquals("0", textOf(row, "fp_resource_id"));
        row.close();
    }
}
