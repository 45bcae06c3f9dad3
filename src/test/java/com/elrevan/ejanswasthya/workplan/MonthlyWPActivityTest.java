/*
 * Signs in as an asha or an anm, seeds villages Rampur (31) and Sitapur (32) with one AWC each,
 * adds couples with ANC or PNC records, and opens MonthlyWPActivity as the main menu does. The
 * tests read the ancEclist rows, drive the AWC and village MaterialBetterSpinner dropdowns by
 * calling their item click listeners with a plain ListView as parent, and inspect the intent
 * started when a row is clicked. The role decides whether the opened ANC visit is only viewed
 * (asha) or filled in (anm).
 */
package com.elrevan.ejanswasthya.workplan;

import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.anc.ANCCActivity;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.Pnc;
import com.elrevan.ejanswasthya.modal.Village;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The monthly plan lists the AWC's ANC, PNC and child cases; a tap opens the next visit. */
@RunWith(RobolectricTestRunner.class)
public class MonthlyWPActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private DataSource ds;
    private final String today = Helper.dateToString(new Date());

    private void setUp(String type) {
        signIn(type, 7);
        ds = new DataSource(context);
        ds.createVillage(new Village(31, 10, "Rampur"));
        ds.createVillage(new Village(32, 10, "Sitapur"));
        // The last Awc argument is the village id, which ties AWC One to Rampur and AWC Two to
        // Sitapur; both share sub-centre 10.
        ds.createAwc(new Awc(1, 10, 0, 0, "A1", "AWC One", 31));
        ds.createAwc(new Awc(2, 10, 0, 0, "A2", "AWC Two", 32));
    }

    /**
     * Writes the ecs row directly; status is stored as activity_status, 1 for the ANC couples and
     * 2 for the PNC couple here.
     */
    private void couple(int awcId, String ecCode, String wName, int status) {
        ContentValues v = new ContentValues();
        v.put("awc_id", awcId);
        v.put("sub_center_id", 10);
        v.put("ec_number", 2);
        v.put("ec_code", ecCode);
        v.put("w_name", wName);
        v.put("h_name", "Ram");
        v.put("w_mobile", "9000000002");
        v.put("ec_family_no", 4);
        v.put("activity_status", status);
        v.put("is_deleted", 0);
        ds.getmDatabase().insert("ecs", null, v);
    }

    private void anc(int awcId, String ecCode, String wName) {
        couple(awcId, ecCode, wName, 1);
        Anc anc = new Anc();
        anc.setAnganwadiId(awcId);
        anc.setScId(10);
        anc.setEcCode(ecCode);
        anc.setRegistrationDate(today);
        // The LMP is 28 days back and the EDD 252 ahead, the same early-pregnancy record
        // AshaHousesTest builds.
        anc.setLmpDate(Helper.dateToString(Helper.Days(new Date(), -28)));
        anc.setEddDate(Helper.dateToString(Helper.Days(new Date(), 252)));
        anc.setUserId(7);
        assertTrue(ds.createAnc(anc));
    }

    private MonthlyWPActivity open() {
        // as MainActivity's monthly plan row starts it
        Intent start = new Intent(context, MonthlyWPActivity.class);
        MonthlyWPActivity a = Robolectric.buildActivity(MonthlyWPActivity.class, start).setup().get();
        // Drains posted main-looper work so the list is filled before the tests read it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(RecyclerView rv, int row, int id) {
        // Reads a view of an already laid-out child, so the row must be on screen.
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void ashaSeesHerCasesAndOpensTheAncVisitToView() {
        setUp("asha");
        anc(1, "A1-2", "Sita");
        couple(1, "A1-3", "Gita", 2);
        Pnc pnc = new Pnc();
        pnc.setAnganwadiId(1);
        pnc.setScId(10);
        pnc.setEcCode("A1-3");
        // The PNC record's date is three days back.
        pnc.setdDate(Helper.dateToString(Helper.Days(new Date(), -3)));
        pnc.setUserId(7);
        assertTrue(ds.createPnc(pnc));

        MonthlyWPActivity a = open();
        RecyclerView rv = a.findViewById(R.id.ancEclist);
        // Both cases of the asha's AWC appear with the ANC first, and clicking the ANC row opens
        // it with isViewing true.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Sita", text(rv, 0, R.id.listText));
        assertEquals("ANC", text(rv, 0, R.id.typeView));
        assertEquals("Gita", text(rv, 1, R.id.listText));
        assertEquals("PNC", text(rv, 1, R.id.typeView));
        rv.getChildAt(0).performClick();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ANCCActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1-2", next.getStringExtra("ecCode"));
        assertEquals(today, next.getStringExtra("regdDate"));
        assertEquals(1, next.getIntExtra("ancnumber", 0));
        assertTrue(next.getBooleanExtra("isViewing", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void anmPicksAnotherAwcAndOpensItsAncVisitToFill() {
        setUp("anm");
        anc(1, "A1-2", "Sita");
        anc(2, "A2-5", "Meena");

        MonthlyWPActivity a = open();
        RecyclerView rv = a.findViewById(R.id.ancEclist);
        // Before any choice the anm sees only one of the two ANC cases.
        assertEquals(1, rv.getAdapter().getItemCount());
        MaterialBetterSpinner awc = a.findViewById(R.id.selectAwc);
        ListAdapter items = awc.getAdapter();
        // The listener is called directly with position 1, and a ListView over the spinner's
        // adapter is passed as the parent the chosen item can be read from.
        ListView list = new ListView(a);
        list.setAdapter(items);
        assertEquals("AWC Two", items.getItem(1).toString());
        awc.getOnItemClickListener().onItemClick(list, null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Choosing AWC Two also sets the village field to Sitapur, its village, and reloads the
        // list with Meena's case.
        assertEquals("Sitapur", ((TextView) a.findViewById(R.id.selectVillage)).getText().toString());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Meena", text(rv, 0, R.id.listText));
        rv.getChildAt(0).performClick();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ANCCActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A2-5", next.getStringExtra("ecCode"));
        // For an anm the ANC visit opens for filling, with isViewing false.
        assertFalse(next.getBooleanExtra("isViewing", true));
    }

    @Test
    public void villageWithoutCasesEmptiesTheAwcList() {
        setUp("anm");
        anc(2, "A2-5", "Meena");
        MonthlyWPActivity a = open();
        ListView list = new ListView(a);
        MaterialBetterSpinner awc = a.findViewById(R.id.selectAwc);
        list.setAdapter(awc.getAdapter());
        awc.getOnItemClickListener().onItemClick(list, null, 1, 1);
        RecyclerView rv = a.findViewById(R.id.ancEclist);
        assertEquals(1, rv.getAdapter().getItemCount());

        // no case of this plan lives in Rampur; the opened dropdown lists every village
        MaterialBetterSpinner village = a.findViewById(R.id.selectVillage);
        // The village dropdown is fed from the activity's VILLAGES list, where position 1 is
        // Rampur.
        list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, a.VILLAGES));
        assertEquals("Rampur", list.getItemAtPosition(1).toString());
        village.getOnItemClickListener().onItemClick(list, null, 1, 1);
        // Choosing Rampur leaves the list with no rows, because Meena's case belongs to AWC Two in
        // Sitapur.
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
