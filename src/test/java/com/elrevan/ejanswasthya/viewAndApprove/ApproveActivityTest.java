/*
 * Tests the ANM's view-and-approve screens under Robolectric. The fixture signs in and stores AWC
 * 1 in sub-centre 10, village 4, worker 7 (Asha Devi, login asha), and two couples: A1-1
 * unapproved and A1-2 approved. rows adds other tables' records in the same pairing, so those
 * lists should hold only A1-1's record. onlyRowOpens checks such a list, taps its row and returns
 * the form intent. Some tests then build and submit the form, and check that is_approved becomes 1
 * and the row leaves its list.
 */
package com.elrevan.ejanswasthya.viewAndApprove;

import static com.elrevan.ejanswasthya.TestSupport.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.TestSupport;
import com.elrevan.ejanswasthya.anc.ANCCActivity;
import com.elrevan.ejanswasthya.anc.ANCRActivity;
import com.elrevan.ejanswasthya.childCare.CRActivity;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.eligibleCouples.ECActivity;
import com.elrevan.ejanswasthya.eligibleCouples.EcfamilyPlanFragment;
import com.elrevan.ejanswasthya.family.CBACActivity;
import com.elrevan.ejanswasthya.forms.FormActivity;
import com.elrevan.ejanswasthya.forms.Submission;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.CBAC;
import com.elrevan.ejanswasthya.modal.FamilyMember;
import com.elrevan.ejanswasthya.modal.Village;
import com.elrevan.ejanswasthya.pnc.PNCCActivity;
import com.elrevan.ejanswasthya.pnc.PNCRActivity;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

/** The ANM's view-and-approve: the menu, each list of unapproved records, and approving a family, a couple, an ANC and a claim form. */
@RunWith(RobolectricTestRunner.class)
public class ApproveActivityTest {
    private Context context;
    private DataSource ds;
    /**
     * The sub-text the lists are expected to show for worker 7: the name, then the login in
     * parentheses.
     */
    private static final String WORKER = "Asha Devi(asha)";
    /**
     * Formatted with the app's Helper, so stored dates use the same string format the screens
     * read.
     */
    private final String today = Helper.dateToString(new Date());

    @Before
    public void signIn() {
        context = RuntimeEnvironment.getApplication();
        TestSupport.signIn("anm", 3);
        ds = new DataSource(context);
        // The AWC refers to village 4, which is stored on the next line.
        ds.createAwc(new Awc(1, 10, 0, 0, "A1", "AWC One", 4));
        ds.createVillage(new Village(4, 10, "Rampur"));
        // the worker who entered the records
        ds.insertUser(7, 10, 1, "Asha Devi", "asha");
        ec("A1-1", "Sita", 0);
        ec("A1-2", "Gita", 1);
    }

    // every column filled, as a downloaded row has them
    private void ec(String code, String name, int approved) {
        ContentValues v = new ContentValues();
        try (Cursor c = ds.getmDatabase().rawQuery("PRAGMA table_info(ecs)", null)) {
            while (c.moveToNext()) if (c.getString(2).equals("TEXT")) v.put(c.getString(1), "");
        }
        v.put("w_caste_id", "OBC");
        v.put("w_religion_id", "HINDU");
        v.put("entry_date", today);
        v.put("awc_id", 1);
        v.put("sub_center_id", 10);
        // The number is the code after "A1-": A1-2 gives 2.
        v.put("ec_number", Integer.parseInt(code.substring(3)));
        v.put("ec_code", code);
        v.put("w_name", name);
        v.put("h_name", "Ram");
        v.put("w_mobile", "9000000001");
        v.put("ec_family_no", 5);
        // These three child figures are checked after approval to confirm the form kept them
        // unchanged.
        v.put("fp_ychild_year", 3);
        v.put("fp_is_sonless", 2);
        v.put("unmarried_child", 1);
        v.put("activity_status", 0);
        v.put("is_deleted", 0);
        v.put("is_approved", approved);
        v.put("user_id", 7);
        ds.getmDatabase().insert("ecs", null, v);
    }

