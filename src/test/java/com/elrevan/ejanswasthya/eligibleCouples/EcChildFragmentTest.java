/*
 * Tests the children page (index 4) of ECActivity. Setup signs in, seeds an AWC and its village,
 * builds the activity and sets a survey date. It then moves the pager to page 4, runs the main
 * looper so the page attaches, and picks the EcChildFragment out of the support fragment manager.
 * Each test sets the page's widgets directly and presses Next. It then reads the committed values
 * back through the host's getters or checks that the pager stayed on page 4.
 */
package com.elrevan.ejanswasthya.eligibleCouples;

import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.Village;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The children page (4) of ECActivity and its DeliveryDatePicker. */
@RunWith(RobolectricTestRunner.class)
public class EcChildFragmentTest {
    /**
     * Host activity. Its getters are where the page's Next button leaves the values it read.
     */
    private ECActivity ec;
    private EcChildFragment page;

    @Before
    public void openEcForm() {
        Context context = RuntimeEnvironment.getApplication();
        signIn("asha", 7);
        // the couple page shows the AWC's village
        DataSource ds = new DataSource(context);
        // AWC 1 points at village 4, so the village row must carry id 4 for the couple page to
        // find it.
        ds.createAwc(new Awc(1, 10, 0, 0, "A1", "AWC One", 4));
        ds.createVillage(new Village(4, 10, "Rampur"));
        ec = Robolectric.buildActivity(ECActivity.class).setup().get();
        // Set before moving to the children page, so the page is shown as it would be after the
        // earlier pages filled the survey date.
        ec.setSurveyDate("2026-01-10");
        ec.setViewPager(4);
        // Runs the fragment work queued by setViewPager; without it the children page may not be
        // attached yet and the lookup below would find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        // The page is found by type among all attached fragments; if more than one matched, the
        // last one seen would be kept.
        for (Fragment f : ec.getSupportFragmentManager().getFragments()) {
            if (f instanceof EcChildFragment) page = (EcChildFragment) f;
        }
        assertNotNull(page);
    }

    /**
     * Pager index after Next: 5 means the page accepted its input and moved on, 4 means it
     * refused.
     */
    private int currentPage() {
        return ((ViewPager) ec.findViewById(R.id.ec_viewpager)).getCurrentItem();
    }

    @Test
    public void nextSetsTheCoupleChildValues() {
        // Two sons and one daughter born, one son and one daughter alive: the host should get a
        // total of 1 + 1 = 2 alive.
        page.etBirthSon.setText("2");
        page.etBirthDaughter.setText("1");
        page.etAliveSon.setText("1");
        page.etAliveDaughter.setText("1");
        page.etUnmarriedChild.setText("2");
        page.etyChildYear.setText("3");
        page.etyChildMonth.setText("2");
        page.rbyChildGirl.setChecked(true);
        page.rbLydNo.setChecked(true);
        page.rbDeliveryYes.setChecked(true);
        page.rbJssyYes.setChecked(true);

        // the date button opens the host's picker; choosing a date fills the page and the host
        page.ibDeliveryDate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EcChildFragment.DeliveryDatePicker picker = (EcChildFragment.DeliveryDatePicker)
                ec.getSupportFragmentManager().findFragmentByTag("DeliveryDatePicker");
        // DatePickerDialog months are zero-based, so month 11 with day 24 gives the text
        // 2025-12-24; a null picker view is passed because the callback only needs the numbers.
        picker.onDateSet(null, 2025, 11, 24);
        // The delivery date field is static on EcChildFragment, so it is read through the class
        // and not through the page instance.
        assertEquals("2025-12-24", EcChildFragment.etDeliveryDate.getText().toString());

        page.ecchNextButton.performClick();
        assertEquals(5, currentPage());
        assertEquals(2, ec.getBirthSon());
        assertEquals(1, ec.getAliveDaughter());
        assertEquals(2, ec.getTotalAliveChild());
        // One son is alive, so the couple is not sonless and the host holds 2, the same code the
        // No button gives for isLyd below.
        assertEquals(2, ec.getIsSonless());
        assertEquals(2, ec.getUnmarriedChild());
        assertEquals(3, ec.getyChildYear());
        assertEquals("F", ec.getyChildGender());
        // No checked on the last-year-delivery question gives 2; Yes on delivery and on JSSY give
        // 1 each.
        assertEquals(2, ec.getIsLyd());
        assertEquals(1, ec.getlYearDelivery());
        assertEquals("2025-12-24", ec.getDeliveryDate());
        assertEquals(1, ec.getJssy());
    }

    @Test
    public void deliveryWithoutDateStaysOnPage() {
        // A delivery marked Yes needs a date; the date field is left empty here.
        page.rbDeliveryYes.setChecked(true);
        page.ecchNextButton.performClick();
        assertEquals(4, currentPage());
        assertNotNull(EcChildFragment.etDeliveryDate.getError());
        // The host still holds 3, its value before this page, which shows Next committed nothing
        // once the check failed.
        assertEquals(3, ec.getlYearDelivery());
    }
}
