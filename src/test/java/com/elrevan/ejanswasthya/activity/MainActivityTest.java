/*
 * Tests of the home screen built on one session and two local rows set up in @Before: an asha user
 * 101 of sub-centre 11 with AWC 201 and its village 301. Private helpers start the activity and
 * idle the main looper, read texts, answer or pick from the latest AlertDialog, and return the
 * single screen a click started. Tests drive buttons, drawer menu items and dialogs, then assert
 * on started intents, session values, notifications and files. The update tests set the latest
 * version through AppUpdaterUtils, which @After resets so no offer carries into the next test.
 */
package com.elrevan.ejanswasthya.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.anc.ANCCFragment;
import com.elrevan.ejanswasthya.anc.ANCR1;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.childCare.CCFragment;
import com.elrevan.ejanswasthya.childCare.CCR1;
import com.elrevan.ejanswasthya.dashboard.DashboardActivity;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.deathDetails.ActivityFamilyList;
import com.elrevan.ejanswasthya.eligibleCouples.SelectFamily;
import com.elrevan.ejanswasthya.family.FamilyActivity;
import com.elrevan.ejanswasthya.family.ViewFamilyActivity;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.MCHN;
import com.elrevan.ejanswasthya.modal.Village;
import com.elrevan.ejanswasthya.pnc.PNCFragment;
import com.elrevan.ejanswasthya.pnc.PNCR1;
import com.elrevan.ejanswasthya.rchRegister.RCHActivity;
import com.elrevan.ejanswasthya.sidebar.AttendanceActivity;
import com.elrevan.ejanswasthya.sidebar.DispensaryActivity;
import com.elrevan.ejanswasthya.sidebar.SuspectedCases;
import com.elrevan.ejanswasthya.sidebar.VideoActivity;
import com.elrevan.ejanswasthya.utility.UtilityActivity;
import com.elrevan.ejanswasthya.viewAndApprove.ApproveActivity;
import com.elrevan.ejanswasthya.viewAndApprove.EcUaActivity;
import com.elrevan.ejanswasthya.workplan.AshaHouses;
import com.elrevan.ejanswasthya.workplan.MonthlyWPActivity;
import com.github.javiersantos.appupdater.AppUpdaterUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The home screen: who and where, every way out of it, the language switch, signing out, the MCHN-day notice, the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context context;
    /**
     * The session writes to the same storage MainActivity reads, so a test can change the role
     * before calling start.
     */
    private SessionManager session;
    private DataSource ds;

    @Before
    public void signIn() {
        context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        session = new SessionManager(context);
        // English is forced so the labels asserted below, and the starting point of the language
        // test, are the English strings.
        session.setLocale("en");
        session.setLogin(true, "t", "asha", 101, 11);
        session.setProfileData("Asha Devi", "9876543210", "", "");
        session.setUsername("asha1");
        session.setSelectedAwc(true, "Rampur AWC 1", 201, "AWC201");
        ds = new DataSource(context);
        // The AWC's last argument, 301, matches the village created next. The village name shown
        // on the home screen is looked up through that link.
        ds.createAwc(new Awc(201, 11, 0, 1, "AWC201", "Rampur AWC 1", 301));
        ds.createVillage(new Village(301, 11, "Rampur"));
    }

    @After
    public void noUpdate() {
        // With the version reset to null, sameVersionOffersNothing sees no newer version and so no
        // dialog.
        AppUpdaterUtils.setLatestVersionForTest(null);
    }

    private MainActivity start() {
        // An explicit intent without extras, so first is not set for these starts.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        // Work posted during startup, such as dialogs and notifications, runs before the test
        // reads anything.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        // The looper is idled first, so a dialog posted by the last click is showing before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void answer(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickItem(int position) {
        ListView list = dialog().getListView();
        // The row view and its position are passed as a tap on that row would pass them; the idle
        // afterwards lets the started screen or the next dialog appear.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the last click started (and nothing else). */
    private static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // A second queued intent makes this null check fail, so one click that starts two screens
        // is caught.
        assertNull(shadowOf(a).peekNextStartedActivity());
        return next.getComponent().getClassName();
    }

    @Test
    public void showsUserAwcAndVillage() {
        MainActivity home = start();
        assertEquals("Asha Devi", text(home, R.id.uName));
        assertEquals("asha1", text(home, R.id.uMobile));
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals("Asha Devi", ((TextView) nav.getHeaderView(0).findViewById(R.id.sANMname)).getText().toString());
        assertEquals(home.getString(R.string.yourawc) + ": Rampur AWC 1", text(home, R.id.viewAwc));
        assertEquals("(" + home.getString(R.string.village) + ": Rampur) ", text(home, R.id.viewVillage));
        assertFalse(nav.getMenu().findItem(R.id.approve).isVisible());
    }

    @Test
    public void eachButtonAndDrawerItemStartsItsScreen() {
        MainActivity home = start();
        home.findViewById(R.id.btnAddFamily).performClick();
        // This intent is read directly rather than through started, so its isHead extra can be
        // checked.
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(FamilyActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("isHead", false));
        // buttons and screens are parallel arrays: a click on buttons[i] must start exactly
        // screens[i], for example btnViewFamily to ViewFamilyActivity.
        int[] buttons = {R.id.btnViewFamily, R.id.buttonPD, R.id.buttonUnAD, R.id.mWorkPlanRow, R.id.dailyWorkPlanRow};
        Class<?>[] screens = {ViewFamilyActivity.class, PendingDataActivity.class, EcUaActivity.class,
                MonthlyWPActivity.class, AshaHouses.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }
        // EC, ANC: the chosen AWC is confirmed first
        home.findViewById(R.id.ecButton).performClick();
        // answer idles after the click, so the intent the confirmation started can be read at
        // once.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(SelectFamily.class.getName(), started(home));
        home.findViewById(R.id.ancButton).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ANCR1.class.getName(), started(home));
        // PNC: registration (from EC or from ANC) or checkup
        home.findViewById(R.id.pncButton).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Registration takes two picks: item 0 of the first list, then item 1 of the second list,
        // which starts PNCR1 with isAnc true.
        pickItem(0);
        pickItem(1);
        Intent pncr = shadowOf(home).getNextStartedActivity();
        assertEquals(PNCR1.class.getName(), pncr.getComponent().getClassName());
        assertTrue(pncr.getBooleanExtra("isAnc", false));
        home.findViewById(R.id.pncButton).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Item 1 of the first PNC list leads straight to the checkup screen, with no second list.
        pickItem(1);
        assertEquals(PNCFragment.class.getName(), started(home));
        // child care: registration or checkup
        home.findViewById(R.id.ccButton).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        pickItem(0);
        assertEquals(CCR1.class.getName(), started(home));
        home.findViewById(R.id.ccButton).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        pickItem(1);
        assertEquals(CCFragment.class.getName(), started(home));

        NavigationView nav = home.findViewById(R.id.nav_view);
        int[] items = {R.id.dashboard, R.id.utility, R.id.rch, R.id.attendance, R.id.dispensary, R.id.videoPlayerd, R.id.deathDetail};
        Class<?>[] itemScreens = {DashboardActivity.class, UtilityActivity.class, RCHActivity.class, AttendanceActivity.class,
                DispensaryActivity.class, VideoActivity.class, ActivityFamilyList.class};
        for (int i = 0; i < items.length; i++) {
            // Each drawer item is fired through the menu, as a tap would fire it, and must start
            // its paired screen.
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(itemScreens[i].getName(), started(home));
        }
        // Help is checked outside the loop because its intent must also carry first set to true.
        nav.getMenu().performIdentifierAction(R.id.help, 0);
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getBooleanExtra("first", false));
    }

    @Test
    public void anmAlsoApprovesAndSeesSuspectedCases() {
        // The role is changed in the stored session before the activity starts, so the same
        // @Before data now shows the anm layout.
        session.setLogin(true, "t", "anm", 103, 11);
        MainActivity home = start();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // For an anm the village row of the drawer header is gone, while the approve and
        // suspected-case items start their screens.
        assertEquals(View.GONE, nav.getHeaderView(0).findViewById(R.id.villRow).getVisibility());
        nav.getMenu().performIdentifierAction(R.id.approve, 0);
        assertEquals(ApproveActivity.class.getName(), started(home));
        nav.getMenu().performIdentifierAction(R.id.sCases, 0);
        assertEquals(SuspectedCases.class.getName(), started(home));
        // For the anm, homeLayout2 opens the same unapproved list that buttonUnAD opens in the
        // asha test.
        home.findViewById(R.id.homeLayout2).performClick();
        assertEquals(EcUaActivity.class.getName(), started(home));
        // ANC: registration or checkup
        home.findViewById(R.id.ancButton).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // For the anm, the confirmation is followed by a list, and item 1 of it leads to the
        // checkup screen.
        pickItem(1);
        assertEquals(ANCCFragment.class.getName(), started(home));
    }

    @Test
    public void languageSwitchesToHindiAndBack() {
        MainActivity home = start();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Switching language saves the locale, finishes this screen and starts a new one. The next
        // screen is built from that intent, so its texts come out in the new language.
        nav.getMenu().performIdentifierAction(R.id.hindi, 0);
        assertEquals("hi", session.getLocale());
        assertTrue(session.isHindi());
        assertTrue(home.isFinishing());
        MainActivity hindi = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Only the label is translated; the AWC name is shown exactly as stored in the session.
        assertEquals("आपकी आंगनवाड़ी: Rampur AWC 1", text(hindi, R.id.viewAwc));

        ((NavigationView) hindi.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.english, 0);
        assertEquals("en", session.getLocale());
        assertFalse(session.isHindi());
        MainActivity english = Robolectric.buildActivity(MainActivity.class, shadowOf(hindi).getNextStartedActivity()).setup().get();
        assertEquals("Your Anganwadi: Rampur AWC 1", text(english, R.id.viewAwc));
    }

    @Test
    public void signOutClearsTheSessionAndReturnsToSignIn() {
        MainActivity home = start();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Sign-out asks for confirmation, and the negative answer must leave both the session and
        // the screen as they were.
        nav.getMenu().performIdentifierAction(R.id.action_settings, 0);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(session.isLoggedIn());
        assertFalse(home.isFinishing());

        nav.getMenu().performIdentifierAction(R.id.action_settings, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
        assertFalse(session.isLoggedIn());
        // The positive answer also resets the selected AWC id to 0 and empties the local AWC
        // table.
        assertEquals(0, session.getAwcId());
        assertTrue(ds.getAllAwc().isEmpty());
        // the sign-in screen stays (a signed-in user would be sent on to the home screen)
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertFalse(login.isFinishing());
    }

    /** Leaving the app backs the database up into the app's own storage, not the shared storage root. */
    @Test
    public void exitBacksUpTheDatabaseIntoTheAppsOwnStorage() {
        MainActivity home = start();
        home.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
        // The app's external files dir must hold exactly one entry after exit. The filter then
        // counts the .db files at the shared root, which must be none.
        assertEquals(1, home.getExternalFilesDir(null).listFiles().length);
        assertEquals(0, Environment.getExternalStorageDirectory().listFiles((dir, n) -> n.endsWith(".db")).length);
    }

    /** An MCHN-day plan of the user, not yet sent. */
    private static MCHN mchnDay(String day) {
        // Only the day code, the eighth argument, differs between calls. The numbers match the ids
        // seeded in @Before.
        return new MCHN(11, 301, 201, "Rampur AWC 1", "", 0, "", day, "", "", 1, "", 0, 0, 1, 1, 0, 101, "", "", "");
    }

    /** The notice goes out the day before the user's MCHN day (MONn / THUn: Monday or Thursday of week n). */
    @Test
    public void mchnDayTomorrowIsNotified() {
        // Two day codes times six weeks give twelve plans, MON1 to MON6 and THU1 to THU6. So
        // whichever week of the month tomorrow falls in, a Monday or Thursday tomorrow has a plan.
        for (String day : new String[]{"MON", "THU"}) {
            for (int week = 1; week <= 6; week++) {
                ds.createMchn(mchnDay(day + week));
            }
        }
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        int dow = tomorrow.get(Calendar.DAY_OF_WEEK);
        // The expectation comes from the real calendar, so the test holds on any date: one notice
        // only when tomorrow is a Monday or Thursday.
        boolean mchnTomorrow = dow == Calendar.MONDAY || dow == Calendar.THURSDAY;

        MainActivity home = start();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(mchnTomorrow ? 1 : 0, shadowOf(nm).size());
        // getLastMchn is positive exactly when starting posted the notice.
        assertEquals(mchnTomorrow, session.getLastMchn() > 0);
        if (!mchnTomorrow) {
            home.mchnNotification("Rampur AWC 1"); // what the eve of such a day posts
        }
        // Either path leaves one notification with id 1, so its title and text are checked in the
        // same way.
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals(home.getString(R.string.nMchnTittle), shadowOf(n).getContentTitle().toString());
        assertTrue(shadowOf(n).getContentText().toString().contains("Rampur AWC 1"));
        if (mchnTomorrow) { // once notified, not again within 6 hours
            // cancelAll empties the manager, so a size of 0 after the second start means that
            // start posted nothing.
            nm.cancelAll();
            start();
            assertEquals(0, shadowOf(nm).size());
        }
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        // A latest version of 9.9 is injected through AppUpdaterUtils, and the check made at start
        // sees it.
        AppUpdaterUtils.setLatestVersionForTest("9.9");
        MainActivity home = start();
        AlertDialog offer = dialog();
        assertTrue(offer.isShowing());
        // The title is the updateAvailable text, a space, then the version, which here gives a
        // title ending in " 9.9".
        assertEquals(home.getString(R.string.updateAvailable) + " 9.9",
                ((TextView) offer.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(home).getNextStartedActivity();
        // The positive answer opens a VIEW intent whose data contains the app's package name.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains(home.getPackageName()));
    }

    @Test
    public void newerVersionWithUnsentRecordsOffersToSendThemFirst() {
        // One plan with an empty day is the single unsent record here, so the update offer first
        // asks to send it.
        ds.createMchn(mchnDay(""));
        AppUpdaterUtils.setLatestVersionForTest("9.9");
        MainActivity home = start();
        assertEquals(home.getString(R.string.updateMessRefresh),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        // The second dialog shows the pending count, and 1 is the single plan created above.
        assertEquals("1", ((TextView) dialog().findViewById(R.id.pendingCount)).getText().toString());
    }

    @Test
    public void sameVersionOffersNothing() {
        start();
        // With no version injected, starting shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
