/*
 * Each test builds LoginActivity through Robolectric and drives the form with the helper signIn.
 * Successful sign-ins are awaited by idling the main looper until the activity finishes; then the
 * SessionManager values and the rows copied into local tables are checked. Refused sign-ins are
 * checked through the toast, the field errors and the absence of a started screen. The last test
 * shows that a session already marked logged in skips the form.
 */
package com.elrevan.ejanswasthya.activity;

import static com.elrevan.ejanswasthya.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** Signing in through the stand-in server (users.json: asha1/asha123, anm1/anm123, sub-centre 11 with AWCs 201 and 202). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static {
        try {
            StandInServer.shared(); // sets "ejan.server" before AppConfig loads
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Returns right after the tap, before any server answer is handled, so each caller chooses
     * what to wait for.
     */
    private LoginActivity signIn(String user, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etUsername)).setText(user);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    /**
     * Counts all rows of a table, to check what sign-in copied into the local database.
     */
    private static int count(DataSource ds, String table) {
        try (Cursor c = ds.getmDatabase().query(table, null, null, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void ashaSignsInAndReachesMainActivityWithFirst() throws Exception {
        LoginActivity activity = signIn("asha1", "asha123");
        // await idles the main looper until the activity finishes, failing after 30 seconds.
        await(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The first extra is set on this path through the form. The already-signed-in path below
        // starts MainActivity with it false or absent.
        assertTrue(next.getBooleanExtra("first", false));
        SessionManager session = new SessionManager(activity);
        assertTrue(session.isLoggedIn());
        assertTrue(session.isAsha());
        assertEquals(101, session.getUserId());
        assertEquals(11, session.getScId());
        assertEquals(201, session.getAwcId());
        assertEquals("Rampur AWC 1", session.getAwcName());
        DataSource ds = new DataSource(activity);
        // These counts are those of the users.json data: two AWCs and two villages for sub-centre
        // 11, and a single user row.
        assertEquals(2, count(ds, "anganwadi"));
        assertEquals(2, count(ds, "villages"));
        assertEquals(1, count(ds, "users"));
        // what MainActivity shows first: the AWC's village
        assertEquals("Rampur", ds.getVillageName(ds.getVillageId(session.getAwcId())));
    }

    @Test
    public void anmGetsTheFirstAwc() throws Exception {
        LoginActivity activity = signIn("anm1", "anm123");
        await(activity::isFinishing);
        SessionManager session = new SessionManager(activity);
        assertTrue(session.isAnm());
        // An ANM is given AWC 201, the first of the sub-centre's two AWCs, together with its code.
        assertEquals(201, session.getAwcId());
        assertEquals("AWC201", session.getAwcCode());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity activity = signIn("asha1", "wrong");
        // The refusal is awaited by the toast text, because a wrong password neither finishes the
        // activity nor starts a screen.
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.wrongLogin), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new SessionManager(activity).isLoggedIn());
    }

    @Test
    public void emptyFieldsAreRefused() {
        // An empty user name is caught before any request, so the field error is there straight
        // after the click, with no waiting.
        LoginActivity activity = signIn("", "asha123");
        assertNotNull(((EditText) activity.findViewById(R.id.etUsername)).getError());

        ((EditText) activity.findViewById(R.id.etUsername)).setText("asha1");
        ((EditText) activity.findViewById(R.id.etPassword)).setText("");
        activity.findViewById(R.id.btnLogin).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.etPassword)).getError());
        assertTrue(activity.findViewById(R.id.btnLogin).isEnabled()); // no request was sent
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signedInUserGoesStraightToMain() {
        // Nothing is awaited here: the redirect happens during setup, so isFinishing is already
        // true when setup returns.
        new SessionManager(RuntimeEnvironment.getApplication()).setLogin(true, "t", "asha", 101, 11);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("first", false));
    }
}
