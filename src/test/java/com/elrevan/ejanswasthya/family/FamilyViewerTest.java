/*
 * Tests the family list's member dialog. Tapping a family row in ViewFamilyActivity opens a dialog
 * whose RecyclerView lists that family's members. Each member row shows the name and a spouse row
 * when a spouse is recorded, and has CBAC buttons that start CBACActivity for members over 29. The
 * second test scrolls a long list and checks that a row which is reused keeps no CBAC colour from
 * the member it showed before.
 */
package com.elrevan.ejanswasthya.family;

import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.modal.FamilyMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** ViewFamilyActivity: a family's row opens FamilyViewer's dialog listing its members (FamilyMemberViewer). */
@RunWith(RobolectricTestRunner.class)
public class FamilyViewerTest {

    /**
     * Builds a member of family 5 with the given member number; spouse 1 gives a visible spouse
     * row and 0 hides it, as the first test checks.
     */
    private static FamilyMember member(int memNo, String relation, String name, int age, int spouse, String sName, int sAge) {
        return new FamilyMember(1, 10, 3, 5, memNo, relation, name, age, "M", "", "", "", "0.0", "0.0", "0.0",
                spouse, sName, sAge, "", "", "", "0.0", "0.0", "0.0", 0, 0, 0, 7, "", 0, 1, "2026-01-01", "2026-01-01", "",
                "", "", "OBC", "HINDU", "3333-03-03", "3333-03-03");
    }

    @Test
    public void familyRowShowsItsMembersAndOpensTheHeadsCbac() {
        Context context = RuntimeEnvironment.getApplication();
        signIn("asha", 7);
        DataSource ds = new DataSource(context);
        ds.createFamilyMember(member(1, "SELF", "Ram", 50, 1, "Sita", 45));
        ds.createFamilyMember(member(2, "SON", "Mohan", 20, 0, "", 0));

        ViewFamilyActivity list = Robolectric.buildActivity(ViewFamilyActivity.class).setup().get();
        RecyclerView families = list.findViewById(R.id.familylistView);
        // Row 0 is family 5, the only family stored.
        families.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The member list lives in the dialog that the tap opened, found as the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView members = dialog.findViewById(R.id.familyMemberView);
        assertEquals(2, members.getAdapter().getItemCount());
        View head = members.getChildAt(0);
        View son = members.getChildAt(1);
        assertEquals("Ram", ((TextView) head.findViewById(R.id.memberName)).getText().toString());
        assertEquals("Sita", ((TextView) head.findViewById(R.id.msName)).getText().toString());
        assertEquals(View.VISIBLE, head.findViewById(R.id.msRow).getVisibility());
        assertEquals("Mohan", ((TextView) son.findViewById(R.id.memberName)).getText().toString());
        assertEquals(View.GONE, son.findViewById(R.id.msRow).getVisibility());
        // the CBAC form is for members over 29
        assertEquals(View.VISIBLE, head.findViewById(R.id.ibCbacHead).getVisibility());
        // The spouse, aged 45, is also over 29, so the head's row shows both buttons.
        assertEquals(View.VISIBLE, head.findViewById(R.id.ibCbacSpouse).getVisibility());
        // At age 20 the son's button is INVISIBLE rather than GONE, so it still takes its place in
        // the row layout.
        assertEquals(View.INVISIBLE, son.findViewById(R.id.ibCbacHead).getVisibility());

        head.findViewById(R.id.ibCbacHead).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The CBAC form is started from the list activity, with the head's family and member
        // number, gender, age, isHead true and viewing false.
        Intent cbac = shadowOf(list).getNextStartedActivity();
        assertEquals(CBACActivity.class.getName(), cbac.getComponent().getClassName());
        assertEquals(5, cbac.getIntExtra("famNo", 0));
        assertEquals(1, cbac.getIntExtra("memNo", 0));
        assertEquals("M", cbac.getStringExtra("gender"));
        assertEquals(50, cbac.getIntExtra("age", 0));
        assertTrue(cbac.getBooleanExtra("isHead", false));
        assertFalse(cbac.getBooleanExtra("viewing", true));
        // Opening the form also closes the member dialog.
        assertFalse(dialog.isShowing());
    }
    @Test
    public void onlyTheMemberWithACbacIsMarkedGreenAfterScrolling() {
        Context context = RuntimeEnvironment.getApplication();
        signIn("asha", 7);
        DataSource ds = new DataSource(context);
        // Twenty members, all aged 40, so every row shows a CBAC button and the list is long
        // enough to scroll.
        for (int i = 1; i <= 20; i++) {
            ds.createFamilyMember(member(i, i == 1 ? "SELF" : "SON", "M" + i, 40, 0, "", 0));
        }
        // A bare cbac_form row for member 1 only; it is enough for that member's button to turn
        // green.
        ContentValues cbac = new ContentValues();
        cbac.put("family_number", 5);
        cbac.put("member_number", 1);
        cbac.put("awc_id", 1);
        cbac.put("gender", "M");
        ds.getmDatabase().insert("cbac_form", null, cbac);

        ViewFamilyActivity list = Robolectric.buildActivity(ViewFamilyActivity.class).setup().get();
        ((RecyclerView) list.findViewById(R.id.familylistView)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView members = ShadowDialog.getLatestDialog().findViewById(R.id.familyMemberView);
        int green = context.getResources().getColor(R.color.green);
        // The first row, M1, shows its button in green.
        assertEquals(green, ((TextView) members.getChildAt(0).findViewById(R.id.ibCbacHead)).getCurrentTextColor());

        for (int i = 0; i < 40; i++) { // rows leaving the top are reused for rows coming in below
            // Forty steps of 50 pixels move the list 2000 pixels down.
            members.scrollBy(0, 50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After scrolling, no visible row still shows M1, and none is green. A reused row must
        // therefore reset its colour instead of keeping M1's.
        for (int i = 0; i < members.getChildCount(); i++) {
            View row = members.getChildAt(i);
            assertNotEquals("M1", ((TextView) row.findViewById(R.id.memberName)).getText().toString());
            assertNotEquals(green, ((TextView) row.findViewById(R.id.ibCbacHead)).getCurrentTextColor());
        }
    }
}
