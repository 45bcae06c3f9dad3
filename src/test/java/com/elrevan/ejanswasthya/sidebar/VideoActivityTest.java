/*
 * Drives the sidebar video screens under Robolectric: menu rows start the user-guide, IMNCI and
 * PNC lists, whose rows are then inspected and tapped. The signIn fixture stores a logged-in
 * session before every test. follow checks the intent the previous screen started and builds the
 * target screen from it, so its extras arrive. list forces a layout so row view holders exist
 * before title reads or clicks them.
 */
package com.elrevan.ejanswasthya.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.modal.AppVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The sidebar's videos: the menu, the user guide (YouTube), the IMNCI and PNC lists; and the dispensary screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * Runs before each test, so every screen is built with a logged-in session already stored.
     */
    @Before
    public void signIn() {
        new SessionManager(RuntimeEnvironment.getApplication()).setLogin(true, "t", "asha", 7, 10);
    }

    /**
     * Idles the main looper so pending adapter work runs, then measures and lays out at 1080 by
     * 8000 pixels so the rows the tests touch are bound; without a layout
     * findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    /**
     * Reads a bound row's listText; the list must already be laid out by list, otherwise the
     * holder lookup is null and this throws.
     */
    private static String title(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.listText)).getText().toString();
    }

    /**
     * Fails unless the last started activity targets the expected class, then creates that screen
     * from the same intent so any extras reach it; getNextStartedActivity consumes the intent it
     * returns.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void userGuidePlaysTheVideoThatHasAnId() {
        VideoActivity menu = Robolectric.buildActivity(VideoActivity.class).setup().get();
        menu.findViewById(R.id.rowUserGuide).performClick();
        VideoUgActivity guide = follow(menu, VideoUgActivity.class);
        RecyclerView rv = list(guide, R.id.rvUgVideoList);
        // The guide list holds 13 fixed entries; position 12, the 13th, carries the ugvideo13
        // title and shows no download button.
        assertEquals(13, rv.getAdapter().getItemCount());
        assertEquals(guide.getString(R.string.ugvideo13), title(rv, 12));
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.btnDownload).getVisibility());

        // Tapping that row starts an ACTION_VIEW intent for a YouTube watch URL rather than an
        // in-app screen.
        rv.findViewHolderForAdapterPosition(12).itemView.performClick();
        Intent watch = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("http://www.youtube.com/watch?v=zYOVpV1uy2I", watch.getDataString());

        // the titles without a video id only say so
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 0 starts no activity at all; the toast is its only response.
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertEquals("Unable to play Video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imnciAndPncListTheirCategories() {
        Context context = RuntimeEnvironment.getApplication();
        DataSource ds = new DataSource(context);
        // Stores two videos with categories 12 and 13; the checks below expect IMNCI to list only
        // the category 13 row and PNC only the category 12 row.
        ds.createVideo(new AppVideo(1, 1, 12, "media/pnc1.3gp", "pnc1", "pnc1.3gp", "video/3gpp", "3gp", "/none/pnc1.3gp", 0));
        ds.createVideo(new AppVideo(2, 1, 13, "media/imnci.3gp", "imnci", "imnci.3gp", "video/3gpp", "3gp", "/none/imnci.3gp", 0));
        VideoActivity menu = Robolectric.buildActivity(VideoActivity.class).setup().get();
        menu.findViewById(R.id.rowImnci).performClick();
        RecyclerView imnci = list(follow(menu, VideoImnciActivity.class), R.id.rvImnciVideoList);
        assertEquals(1, imnci.getAdapter().getItemCount());
        assertEquals("imnci", title(imnci, 0));
        // The same menu is reused: follow already consumed the IMNCI intent, so this click is
        // checked against a fresh one.
        menu.findViewById(R.id.rowPnc).performClick();
        RecyclerView pnc = list(follow(menu, VideoPncActivity.class), R.id.rvPncVideoList);
        assertEquals(1, pnc.getAdapter().getItemCount());
        assertEquals("pnc1", title(pnc, 0));
    }

    @Test
    public void dispensaryOpens() {
        // Only checks that the dispensary screen builds and takes its title from the L4_dispensary
        // string.
        DispensaryActivity a = Robolectric.buildActivity(DispensaryActivity.class).setup().get();
        assertEquals(a.getString(R.string.L4_dispensary), a.getTitle().toString());
    }
}
