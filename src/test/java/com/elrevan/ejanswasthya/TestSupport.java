package com.elrevan.ejanswasthya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.elrevan.ejanswasthya.app.AppConfig;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import java.util.function.BooleanSupplier;

/** Setup and steps the tests share. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The session as after sign-in with an AWC picked. */
    public static SessionManager signIn(String role, int userId, int scId, String awcName, int awcId, String awcCode) {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setLogin(true, "t", role, userId, scId);
        session.setSelectedAwc(true, awcName, awcId, awcCode);
        return session;
    }

    /** Signed in to sub-centre 10 with "AWC One" (id 1, code A1) picked. */
    public static SessionManager signIn(String role, int userId) {
        return signIn(role, userId, 10, "AWC One", 1, "A1");
    }

    /** Signs in through the stand-in server as the app does, with the user's AWC picked; gives the token. */
    public static String signInThroughStandIn(String user, String password) throws Exception {
        // A blocking request on the test thread. A non-2xx answer makes getInputStream throw, and
        // a field missing from the reply makes JSONObject throw.
        HttpURLConnection con = (HttpURLConnection) new URL(AppConfig.URL_LOGIN).openConnection();
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/json");
        con.getOutputStream().write(new JSONObject().put("username", user).put("password", password).toString().getBytes("UTF-8"));
        JSONObject r = new JSONObject(new String(con.getInputStream().readAllBytes(), "UTF-8"));
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setLogin(true, r.getString("token"), r.getString("user_type"), r.getInt("user_id"), r.getInt("sub_center_id"));
        session.setSelectedAwc(true, r.getString("awc_name"), r.getInt("awc_id"), r.getString("awc_code"));
        return r.getString("token");
    }

    /** The approved couple A1-1 of AWC One: Sita and Ram. */
    public static ContentValues ec(int familyNo, int activityStatus, int userId) {
        // Each call builds a fresh set. Only the family number, the activity status and the user
        // vary between calls.
        ContentValues v = new ContentValues();
        v.put("awc_id", 1);
        v.put("sub_center_id", 10);
        v.put("ec_number", 1);
        v.put("ec_code", "A1-1");
        v.put("w_name", "Sita");
        v.put("h_name", "Ram");
        v.put("w_mobile", "9000000001");
        v.put("ec_family_no", familyNo);
        v.put("fp_resource_id", "0");
        v.put("activity_status", activityStatus);
        v.put("is_deleted", 0);
        v.put("is_approved", 1);
        v.put("user_id", userId);
        return v;
    }

    public static void insertEc(DataSource ds, int familyNo, int activityStatus, int userId) {
        ds.getmDatabase().insert("ecs", null, ec(familyNo, activityStatus, userId));
    }

    /** Runs the main looper (Volley answers there) until done, for at most 30 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before every round, so one that is already true returns at
        // once. idle runs the queued main-looper tasks, and the 5 ms sleep lets background threads
        // deliver.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The user grants the phone permission a call button asked for: the screen then calls 108. */
    public static void grantCallAndExpect108(Activity a) {
        // Granted in the shadow too, so the screen's own permission check passes. Request code 1
        // must match the code the call button asked with.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:108", call.getDataString());
    }

    // as a tap on the dropdown row does: the text is replaced and the listener told
    public static void pick(MaterialBetterSpinner spinner, int position) {
        // A throwaway ListView carries the spinner's adapter because the listener is handed a
        // parent list. Passing false to setText skips filtering.
        ListView list = new ListView(spinner.getContext());
        list.setAdapter(spinner.getAdapter());
        spinner.setText(spinner.getAdapter().getItem(position).toString(), false);
        spinner.getOnItemClickListener().onItemClick(list, null, position, position);
    }

    /** The list laid out on a 1080 x 4000 screen, so that its rows are bound. */
    public static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Idles first so pending adapter updates land, then measures and lays out exactly. Without
        // a layout pass RecyclerView binds no rows and getChildAt returns null.
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** The view of the activity's page of that type. */
    public static View page(FragmentActivity a, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of that type. That view is null if the fragment
        // has not created one.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " not created");
    }
}
