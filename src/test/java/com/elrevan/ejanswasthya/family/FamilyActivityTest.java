/*
 * Tests FamilyActivity in three modes set by intent extras. isHead true creates a new family's
 * head. isHead false with a house and family number adds a member. A family and member number
 * without isHead loads that member for editing. Saved rows are read back through DataSource or raw
 * SQL. Dialogs are answered through the latest ShadowDialog, and spinners are driven through their
 * item-click listener. One test carries the new couple into ECActivity using ECActivityTest's
 * helpers and checks that the ecs and members rows line up.
 */
package com.elrevan.ejanswasthya.family;

import static com.elrevan.ejanswasthya.TestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.TestSupport;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.eligibleCouples.ECActivity;
import com.elrevan.ejanswasthya.eligibleCouples.ECActivityTest;
import com.elrevan.ejanswasthya.eligibleCouples.EcManFragment;
import com.elrevan.ejanswasthya.eligibleCouples.EcWomanFragment;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.FamilyMember;
import com.elrevan.ejanswasthya.modal.Village;
import com.shawnlin.numberpicker.NumberPicker;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Adding a family head (and registering the couple as an eligible couple), adding a member and editing a member through FamilyActivity. */
@RunWith(RobolectricTestRunner.class)
public class FamilyActivityTest {
    private Context context;
    private DataSource ds;

    @Before
    public void signIn() {
        context = RuntimeEnvironment.getApplication();
        TestSupport.signIn("asha", 7);
        ds = new DataSource(context);
    }

    private void saveHead() {
        // Head of family 5, member 1, house 3, caste OBC: the family the member and edit tests
        // build on.
        ds.createFamilyMember(new FamilyMember(1, 10, 3, 5, 1, "SELF", "Ram", 40, "M", "", "", "", "0.0", "0.0", "0.0",
                1, "Sita", 35, "", "", "", "0.0", "0.0", "0.0", 0, 0, 0, 7, "", 0, 1, "2026-01-01", "2026-01-01", "",
                "", "", "OBC", "HINDU", "3333-03-03", "3333-03-03"));
    }

    private FamilyActivity start(Intent intent) {
        return Robolectric.buildActivity(FamilyActivity.class, intent).setup().get();
    }

    // as a tap on the dropdown row does
    private static void pick(MaterialBetterSpinner spinner, int position) {
        // A ListView built on the spinner's adapter lets the listener resolve the position against
        // the same list a tap would use.
        ListView list = new ListView(spinner.getContext());
        list.setAdapter(spinner.getAdapter());
        AdapterView.OnItemClickListener listener = spinner.getOnItemClickListener();
        listener.onItemClick(list, null, position, position);
    }

    private void fillHead(FamilyActivity a, String familyNo) {
        a.etFamilyNo.setText(familyNo);
        a.etHouseNo.setText("3");
        a.etName.setText("Ram");
        a.etAge.setText("40");
        a.rbMale.setChecked(true);
        a.rbSpouseYes.setChecked(true);
        a.etsName.setText("Sita");
        a.etsAge.setText("35");
        // Position 3 of the caste list is GEN, as the head's saved caste confirms below.
        pick(a.spCaste, 3);     // GEN
        pick(a.spReligion, 0);  // HINDU
    }

