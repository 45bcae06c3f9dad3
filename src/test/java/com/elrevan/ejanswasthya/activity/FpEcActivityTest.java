/*
 * Seeds one couple row straight into the ecs table and one family-plan record through
 * DataSource.createFamilyPlan, both dated 50 days back. It then starts FpEcActivity and checks
 * that the list holds that single couple, and that tapping its row starts FamilyPlanActivity with
 * string extras and finishes the list screen.
 */
package com.elrevan.ejanswasthya.activity;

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
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.FamilyPlan;
import com.elrevan.ejanswasthya.workplan.FamilyPlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The family planning list shows the couple due a visit and a tap opens FamilyPlanActivity. */
@RunWith(RobolectricTestRunner.class)
public class FpEcActivityTest {

    @Test
    public void dueCoupleIsListedAndOpensFamilyPlanVisit() {
        Context context = RuntimeEnvironment.getApplication();
        // signIn stores a session for user 7 with sub-centre 10 and AWC id 1, the same awc_id and
        // sub_center_id as the seeded row.
        signIn("asha", 7);
        DataSource ds = new DataSource(context);
        // Helper.Days with -50 gives the date 50 days before today. The same string serves as the
        // couple's last visit date and as the dates inside the family-plan record.
        String visit = Helper.dateToString(Helper.Days(new Date(), -50));
        ContentValues v = new ContentValues();
        v.put("awc_id", 1);
        v.put("sub_center_id", 10);
        v.put("ec_number", 3);
        v.put("ec_code", "A1-3");
        v.put("w_name", "Gita");
        v.put("h_name", "Mohan");
        v.put("w_mobile", "9000000003");
        v.put("ec_family_no", 4);
        v.put("activity_status", 0);
        v.put("is_deleted", 0);
        v.put("last_fp_visit_date", visit);
        ds.getmDatabase().insert("ecs", null, v);
        // createFamilyPlan reports success as a boolean. Its tenth argument, "9", is the value
        // later expected in the rId extra.
        assertTrue(ds.createFamilyPlan(new FamilyPlan(0, 1, 10, 1, "A1-3", visit, 1, 1, visit, "9", 1, 2, 2, 1,
                "NA", 2, "3333-03-03", 2, "3333-03-03", "NA", "", 0, visit, visit, 7)));

        FpEcActivity a = Robolectric.buildActivity(FpEcActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.ancEclist);
        // Pending main-looper work runs before the item count and the first child are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FamilyPlanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1-3", next.getStringExtra("ecCode"));
        // ecNo carries the ec_number 3 of the inserted row as a string, and rId carries the "9"
        // given to the family-plan record.
        assertEquals("3", next.getStringExtra("ecNo"));
        assertEquals("9", next.getStringExtra("rId"));
        assertTrue(a.isFinishing());
    }
}
