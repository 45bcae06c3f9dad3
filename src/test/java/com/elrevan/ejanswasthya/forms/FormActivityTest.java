/*
 * Robolectric tests that drive FormActivity against a local database seeded with five form6
 * questions and three checklist options, then read the saved rows back with raw SQL. Each test
 * builds the activity from an intent. A vDate extra opens a blank form for that date, while
 * clCode, userId, subNo and isVerify reopen a saved submission for approval. The row helper lays
 * out the question list so view holders exist before any click. The count and answer helpers then
 * query the submission and answers tables to check what submitting wrote. The tests cover saving
 * and approving, approval per month, date picking and a required question left empty.
 */
package com.elrevan.ejanswasthya.forms;

import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormActivityTest {
    private Context context;
    /**
     * Created after signIn in setUp, and shared by the question helper and the SQL checks.
     */
    private DataSource ds;

    /**
     * Stores one form6 question. A null visQue gives condition 0; otherwise condition 1 ties this
     * question to visQue's answer through the "=" operator and visValue.
     */
    private void question(String code, String type, String label, int sort, int required, String visQue, String visValue) {
        ClQuestions q = new ClQuestions();
        q.setUniqCode(code);
        q.setClCode("form6");
        q.setTypeId(type);
        q.setLabel(label);
        q.setSortOrder(sort);
        q.setIsRequired(required);
        q.setVisCondition(visQue == null ? 0 : 1);
        q.setVisQueCode(visQue);
        q.setVisConst("=");
        q.setVisConstValue(visValue);
        ds.createQuestions(q);
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Signs in as an anm. The ids 103, 11 and 201 are the ones the first test expects on the
        // saved submission as user_id, subcenter_id and awc_id.
        signIn("anm", 103, 11, "Rampur AWC 1", 201, "AWC201");
        ds = new DataSource(context);
        // stored out of order: the form sorts by sort_order
        question("q5", "select_multiple", "Items available", 5, 0, null, null);
        question("q2", "text", "Session site", 3, 1, null, null);
        question("q1", "title", "Section A", 1, 0, null, null);
        question("q4", "text", "Why not held?", 4, 0, "q3", "NO");
        question("q3", "radio", "Was the session held?", 2, 0, null, null);
        // Adds the options of q5 at positions 0, 1 and 2. The first test ticks positions 0 and 2
        // and expects the answer "ORS, Zinc".
        String[] items = {"ORS", "IFA", "Zinc"};
        for (int i = 0; i < items.length; i++)
            ds.createOptions(new Options(items[i], "q5", i));
    }

    /**
     * Idles the main looper, then forces a measure and layout at 1080 by 6000 pixels so the
     * RecyclerView binds holders for the positions the tests use. Without the layout,
     * findViewHolderForAdapterPosition has no holder to return.
     */
    private static View row(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the first column of the first row. It assumes the query yields a row, as a COUNT(*)
     * query does.
     */
    private int count(String sql, String... args) {
        try (Cursor c = ds.getmDatabase().rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Returns null when no answer row exists for qCode, so a missing answer can be told apart from
     * an empty one.
     */
    private String answer(String qCode) {
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT answer FROM answers WHERE uniq_code=?", new String[]{qCode})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Fills one form, then approves it. Adapter positions follow sort_order, so positions 0 to 4
     * hold q1, q3, q2, q4 and q5.
     */
    @Test
    public void filledFormIsSavedAndTheAnmApprovesIt() {
        Intent fill = new Intent(context, FormActivity.class).putExtra("vDate", "2026-03-01");
        FormActivity form = Robolectric.buildActivity(FormActivity.class, fill).setup().get();
        RecyclerView rv = form.findViewById(R.id.rvQuestions);
        assertEquals("Section A", ((android.widget.TextView) row(rv, 0).findViewById(R.id.tvQuestion)).getText().toString());
        // the follow-up question shows only after "NO"
        assertEquals(View.GONE, row(rv, 3).findViewById(R.id.rowTittle).getVisibility());
        // Clicking No on q3 at position 1 gives it the answer "NO", which meets q4's condition.
        row(rv, 1).findViewById(R.id.rgNo).performClick();
        assertEquals(View.VISIBLE, row(rv, 3).findViewById(R.id.rowTittle).getVisibility());

        ((EditText) row(rv, 2).findViewById(R.id.inputText)).setText("Rampur AWC");
        ((EditText) row(rv, 3).findViewById(R.id.inputText)).setText("No vaccine");
        // The nested checklist of q5 holds the three options. Clicking positions 0 and 2 ticks ORS
        // and Zinc, which are saved joined by a comma and a space.
        RecyclerView options = row(rv, 4).findViewById(R.id.rvChecklist);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        options.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btnSubmit).performClick();

        assertTrue(form.isFinishing());
        assertEquals(1, count("SELECT COUNT(*) FROM submission WHERE checklist_code='form6' AND visit_date='2026-03-01'"
                + " AND user_id=103 AND subcenter_id=11 AND awc_id=201 AND is_approve=0 AND is_sent=0"));
        // Four answer rows match, one for each of q2 to q5; the title q1 adds none to the count.
        assertEquals(4, count("SELECT COUNT(*) FROM answers WHERE checklist_code='form6' AND user_id=103 AND is_approve=0"));
        assertEquals("NO", answer("q3"));
        assertEquals("Rampur AWC", answer("q2"));
        assertEquals("No vaccine", answer("q4"));
        assertEquals("ORS, Zinc", answer("q5"));

        // Opening with isVerify and subNo 0 loads the saved answers for user 103, as the checks on
        // rv2 show. Submitting then sets is_approve to 1 on the submission and on all four
        // answers, and the values stay as they were.
        Intent verify = new Intent(context, FormActivity.class).putExtra("clCode", "form6")
                .putExtra("userId", 103).putExtra("subNo", 0).putExtra("isVerify", true);
        FormActivity check = Robolectric.buildActivity(FormActivity.class, verify).setup().get();
        RecyclerView rv2 = check.findViewById(R.id.rvQuestions);
        assertEquals("Rampur AWC", ((EditText) row(rv2, 2).findViewById(R.id.inputText)).getText().toString());
        assertEquals(View.VISIBLE, row(rv2, 3).findViewById(R.id.rowTittle).getVisibility());
        // the yes/no answer is shown as given
        assertTrue(((RadioButton) row(rv2, 1).findViewById(R.id.rgNo)).isChecked());
        assertFalse(((RadioButton) row(rv2, 1).findViewById(R.id.rgYes)).isChecked());
        check.findViewById(R.id.btnSubmit).performClick();

        assertTrue(check.isFinishing());
        assertEquals(1, count("SELECT COUNT(*) FROM submission WHERE checklist_code='form6' AND user_id=103 AND is_approve=1"));
        assertEquals(4, count("SELECT COUNT(*) FROM answers WHERE checklist_code='form6' AND is_approve=1"));
        assertEquals("Rampur AWC", answer("q2"));
    }

    /**
     * Fills only q2, the one required question, and submits, so each call saves a form for one
     * month. Nothing here asserts the save.
     */
    private void fillSite(String month, String site) {
        Intent fill = new Intent(context, FormActivity.class).putExtra("vDate", month);
        FormActivity form = Robolectric.buildActivity(FormActivity.class, fill).setup().get();
        ((EditText) row(form.findViewById(R.id.rvQuestions), 2).findViewById(R.id.inputText)).setText(site);
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btnSubmit).performClick();
    }

    /**
     * Saves two months, then runs one approval pass. The April submission must stay unapproved,
     * and its answer must keep the value that was filled in.
     */
    @Test
    public void approvingOneMonthLeavesTheNextMonthsAnswers() {
        fillSite("2026-03-01", "Rampur AWC");
        fillSite("2026-04-01", "Sitapur AWC");
        Intent verify = new Intent(context, FormActivity.class).putExtra("clCode", "form6")
                .putExtra("userId", 103).putExtra("subNo", 0).putExtra("isVerify", true);
        FormActivity check = Robolectric.buildActivity(FormActivity.class, verify).setup().get();
        check.findViewById(R.id.btnSubmit).performClick();

        assertEquals(1, count("SELECT COUNT(*) FROM submission WHERE visit_date='2026-04-01' AND is_approve=0"));
        assertEquals(1, count("SELECT COUNT(*) FROM answers WHERE visit_date='2026-04-01' AND answer='Sitapur AWC'"));
    }

    /**
     * Adds two date questions at positions 5 and 6. Only the button on q6 is pressed.
     */
    @Test
    public void pickedDateGoesOnlyToItsOwnQuestion() {
        question("q6", "date", "Session date", 6, 0, null, null);
        question("q7", "date", "Next session date", 7, 0, null, null);
        Intent fill = new Intent(context, FormActivity.class).putExtra("vDate", "2026-03-01");
        FormActivity form = Robolectric.buildActivity(FormActivity.class, fill).setup().get();
        RecyclerView rv = form.findViewById(R.id.rvQuestions);
        ((EditText) row(rv, 2).findViewById(R.id.inputText)).setText("Rampur AWC");
        row(rv, 5).findViewById(R.id.ibDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the saved answer reads
        // 2026-03-05.
        picker.updateDate(2026, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btnSubmit).performClick();

        assertEquals("2026-03-05", answer("q6"));
        // q7 was never picked but still gets a stored row holding an empty string, so answer
        // returns "" and not null.
        assertEquals("", answer("q7"));
    }

    /**
     * Submitting an untouched form must stop at q2, the only required question. It must show
     * answerRequired with that question's label, keep the activity open and write no rows.
     */
    @Test
    public void unansweredRequiredQuestionIsRefused() {
        Intent fill = new Intent(context, FormActivity.class).putExtra("vDate", "2026-03-01");
        FormActivity form = Robolectric.buildActivity(FormActivity.class, fill).setup().get();
        form.findViewById(R.id.btnSubmit).performClick();

        assertFalse(form.isFinishing());
        assertEquals(form.getString(R.string.answerRequired, "Session site"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT COUNT(*) FROM submission"));
        assertEquals(0, count("SELECT COUNT(*) FROM answers"));
    }
}