    @Test
    public void addedHeadIsListedByViewFamily() {
        FamilyActivity a = start(new Intent(context, FamilyActivity.class).putExtra("isHead", true));
        fillHead(a, "5");
        a.btnSave.performClick();
        // The save asks whether to register the couple as an eligible couple; declining still
        // finishes the form.
        answer(AlertDialog.BUTTON_NEGATIVE);   // not registered as an eligible couple now
        assertTrue(a.isFinishing());
        // Every started intent is drained, so an explicit start such as ECActivity would fail the
        // check wherever it fell in the queue.
        for (Intent started; (started = shadowOf(a).getNextStartedActivity()) != null; )
            assertNull(started.getComponent());   // only the location permission request

        FamilyMember head = ds.getFamilyMember(5, 1, 1);
        assertEquals("Ram", head.gethName());
        assertEquals("SELF", head.getHeadRelation());
        assertEquals("Sita", head.getsName());
        assertEquals("GEN", head.getCaste());
        assertEquals(3, head.getHouseNumber());

        // A freshly built family list must show the family just saved.
        ViewFamilyActivity list = Robolectric.buildActivity(ViewFamilyActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.familylistView);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Ram", list.familyList.get(0).gethName());
        // The filter matches neither on an unrelated name nor misses the family number: "shyam"
        // gives 0 rows and "5" gives 1.
        assertEquals(0, list.filter("shyam").size());
        assertEquals(1, list.filter("5").size());
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work the dialog button posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void addedCoupleIsRegisteredAsEligibleCoupleOnItsMemberRow() {
        // The couple page needs an AWC and its village 4; the couple code checked below, A1-1,
        // begins with this AWC's code A1.
        ds.createAwc(new Awc(1, 10, 0, 0, "A1", "AWC One", 4));
        ds.createVillage(new Village(4, 10, "Rampur"));
        FamilyActivity a = start(new Intent(context, FamilyActivity.class).putExtra("isHead", true));
        fillHead(a, "6");
        a.etName.setText("Ramesh");
        a.etAge.setText("32");
        a.etMobile.setText("9876500000");
        a.etsName.setText("Sunita");
        a.etsAge.setText("27");
        a.btnSave.performClick();
        // Accepting the dialog finishes the form and starts ECActivity for family 6.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ECActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("familyNo", 0));

        ECActivity ec = Robolectric.buildActivity(ECActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // page returns the view of the given pager fragment inside the EC activity.
        View woman = page(ec, EcWomanFragment.class), man = page(ec, EcManFragment.class);
        // Name, age and mobile from the family form arrive on the woman's page, and the husband's
        // name and age on the man's page.
        assertEquals("Sunita", text(woman, R.id.input_ecwName));
        assertEquals(27, ((NumberPicker) woman.findViewById(R.id.wAgePicker)).getValue());
        assertEquals("9876500000", text(woman, R.id.input_ecwMobileNumber));
        assertEquals("Ramesh", text(man, R.id.input_ecmName));
        assertEquals(32, ((NumberPicker) man.findViewById(R.id.mAgePicker)).getValue());
        // The remaining required answers on the woman's page, then her submit, before jumping to
        // page 5 to finish family planning.
        TestSupport.pick(woman.findViewById(R.id.qualificationSpinner), 3);
        ((RadioButton) woman.findViewById(R.id.rbhWork3)).setChecked(true);
        ECActivityTest.noDisease(woman.findViewById(R.id.etWomanDigease));
        woman.findViewById(R.id.ecWomanSubmitButton).performClick();
        ec.setViewPager(5);
        shadowOf(Looper.getMainLooper()).idle();
        ECActivityTest.submitFamilyPlanning(ec);

        // The ecs row for A1-1 must hold the names and ages typed on the family form.
        try (Cursor couple = ds.getmDatabase().rawQuery("SELECT w_name, w_age, h_name, h_age FROM ecs WHERE ec_code='A1-1'", null)) {
            assertTrue(couple.moveToFirst());
            assertEquals("Sunita", couple.getString(0));
            assertEquals(27, couple.getInt(1));
            assertEquals("Ramesh", couple.getString(2));
            assertEquals(32, couple.getInt(3));
        }
        // the family's own row carries the couple's code; no second row was added for it
        try (Cursor members = ds.getmDatabase().rawQuery("SELECT name, ec_code FROM members WHERE family_number=6", null)) {
            // Exactly one member row exists for family 6, and it is the head's own row that now
            // carries the couple code.
            assertEquals(1, members.getCount());
            members.moveToFirst();
            assertEquals("Ramesh", members.getString(0));
            assertEquals("A1-1", members.getString(1));
        }
    }

    @Test
    public void takenFamilyNumberIsRefused() {
        saveHead();
        FamilyActivity a = start(new Intent(context, FamilyActivity.class).putExtra("isHead", true));
        fillHead(a, "5");
        // Family number 5 is already used by the head saved above.
        a.btnSave.performClick();
        assertFalse(a.isFinishing());
        assertNotNull(a.etFamilyNo.getError());
        // Refused: the form stays open, the field shows an error and family 5 still has only its
        // head.
        assertEquals(1, ds.memberCount(5));
    }

    @Test
    public void addedMemberTakesNextNumberAndHeadsCaste() {
        saveHead();
        FamilyActivity a = start(new Intent(context, FamilyActivity.class)
                .putExtra("isHead", false).putExtra("houseNo", 3).putExtra("familyNo", 5));
        a.etName.setText("Mohan");
        a.etAge.setText("20");
        a.rbMale.setChecked(true);
        a.rbSpouseNo.setChecked(true);
        // Position 2 of the relation list is SON.
        pick(a.spRelation, 2);  // SON
        a.btnSave.performClick();

        List<FamilyMember> members = ds.getFamilyMembers(5, 1);
        assertEquals(2, members.size());
        // The new member takes number 2, after the head's 1.
        FamilyMember son = ds.getFamilyMember(5, 2, 1);
        assertEquals("Mohan", son.gethName());
        assertEquals("SON", son.getHeadRelation());
        // Caste is copied from the head's OBC; the member form never sets it.
        assertEquals("OBC", son.getCaste());
        // Spouse No is saved as 0.
        assertEquals(0, son.getIsSpouseAlive());
        // the family list, closed by FamilyViewer, is opened again
        Intent next = shadowOf(a).getNextStartedActivity();
        // After saving a member, the family list is started again.
        assertEquals(ViewFamilyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void editedMemberIsUpdated() {
        saveHead();
        // With no isHead extra and a family and member number, the form opens the existing member,
        // filled from the saved row.
        FamilyActivity a = start(new Intent(context, FamilyActivity.class)
                .putExtra("familyNo", 5).putExtra("memNo", 1).putExtra("awcId", 1));
        assertEquals("Ram", a.etName.getText().toString());
        assertEquals("Sita", a.etsName.getText().toString());
        a.etAge.setText("41");
        // Only the age and the spouse flag change; everything else keeps its loaded value.
        a.rbSpouseNo.setChecked(true);
        a.btnSave.performClick();
        assertTrue(a.isFinishing());

        FamilyMember head = ds.getFamilyMember(5, 1, 1);
        assertEquals(41, head.gethAge());
        assertEquals(0, head.getIsSpouseAlive());
        assertEquals("OBC", head.getCaste());
        // The save updated the head's row: 41 and 0 are stored, OBC is kept and no second row was
        // added.
        assertEquals(1, ds.memberCount(5));
    }
}
