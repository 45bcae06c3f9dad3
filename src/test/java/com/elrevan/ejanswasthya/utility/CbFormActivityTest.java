package com.elrevan.ejanswasthya.utility;

import static com.elrevan.ejanswasthya.TestSupport.await;
import static com.elrevan.ejanswasthya.TestSupport.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.TestSupport;
import com.elrevan.ejanswasthya.activity.VideoPlayActivity;
import com.elrevan.ejanswasthya.app.AppConfig;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.database.DataUpdater;
import com.elrevan.ejanswasthya.modal.AppVideo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubs.server.StandInServer;

/** The capacity-building lists (VideoAdapter over the stored media), opening a PDF or a video, and downloading them from the server's list. */
@RunWith(RobolectricTestRunner.class)
public class CbFormActivityTest {
    static {
        try {
            StandInServer.shared(); // sets "ejan.server" before AppConfig loads
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Built fresh in setUp for each test; used to seed media rows and to read the stored uri back.
     */
    private DataSource ds;
    /**
     * Folder where media paths point and where downloaded files are expected to land.
     */
    private File dir;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        new SessionManager(context).setLogin(true, "t", "asha", 7, 10);
        ds = new DataSource(context);
        // Created up front because tests write files here directly and the download checks look
        // for files in it.
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ejanVideos");
        dir.mkdirs();
    }

    /**
     * Stores a media row with type_id 1 and is_downloaded 0 whose uri is the expected local path,
     * for example dir/manual.pdf, and returns that path; storing the row does not create the file.
     */
    private String media(int videoId, int category, String name, String extension, String type, String location) {
        String path = new File(dir, name + "." + extension).getPath();
        ds.createVideo(new AppVideo(videoId, 1, category, location, name, name + "." + extension, type, extension, path, 0));
        return path;
    }

    /**
     * Returns the bound row view; the list must have been laid out first by list.
     */
    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eachListShowsItsCategory() {
        // Seeds one PDF for each category from 12 to 18; the checks below expect the five screens,
        // in order, to show categories 14 to 18, so items 12 and 13 appear on none of them.
        for (int category = 12; category <= 18; category++)
            media(category, category, "item" + category, "pdf", "application/pdf", "media/item" + category + ".pdf");
        Class<?>[] screens = {CbFormActivity.class, CbManualActivity.class, CbIecActivity.class, CbOrderActivity.class, CbVideoActivity.class};
        int[] lists = {R.id.rvCbFormList, R.id.rvCbManualList, R.id.rvCbIecList, R.id.rvCbOrderList, R.id.rvCbVideoList};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            RecyclerView rv = list(screen, lists[i]);
            assertEquals(1, rv.getAdapter().getItemCount());
            // Screen i is expected to show item(14 + i): for i = 0 CbFormActivity shows item14,
            // and for i = 4 CbVideoActivity shows item18.
            assertEquals("item" + (14 + i), ((TextView) row(rv, 0).findViewById(R.id.listText)).getText().toString());
        }
    }

    @Test
    public void savedPdfOpensInTheViewerAndVideoInThePlayer() throws Exception {
        // Three category-15 rows appear on the manual list, but only the first two get files
        // written below, so missing.pdf stays absent on disk.
        String pdf = media(1, 15, "manual", "pdf", "application/pdf", "media/manual.pdf");
        String video = media(2, 15, "kmc", "mp4", "video/mp4", "media/kmc.mp4");
        media(3, 15, "missing", "pdf", "application/pdf", "media/missing.pdf");
        Files.write(new File(pdf).toPath(), new byte[]{'%', 'P', 'D', 'F'});
        Files.write(new File(video).toPath(), new byte[]{0, 0, 0});
        CbManualActivity screen = Robolectric.buildActivity(CbManualActivity.class).setup().get();
        RecyclerView rv = list(screen, R.id.rvCbManualList);
        // All three rows are stored with is_downloaded 0, so the download button here follows
        // whether the file exists: hidden for row 0 and shown for row 2.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.btnDownload).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.btnDownload).getVisibility());

        // The PDF row opens PdfViewActivity with the local path in the path extra, and the
        // viewer's close button finishes it.
        row(rv, 0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(pdf, open.getStringExtra("path"));
        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class, open).setup().get();
        viewer.findViewById(R.id.buttonClose).performClick();
        assertTrue(viewer.isFinishing());

        // The mp4 row starts VideoPlayActivity instead, again passing its local path.
        row(rv, 1).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video, play.getStringExtra("path"));

