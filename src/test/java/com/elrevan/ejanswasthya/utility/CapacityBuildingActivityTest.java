/*
 * Checks that each of the five rows on the capacity-building hub starts its own list screen, and
 * that each started screen can be created from the intent it received.
 */
package com.elrevan.ejanswasthya.utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CapacityBuildingActivityTest {

    @Test
    public void eachRowOpensItsCategoryList() {
        new SessionManager(RuntimeEnvironment.getApplication()).setLogin(true, "t", "asha", 101, 11);
        CapacityBuildingActivity hub = Robolectric.buildActivity(CapacityBuildingActivity.class).setup().get();
        // rows and screens are parallel arrays paired by index, so reordering one without the
        // other breaks the test.
        int[] rows = {R.id.rowCbForm, R.id.rowCbManual, R.id.rowCbIec, R.id.rowCbOrder, R.id.rowCbVideo};
        List<Class<? extends Activity>> screens = Arrays.asList(CbFormActivity.class, CbManualActivity.class,
                CbIecActivity.class, CbOrderActivity.class, CbVideoActivity.class);
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against only the intent it produced.
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), next.getComponent().getClassName());
            // the opened list screen comes up
            Robolectric.buildActivity(screens.get(i), next).setup();
        }
    }
}
