/*
 * Exercises MchnMicroplanActivity under Robolectric against a live login endpoint, so each test
 * starts with a real session token. setUp logs in as an ANM, then seeds three AWCs: 201 and 202
 * not yet covered, and 203 already covered by a plan on MON1. open() starts the activity for AWC
 * 201. One test fills the whole form and checks the saved row, the AWC flags, the reminder list
 * and the upload. The other checks that saving without a day is refused.
 */
package com.elrevan.ejanswasthya.mchn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.AppConfig;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.MCHN;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MchnMicroplanActivityTest {
    static {
        try {
            // Runs once when the class loads, before any test. A failure is rethrown as
            // ExceptionInInitializerError, so the class fails to load and every test reports that
            // cause instead of failing later on a bad URL.
            StandInServer.shared(); // sets "ejan.server" before AppConfig loads
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Context context;
    private DataSource ds;

    /**
     * Inserts an AWC under id 11. isMchn is 0 while the AWC is in no plan; after a save the test
     * expects it to read 1 for every AWC in the plan.
     */
    private void awc(int id, String name, int village, int isMchn) {
        Awc awc = new Awc(id, name);
        awc.setScId(11);
        awc.setVillageId(village);
        awc.setIsMchn(isMchn);
        ds.createAwc(awc);
    }

    @Before
    public void setUp() throws Exception {
        // Posts the JSON credentials and reads the "token" key from the reply. Any connection or
        // parse failure throws, so setUp fails before any data is seeded.
        HttpURLConnection con = (HttpURLConnection) new URL(AppConfig.URL_LOGIN).openConnection();
        con.setDoOutput(true);
        con.getOutputStream().write("{\"username\":\"anm1\",\"password\":\"anm123\"}".getBytes("UTF-8"));
        JSONObject r = new JSONObject(new String(con.getInputStream().readAllBytes(), "UTF-8"));
        context = RuntimeEnvironment.getApplication();
        // User id 103 and 11 are the values later matched by the saved user_id column and by
        // getMCHNlist(103, 11).
        new SessionManager(context).setLogin(true, r.getString("token"), "anm", 103, 11);
        ds = new DataSource(context);
        awc(201, "Rampur AWC 1", 301, 0);
        awc(202, "Sitapur AWC 1", 302, 0);
        // already covered by its own plan on the first Monday
        awc(203, "Sitapur AWC 2", 302, 1);
        // The existing plan for AWC 203 on MON1 takes that day out of the day spinner and keeps
        // AWC 203 out of the area list.
        ds.createMchn(new MCHN(11, 302, 203, "Sitapur AWC 2", "[203]", 0, "500", "MON1", "AWC", "", 1, "", 0, 3,
                1, 1, 1, 103, "2026-01-01", "2026-01-01", ""));
    }

    /**
     * Simulates a tap on a dropdown row. A ListView is built over the spinner's adapter only
     * because the click listener needs a parent AdapterView. The listener fires once for each item
     * whose tag text equals tag, so no match does nothing and duplicate tags fire more than once.
     */
    private static void pick(MaterialBetterSpinner spinner, String tag) {
        ListAdapter adapter = spinner.getAdapter();
        ListView list = new ListView(spinner.getContext());
        list.setAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (String.valueOf(((StringWithTag) adapter.getItem(i)).tag).equals(tag))
                spinner.getOnItemClickListener().onItemClick(list, null, i, i);
        }
    }

    /**
     * Returns an open cursor already moved to the first plan row for the AWC, and the caller must
     * close it. If no row exists, moveToFirst returns false and any column read throws.
     */
    private Cursor mchn(int awcId) {
        Cursor c = ds.getmDatabase().rawQuery("SELECT * FROM mchn WHERE awc_id=?", new String[]{String.valueOf(awcId)});
        c.moveToFirst();
        return c;
    }

    private int isMchn(int awcId) {
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT is_mchn FROM anganwadi WHERE awc_id=?", new String[]{String.valueOf(awcId)})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private MchnMicroplanActivity open() {
        // The extras name AWC 201, which becomes the "this area" entry and the key of the saved
        // row.
        Intent intent = new Intent(context, MchnMicroplanActivity.class).putExtra("awc", "Rampur AWC 1").putExtra("awcId", 201);
        return Robolectric.buildActivity(MchnMicroplanActivity.class, intent).setup().get();
    }

    @Test
    public void planWithTheChosenAreasIsSavedAndSent() throws Exception {
        MchnMicroplanActivity activity = open();
        RecyclerView areas = activity.findViewById(R.id.rvBenArea);
        // Idles the main looper so posted work, such as filling the area adapter, runs before the
        // list is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // Forces a measure and a layout so the RecyclerView binds view holders. Without them,
        // findViewHolderForAdapterPosition returns null.
        areas.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        areas.layout(0, 0, 1080, 2000);
        // this area first, the uncovered one next, the covered one not offered
        assertEquals(2, areas.getAdapter().getItemCount());
        // Position 1 is AWC 202, the uncovered one. Ticking it is what makes the beneficiaries
        // read [201, 202].
        areas.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cbSelectedArea).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MaterialBetterSpinner day = activity.findViewById(R.id.selectDay);
        assertEquals(7, day.getAdapter().getCount()); // MON1 is taken
        pick(day, "THU2");
        // Choosing OTHER must reveal the free-text place field, which is filled on the next lines.
        pick((MaterialBetterSpinner) activity.findViewById(R.id.selectPlace), "OTHER");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.etPlaceOther).getVisibility());
        ((EditText) activity.findViewById(R.id.etPlaceOther)).setText("Panchayat bhawan");
        ((EditText) activity.findViewById(R.id.etPopulation)).setText("850");
        ((EditText) activity.findViewById(R.id.etFrequency)).setText("2");
        ((EditText) activity.findViewById(R.id.etMobilizer)).setText("Kamla Bai");
        ((EditText) activity.findViewById(R.id.etDistance)).setText("5");
        activity.findViewById(R.id.cbHrArea).performClick();
        activity.findViewById(R.id.btnSave).performClick();

        // A successful save finishes the activity; a refused save leaves it open, as the second
        // test checks.
        assertTrue(activity.isFinishing());
        try (Cursor c = mchn(201)) {
            assertEquals("[201, 202]", c.getString(c.getColumnIndex("mchn_beneficiaries")));
            assertEquals("Rampur AWC 1", c.getString(c.getColumnIndex("mchn_awcs")));
            assertEquals("THU2", c.getString(c.getColumnIndex("imnci_day")));
            assertEquals("OTHER", c.getString(c.getColumnIndex("imnci_place")));
            assertEquals("Panchayat bhawan", c.getString(c.getColumnIndex("imnci_place_other")));
            assertEquals("850", c.getString(c.getColumnIndex("population")));
            assertEquals(1, c.getInt(c.getColumnIndex("hr_area")));
            // With two areas chosen, is_single is stored as 0.
            assertEquals(0, c.getInt(c.getColumnIndex("is_single")));
            assertEquals(103, c.getInt(c.getColumnIndex("user_id")));
            // 301 is the village given to AWC 201 in setUp.
            assertEquals(301, c.getInt(c.getColumnIndex("village_id")));
        }
        // Both AWCs in the plan are flagged as covered after the save.
        assertEquals(1, isMchn(201));
        assertEquals(1, isMchn(202));
        // the day shows up in the reminder list of the user
        assertEquals("THU2", ds.getMCHNlist(103, 11).get(1).getiDay());

        // sent to the server while online
        long end = System.currentTimeMillis() + 30000;
        // The upload runs asynchronously, so the test polls is_sent every 5 ms for up to 30 s.
        // Each pass idles the main looper so response callbacks can run. Once the deadline passes,
        // the assertion fails with "not sent".
        while (true) {
            try (Cursor c = mchn(201)) {
                if (c.getInt(c.getColumnIndex("is_sent")) == 1) break;
            }
            assertTrue("not sent", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void planWithoutADayIsRefused() {
        MchnMicroplanActivity activity = open();
        // Pressing save with no day picked must not finish the activity, must show the selectDay
        // toast, and must write no plan for AWC 201.
        activity.findViewById(R.id.btnSave).performClick();

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.selectDay), ShadowToast.getTextOfLatestToast());
        assertFalse(ds.mchnExists(201));
    }
}