        // not downloaded yet: only a hint
        row(rv, 2).performClick();
        // The missing file starts no activity; a dowloadVideos toast is the only response.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.dowloadVideos), ShadowToast.getTextOfLatestToast());
    }

    // a media row as the stand-in serves it: nothing downloaded yet
    private static JSONObject served(int videoId, String name, String extension, String type, String location) throws Exception {
        // Fields mirror what media() stores, with category 15 so the rows land on the manual list,
        // and an empty uri with is_downloaded 0 so a refresh stores them as not yet downloaded.
        return new JSONObject().put("video_id", videoId).put("type_id", 1).put("category_id", 15).put("location", location)
                .put("name", name).put("file_name", name + "." + extension).put("type", type).put("extension", extension)
                .put("uri", "").put("is_downloaded", 0);
    }

    /**
     * refreshData returns before its work ends, so this polls until the updater is no longer busy
     * before the database is read.
     */
    private void refresh() throws InterruptedException {
        DataUpdater updater = new DataUpdater(RuntimeEnvironment.getApplication());
        updater.refreshData(1, false);
        await(() -> !updater.isBusy());
    }

    // a tap on the reopened list's row opens the downloaded file in the given screen
    private static void opensFrom(int position, String path, Class<? extends Activity> viewer) {
        // Builds a fresh screen so the list reflects the database as it is now, not an earlier
        // adapter's data.
        CbManualActivity screen = Robolectric.buildActivity(CbManualActivity.class).setup().get();
        View row = row(list(screen, R.id.rvCbManualList), position);
        assertEquals(View.GONE, row.findViewById(R.id.btnDownload).getVisibility());
        row.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(viewer.getName(), open.getComponent().getClassName());
        assertEquals(path, open.getStringExtra("path"));
    }

    @Test
    public void downloadedMediaOpensFromItsStoredPath() throws Exception {
        // Holds back the slow.mp4 response until released, so the test can see one download
        // finished while the other is still running.
        final CountDownLatch slow = new CountDownLatch(1);
        // Port 0 on the loopback address lets the system pick a free port, which is read back for
        // the media URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().endsWith("slow.mp4")) {
                try {
                    slow.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            // Every path receives the same 4-byte body, which is why each downloaded file is
            // expected to be 4 bytes long.
            ex.sendResponseHeaders(200, 4);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(new byte[]{1, 2, 3, 4});
            }
        });
        // A cached thread pool lets guide.pdf be served while the slow.mp4 handler sits blocked on
        // the latch.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        try {
            // Media locations point at this local server, so the app's download requests reach the
            // handler above.
            String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/";
            String token = TestSupport.signInThroughStandIn("asha1", "asha123");
            // the stand-in serves on media/search the rows posted to media/data
            HttpURLConnection con = (HttpURLConnection) new URL(AppConfig.URL_VIDEOS.replace("search", "data")).openConnection();
            con.setDoOutput(true);
            con.setRequestProperty("Authorization", "Bearer " + token);
            con.getOutputStream().write(new JSONObject().put("mediaArray", new JSONArray()
                    .put(served(41, "guide", "pdf", "application/pdf", root + "guide.pdf"))
                    .put(served(42, "slow", "mp4", "video/mp4", root + "slow.mp4"))).toString().getBytes("UTF-8"));
            assertEquals(200, con.getResponseCode());
            refresh();

            CbManualActivity screen = Robolectric.buildActivity(CbManualActivity.class).setup().get();
            RecyclerView rv = list(screen, R.id.rvCbManualList);
            assertEquals(2, rv.getAdapter().getItemCount());
            // Starts both downloads; each tap is expected to hide the row's button and show its
            // progress spinner at once.
            for (int i = 0; i < 2; i++) {
                row(rv, i).findViewById(R.id.btnDownload).performClick();
                assertEquals(View.VISIBLE, row(rv, i).findViewById(R.id.progressVid).getVisibility());
                assertEquals(View.GONE, row(rv, i).findViewById(R.id.btnDownload).getVisibility());
            }
            // guide.pdf finishes first because the slow.mp4 response is still held by the latch.
            awaitSpinnerGone(row(rv, 0));
            File pdf = new File(dir, "guide.pdf");
            assertEquals(4, pdf.length());
            // the other download is still running
            assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.progressVid).getVisibility());
            // Releases the blocked handler so the video download can complete.
            slow.countDown();
            awaitSpinnerGone(row(rv, 1));
            File video = new File(dir, "slow.mp4");
            assertEquals(4, video.length());

            // After downloading, the stored uri of the first category-15 row is the file's
            // absolute path in dir.
            assertEquals(pdf.getAbsolutePath(), ds.getVideos(15).get(0).getUri());
            opensFrom(0, pdf.getAbsolutePath(), PdfViewActivity.class);
            opensFrom(1, video.getAbsolutePath(), VideoPlayActivity.class);
            // a later refresh keeps what was downloaded
            refresh();
            // The second refresh delivers the same rows with an empty uri and is_downloaded 0, yet
            // row 0 is still expected to open the local file.
            opensFrom(0, pdf.getAbsolutePath(), PdfViewActivity.class);
        } finally {
            // Stops at once with no delay, and runs even when an assertion failed.
            server.stop(0);
        }
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper each time so UI
     * updates posted by the download can run, then asserts the spinner is gone.
     */
    private static void awaitSpinnerGone(View row) throws InterruptedException {
        for (int i = 0; i < 100 && row.findViewById(R.id.progressVid).getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, row.findViewById(R.id.progressVid).getVisibility());
    }
}
