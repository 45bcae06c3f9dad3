/*
 * Drives child registration under Robolectric. setUp grants location permission, signs in, and
 * seeds a couple plus one family member in family 5. openFromList clicks the single CCR1 row and
 * builds CRActivity from the intent it records. fillFirstPage answers page one through views and
 * picker dialogs and presses Next. The tests then submit and read child_care and members back
 * through DataSource, or check the follow-up CCActivity intent.
 */
package com.elrevan.ejanswasthya.childCare;

import static com.elrevan.ejanswasthya.TestSupport.insertEc;
import static com.elrevan.ejanswasthya.TestSupport.pick;
import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.FamilyMember;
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

/** Child registration: CCR1 lists the couple, CRActivity's two pages save the child and the family member. */
@RunWith(RobolectricTestRunner.class)
public class CRActivityTest {
    /**
     * Computed once per class load and shared by the date picked in fillFirstPage and the dob and
     * bDate values the tests expect.
     */
    private static final String BORN = Helper.dateToString(Helper.Days(new Date(), -30));
    private DataSource ds;

    @Before
    public void setUp() {
        // Granted before any activity is built, so screens that check location permission find it
        // already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("asha", 7);
        ds = new DataSource(RuntimeEnvironment.getApplication());
        insertEc(ds, 5, 0, 7);
        // Seeds one member of family 5, which is why the registered child is expected as
        // member_number 2.
        ds.createFamilyMember(new FamilyMember(1, 10, 3, 5, 1, "SELF", "Ram", 30, "M", "", "", "", "0.0", "0.0", "0.0",
                1, "Sita", 25, "", "", "", "0.0", "0.0", "0.0", 0, 0, 0, 7, "", 0, 1, "2026-01-01", "2026-01-01", "",
                "", "", "OBC", "HINDU", "3333-03-03", "3333-03-03"));
    }

