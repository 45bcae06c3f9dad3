/*
 * Drives the due-list screens end to end under Robolectric against a real local database. setUp
 * signs in and seeds two AWCs with couples at different stages (a family-planning visit, a
 * pregnancy, a recent delivery with a newborn). Each test then opens the summary through the
 * utility screen and follows row clicks into the per-service lists. The helpers summary() and
 * open() check each started Intent's target class and extras before building the next activity, so
 * every hop is asserted on the way. Every test shares the same seeded rows; the MCHN tests first
 * add a plan record whose area list changes what the summary and lists cover.
 */
package com.elrevan.ejanswasthya.duelist;

import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.childCare.CCActivity;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.ChildCare;
import com.elrevan.ejanswasthya.modal.FamilyPlan;
import com.elrevan.ejanswasthya.modal.MCHN;
import com.elrevan.ejanswasthya.modal.Pnc;
import com.elrevan.ejanswasthya.utility.UtilityActivity;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The ANM's due list: counts per service for the AWC or its MCHN day, and each row's list of who is due. */
@RunWith(RobolectricTestRunner.class)
public class DueListActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Formatted once per test instance, so the registration and update dates seeded below all
     * carry the same day string.
     */
    private final String today = Helper.dateToString(new Date());
    private DataSource ds;

    /**
     * Date string offset days from now, negative for the past; day(-3) is three days ago, used for
     * both the delivery date and the newborn's birth date.
     */
    private static String day(int offset) {
        return Helper.dateToString(Helper.Days(new Date(), offset));
    }

    /**
     * Inserts a raw ecs row directly, always under sub-center 10. setUp passes status 0 for the
     * couple given a family-planning visit and 1 for the one given an ANC record, and pnc() passes
     * 2.
     */
    private void couple(int awcId, String ecCode, String wName, int status) {
        ContentValues v = new ContentValues();
        v.put("awc_id", awcId);
        v.put("sub_center_id", 10);
        v.put("ec_number", 3);
        v.put("ec_code", ecCode);
        v.put("w_name", wName);
        v.put("h_name", "Ram");
        v.put("w_mobile", "9000000003");
        v.put("ec_family_no", 4);
        v.put("activity_status", status);
        v.put("is_deleted", 0);
        // Fifty days back, the same date as the family-plan visit seeded for the first couple.
        v.put("last_fp_visit_date", day(-50));
        ds.getmDatabase().insert("ecs", null, v);
    }

    /**
     * A post-delivery woman: her ecs row with status 2 plus a Pnc delivered three days ago. The
     * assertTrue makes a failed insert fail setUp instead of surfacing later as a wrong count.
     */
    private void pnc(int awcId, String ecCode, String wName) {
        couple(awcId, ecCode, wName, 2);
        Pnc pnc = new Pnc();
        pnc.setAnganwadiId(awcId);
        pnc.setScId(10);
        pnc.setEcCode(ecCode);
        pnc.setdDate(day(-3));
        pnc.setLastPnc(5); // next checkup due until day 28
        assertTrue(ds.createPnc(pnc));
    }

    @Before
    public void setUp() {
        // Later checks on the summary, lists and intents run as this signed-in user.
        signIn("anm", 7);
        ds = new DataSource(context);
        ds.createAwc(new Awc(1, 10, 0, 0, "A1", "AWC One", 31));
        ds.createAwc(new Awc(2, 10, 0, 0, "A2", "AWC Two", 32));

        // AWC 1 gets one record of each stage. AWC 2 gets only a post-delivery woman, so per-AWC
        // counts are 1 each, while a plan covering both areas gives a PNC count of 2.
        couple(1, "A1-3", "Gita", 0);
        assertTrue(ds.createFamilyPlan(new FamilyPlan(31, 1, 10, 1, "A1-3", day(-50), 1, 1, day(-50), "9", 1, 2, 2, 1,
                "NA", 2, "3333-03-03", 2, "3333-03-03", "NA", "", 0, today, today, 7)));
        couple(1, "A1-2", "Sita", 1);
        Anc anc = new Anc();
        anc.setAnganwadiId(1);
        anc.setScId(10);
        anc.setEcCode("A1-2");
        anc.setRegistrationDate(today);
        // LMP 28 days back and EDD 252 days ahead: 28 + 252 = 280 days, a full term counted from
        // the LMP.
        anc.setLmpDate(day(-28));
        anc.setEddDate(day(252));
        assertTrue(ds.createAnc(anc));
        pnc(1, "A1-4", "Rani");
        // The newborn of the AWC 1 post-delivery woman. Its three birth-dose dates are left empty,
        // and the vaccine test expects exactly three due doses.
        ChildCare child = new ChildCare();
        child.setEcCode("A1-4");
        child.setAnganwadiId(1);
        child.setScId(10);
        child.setChildNo(1);
        child.setBirthDate(day(-3));
        child.setcName("Baby Rani");
        child.setBcg0Date("");
        child.setHeb0Date("");
        child.setPolioBirthDate("");
        assertTrue(ds.createChildCareServer(child));
        pnc(2, "A2-5", "Meena");
    }

    /** Opens the summary as Utility's due list row does. */
    private DueListActivity summary() {
        UtilityActivity utility = Robolectric.buildActivity(UtilityActivity.class).setup().get();
        utility.findViewById(R.id.rowDueList).performClick();
        // Robolectric records started intents rather than launching them, so the next activity is
        // built by hand from the captured Intent, keeping its extras.
        Intent start = shadowOf(utility).getNextStartedActivity();
        assertEquals(DueListActivity.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(DueListActivity.class, start).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a row, checks the started class and its awcId and isMchn extras, then builds that
     * activity and idles the main looper so posted list loading finishes before any assertion. The
     * default passed to getBooleanExtra is the opposite of the expected value, so a missing extra
     * fails instead of passing by default.
     */
    private static <T extends Activity> T open(Activity from, int row, Class<T> next, int awcId, boolean isMchn) {
        from.findViewById(row).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        assertEquals(awcId, intent.getIntExtra("awcId", 0));
        assertEquals(isMchn, intent.getBooleanExtra("isMchn", !isMchn));
        T a = Robolectric.buildActivity(next, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Reads the listText of the row-th laid-out child, so it only works for rows the RecyclerView
     * has already bound on screen.
     */
    private static String name(RecyclerView rv, int row) {
        return ((TextView) rv.getChildAt(row).findViewById(R.id.listText)).getText().toString();
    }

    @Test
    public void awcCountsAndEachListShowsWhoIsDue() {
        DueListActivity a = summary();
        assertEquals("AWC One", text(a, R.id.selectDueAwc));
        assertEquals("1", text(a, R.id.tvFpCount));
        assertEquals("1", text(a, R.id.tvAncCount));
        assertEquals("1", text(a, R.id.tvPncCount));

        RecyclerView fp = open(a, R.id.row1, DueFpListActivity.class, 1, false).findViewById(R.id.dueFpList);
        assertEquals(1, fp.getAdapter().getItemCount());
        assertEquals("Gita", name(fp, 0));
        RecyclerView anc = open(a, R.id.row2, DueAncListActivity.class, 1, false).findViewById(R.id.dueAnclist);
        assertEquals(1, anc.getAdapter().getItemCount());
        assertEquals("Sita", name(anc, 0));
    }

    @Test
    public void mchnDayCountsEveryAreaOfThePlan() {
        // The plan's area list names both AWCs, so the PNC count covers one woman from each and
        // becomes 2.
        ds.createMchn(new MCHN(10, 31, 1, "AWC One", "[1, 2]", 0, "500", "THU2", "AWC", "", 1, "", 0, 3,
                1, 0, 1, 7, today, today, ""));
        DueListActivity a = summary();
        assertEquals("AWC One", text(a, R.id.selectMchnAwc));
        assertEquals("2", text(a, R.id.tvPncCount));

        // On an MCHN day the PNC list shows an AWC selector and starts on AWC One.
        DuePncListActivity pnc = open(a, R.id.row3, DuePncListActivity.class, 1, true);
        RecyclerView rv = pnc.findViewById(R.id.duePnclist);
        assertEquals(View.VISIBLE, pnc.findViewById(R.id.spinLayout).getVisibility());
        assertEquals("Rani", name(rv, 0));
        MaterialBetterSpinner awc = pnc.findViewById(R.id.selectPncAwc);
        ListAdapter items = awc.getAdapter();
        assertEquals(2, items.getCount());
        // The spinner's listener needs an AdapterView parent. A throwaway ListView over the same
        // adapter lets the test fire position 1, the second AWC, without opening the dropdown; the
        // list then reloads with only that AWC's woman.
        ListView list = new ListView(pnc);
        list.setAdapter(items);
        awc.getOnItemClickListener().onItemClick(list, null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Meena", name(rv, 0));
    }

    @Test
    public void dueVaccineListsItsChildrenAndOpensTheChildCheckup() {
        DueImnciListActivity imnci = open(summary(), R.id.row4, DueImnciListActivity.class, 1, false);
        RecyclerView doses = imnci.findViewById(R.id.dueListView);
        // the birth doses of the three-day-old
        assertEquals(3, doses.getAdapter().getItemCount());
        assertEquals(imnci.getString(R.string.label_IBCG), name(doses, 0));
        // The count column shows how many children are due for that dose: here only the one
        // newborn.
        assertEquals("1", ((TextView) doses.getChildAt(0).findViewById(R.id.countView)).getText().toString());
        doses.getChildAt(0).performClick();

        Intent start = shadowOf(imnci).getNextStartedActivity();
        assertEquals(DueChildListActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("bcg", start.getStringExtra("column"));
        assertEquals(1, start.getIntExtra("awcId", 0));
        assertTrue(imnci.isFinishing());
        DueChildListActivity children = Robolectric.buildActivity(DueChildListActivity.class, start).setup().get();
        RecyclerView rv = children.findViewById(R.id.dueListView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Baby Rani", name(rv, 0));
        rv.getChildAt(0).performClick();

        Intent next = shadowOf(children).getNextStartedActivity();
        assertEquals(CCActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1-4", next.getStringExtra("ec_code"));
        assertEquals(day(-3), next.getStringExtra("bDate"));
        assertEquals(1, next.getIntExtra("childNo", 0));
    }

    @Test
    public void awcVaccineListAfterAnMchnDayListIsAsOfToday() {
        // by the fourth Thursday the birth doses of the three-day-old are past their window
        ds.createMchn(new MCHN(10, 31, 1, "AWC One", "[1]", 0, "500", "THU4", "AWC", "", 1, "", 0, 3,
                1, 1, 1, 7, today, today, ""));
        // The same AWC is opened twice. With isMchn true the list is worked out for the plan's day
        // and is empty; with isMchn false it is worked out for today, and the three birth doses
        // are still due.
        Intent mchn = new Intent(context, DueImnciListActivity.class).putExtra("awcId", 1).putExtra("isMchn", true);
        DueImnciListActivity onMchnDay = Robolectric.buildActivity(DueImnciListActivity.class, mchn).setup().get();
        assertEquals(0, ((RecyclerView) onMchnDay.findViewById(R.id.dueListView)).getAdapter().getItemCount());

        Intent awc = new Intent(context, DueImnciListActivity.class).putExtra("awcId", 1).putExtra("isMchn", false);
        DueImnciListActivity now = Robolectric.buildActivity(DueImnciListActivity.class, awc).setup().get();
        assertEquals(3, ((RecyclerView) now.findViewById(R.id.dueListView)).getAdapter().getItemCount());
    }
}
