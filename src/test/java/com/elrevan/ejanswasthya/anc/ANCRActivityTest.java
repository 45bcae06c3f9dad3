/*
 * Runs ANC registration through the list screen and the form, then checks the stored result. setUp
 * inserts one couple coded A1-1 with an earlier live son, so openFromList can assert exactly one
 * list row and the couple's code in the launching intent. A full form must store an anc row, the
 * LMP, the expected delivery date and status 1; a form without LMP must change nothing.
 */
package com.elrevan.ejanswasthya.anc;

import static com.elrevan.ejanswasthya.TestSupport.ec;
import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** ANC registration: ANCR1 lists the couple, ANCRActivity saves the anc row and moves the couple to ANC. */
@RunWith(RobolectricTestRunner.class)
public class ANCRActivityTest {
    private DataSource ds;

    @Before
    public void setUp() {
        signIn("asha", 7);
        ds = new DataSource(RuntimeEnvironment.getApplication());
        // The son counts fill the history on the form, which the first test checks as a total of 1
        // delivery.
        ContentValues v = ec(4, 0, 7);
        v.put("fp_birth_son", 1);
        v.put("fp_alive_son", 1);
        v.put("fp_ychild_year", 3);
        // A raw insert stores the extra fp_ columns alongside the values from ec.
        ds.getmDatabase().insert("ecs", null, v);
    }

    private ANCRActivity openFromList() {
        ANCR1 list = Robolectric.buildActivity(ANCR1.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.ancEclist);
        // Lets queued main-looper work fill the list before its item count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        // The click only records the started intent. The form is then built from that same intent,
        // so it receives ec_code.
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ANCRActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1-1", next.getStringExtra("ec_code"));
        return Robolectric.buildActivity(ANCRActivity.class, next).setup().get();
    }

    @Test
    public void registrationCreatesAncAndMovesCoupleToAnc() {
        ANCRActivity a = openFromList();
        // The LMP is 40 days ago and is set through setLmp instead of the date picker.
        String lmp = Helper.dateToString(Helper.Days(new Date(), -40));
        a.setLmp(lmp);
        // the couple's earlier birth pre-fills the history
        assertEquals("1", ((EditText) a.findViewById(R.id.etAncTotalDelivery)).getText().toString());
        ((EditText) a.findViewById(R.id.etAncWeight)).setText("48.5");
        a.findViewById(R.id.rbNomadNo).performClick();
        a.findViewById(R.id.rbTtYes).performClick();
        a.findViewById(R.id.rbCompNo).performClick();
        a.findViewById(R.id.btnAncSubmit).performClick();

        String today = Helper.dateToString(new Date());
        assertNotEquals(0, ds.ancExists(today, "A1-1"));
        assertEquals(lmp, ds.lmpDate("A1-1"));
        // The expected delivery date is LMP plus 280 days, formatted the same way.
        assertEquals(Helper.dateToString(Helper.Days(Helper.mDate(lmp), 280)), ds.edDate("A1-1"));
        assertEquals(1, ds.getEcStatus("A1-1"));
        // getEcANCR, the source of the list's one row, comes back empty after registration.
        assertTrue(ds.getEcANCR().isEmpty());
    }

    @Test
    public void registrationWithoutLmpIsRefused() {
        ANCRActivity a = openFromList();
        ((EditText) a.findViewById(R.id.etAncWeight)).setText("48.5");
        a.findViewById(R.id.rbNomadNo).performClick();
        a.findViewById(R.id.rbTtYes).performClick();
        a.findViewById(R.id.rbCompNo).performClick();
        a.findViewById(R.id.btnAncSubmit).performClick();

        // Everything except the LMP is filled, so the refusal comes from the missing LMP alone.
        assertFalse(ds.isAnc("A1-1"));
        assertEquals(0, ds.getEcStatus("A1-1"));
    }
}
