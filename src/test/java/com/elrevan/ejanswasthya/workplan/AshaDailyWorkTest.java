/*
 * Seeds one family member, a couple row and an ANC registration, opens AshaDailyWork for house 4
 * on today's date, and checks that clicking the one listed ANC row starts ANCCActivity with the
 * couple's code, registration date and checkup 1, then finishes the screen. The records are tied
 * together only by matching values: house 4 in the member and the intent, family 4 in the member
 * and the ecs row, and ec_code A1-2 in the ecs and ANC rows.
 */
package com.elrevan.ejanswasthya.workplan;

import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.anc.ANCCActivity;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.FamilyMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The daily work list of a house shows its due ANC checkup and a tap opens the checkup form. */
@RunWith(RobolectricTestRunner.class)
public class AshaDailyWorkTest {

    @Test
    public void dueAncRowOpensAncCheckup() {
        Context context = RuntimeEnvironment.getApplication();
        signIn("asha", 7);
        DataSource ds = new DataSource(context);
        String today = Helper.dateToString(new Date());
        // The LMP is 28 days before today and registration is also today, so the row is expected
        // to carry ancnumber 1.
        String lmp = Helper.dateToString(Helper.Days(new Date(), -28));
        // The third and fourth constructor values, house 4 and family 4, are what the intent's
        // houseNo and the ecs row's ec_family_no must match.
        assertTrue(ds.createFamilyMember(new FamilyMember(1, 10, 4, 4, 1, "SELF", "Ram", 40, "M", "", "", "", "0.0",
                "0.0", "0.0", 1, "Sita", 25, "", "", "", "0.0", "0.0", "0.0", 0, 1, 0, 7, "", 0, 1, today, today, "",
                "", "", "GEN", "HINDU", "3333-03-03", "3333-03-03")));
        ContentValues v = new ContentValues();
        v.put("awc_id", 1);
        v.put("sub_center_id", 10);
        v.put("ec_number", 2);
        v.put("ec_code", "A1-2");
        v.put("w_name", "Sita");
        v.put("h_name", "Ram");
        v.put("ec_family_no", 4);
        v.put("activity_status", 1);
        v.put("is_deleted", 0);
        ds.getmDatabase().insert("ecs", null, v);
        assertTrue(ds.createAnc(new Anc(1, 10, "A1-2", today, 2, lmp, "2099-01-01", "NA", 1, 1, 0, 0, 0, 2, "NA",
                48f, "5.2", 0, 0f, 2, "NA", 0, 0, 0, "ALIVE", 7, today, today, "")));

        Intent start = new Intent(context, AshaDailyWork.class).putExtra("mchnDate", today).putExtra("houseNo", 4);
        AshaDailyWork a = Robolectric.buildActivity(AshaDailyWork.class, start).setup().get();
        RecyclerView rv = a.findViewById(R.id.ancEclist);
        // Drains tasks posted to the main looper so the adapter holds the ANC row before it is
        // counted and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ANCCActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1-2", next.getStringExtra("ecCode"));
        assertEquals(today, next.getStringExtra("regdDate"));
        assertEquals(1, next.getIntExtra("ancnumber", 0));
        // The work screen finishes itself after starting the checkup form.
        assertTrue(a.isFinishing());
    }
}
