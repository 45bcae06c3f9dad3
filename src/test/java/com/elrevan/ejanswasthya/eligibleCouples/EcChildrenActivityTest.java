/*
 * Tests EcChildrenActivity, which is opened after a new couple is registered. It builds one input
 * row per child from the intent's child count and, on submit, saves each child as a member of the
 * couple's family. Setup stores the family head (family 5, member 1, caste OBC) and an Ecs row
 * with code A1-1 that links the couple to that family and holds its LMP date. The fill helper sets
 * a row's name, age and gender and picks a relation through the spinner's own click listener. One
 * test follows the save and the hand-off to ANC for a pregnant woman. The other checks that a
 * too-young child blocks the whole submit.
 */
package com.elrevan.ejanswasthya.eligibleCouples;

import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.anc.ANCRActivity;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.modal.Ecs;
import com.elrevan.ejanswasthya.modal.FamilyMember;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registering a new couple's unmarried children as family members. */
@RunWith(RobolectricTestRunner.class)
public class EcChildrenActivityTest {
    private Context context;
    private DataSource ds;
    private EcChildrenActivity a;

    @Before
    public void coupleJustRegistered() {
        context = RuntimeEnvironment.getApplication();
        signIn("asha", 7);
        ds = new DataSource(context);
        // Head of family 5 with member number 1 and caste OBC; the children are expected to copy
        // this caste and take the member numbers after 1.
        ds.createFamilyMember(new FamilyMember(1, 10, 3, 5, 1, "SELF", "Ram", 30, "M", "", "", "", "0.0", "0.0", "0.0",
                1, "Sita", 27, "", "", "", "0.0", "0.0", "0.0", 0, 0, 0, 7, "A1-1", 0, 1, "2026-01-01", "2026-01-01", "",
                "", "", "OBC", "HINDU", "3333-03-03", "3333-03-03"));
        // Couple row: the code A1-1 ties it to family 5, and its LMP date is what the ANC screen
        // is later given.
        Ecs couple = new Ecs();
        couple.setAnganwadiId(1);
        couple.setEcCode("A1-1");
        couple.setFamilyNumber(5);
        couple.setLastMensturationDate("2025-12-01");
        ds.createEc(couple);
        // childrens = 2 gives two rows; ychildAge = 2 is the youngest child's age that no entered
        // age may go below; isPregnant true sends the user on to ANC after saving.
        Intent intent = new Intent(context, EcChildrenActivity.class)
                .putExtra("ec_code", "A1-1").putExtra("childrens", 2).putExtra("ychildAge", 2)
                .putExtra("marriageDate", "2016-02-01").putExtra("isPregnant", Boolean.TRUE);
        // setup() takes the activity through create, start and resume, so the child rows exist
        // before the helpers read them.
        a = Robolectric.buildActivity(EcChildrenActivity.class, intent).setup().get();
    }

    private void fill(int row, String name, String age, boolean boy, int relation) {
        // Rows are the children of llChildren in order, so row 0 is the first child.
        View v = a.llChildren.getChildAt(row);
        ((MaterialEditText) v.findViewById(R.id.etChildName)).setText(name);
        ((MaterialEditText) v.findViewById(R.id.etChildAge)).setText(age);
        ((RadioButton) v.findViewById(boy ? R.id.rbChildBoy : R.id.rbChildGirl)).setChecked(true);
        // The relation spinner is driven by calling its item-click listener with a throwaway
        // ListView on the same adapter, which resolves the position just as a tap on the dropdown
        // would.
        MaterialBetterSpinner sp = v.findViewById(R.id.spChildRelation);
        ListView list = new ListView(context);
        list.setAdapter(sp.getAdapter());
        AdapterView.OnItemClickListener l = sp.getOnItemClickListener();
        // Position 0 gives SON and position 1 gives DAUGHTER, as the assertions below expect.
        l.onItemClick(list, null, relation, relation);
    }

    @Test
    public void childrenBecomeMembersAndPregnantWomanGoesToAnc() {
        assertEquals(2, a.llChildren.getChildCount());
        fill(0, "Ravi", "6", true, 0);
        fill(1, "Gita", "2", false, 1);
        a.btnSubmit.performClick();

        // Children take member numbers 2 and 3 after the head's 1, in row order: Ravi is 2, Gita
        // is 3.
        FamilyMember ravi = ds.getFamilyMember(5, 2, 1);
        FamilyMember gita = ds.getFamilyMember(5, 3, 1);
        assertEquals("Ravi", ravi.gethName());
        assertEquals("SON", ravi.getHeadRelation());
        // The caste was never entered on the row; it comes from the head's OBC.
        assertEquals("OBC", ravi.getCaste());
        assertEquals("Gita", gita.gethName());
        assertEquals("F", gita.gethGender());
        // Looked up by couple code and the child's place 2, which is Gita (DAUGHTER), not member
        // number 2 (Ravi, SON).
        assertEquals("DAUGHTER", ds.getChildRelation("A1-1", 2));

        // With isPregnant true the next screen is ANCRActivity, carrying the couple's code and the
        // LMP date stored on the Ecs row.
        Intent anc = shadowOf(a).getNextStartedActivity();
        assertEquals(ANCRActivity.class.getName(), anc.getComponent().getClassName());
        assertEquals("A1-1", anc.getStringExtra("ec_code"));
        assertEquals("2025-12-01", anc.getStringExtra("lmpDate"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void childYoungerThanTheYoungestIsRefused() {
        fill(0, "Ravi", "6", true, 0);
        // Age 1 is below the youngest age of 2 passed in the intent.
        fill(1, "Gita", "1", false, 1);
        a.btnSubmit.performClick();
        // The error sits on the age field of the second row, the one that broke the rule.
        assertNotNull(((MaterialEditText) a.llChildren.getChildAt(1).findViewById(R.id.etChildAge)).getError());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Only the head remains: Ravi's valid row was not saved either, so a refused submit stores
        // none of the children.
        assertEquals(1, ds.memberCount(5));
    }
}
