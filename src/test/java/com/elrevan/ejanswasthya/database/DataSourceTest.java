/*
 * Checks DataSource over the app's own database schema under Robolectric: how family lists are
 * scoped by the signed-in AWC, sub-centre and user, and how the unsent-record count falls after
 * updateMembersSend. It also checks that an unsent row survives a schema version change, and how
 * the Helper date functions behave. signIn, run before each test, signs in as user 7 of sub-centre
 * 10 with AWC 1 selected and opens a DataSource on the application context.
 */
package com.elrevan.ejanswasthya.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.FamilyMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The merged DataSource over the real DBHelper schema, scoped by the session's AWC and sub-centre. */
@RunWith(RobolectricTestRunner.class)
public class DataSourceTest {
    private Context context;
    private DataSource ds;

    @Before
    public void signIn() {
        context = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(context);
        // User 7 in sub-centre 10; head() rows with userId 7 are this user's own, while a row from
        // another user does not show in getFamilies.
        session.setLogin(true, "token", "asha", 7, 10);
        session.setSelectedAwc(true, "AWC One", 1, "A1");
        ds = new DataSource(context);
    }

    /**
     * Builds a household head through the full FamilyMember constructor; only AWC, sub-centre,
     * family number, name and user id vary, so the tests differ only in scope and creator.
     */
    static FamilyMember head(int awcId, int scId, int familyNo, String name, int userId) {
        return new FamilyMember(awcId, scId, familyNo, familyNo, 1, "SELF", name, 40, "M", "", "", "", "0.0", "0.0", "0.0",
                1, "Wife", 35, "", "", "", "0.0", "0.0", "0.0", 0, 0, 0, userId, "", 0, 1, "2026-01-01", "2026-01-01", "",
                "", "", "GEN", "HINDU", "3333-03-03", "3333-03-03");
    }

    @Test
    public void familiesAreScopedBySessionAwcAndSubCentre() {
        // Two heads in the session's sub-centre 10 (AWC 1 and AWC 2) and one in sub-centre 99.
        assertTrue(ds.createFamilyMember(head(1, 10, 1, "Ram", 7)));
        assertTrue(ds.createFamilyMember(head(2, 10, 2, "Shyam", 7)));
        assertTrue(ds.createFamilyMember(head(3, 99, 3, "Other", 7)));

        // getFamilies keeps only the session's AWC 1, so Ram alone.
        List<FamilyMember> families = ds.getFamilies();
        assertEquals(1, families.size());
        assertEquals("Ram", families.get(0).gethName());
        // memberCount takes a family number: family 1 is Ram's, while family 2 belongs to AWC 2
        // and counts 0 here.
        assertEquals(1, ds.memberCount(1));
        assertEquals(0, ds.memberCount(2));
        // the ANM's approval list spans the sub-centre, not another one
        assertEquals(2, ds.getUaFamilies().size());
    }

    @Test
    public void familyOfAnotherUserShowsOnlyOnceApproved() {
        // Same AWC and sub-centre as the session; only the creator, user 8 instead of 7, differs
        // from Ram's row.
        ds.createFamilyMember(head(1, 10, 5, "Unapproved", 8));
        assertTrue(ds.getFamilies().isEmpty());
    }

    @Test
    public void unsentRecordIsCountedUntilMarkedSent() {
        // unsendData counts rows not yet marked sent; an empty database gives 0.
        assertEquals(0, ds.unsendData());
        ds.createFamilyMember(head(1, 10, 1, "Ram", 7));
        assertEquals(1, ds.unsendData());

        List<Integer> ids = new ArrayList<>();
        // The caller owns this cursor of unsent member rows and must close it.
        Cursor c = ds.getMembersSend();
        while (c.moveToNext()) ids.add(c.getInt(c.getColumnIndex("id")));
        c.close();
        assertEquals(1, ids.size());
        // Marking the ids read from the cursor as sent brings the count back to 0.
        ds.updateMembersSend(ids);
        assertEquals(0, ds.unsendData());
    }

    /** An app update rebuilds the household tables; a member not yet sent is still there to send. */
    @Test
    public void unsentRecordSurvivesAnAppUpdate() {
        ds.createFamilyMember(head(1, 10, 1, "Ram", 7));
        // A lower stored version makes SQLiteOpenHelper run DBHelper's upgrade when the file is
        // opened again.
        ds.getmDatabase().setVersion(54); // as the previous app version left it
        // Closing is needed so the new DataSource reopens the file and the version check runs.
        ds.close();
        ds = new DataSource(context);
        assertEquals(1, ds.unsendData());
    }

    @Test
    public void dueDatesFollowTheRegistrationDate() {
        Date reg = Helper.mDate("2026-12-20");
        // Days rolls across a year end: 12 days after the registration date lands in the next
        // year.
        assertEquals("2027-01-01", Helper.dateToString(Helper.Days(reg, 12)));
        // minFourtyTwo steps 42 days back, into the previous month.
        assertEquals("2026-11-08", Helper.dateToString(Helper.minFourtyTwo(reg)));
        assertTrue(Helper.isDue("3333-03-03"));
        assertFalse(Helper.isDue("2026-12-20"));
        // a placeholder date stands for today, not for a real date
        assertEquals(Helper.dateToString(new Date()), Helper.dateToString(Helper.mDate("0000-00-00")));
    }
}
