/*
 * Robolectric tests that bring up StandInServer in a static initializer and then find the launcher
 * activity the way a home screen does, by asking the package manager for ACTION_MAIN with
 * CATEGORY_LAUNCHER in the app's package. One test draws the started screen into a PNG file. The
 * other fills in the sign-in form, runs the main looper until that screen finishes, and builds
 * MainActivity from the intent it started to check the AWC and village shown.
 */
package com.elrevan.ejanswasthya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevan.ejanswasthya.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubs.server.StandInServer;

/**
 * The start: the server stand-in up, the launcher activity started as Android starts it, and a
 * picture of its screen in target/start.png. Then the ASHA of the stand-in's data signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static {
        // The block runs once, when the class is initialised and before any test. A failure is
        // rethrown as ExceptionInInitializerError, so the class fails to load instead of its tests
        // running with no server.
        try {
            StandInServer.shared();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static Activity launch() throws Exception {
        // The permission is granted before the activity is built, so the started screen sees it as
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher activity is expected. Its class name is loaded by reflection, so
        // the test follows the manifest rather than naming a class.
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and visible, so its views are
        // laid out and can be drawn.
        return Robolectric.buildActivity(launcher, main).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherShowsTheSignInScreen() throws Exception {
        Activity login = launch();
        assertTrue(login.findViewById(R.id.etUsername).isShown());
        View root = login.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode is what lets
        // draw produce real pixels in it.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory of the test run.
        File out = new File("target/start.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("start screen: " + out.getAbsolutePath());
    }

    @Test
    public void ashaSignsInAndSeesHerAwcAtHome() throws Exception {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.etUsername)).setText("asha1");
        ((EditText) login.findViewById(R.id.etPassword)).setText("asha123");
        login.findViewById(R.id.btnLogin).performClick();
        // Sign-in answers are handled on the main looper, so the loop idles it every 5 ms until
        // the screen finishes and fails once 30 seconds have passed.
        long end = System.currentTimeMillis() + 30000;
        while (!login.isFinishing()) {
            assertTrue("sign-in timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        Intent next = shadowOf(login).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The AWC line has a label before ': '. The greedy pattern strips everything up to the
        // last ': ', so "Your Anganwadi: Rampur AWC 1" becomes "Rampur AWC 1".
        assertEquals("Rampur AWC 1", ((TextView) home.findViewById(R.id.viewAwc)).getText().toString()
                .replaceFirst("^.*: ", ""));
        assertTrue(((TextView) home.findViewById(R.id.viewVillage)).getText().toString().contains("Rampur"));
    }
}
