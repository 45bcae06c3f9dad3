package com.elrevan.ejanswasthya.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.elrevan.ejanswasthya.app.AppConfig;
import com.elrevan.ejanswasthya.database.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a video or document into the public Downloads/ejanVideos/ folder on a background thread and,
 * once the file is complete, stores its path as the video's uri (VideoAdapter opens it from there) and
 * sends the local broadcast "Video" with the int extra "vdoId" (VideoAdapter hides its spinner on it).
 * A relative location is taken from AppConfig.URL_WEB. A failed fetch leaves no file and sends nothing.
 */
public class Downloader {

    /**
     * A location starting with "http" is used as it is; any other is appended to
     * AppConfig.URL_WEB. "mp4" and ".mp4" both give name.mp4.
     */
    public static void downLoadFile(Context context, String location, String name, String extension, final int videoId) {
        // The application context is kept because the main-thread step may run after the calling
        // screen has gone.
        final Context app = context.getApplicationContext();
        final String url = location.startsWith("http") ? location : AppConfig.URL_WEB + location;
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ejanVideos");
        final File file = new File(dir, name + (extension.startsWith(".") ? extension : "." + extension));
        // The folder must exist before FileOutputStream can create the file. If it already exists,
        // this has no effect.
        dir.mkdirs();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        // read returns -1 at end of stream, which ends the loop.
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    } finally {
                        con.disconnect();
                    }
                } catch (Exception e) {
                    // Removes a partly written file. The return skips the uri update and the
                    // broadcast.
                    file.delete();
                    return;
                }
                // The database update and the broadcast run on the main thread, only after the
                // file is fully written.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // the media lists open a row from this path
                        new DataSource(app).updateVidUri(videoId, file.getAbsolutePath());
                        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("Video").putExtra("vdoId", videoId));
                    }
                });
            }
        }).start();
    }
}