    // a record of the worker's, for each couple: A1-1's unapproved, A1-2's approved
    private void rows(String table, Object... kv) {
        // Two inserts: approved 0 goes with A1-1 and approved 1 with A1-2; both share the extra
        // columns.
        for (int approved = 0; approved < 2; approved++) {
            ContentValues v = new ContentValues();
            v.put("awc_id", 1);
            v.put("sub_center_id", 10);
            v.put("ec_code", approved == 0 ? "A1-1" : "A1-2");
            v.put("user_id", 7);
            v.put("is_approved", approved);
            // kv is read as name/value pairs, and each value is stored as its string form; an
            // odd-length kv would index past the end and throw.
            for (int i = 0; i < kv.length; i += 2) v.put((String) kv[i], String.valueOf(kv[i + 1]));
            ds.getmDatabase().insert(table, null, v);
        }
    }

    private void ancOfSita() {
        // An ANC registration for A1-1 with weight 48.5, which the ANC form is later expected to
        // show and keep.
        ds.createAnc(new Anc(1, 10, "A1-1", today, 2, Helper.dateToString(Helper.Days(new Date(), -60)),
                Helper.dateToString(Helper.Days(new Date(), 220)), "O+", 1, 1, 0, 0, 0, 1, "NA", 48.5f, "150", 0, 0f, 2,
                "NA", 0, 0, 0, "ALIVE", 7, today, today, "0.0,0.0"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list shows only the unapproved record (with its worker, if given); a tap opens this form. */
    private static Intent onlyRowOpens(Activity screen, String title, String worker, Class<?> form) {
        // The shared list helper lays out the recyclerlist so its first row is bound before it is
        // read.
        RecyclerView rv = list(screen, R.id.recyclerlist);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(title, text(row, R.id.listText));
        if (worker != null) assertEquals(worker, text(row, R.id.listsubText));
        row.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(form.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void eachRowOpensItsApprovalList() {
        ApproveActivity menu = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        // The child-checkup row is expected to be hidden in this menu.
        assertEquals(View.GONE, menu.findViewById(R.id.rAprvChildCheckup).getVisibility());
        int[] rows = {R.id.rAprvFamily, R.id.rAprvEc, R.id.rAprvAnc, R.id.rAprvPnc, R.id.rAprvPncVisit, R.id.rAprvChild,
                R.id.rAprvClaimForm, R.id.rCBACForm};
        Class<?>[] screens = {FamilyUaActivity.class, EcUaActivity.class, AncUaActivity.class, PncUaActivity.class,
                PncvisitUaActivity.class, ChildUaActivity.class, ApproveACFActivity.class, ApproveCBAC.class};
        // rows and screens pair by index; the first six rows must pass isEditing true, and the
        // claim-form and CBAC rows must not.
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(i < 6, next.getBooleanExtra("isEditing", false));
        }
    }

    @Test
    public void unapprovedRecordsAreListedAndOpenTheirForms() {
        // Each table gets one unapproved row for A1-1 and one approved row for A1-2 through
        // rows().
        rows("anc_visits", "registration_date", today, "anc_number", 1);
        rows("pnc", "dob", today);
        rows("pnc_visits", "dob", today, "pnc_checkup", 2);
        rows("child_care", "child_no", 1, "baby_name", "Munna", "dob", Helper.dateToString(Helper.Days(new Date(), -30)));

        Intent ec = onlyRowOpens(Robolectric.buildActivity(EcUaActivity.class).setup().get(), "Sita", WORKER, ECActivity.class);
        assertEquals("A1-1", ec.getStringExtra("ec_code"));
        assertTrue(ec.getBooleanExtra("isEditing", false));

        // The ANC visit list shows no worker sub-text, so null skips that check, and it passes the
        // code as ecCode rather than ec_code.
        Intent visit = onlyRowOpens(Robolectric.buildActivity(AncvisitUaActivity.class).setup().get(), "Sita", null, ANCCActivity.class);
        assertEquals("A1-1", visit.getStringExtra("ecCode"));
        assertTrue(visit.getBooleanExtra("isEditing", false));

        Intent pnc = onlyRowOpens(Robolectric.buildActivity(PncUaActivity.class).setup().get(), "Sita", WORKER, PNCRActivity.class);
        assertEquals("A1-1", pnc.getStringExtra("ec_code"));
        assertTrue(pnc.getBooleanExtra("isEditing", false));

        Intent pncVisit = onlyRowOpens(Robolectric.buildActivity(PncvisitUaActivity.class).setup().get(), "Sita", WORKER, PNCCActivity.class);
        // The stored pnc_checkup value 2 arrives as the pncNo extra.
        assertEquals(2, pncVisit.getIntExtra("pncNo", 0));
        assertTrue(pncVisit.getBooleanExtra("isEditing", false));

        // The child list is titled by baby_name rather than the mother's name.
        Intent child = onlyRowOpens(Robolectric.buildActivity(ChildUaActivity.class).setup().get(), "Munna", WORKER, CRActivity.class);
        assertEquals("A1-1", child.getStringExtra("ec_code"));
        assertTrue(child.getBooleanExtra("isEditing", false));
    }

    @Test
    public void coupleApprovedInItsFormLeavesTheList() {
        ActivityController<EcUaActivity> controller = Robolectric.buildActivity(EcUaActivity.class).setup();
        ECActivity form = Robolectric.buildActivity(ECActivity.class,
                onlyRowOpens(controller.get(), "Sita", WORKER, ECActivity.class)).setup().get();
        // Idles so the pager's fragments are created before the test jumps to the last page.
        shadowOf(Looper.getMainLooper()).idle();
        // the ANM goes to the last page and submits
        form.setViewPager(5);
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        // Finds the family-plan fragment among the attached ones; page stays null, and the next
        // line throws, if the pager did not create it.
        for (Fragment f : form.getSupportFragmentManager().getFragments())
            if (f instanceof EcfamilyPlanFragment) page = f.getView();
        ((TextView) page.findViewById(R.id.editTextEcMenstruationDate)).setText(today);
        ((RadioButton) page.findViewById(R.id.radiowantChildNo)).setChecked(true);
        ((RadioButton) page.findViewById(R.id.radioFamilyplanYes)).setChecked(true);
        // Fires the spinner's item-click listener by hand, through a throwaway ListView over its
        // adapter, with item 0, because setText with filtering off does not call that listener.
        MaterialBetterSpinner resource = page.findViewById(R.id.resourcesSpinner);
        ListView options = new ListView(form);
        options.setAdapter(resource.getAdapter());
        resource.setText(String.valueOf(resource.getAdapter().getItem(0)), false);
        resource.getOnItemClickListener().onItemClick(options, null, 0, 0);
        // Submitting the last page saves the couple; the looper is idled so the result dialog is
        // shown.
        page.findViewById(R.id.ecfpNextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Approval is expected to set is_approved to 1 and keep the name and the three child
        // figures seeded in ec().
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT is_approved, w_name, fp_ychild_year, fp_is_sonless, unmarried_child"
                + " FROM ecs WHERE ec_code='A1-1'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
            assertEquals("Sita", c.getString(1));
            // the children's figures are kept as they were
            assertEquals(3, c.getInt(2));
            assertEquals(2, c.getInt(3));
            assertEquals(1, c.getInt(4));
        }
        // the success dialog leads back to the list, now empty
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's button starts EcUaActivity again; a list built from that intent is expected
        // to be empty.
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals(EcUaActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, list(Robolectric.buildActivity(EcUaActivity.class, back).setup().get(), R.id.recyclerlist)
                .getAdapter().getItemCount());
    }

    @Test
    public void ancApprovedInItsFormLeavesTheList() {
        ancOfSita();
        ActivityController<AncUaActivity> controller = Robolectric.buildActivity(AncUaActivity.class).setup();
        Intent edit = onlyRowOpens(controller.get(), "Sita", WORKER, ANCRActivity.class);
        assertTrue(edit.getBooleanExtra("isEditing", false));

        // The form is built from the list's intent and must show the stored weight before it is
        // submitted.
        ANCRActivity form = Robolectric.buildActivity(ANCRActivity.class, edit).setup().get();
        assertEquals("48.5", ((TextView) form.findViewById(R.id.etAncWeight)).getText().toString());
        form.findViewById(R.id.btnAncSubmit).performClick();
        // Submitting marks the ANC approved, leaves is_sent at 0 and keeps weight 48.5, compared
        // within 0.01.
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT is_approved, is_sent, weight FROM anc WHERE ec_code='A1-1'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
            assertEquals(0, c.getInt(1));
            assertEquals(48.5, c.getDouble(2), 0.01);
        }
        // back on the list, the approved registration is gone
        controller.pause().resume();
        assertEquals(0, list(controller.get(), R.id.recyclerlist).getAdapter().getItemCount());
    }

    @Test
    public void familyIsApprovedFromItsDialog() {
        // Two members of family 5 at AWC 1: member 1 is SELF (Ram), the head shown in the list,
        // and member 2 is SON (Mohan).
        for (int m = 1; m <= 2; m++)
            ds.createFamilyMember(new FamilyMember(1, 10, 3, 5, m, m == 1 ? "SELF" : "SON", m == 1 ? "Ram" : "Mohan", 40, "M",
                    "", "", "", "0.0", "0.0", "0.0", 0, "", 0, "", "", "", "0.0", "0.0", "0.0", 0, 0, 0, 7, "", 0, 1,
                    today, today, "", "", "", "OBC", "HINDU", "3333-03-03", "3333-03-03"));
        FamilyUaActivity families = Robolectric.buildActivity(FamilyUaActivity.class).setup().get();
        RecyclerView rv = list(families, R.id.familylistView);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ram", text(row, R.id.tvHeadName));
        assertEquals(WORKER, text(row, R.id.tvUserDetail));

        // A tap opens a dialog listing both members, with the add-member button hidden and the
        // close button labelled Approve.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.familyMemberView)).getAdapter().getItemCount());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnAddMember).getVisibility());
        Button approve = dialog.findViewById(R.id.btnClose);
        assertEquals(context.getString(R.string.Approve), approve.getText().toString());
        approve.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Approving closes the dialog and sets is_approved 1 on both members; the same screen's
        // list then empties without being rebuilt.
        assertFalse(dialog.isShowing());
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT COUNT(*) FROM members WHERE family_number=5 AND is_approved=1", null)) {
            c.moveToFirst();
            assertEquals(2, c.getInt(0));
        }
        assertEquals(0, list(families, R.id.familylistView).getAdapter().getItemCount());
    }

    @Test
    public void claimFormIsApprovedThroughTheForm() {
        // An unapproved claim-form submission with code acf from worker 7, submission number 2.
        ds.createSubmissionServer(new Submission(4, 1, 10, 1, "2026-03-01", "acf", "Asha Devi", 2, 7, 0, 1, today, today));
        ApproveACFActivity claims = Robolectric.buildActivity(ApproveACFActivity.class).setup().get();
        RecyclerView rv = list(claims, R.id.recyclerlist);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Asha Devi", text(row, R.id.listText));
        // A tap starts FormActivity in verify mode with the claim's code, user and submission
        // number, and the list screen finishes.
        row.performClick();
        Intent verify = shadowOf(claims).getNextStartedActivity();
        assertEquals(FormActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("acf", verify.getStringExtra("clCode"));
        assertEquals(7, verify.getIntExtra("userId", 0));
        assertEquals(2, verify.getIntExtra("subNo", 0));
        assertTrue(verify.getBooleanExtra("isVerify", false));
        assertTrue(claims.isFinishing());

        // Submitting from the verify form finishes it and leaves no unapproved submissions.
        FormActivity form = Robolectric.buildActivity(FormActivity.class, verify).setup().get();
        form.findViewById(R.id.btnSubmit).performClick();
        assertTrue(form.isFinishing());
        assertEquals(0, ds.getUaSubmission().size());
    }

    @Test
    public void cbacRowOpensTheStoredFormForViewing() {
        CBAC cbac = new CBAC();
        cbac.setAwcId(1);
        cbac.setScId(10);
        cbac.setFamNo(5);
        cbac.setMemNo(2);
        cbac.setName("Mohan");
        cbac.setAge(45);
        cbac.setGender("M");
        cbac.setUserId(7);
        ds.createCbacDetails(cbac);
        // The CBAC record stored above is expected to be the list's single row.
        ApproveCBAC screen = Robolectric.buildActivity(ApproveCBAC.class).setup().get();
        RecyclerView rv = list(screen, R.id.recyclerlist);
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap opens CBACActivity in viewing mode with the record's family number, member
        // number and age as extras.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(CBACActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(5, view.getIntExtra("famNo", 0));
        assertEquals(2, view.getIntExtra("memNo", 0));
        assertEquals(45, view.getIntExtra("age", 0));
        assertTrue(view.getBooleanExtra("viewing", false));
        // Building the form from that intent only checks that it opens without error.
        Robolectric.buildActivity(CBACActivity.class, view).setup();
    }
}
