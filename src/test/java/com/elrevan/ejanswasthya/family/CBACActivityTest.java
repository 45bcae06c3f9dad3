/*
 * Tests CBACActivity, opened with the same extras that FamilyMemberViewer passes. Questions are
 * answered by finding radio buttons by id name: "rbCbac", then the question number, then the
 * option letter. Each click updates the live score in tvScore. After submit, the saved cbac_form
 * row for family 5, member 1 is read straight from the database. One test covers saving, the
 * closing dialog and reopening a saved form. The other shows that a woman's form is held back
 * until its extra questions are answered.
 */
package com.elrevan.ejanswasthya.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.TestSupport;
import com.elrevan.ejanswasthya.database.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The CBAC form (opened from FamilyMemberViewer for a member over 29) saves a cbac_form row with its score. */
@RunWith(RobolectricTestRunner.class)
public class CBACActivityTest {
    private Context context;
    private DataSource ds;

    @Before
    public void signIn() {
        context = RuntimeEnvironment.getApplication();
        TestSupport.signIn("asha", 7);
        ds = new DataSource(context);
    }

    // the extras FamilyMemberViewer.openCbac puts
    private CBACActivity open(String gender, int age, String name) {
        // viewing false opens the form for entry; age feeds the score, and gender decides whether
        // the women's questions are shown.
        Intent intent = new Intent(context, CBACActivity.class)
                .putExtra("famNo", 5).putExtra("memNo", 1).putExtra("viewing", false).putExtra("gender", gender)
                .putExtra("name", name).putExtra("mobile", "").putExtra("awcId", 1).putExtra("aadhar", "")
                .putExtra("isHead", true).putExtra("stype", "FAMILY").putExtra("age", age);
        return Robolectric.buildActivity(CBACActivity.class, intent).setup().get();
    }

    private static RadioButton option(CBACActivity a, String name) {
        // The id is resolved by name at run time, so a misspelled name gives id 0, findViewById
        // returns null and the click that follows throws.
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    private static void answer(CBACActivity a, int from, int to, String choice) {
        // Both ends are inclusive, and performClick is used instead of setChecked so the
        // activity's click handlers run and keep the score current.
        for (int q = from; q <= to; q++) option(a, "rbCbac" + q + choice).performClick();
    }

    private Cursor saved() {
        // Rows are picked only by family and member number; saving the same member twice must
        // still leave a single row.
        return ds.getmDatabase().rawQuery("SELECT * FROM cbac_form WHERE family_number=5 AND member_number=1", null);
    }

    @Test
    public void answeredFormIsSavedWithItsScore() {
        CBACActivity a = open("M", 50, "Ram");
        a.rbInsuranceYes.performClick();
        a.rbCbac1b.performClick();   // tobacco 1
        a.rbCbac2a.performClick();   // drink 1
        a.rbCbac3b.performClick();   // exercise 1
        a.rbCbac4b.performClick();   // no family history 0
        a.rbCbac5c.performClick();   // waist 2
        // age 50 adds 2
        assertEquals("7", a.tvScore.getText().toString());
        // With a score of 7 the message button is shown.
        assertEquals(View.VISIBLE, a.ibCbacMess.getVisibility());
        // Questions 6 to 21 all get option b; question 8 is then switched to a, which records a
        // cough.
        answer(a, 6, 21, "b");
        a.rbCbac8a.performClick();   // cough
        a.btnSubmit.performClick();
        // Lets the work posted by the submit run before the row and the dialog are checked.
        shadowOf(Looper.getMainLooper()).idle();

        Cursor row = saved();
        assertTrue(row.moveToFirst());
        assertEquals(7, row.getInt(row.getColumnIndex("score1")));
        // age_code 2 matches the 2 points that age 50 added to the score.
        assertEquals(2, row.getInt(row.getColumnIndex("age_code")));
        assertEquals(1, row.getInt(row.getColumnIndex("cough")));
        assertEquals("Ram", row.getString(row.getColumnIndex("name")));
        assertEquals("FAMILY", row.getString(row.getColumnIndex("survey_type")));
        assertEquals(1, row.getInt(row.getColumnIndex("is_head")));
        // 7 is the user id passed to signIn in setup.
        assertEquals(7, row.getInt(row.getColumnIndex("user_id")));
        row.close();

        // a cough points to suspected TB in the closing message, whose button closes the form
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message must include the text of cbacMess3.
        assertTrue(((TextView) done.findViewById(android.R.id.message)).getText().toString().contains(context.getString(R.string.cbacMess3)));
        done.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());

        // opened again, the saved form is shown for viewing and saving updates it
        CBACActivity again = open("M", 50, "Ram");
        assertEquals("7", again.tvScore.getText().toString());
        assertTrue(again.rbCbac8a.isChecked());
        again.btnSubmit.performClick();
        // The second submit updated the existing row rather than adding one, so the table still
        // holds a single row.
        assertEquals(1, DatabaseUtils.queryNumEntries(ds.getmDatabase(), "cbac_form"));
    }

    @Test
    public void womanMustAnswerTheWomensQuestions() {
        CBACActivity a = open("F", 40, "Sita");
        // Gender F shows the women's block, which adds questions 22 to 28.
        assertEquals(View.VISIBLE, a.tlFemale.getVisibility());
        answer(a, 1, 4, "a");
        a.rbCbac5a.performClick();
        answer(a, 6, 21, "b");
        a.btnSubmit.performClick();
        // Question 22 is unanswered, so its first option carries the error and nothing is written.
        assertNotNull(a.rbCbac22b.getError());
        assertFalse(saved().moveToFirst());

        // Once questions 22 to 28 are answered, the same submit saves the row.
        answer(a, 22, 28, "b");
        a.btnSubmit.performClick();
        Cursor row = saved();
        assertTrue(row.moveToFirst());
        assertEquals("F", row.getString(row.getColumnIndex("gender")));
        // age 40 adds 1; first options: tobacco 0, drink 1, exercise 0, family history 1, waist 0
        assertEquals(3, row.getInt(row.getColumnIndex("score1")));
        row.close();
    }
}
