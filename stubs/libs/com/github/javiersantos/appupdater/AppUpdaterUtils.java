// Stand-in for AppUpdater's AppUpdaterUtils (app store update check). There is no store: the latest
// version is the installed one (no update), unless a test sets another with setLatestVersionForTest.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

import java.net.MalformedURLException;
import java.net.URL;

public class AppUpdaterUtils {

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    private static String latestVersionForTest;

    private final Context context;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    /** Sets the version the next checks report as latest; null restores "the installed one". */
    public static void setLatestVersionForTest(String version) {
        latestVersionForTest = version;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    /** Reports the result once, posted to the main thread. */
    public void start() {
        String installed = "";
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            if (name != null) {
                installed = name;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // keep ""
        }
        String latest = latestVersionForTest != null ? latestVersionForTest : installed;
        URL url = null;
        try {
            url = new URL("https://play.google.com/store/apps/details?id=" + context.getPackageName());
        } catch (MalformedURLException e) {
            // not reached: the URL is well-formed
        }
        final Update update = new Update(latest, url);
        // Any differing version string counts as an update, even an older one, whereas AppUpdater
        // compares version numbers.
        final Boolean available = !latest.equals(installed);
        final UpdateListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onSuccess(update, available);
            }
        });
    }
}
