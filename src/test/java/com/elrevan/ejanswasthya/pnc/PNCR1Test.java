/*
 * Covers PNC registration: the PNCR1 list, opened with isAnc false, lists couple A1-1 for user 7,
 * and a tap starts PNCRActivity with that couple. fillDelivery types one live boy, no girls and no
 * stillbirth for a given date, then presses Next. The tests show how the delivery date decides the
 * result: three days back gives status 2, sixty days back sets oldPreg and gives status 3, and an
 * empty date keeps the pager on the first page.
 */
package com.elrevan.ejanswasthya.pnc;

import static com.elrevan.ejanswasthya.TestSupport.insertEc;
import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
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

/** PNC registration: PNCR1 lists the couple, PNCRActivity's two pages save the pnc row. */
@RunWith(RobolectricTestRunner.class)
public class PNCR1Test {
    private DataSource ds;

    @Before
    public void setUp() {
        signIn("asha", 7);
        ds = new DataSource(RuntimeEnvironment.getApplication());
        // The couple is inserted with status 0 for user 7, so it is listed for registration.
        insertEc(ds, 4, 0, 7);
    }

    private PNCRActivity openFromList() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PNCR1.class).putExtra("isAnc", false);
        PNCR1 list = Robolectric.buildActivity(PNCR1.class, start).setup().get();
        RecyclerView rv = list.findViewById(R.id.ancEclist);
        shadowOf(Looper.getMainLooper()).idle();
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PNCRActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent the list started, so its extras are the ones a row tap sends.
        PNCRActivity a = Robolectric.buildActivity(PNCRActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private void fillDelivery(PNCRActivity a, String date) {
        ((EditText) a.findViewById(R.id.etDelDate)).setText(date);
        ((EditText) a.findViewById(R.id.etDelTime)).setText("10:30");
        ((EditText) a.findViewById(R.id.etDelBoys)).setText("1");
        ((EditText) a.findViewById(R.id.etDelGirls)).setText("0");
        ((EditText) a.findViewById(R.id.etStillBirth)).setText("0");
        // Next only moves to page 2 when the delivery details pass validation. An empty date
        // leaves the pager at 0.
        a.findViewById(R.id.nextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registrationThroughBothPagesSavesPnc() {
        PNCRActivity a = openFromList();
        String dDate = Helper.dateToString(Helper.Days(new Date(), -3));
        fillDelivery(a, dDate);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.ec_viewpager)).getCurrentItem());
        a.findViewById(R.id.submitButton).performClick();

        // pncExists returns non-zero once a pnc row exists for this date and couple.
        assertNotEquals(0, ds.pncExists(dDate, "A1-1"));
        assertEquals(2, ds.getEcStatus("A1-1"));
        // One boy and no girls gives one live birth.
        assertEquals(1, a.getdResultAlive());
    }

    @Test
    public void deliveryOver42DaysAgoIsSavedAsOld() {
        PNCRActivity a = openFromList();
        // Sixty days back is past the 42-day limit, so the delivery is saved as old with status 3
        // instead of 2.
        String dDate = Helper.dateToString(Helper.Days(new Date(), -60));
        fillDelivery(a, dDate);
        a.findViewById(R.id.submitButton).performClick();

        assertTrue(a.oldPreg);
        assertNotEquals(0, ds.pncExists(dDate, "A1-1"));
        assertEquals(3, ds.getEcStatus("A1-1"));
    }

    @Test
    public void missingDeliveryDateStaysOnFirstPage() {
        PNCRActivity a = openFromList();
        fillDelivery(a, "");
        assertEquals(0, ((ViewPager) a.findViewById(R.id.ec_viewpager)).getCurrentItem());
    }
}
