/*
 * Signs in through StandInServer, opens HelpActivity with the extra first set, types a message and
 * taps send. It checks that the request is stored locally as open and listed at once. It then
 * waits for the server's answer to fill in the request's reference number in the help table.
 */
package com.elrevan.ejanswasthya.activity;

import static com.elrevan.ejanswasthya.TestSupport.await;
import static com.elrevan.ejanswasthya.TestSupport.signInThroughStandIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    static {
        try {
            StandInServer.shared(); // sets "ejan.server" before AppConfig loads
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Returns the ref_number of the first help row with that message. The result is null when no
     * row matches or the column is still NULL. The cursor is closed by try-with-resources.
     */
    private static String ref(DataSource ds, String message) {
        try (Cursor c = ds.getmDatabase().query("help", new String[]{"ref_number"}, "message=?", new String[]{message}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void aHelpRequestIsSavedSentAndListed() throws Exception {
        signInThroughStandIn("asha1", "asha123");   // AWC 201, sub-centre 11
        DataSource ds = new DataSource(RuntimeEnvironment.getApplication());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("first", true);
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etHelpMessage)).setText("Cannot add a family");
        activity.findViewById(R.id.btnHelpSend).performClick();

        RecyclerView list = activity.findViewById(R.id.rvHelpList);
        // The list is compared with the rows of sub-centre 11 read again from the database, so it
        // must show every stored help request, not only the new one.
        assertEquals(ds.getAllHelps(11).size(), list.getAdapter().getItemCount());
        assertTrue(ds.getAllHelps(11).stream().anyMatch(h -> h.getMessage().equals("Cannot add a family") && h.getIsOpen() == 1));
        // the server's reference number is stored for the request
        await(() -> ref(ds, "Cannot add a family") != null);
        // await idles the main looper, where the send's answer is handled, until the reference
        // appears. Only its prefix is checked.
        assertTrue(ref(ds, "Cannot add a family").startsWith("HLP"));
    }
}
