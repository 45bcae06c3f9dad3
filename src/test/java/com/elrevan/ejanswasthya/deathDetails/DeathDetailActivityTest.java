/*
 * Walks the death-detail flow under Robolectric. ActivityFamilyList opens a family's member
 * dialog, a button on a member row starts DeathDetailActivity, and the test fills the date, reason
 * and place and submits. It then reads death_details, members, ecs and child_care directly to
 * check what was written. setUp signs in as user 7 and inserts couple A1-1, a family of head Ram
 * and son Mohan, and Mohan's child_care row, all in AWC 1. One test checks that no row is written
 * while the registration answer, date or registrar is missing.
 */
package com.elrevan.ejanswasthya.deathDetails;

import static com.elrevan.ejanswasthya.TestSupport.ec;
import static com.elrevan.ejanswasthya.TestSupport.pick;
import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.FamilyMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;

/** Death details: ActivityFamilyList -> the family's members -> DeathDetailActivity saves the death and marks the person. */
@RunWith(RobolectricTestRunner.class)
public class DeathDetailActivityTest {
    private DataSource ds;
    /**
     * Three days before today as a string; fill() sets the picker to it and the tests compare
     * stored death dates with it.
     */
    private final String died = Helper.dateToString(Helper.Days(new Date(), -3));

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("asha", 7);
        ds = new DataSource(RuntimeEnvironment.getApplication());
        ContentValues v = ec(5, 0, 7);
        v.remove("sub_center_id");
        v.remove("w_mobile");
        ds.getmDatabase().insert("ecs", null, v);
        // Ram is member 1 with a living wife Sita and childNo 0; Mohan is member 2 with childNo 1,
        // which links him to the child_care row below.
        ds.createFamilyMember(member(1, "SELF", "Ram", "M", 1, "Sita", 0));
        ds.createFamilyMember(member(2, "SON", "Mohan", "M", 0, "", 1));
        ContentValues c = new ContentValues();
        c.put("ec_code", "A1-1");
        c.put("awc_id", 1);
        c.put("child_no", 1);
        c.put("dob", Helper.dateToString(Helper.Days(new Date(), -200)));
        c.put("baby_name", "Mohan");
        c.put("baby_state", "ALIVE");
        // Born 200 days ago, ALIVE and approved, so getrChildAwc lists the child before the death
        // and drops it after.
        c.put("is_approved", 1);
        ds.getmDatabase().insert("child_care", null, c);
    }

    /**
     * Family 3 in AWC 1, sub-centre 10, created by user 7 under couple A1-1; only member number,
     * relation, name, gender, spouse fields and child number vary.
     */
    private static FamilyMember member(int no, String relation, String name, String gender, int spouseAlive, String spouse, int childNo) {
        return new FamilyMember(1, 10, 3, 5, no, relation, name, 30, gender, "", "", "", "0.0", "0.0", "0.0",
                spouseAlive, spouse, 25, "", "", "", "0.0", "0.0", "0.0", 0, 1, 0, 7, "A1-1", childNo, 1,
                "2026-01-01", "2026-01-01", "", "", "", "OBC", "HINDU", "3333-03-03", "3333-03-03");
    }

    /** Opens the family from the list and taps the death button of member row {@code row}. */
    private DeathDetailActivity openFromList(ActivityFamilyList list, int row, int button) {
        RecyclerView families = list.findViewById(R.id.familylistView);
        // Idling lets the list adapter bind its rows before the first row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        families.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog members = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView rv = members.findViewById(R.id.familyMemberView);
        // A spec of 0 is UNSPECIFIED, so each row is measured at full height and the layout below
        // creates children for both members.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.getChildAt(row).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button closes the member dialog and starts the death screen from the list activity.
        assertTrue(!members.isShowing());
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DeathDetailActivity.class.getName(), next.getComponent().getClassName());
        // Built from the very intent the list started, so its extras reach the death screen.
        return Robolectric.buildActivity(DeathDetailActivity.class, next).setup().get();
    }

    private DeathDetailActivity openFromList(int row, int button) {
        return openFromList(Robolectric.buildActivity(ActivityFamilyList.class).setup().get(), row, button);
    }

    private void fill(DeathDetailActivity a) {
        a.findViewById(R.id.ibDeathDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar cal = Calendar.getInstance();
        // Calendar months count from 0, and updateDate takes the same 0-based month, so the values
        // pass straight through.
        cal.setTime(Helper.mDate(died));
        d.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // The positive button fires the date listener that writes the date into the form.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(a.findViewById(R.id.deathReasonSpinner), 1);  // DIGEASE
        pick(a.findViewById(R.id.deathPlaceSpinner), 8);   // HOME
    }

    private Cursor deaths() {
        // No filter: each test writes at most one death. The cursor is left on its first row and
        // the caller closes it.
        Cursor c = ds.getmDatabase().rawQuery("SELECT * FROM death_details", null);
        c.moveToFirst();
        return c;
    }

    private String text(String sql) {
        try (Cursor c = ds.getmDatabase().rawQuery(sql, null)) {
            c.moveToFirst();
            // Throws CursorIndexOutOfBoundsException when the query returns no row.
            return c.getString(0);
        }
    }

    @Test
    public void wifeDeathIsSavedOnMemberAndCouple() {
        // Row 0 is Ram; this button records his wife's death, so the row gets gender F and
        // is_spouse 1.
        DeathDetailActivity a = openFromList(0, R.id.ibAddS);
        fill(a);
        // Not registered, which stores NA as the registration date.
        a.findViewById(R.id.deathregisterNo).performClick();
        a.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        try (Cursor c = deaths()) {
            assertEquals(1, c.getCount());
            assertEquals(died, c.getString(c.getColumnIndex("death_date")));
            assertEquals("F", c.getString(c.getColumnIndex("gender")));
            assertEquals(1, c.getInt(c.getColumnIndex("is_spouse")));
            assertEquals("DIGEASE", c.getString(c.getColumnIndex("death_reason")));
            assertEquals("HOME", c.getString(c.getColumnIndex("death_place")));
            assertEquals("NA", c.getString(c.getColumnIndex("death_reg_date")));
        }
        // The date is copied to the husband's spouse_death_date and to the couple's w_death_date.
        assertEquals(died, text("SELECT spouse_death_date FROM members WHERE name='Ram'"));
        assertEquals(died, text("SELECT w_death_date FROM ecs WHERE ec_code='A1-1'"));
        // The wife's death moves the couple to status 4.
        assertEquals(4, ds.getEcStatus("A1-1"));

        // Submit shows a confirmation; its positive button returns to ActivityFamilyList and
        // finishes this screen.
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityFamilyList.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void childDeathMarksChildDeadAndOffTheCheckupList() {
        assertEquals(1, ds.getrChildAwc().size());
        DeathDetailActivity a = openFromList(1, R.id.ibAddH);
        fill(a);
        a.findViewById(R.id.deathregisterYes).performClick();
        a.findViewById(R.id.ibDeathRegDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(a.findViewById(R.id.regBySpinner), 0);  // BY_MEDICAL_OFFICER
        a.findViewById(R.id.submitButton).performClick();

        try (Cursor c = deaths()) {
            assertEquals(1, c.getInt(c.getColumnIndex("child_number")));
            assertEquals(Helper.dateToString(new Date()), c.getString(c.getColumnIndex("death_reg_date")));
            assertEquals("BY_MEDICAL_OFFICER", c.getString(c.getColumnIndex("death_regby")));
        }
        // Mohan's own member_death_date and the child_care row's baby_death_date both get the
        // death date.
        assertEquals(died, text("SELECT member_death_date FROM members WHERE name='Mohan'"));
        assertEquals(died, text("SELECT baby_death_date FROM child_care WHERE ec_code='A1-1'"));
        assertEquals(0, ds.getrChildAwc().size());
    }

    @Test
    public void registeredDeathNeedsRegistrationDateAndAnAnswer() {
        DeathDetailActivity a = openFromList(1, R.id.ibAddH);
        fill(a);
        a.findViewById(R.id.submitButton).performClick();  // registered? not answered
        a.findViewById(R.id.deathregisterYes).performClick();
        pick(a.findViewById(R.id.regBySpinner), 0);
        a.findViewById(R.id.submitButton).performClick();  // no registration date
        a.findViewById(R.id.deathregisterNo).performClick();
        a.findViewById(R.id.deathregisterYes).performClick();  // answer changed back: registrar cleared
        a.findViewById(R.id.ibDeathRegDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.submitButton).performClick();  // no registrar
        // A row here would mean one of the three rejected submits had saved.
        try (Cursor c = deaths()) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void familyFoundBySearchStillOpensDeathMembers() {
        ActivityFamilyList list = Robolectric.buildActivity(ActivityFamilyList.class).setup().get();
        // Filters the list without submitting; the filtered first row must still open Ram's
        // family, and row 0's button opens the form for Ram himself.
        list.searchView.setQuery("ram", false);
        DeathDetailActivity a = openFromList(list, 0, R.id.ibAddH);
        assertEquals("Ram", ((android.widget.TextView) a.findViewById(R.id.tvMemName)).getText().toString());
    }
}
