/*
 * Seeds a family member in house 6 and its couple A1-3 in village 4, opens FamilyPlanActivity with
 * the intent extras the couple list sends, and drives its controls directly through the activity's
 * fields. Date buttons go through chooseDate, which calls the newest DialogFragment's
 * OnDateSetListener, and usesCondoms fills a complete visit with an LMP recent enough to skip the
 * pregnancy question. After submit the tests read the family_planning, asha_work and ecs tables,
 * the latest toast or dialog, and the next started activity.
 */
package com.elrevan.ejanswasthya.workplan;

import static com.elrevan.ejanswasthya.TestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.TestSupport;
import com.elrevan.ejanswasthya.anc.ANCRActivity;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Ecs;
import com.elrevan.ejanswasthya.modal.FamilyMember;
import com.elrevan.ejanswasthya.modal.FamilyPlan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

/** A family planning visit (FamilyPlanActivity, opened from FpEcActivity's list) saves a family_planning row. */
@RunWith(RobolectricTestRunner.class)
public class FamilyPlanActivityTest {
    private Context context;
    private DataSource ds;

    @Before
    public void signIn() {
        context = RuntimeEnvironment.getApplication();
        TestSupport.signIn("asha", 7);
        ds = new DataSource(context);
        // House 6 reappears as the house_number of the asha_work row a saved visit writes, and
        // family 4 matches the couple's family number.
        ds.createFamilyMember(new FamilyMember(1, 10, 6, 4, 1, "SELF", "Mohan", 30, "M", "", "", "", "0.0", "0.0", "0.0",
                1, "Gita", 25, "", "", "", "0.0", "0.0", "0.0", 0, 0, 0, 7, "A1-3", 0, 1, "2026-01-01", "2026-01-01", "",
                "", "", "OBC", "HINDU", "3333-03-03", "3333-03-03"));
        Ecs couple = new Ecs();
        couple.setAnganwadiId(1);
        // Village 4 is copied into the saved visit's village_id.
        couple.setVillageId(4);
        couple.setScId(10);
        couple.setEcNumber(3);
        couple.setEcCode("A1-3");
        couple.setwName("Gita");
        couple.setmName("Mohan");
        couple.setFamilyNumber(4);
        assertTrue(ds.createEc(couple));
    }