    /**
     * Requires exactly one couple in CCR1's list and checks that its row starts CRActivity with
     * that couple's code. It then builds the activity from the recorded intent and idles so both
     * pages are in place.
     */
    private CRActivity openFromList() {
        CCR1 list = Robolectric.buildActivity(CCR1.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.ancEclist);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CRActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1-1", next.getStringExtra("ec_code"));
        CRActivity a = Robolectric.buildActivity(CRActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * When answerCried is false, the cried question is left unanswered so that Next can be seen to
     * refuse the page. Every other answer on page one is always given.
     */
    private void fillFirstPage(CRActivity a, String name, boolean answerCried) {
        ((EditText) a.findViewById(R.id.etChildName)).setText(name);
        pick(a.findViewById(R.id.headRelationSpinner), 0);   // SON
        a.findViewById(R.id.cMale).performClick();
        a.findViewById(R.id.ibcBirthDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The birth date and time pickers are plain dialogs, not tagged fragments, so the newest
        // dialog is taken right after the button click and idle.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar born = Calendar.getInstance();
        born.setTime(Helper.mDate(BORN));
        // Calendar.MONTH is zero-based, matching DatePickerDialog.updateDate, so it is passed
        // unchanged.
        date.updateDate(born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        a.findViewById(R.id.ibcBirthTime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pick(a.findViewById(R.id.cBirthPlaceSpinner), 5);    // PHC
        pick(a.findViewById(R.id.cDeliveryTypeSpinner), 0);  // NORMAL
        pick(a.findViewById(R.id.iDisorder), 0);             // CLEFT_LIP
        ((NumberPicker) a.findViewById(R.id.IweightPicker)).setValue(2);
        ((NumberPicker) a.findViewById(R.id.IweightPickerg)).setValue(8);
        if (answerCried) a.findViewById(R.id.iCriedYes).performClick();
        a.findViewById(R.id.breastfeedingYes).performClick();
        a.findViewById(R.id.iProblemNo).performClick();
        a.findViewById(R.id.nextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Submits a complete registration and checks the child row, the new member row, and the
     * follow-up checkup that the success dialog starts.
     */
    @Test
    public void registrationSavesChildAndMemberThenOpensCheckup() {
        CRActivity a = openFromList();
        fillFirstPage(a, "Mohan", true);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.ec_viewpager)).getCurrentItem());
        a.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        try (Cursor c = ds.getmDatabase().rawQuery("SELECT * FROM child_care WHERE ec_code='A1-1'", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // As the couple's first child, it gets child_no 1.
            assertEquals(1, c.getInt(c.getColumnIndex("child_no")));
            assertEquals("Mohan", c.getString(c.getColumnIndex("baby_name")));
            assertEquals(BORN, c.getString(c.getColumnIndex("dob")));
            assertEquals("PHC", c.getString(c.getColumnIndex("birth_place")));
            assertEquals("M", c.getString(c.getColumnIndex("baby_sex")));
            assertEquals("CLEFT_LIP", c.getString(c.getColumnIndex("baby_defect_by_birth")));
            // The weight wheels, set to 2 and 8 in fillFirstPage, come back as 2.8. The comparison
            // allows 0.001 because the column is read as a float.
            assertEquals(2.8f, c.getFloat(c.getColumnIndex("baby_birth_weight")), 0.001);
        }
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT * FROM members WHERE family_number=5 AND name='Mohan'", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("SON", c.getString(c.getColumnIndex("relation_with_head")));
            assertEquals(2, c.getInt(c.getColumnIndex("member_number")));
            // The new member row carries the couple's code, which links it to the registered
            // child.
            assertEquals("A1-1", c.getString(c.getColumnIndex("ec_code")));
        }

        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's positive button starts CCActivity with the child number and birth date and
        // finishes the registration screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CCActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("childNo", 0));
        assertEquals(BORN, next.getStringExtra("bDate"));
        assertTrue(a.isFinishing());
        CCActivity checkup = Robolectric.buildActivity(CCActivity.class, next).setup().get();
        // getChildId looks the row up by couple, birth date and child number. Matching the
        // checkup's id shows it opened the child just saved.
        assertEquals(ds.getChildId("A1-1", BORN, 1), checkup.getId());
    }

    /**
     * When the family already has a member named Mohan, registering a child of that name adds no
     * second member row. The existing row takes the couple's code and child_no 1 instead.
     */
    @Test
    public void childAlreadyListedInFamilyIsLinkedNotAddedAgain() {
        ds.createFamilyMember(new FamilyMember(1, 10, 3, 5, 2, "SON", "Mohan", 0, "M", "", "", "", "0.0", "0.0", "0.0",
                0, "", 0, "", "", "", "0.0", "0.0", "0.0", 0, 0, 0, 7, "", 0, 1, "2026-01-01", "2026-01-01", "",
                "", "", "OBC", "HINDU", "3333-03-03", "3333-03-03"));
        CRActivity a = openFromList();
        fillFirstPage(a, "Mohan", true);
        a.findViewById(R.id.submitButton).performClick();

        try (Cursor c = ds.getmDatabase().rawQuery("SELECT ec_code, child_no FROM members WHERE family_number=5 AND name='Mohan'", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("A1-1", c.getString(0));
            assertEquals(1, c.getInt(1));
        }
    }

    /**
     * With the cried question unanswered, Next leaves the pager on page 0.
     */
    @Test
    public void unansweredQuestionKeepsFirstPage() {
        CRActivity a = openFromList();
        fillFirstPage(a, "Mohan", false);
        assertEquals(0, ((ViewPager) a.findViewById(R.id.ec_viewpager)).getCurrentItem());
    }

    /**
     * Goes back to page one to change the problem answer to OTHER with a description. It checks
     * that baby_problem_imme stores the typed text in place of a spinner code.
     */
    @Test
    public void otherBirthProblemIsSavedAsItsDescription() {
        CRActivity a = openFromList();
        fillFirstPage(a, "Mohan", true);
        // setViewPager(0) is called directly because the Previous button lives on the second page.
        a.setViewPager(0); // back, as the next page's Previous button does
        a.findViewById(R.id.iProblemYes).performClick();
        pick(a.findViewById(R.id.IProblemSpinner), 4); // OTHER
        ((EditText) a.findViewById(R.id.etProblemOther)).setText("Jaundice");
        a.findViewById(R.id.nextButton).performClick();
        a.findViewById(R.id.submitButton).performClick();

        try (Cursor c = ds.getmDatabase().rawQuery("SELECT baby_problem_imme FROM child_care WHERE ec_code='A1-1'", null)) {
            c.moveToFirst();
            assertEquals("Jaundice", c.getString(0));
        }
    }
}
