/*
 * Drives AshaHouses against a seeded database: setUp signs in user 7 and registers an ANC couple
 * in house 7, and each test may add an MCHN day, a motivation, a child or family planning records
 * before starting the screen. When an MCHN day exists the screen fills the date field from it;
 * without one it shows a DatePickerDialog and the picked date drives the list. The houses helper
 * waits for the adapter the screen attaches, then the tests count rows, read row texts, click a
 * row and inspect the intent for AshaDailyWork.
 */
package com.elrevan.ejanswasthya.workplan;

import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.AshaMotivation;
import com.elrevan.ejanswasthya.modal.FamilyMember;
import com.elrevan.ejanswasthya.modal.FamilyPlan;
import com.elrevan.ejanswasthya.modal.MCHN;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Date;

/** The ASHA's houses for the MCHN day: each house with something due, a tap opens its daily work. */
@RunWith(RobolectricTestRunner.class)
public class AshaHousesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String today = Helper.dateToString(new Date());
    private DataSource ds;

    @Before
    public void setUp() {
        signIn("asha", 7);
        ds = new DataSource(context);
        // house 7 holds family 4, whose woman is in her first ANC window
        assertTrue(ds.createFamilyMember(new FamilyMember(1, 10, 7, 4, 1, "SELF", "Ram", 40, "M", "", "", "", "0.0",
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
        Anc anc = new Anc();
        anc.setAnganwadiId(1);
        anc.setScId(10);
        anc.setEcCode("A1-2");
        anc.setRegistrationDate(today);
        // The LMP is 28 days ago and the EDD 252 days ahead, 280 days apart; only the fields set
        // here are filled, and the rest keep Anc's defaults.
        anc.setLmpDate(Helper.dateToString(Helper.Days(new Date(), -28)));
        anc.setEddDate(Helper.dateToString(Helper.Days(new Date(), 252)));
        anc.setUserId(7);
        assertTrue(ds.createAnc(anc));
    }

    /**
     * Adds an MCHN row whose day field is the given string; the test that never calls this gets
     * the date picker instead of a filled date.
     */
    private void mchnDay(String day) {
        ds.createMchn(new MCHN(10, 31, 1, "AWC One", "[1]", 0, "500", day, "AWC", "", 1, "", 0, 3,
                1, 1, 1, 7, today, today, ""));
    }

    /** Opens the screen as MainActivity's daily work row does and waits for the house list. */
    private RecyclerView houses(AshaHouses a) throws InterruptedException {
        RecyclerView rv = a.findViewById(R.id.rvHouseList);
        // The adapter is attached only after the screen's loading finishes, which can involve work
        // off the main thread, so the loop polls in real time with 5 ms sleeps, re-idling the main
        // looper on each pass, and fails after 20 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long end = System.currentTimeMillis() + 20000;
        while (rv.getAdapter() == null) {
            assertTrue("no house list", System.currentTimeMillis() < end);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return rv;
    }

    @Test
    public void houseWithDueAncOpensItsDailyWork() throws Exception {
        mchnDay("THU2");
        AshaHouses a = Robolectric.buildActivity(AshaHouses.class, new Intent(context, AshaHouses.class)).setup().get();
        // The expected date comes from the same Helper.mchnDate conversion of the MCHN day string,
        // so no calendar date is hard-coded.
        String date = Helper.dateToString(Helper.mchnDate("THU2"));
        assertEquals(date, ((EditText) a.findViewById(R.id.etMchnDate)).getText().toString());

        RecyclerView rv = houses(a);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(a.getString(R.string.houseNumber) + " : 7",
                ((TextView) rv.getChildAt(0).findViewById(R.id.tvHeadName)).getText().toString());
        assertEquals("1", ((TextView) rv.getChildAt(0).findViewById(R.id.tvFamilyNumber)).getText().toString());
        // Clicking the row starts AshaDailyWork with this date and house 7, the extras
        // AshaDailyWorkTest supplies by hand.
        rv.getChildAt(0).performClick();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AshaDailyWork.class.getName(), next.getComponent().getClassName());
        assertEquals(date, next.getStringExtra("mchnDate"));
        assertEquals(7, next.getIntExtra("houseNo", 0));
    }

    @Test
    public void withoutMchnDayThePickedDateIsUsed() throws Exception {
        AshaHouses a = Robolectric.buildActivity(AshaHouses.class, new Intent(context, AshaHouses.class)).setup().get();
        // With no MCHN row the screen opens a date picker during setup, and it is read back as the
        // latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        Date day = Helper.Days(new Date(), 3);
        String date = Helper.dateToString(day);
        // The picked date is split from the string Helper.dateToString gives (year at 0-4, month
        // at 5-7, day from 8), and the month is lowered by one because the picker counts months
        // from 0: month text 03 is passed as 2.
        a.onDateSet(picker.getDatePicker(), Integer.parseInt(date.substring(0, 4)),
                Integer.parseInt(date.substring(5, 7)) - 1, Integer.parseInt(date.substring(8)));

        assertEquals(date, ((EditText) a.findViewById(R.id.etMchnDate)).getText().toString());
        // The ANC house from setUp is still listed for a date three days ahead.
        assertEquals(1, houses(a).getAdapter().getItemCount());
    }

    @Test
    public void houseWhoseAncWasJustMotivatedIsLeftOut() throws Exception {
        mchnDay("THU2");
        // An ANC_CHECKUP motivation recorded today for couple A1-2 removes that house, so the list
        // is empty.
        assertTrue(ds.createAMotivationDetails(new AshaMotivation(1, 10, 7, "ANC_CHECKUP", today, today, "A1-2",
                today, "", 7, 1, 0, 0, 0)));
        AshaHouses a = Robolectric.buildActivity(AshaHouses.class, new Intent(context, AshaHouses.class)).setup().get();

        assertEquals(0, houses(a).getAdapter().getItemCount());
    }

    /** Family {@code familyNo} in house {@code house}, its head married to the couple {@code ecCode}. */
    private void family(int house, int familyNo, String ecCode, String wName) {
        assertTrue(ds.createFamilyMember(new FamilyMember(1, 10, house, familyNo, 1, "SELF", "Mohan", 30, "M", "", "", "",
                "0.0", "0.0", "0.0", 1, wName, 25, "", "", "", "0.0", "0.0", "0.0", 0, 1, 0, 7, "", 0, 1, today, today,
                "", "", "", "GEN", "HINDU", "3333-03-03", "3333-03-03")));
        ContentValues v = new ContentValues();
        v.put("awc_id", 1);
        v.put("sub_center_id", 10);
        v.put("ec_code", ecCode);
        v.put("w_name", wName);
        v.put("h_name", "Mohan");
        v.put("ec_family_no", familyNo);
        v.put("is_deleted", 0);
        // Every couple made here had its last family planning visit 50 days ago.
        v.put("last_fp_visit_date", Helper.dateToString(Helper.Days(new Date(), -50)));
        ds.getmDatabase().insert("ecs", null, v);
    }

    @Test
    public void childDueOnThePlanDateAndFamilyPlanningCoupleAreListedUnderTheirHouses() throws Exception {
        mchnDay("THU4");
        // five weeks old today: the six-week doses fall due before the plan date, not today
        family(11, 6, "A1-6", "Rani");
        ContentValues child = new ContentValues();
        child.put("awc_id", 1);
        child.put("sub_center_id", 10);
        child.put("ec_code", "A1-6");
        child.put("child_no", 1);
        child.put("baby_name", "Munna");
        child.put("dob", Helper.dateToString(Helper.Days(new Date(), -35)));
        for (String dose : new String[]{"pentavalent1", "pcv_1", "rota_virus_1", "ipv1", "polio_1"}) child.put(dose, "");
        // The child row shares ec_code A1-6 with the couple of house 11, which is how the child
        // ends up listed under that house.
        ds.getmDatabase().insert("child_care", null, child);
        // a couple on a family planning method, last visited 50 days ago
        family(9, 5, "A1-5", "Gita");
        String visit = Helper.dateToString(Helper.Days(new Date(), -50));
        assertTrue(ds.createFamilyPlan(new FamilyPlan(31, 1, 10, 1, "A1-5", visit, 1, 1, visit, "9", 1, 2, 2, 1,
                "NA", 2, "3333-03-03", 2, "3333-03-03", "NA", "", 0, today, today, 7)));

        RecyclerView rv = houses(Robolectric.buildActivity(AshaHouses.class, new Intent(context, AshaHouses.class)).setup().get());
        // There are three rows: house 7 from setUp's ANC plus houses 11 and 9. Only rows 1 and 2
        // are checked, in that order.
        assertEquals(3, rv.getAdapter().getItemCount());
        String house = rv.getContext().getString(R.string.houseNumber) + " : ";
        assertEquals(house + "11", ((TextView) rv.getChildAt(1).findViewById(R.id.tvHeadName)).getText().toString());
        assertEquals(house + "9", ((TextView) rv.getChildAt(2).findViewById(R.id.tvHeadName)).getText().toString());
    }
}