    // the extras EcFpAdapter.openFpForm puts
    private FamilyPlanActivity open() {
        // The cast on the null rId selects putExtra(String, String); a bare null would match
        // several overloads and not compile.
        Intent intent = new Intent(context, FamilyPlanActivity.class)
                .putExtra("ecCode", "A1-3").putExtra("ecNo", "3").putExtra("wName", "Gita").putExtra("hName", "Mohan")
                .putExtra("wChild", 0).putExtra("rId", (String) null);
        return Robolectric.buildActivity(FamilyPlanActivity.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the date button opens its picker; the date chosen there is set and the picker closed
    private static void chooseDate(FamilyPlanActivity a, android.view.View button, Date date) {
        button.performClick();
        idle();
        // The picker opened by the button is taken to be the last fragment added to the support
        // fragment manager.
        DialogFragment picker = (DialogFragment) a.getSupportFragmentManager().getFragments()
                .get(a.getSupportFragmentManager().getFragments().size() - 1);
        // Calendar months start at 0, the same convention OnDateSetListener expects, so the fields
        // are passed through unchanged.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        ((android.app.DatePickerDialog.OnDateSetListener) picker).onDateSet((DatePicker) null,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Dismissing and idling removes this picker, so the next chooseDate finds its own picker
        // as the newest fragment.
        picker.dismiss();
        idle();
    }

    private Cursor visits() {
        return ds.getmDatabase().rawQuery("SELECT * FROM family_planning WHERE ec_code=?", new String[]{"A1-3"});
    }

    private void usesCondoms(FamilyPlanActivity a) {
        a.radiofpAliveYes.performClick();
        // An LMP 10 days back stays within the 31 days after which the screen asks about
        // pregnancy, so no dialog interrupts the flow.
        chooseDate(a, a.ibLmpDate, Helper.Days(new Date(), -10));
        a.fpYes.performClick();
        // Spinner position 0 is saved as resource_id 2, as the first test asserts.
        pick(a.resourcesSpinner, 0);      // condom
        a.rCountPicker.setValue(10);
        chooseDate(a, a.ibResDate, new Date());
        a.satisfiedYes.performClick();
    }

    private void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void visitWithAMethodIsSaved() {
        FamilyPlanActivity a = open();
        usesCondoms(a);
        a.submit.performClick();
        idle();

        Cursor v = visits();
        assertTrue(v.moveToFirst());
        // The couple's first visit is numbered 1.
        assertEquals(1, v.getInt(v.getColumnIndex("visit_number")));
        assertEquals("2", v.getString(v.getColumnIndex("resource_id")));
        assertEquals(10, v.getInt(v.getColumnIndex("resource_qty")));
        assertEquals(1, v.getInt(v.getColumnIndex("is_satisfied")));
        assertEquals(4, v.getInt(v.getColumnIndex("village_id")));
        v.close();
        // Saving also logs an asha_work row whose house_number comes from the family member, 6,
        // since the intent carries no house.
        Cursor work = ds.getmDatabase().rawQuery("SELECT house_number FROM asha_work WHERE survice_type='FAMILY_PLANNING'", null);
        assertTrue(work.moveToFirst());
        assertEquals(6, work.getInt(0));
        work.close();

        Cursor couple = ds.getmDatabase().rawQuery("SELECT last_fp_visit_date FROM ecs WHERE ec_code='A1-3'", null);
        assertTrue(couple.moveToFirst());
        // The couple's last_fp_visit_date is moved to today.
        assertEquals(Helper.dateToString(new Date()), couple.getString(0));
        couple.close();

        // The rows already exist before the confirmation dialog is answered; its positive button
        // then finishes the activity.
        confirmLatestDialog();
        assertTrue(a.isFinishing());
    }

    @Test
    public void secondVisitOnTheSameDayIsRefused() {
        String today = Helper.dateToString(new Date());
        // A visit already stored for A1-3 today makes the second submit show fpExistsError and
        // write nothing, leaving the screen open.
        assertTrue(ds.createFamilyPlan(new FamilyPlan(4, 1, 10, 1, "A1-3", today, 1, 1, today, "2", 5, 3, 0, 1,
                "NA", 0, today, 0, "3333-03-03", "NA", "", 0, today, today, 7)));
        FamilyPlanActivity a = open();
        usesCondoms(a);
        a.submit.performClick();
        idle();
        assertEquals(context.getString(R.string.fpExistsError), ShadowToast.getTextOfLatestToast());
        assertEquals(1, DatabaseUtils.queryNumEntries(ds.getmDatabase(), "family_planning"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void pregnantWomanGoesOnToAnc() {
        FamilyPlanActivity a = open();
        a.radiofpAliveYes.performClick();
        // an LMP more than 31 days before the visit asks for a pregnancy test and shows the question
        Date lmp = Helper.Days(new Date(), -60);
        chooseDate(a, a.ibLmpDate, lmp);
        // Confirms the prompt raised by the old LMP; pregRow is read through the class because it
        // is a static field.
        confirmLatestDialog();
        assertEquals(View.VISIBLE, FamilyPlanActivity.pregRow.getVisibility());
        a.pregYes.performClick();
        a.submit.performClick();
        idle();

        Cursor v = visits();
        assertTrue(v.moveToFirst());
        assertEquals(1, v.getInt(v.getColumnIndex("is_pregnant")));
        v.close();
        // Confirming after the save forwards the pregnant woman to ANC registration with her
        // couple code and the LMP entered here.
        confirmLatestDialog();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ANCRActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1-3", next.getStringExtra("ec_code"));
        assertEquals(Helper.dateToString(lmp), next.getStringExtra("lmpDate"));
        assertTrue(a.isFinishing());
    }
}
