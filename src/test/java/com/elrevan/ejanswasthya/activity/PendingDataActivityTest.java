/*
 * Checks that the pending-data screen shows one row per configured table label with that table's
 * unsent row count, plus the total of those counts. The test stores one eligible couple and two
 * family members for centre 201, then opens PendingDataActivity. It then reads each count back out
 * of the table by its label.
 */
package com.elrevan.ejanswasthya.activity;

import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.modal.Ecs;
import com.elrevan.ejanswasthya.modal.FamilyMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PendingDataActivityTest {

    /**
     * Finds the row whose first cell text equals label and returns its second cell's text. If no
     * row matches, the AssertionError fails the test instead of returning null.
     */
    private static String countOf(TableLayout table, String label) {
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            if (((TextView) row.getChildAt(0)).getText().toString().equals(label))
                return ((TextView) row.getChildAt(1)).getText().toString();
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void showsTheUnsentCountPerTableAndTheTotal() {
        signIn("asha", 101, 11, "Rampur AWC 1", 201, "AWC201");
        DataSource ds = new DataSource(RuntimeEnvironment.getApplication());
        Ecs ec = new Ecs();
        ec.setEcCode("EC-1");
        ec.setAnganwadiId(201);
        ec.setScId(11);
        assertTrue(ds.createEc(ec));
        for (int m = 1; m <= 2; m++) {
            FamilyMember member = new FamilyMember();
            member.setAwcId(201);
            member.setScId(11);
            member.setFamilyNumber(1);
            member.setMemberNumber(m);
            assertTrue(ds.createFamilyMember(member));
        }

        PendingDataActivity activity = Robolectric.buildActivity(PendingDataActivity.class).setup().get();
        TableLayout table = activity.findViewById(R.id.pendingTable);
        String[] labels = activity.getResources().getStringArray(R.array.pendingTables);
        // There is one row per entry of the pendingTables array, so the lookups below can neither
        // find extra rows nor miss one.
        assertEquals(labels.length, table.getChildCount());
        assertEquals("2", countOf(table, labels[0])); // family members
        assertEquals("1", countOf(table, labels[1])); // eligible couples
        assertEquals("0", countOf(table, labels[2])); // ANC registrations
        // The total is the sum of the rows: 2 members + 1 couple + 0 registrations = 3.
        assertEquals("3", ((TextView) activity.findViewById(R.id.tvTotal)).getText().toString());
    }
}
