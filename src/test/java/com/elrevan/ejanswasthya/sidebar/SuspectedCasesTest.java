/*
 * Checks that the suspected-cases screen lists only CBAC records that belong to a registered
 * member and have a high enough score. Three CBAC rows are seeded for family 1 at AWC 201: one
 * scores low and one names an unregistered member number, so a single row is expected.
 */
package com.elrevan.ejanswasthya.sidebar;

import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.modal.CBAC;
import com.elrevan.ejanswasthya.modal.FamilyMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuspectedCasesTest {

    /**
     * Builds a CBAC record for family 1 at AWC 201 and sub-centre 11, matching the members the
     * test registers, so only memNo, name and score1 vary between rows.
     */
    private static CBAC cbac(int memNo, String name, int score) {
        CBAC c = new CBAC();
        c.setAwcId(201);
        c.setScId(11);
        c.setFamNo(1);
        c.setMemNo(memNo);
        c.setName(name);
        c.setAge(45);
        c.setGender("F");
        c.setScore1(score);
        return c;
    }

    @Test
    public void listsRegisteredMembersWithAHighCbacScore() {
        signIn("anm", 103, 11, "Rampur AWC 1", 201, "AWC201");
        DataSource ds = new DataSource(RuntimeEnvironment.getApplication());
        // Registers members 1 to 3 of family 1 only, so the CBAC row for member 4 has no matching
        // member.
        for (int m = 1; m <= 3; m++) {
            FamilyMember member = new FamilyMember();
            member.setAwcId(201);
            member.setScId(11);
            member.setFamilyNumber(1);
            member.setMemberNumber(m);
            ds.createFamilyMember(member);
        }
        ds.createCbacDetails(cbac(1, "Geeta", 6));
        ds.createCbacDetails(cbac(2, "Meena", 2));   // low score
        ds.createCbacDetails(cbac(4, "Rekha", 7));   // member not registered

        SuspectedCases activity = Robolectric.buildActivity(SuspectedCases.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvSuspectedCases);
        // Geeta (member 1, score 6) is the one row both registered and scored above Meena's 2;
        // this test only shows that the cut-off lies somewhere between 2 and 6.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
