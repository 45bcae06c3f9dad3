/*
 * Exercises DataUpdater's upload and download against a local StandInServer. Each test writes rows
 * through DataSource as the ASHA, runs syncDataServer, waits until the updater is idle and checks
 * unsendData. It then wipes the database, signs in as the sub-centre's ANM and runs refreshData to
 * check that the rows come back. The shared server is set up in a static block so its address is
 * in place before AppConfig builds its URLs, which signInAsAsha checks. Other tests leave rows
 * unsent when the token is refused or the server is stopped, and the last downloads an uploaded
 * photo with Downloader.
 */
package com.elrevan.ejanswasthya.database;

import static com.elrevan.ejanswasthya.TestSupport.await;
import static com.elrevan.ejanswasthya.TestSupport.signInThroughStandIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;

import com.elrevan.ejanswasthya.app.AppConfig;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Downloader;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.AncVisits;
import com.elrevan.ejanswasthya.modal.ChildCare;
import com.elrevan.ejanswasthya.modal.ChildCheckup;
import com.elrevan.ejanswasthya.modal.Death;
import com.elrevan.ejanswasthya.modal.Ecs;
import com.elrevan.ejanswasthya.modal.FamilyMember;
import com.elrevan.ejanswasthya.modal.FamilyPlan;
import com.elrevan.ejanswasthya.modal.Pnc;
import com.elrevan.ejanswasthya.modal.PncVisits;
import com.elrevan.ejanswasthya.modal.Refer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import stubs.server.StandInServer;

/**
 * Sync through the stand-in server: rows written on one device go up with syncDataServer and come
 * back into a fresh database with refreshData (signed in as the sub-centre's ANM).
 */
@RunWith(RobolectricTestRunner.class)
public class DataUpdaterTest {
    /**
     * One server for the whole class; a test that stops it must start it again or the tests after
     * it have no server.
     */
    private static final StandInServer SERVER;

    static {
        try {
            SERVER = StandInServer.shared(); // sets "ejan.server" before AppConfig loads
        } catch (Exception e) {
            // A setup failure makes the class fail to load with the cause attached, instead of
            // running tests with no server.
            throw new ExceptionInInitializerError(e);
        }
    }

    private Context context;
    private SessionManager session;
    private DataSource ds;

    @Before
    public void signInAsAsha() throws Exception {
        context = RuntimeEnvironment.getApplication();
        session = new SessionManager(context);
        // The URL is the failure message, so a mismatch shows which host and port AppConfig
        // resolved.
        assertTrue(AppConfig.URL_LOGIN, AppConfig.URL_LOGIN.startsWith("http://127.0.0.1:" + SERVER.port() + "/"));
        // Signing in through the server yields a token it accepts for the uploads below.
        signInThroughStandIn("asha1", "asha123");
        ds = new DataSource(context);
    }

    private void sync() throws InterruptedException {
        DataUpdater updater = new DataUpdater(context);
        updater.syncDataServer(1);
        // syncDataServer returns before the upload ends; polling isBusy until it clears lets the
        // asserts after sync() see the final is_sent flags.
        await(() -> !updater.isBusy());
    }

    /** Another device: an empty database, the ANM of the same sub-centre signed in, everything downloaded. */
    private void refreshOnFreshDevice() throws Exception {
        // Closing first releases the file so deleteDatabase can remove it; the assert fails if
        // there was no file to delete.
        ds.close();
        assertTrue(context.deleteDatabase(DBHelper.DATABASE_NAME));
        // The ANM of the same sub-centre, so the refresh brings down rows written under the ASHA's
        // login.
        signInThroughStandIn("anm1", "anm123");
        ds = new DataSource(context);
        // The new DataSource has an empty schema; the 1=1 filter counts every row, so 0 proves
        // nothing survived.
        assertEquals(0, count("ecs", "1=1"));
        DataUpdater updater = new DataUpdater(context);
        updater.refreshData(1, false);
        await(() -> !updater.isBusy());
    }

    /**
     * Query selection arguments must be strings, so 201 becomes "201".
     */
    private static String[] strings(Object... args) {
        String[] a = new String[args.length];
        for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
        return a;
    }

    private int count(String table, String where, Object... args) {
        // try-with-resources closes the cursor even when an assertion throws.
        try (Cursor c = ds.getmDatabase().query(table, null, where, strings(args), null, null, null)) {
            return c.getCount();
        }
    }

    private String value(String table, String column, String where, Object... args) {
        try (Cursor c = ds.getmDatabase().query(table, new String[]{column}, where, strings(args), null, null, null)) {
            // null when no row matches, which the await conditions treat as not there yet.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static byte[] photo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4 by 4 PNG keeps the upload small and gives fixed bytes to compare after download.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private FamilyMember member(int familyNo, int memberNo, String name) {
        FamilyMember m = new FamilyMember();
        m.setAwcId(201);
        m.setScId(11);
        m.setHouseNumber(familyNo);
        m.setFamilyNumber(familyNo);
        m.setMemberNumber(memberNo);
        // Member 1 is the head (SELF); any other number is a SON, and the house number always
        // equals the family number.
        m.setHeadRelation(memberNo == 1 ? "SELF" : "SON");
        m.sethName(name);
        m.setUserId(101);
        return m;
    }

    @Test
    public void ecsAncAndPncComeBackWithThePhoto() throws Exception {
        Ecs ec = new Ecs();
        ec.setEcCode("EC-1001");
        ec.setAnganwadiId(201);
        ec.setScId(11);
        ec.setwName("Sita");
        ec.setwPhoto(photo());
        assertTrue(ds.createEc(ec));
        Anc anc = new Anc();
        anc.setEcCode("EC-1001");
        anc.setAnganwadiId(201);
        anc.setScId(11);
        anc.setRegistrationDate("2026-01-05");
        anc.setBloodGroup("B+");
        assertTrue(ds.createAnc(anc));
        AncVisits visit = new AncVisits();
        visit.setEcCode("EC-1001");
        visit.setAncCode("2026-01-05");
        visit.setAncNumber(1);
        visit.setAncDate("2026-02-01");
        visit.setHimoglobin("11.2");
        assertTrue(ds.createAncVisit(visit));
        Pnc pnc = new Pnc();
        pnc.setEcCode("EC-1001");
        pnc.setScId(11);
        pnc.setdDate("2026-09-20");
        pnc.setdPlace("PHC");
        assertTrue(ds.createPnc(pnc));
        PncVisits pncVisit = new PncVisits();
        pncVisit.setEcCode("EC-1001");
        pncVisit.setScId(11);
        pncVisit.setPncCode("2026-09-20");
        pncVisit.setPncCheckup(1);
        pncVisit.setmState("Healthy");
        assertTrue(ds.createPncVisit(pncVisit));
        // Five unsent rows: couple, ANC, ANC visit, PNC and PNC visit.
        assertEquals(5, ds.unsendData());

        sync();
        assertEquals(0, ds.unsendData());
        // Images go up apart from the row sync; img_url is filled once the server answers the
        // upload, hence the wait.
        ds.sendUnsendEcImages();
        await(() -> value("ecs", "img_url", "ec_code=?", "EC-1001") != null);

        refreshOnFreshDevice();
        // Downloaded rows are stored with is_sent=1, which is why unsendData stays 0 after the
        // refresh.
        assertEquals("Sita", value("ecs", "w_name", "ec_code=? AND is_sent=1", "EC-1001"));
        assertEquals("B+", value("anc", "blood_group", "ec_code=? AND registration_date=?", "EC-1001", "2026-01-05"));
        assertEquals("11.2", value("anc_visits", "hb", "ec_code=? AND anc_number=1", "EC-1001"));
        assertEquals("PHC", value("pnc", "dplace", "ec_code=? AND dob=?", "EC-1001", "2026-09-20"));
        assertEquals("Healthy", value("pnc_visits", "mstate", "ec_code=? AND pnc_checkup=1", "EC-1001"));
        assertEquals(0, ds.unsendData());
        ds.downloadEcImages();
        // downloadEcImages fetches the photo by its img_url in the background and writes w_photo
        // back, so the test polls for it.
        await(() -> count("ecs", "ec_code=? AND w_photo IS NOT NULL", "EC-1001") == 1);
    }

    @Test
    public void childCareAndCheckupsComeBack() throws Exception {
        ChildCare child = new ChildCare();
        child.setEcCode("EC-2001");
        child.setAnganwadiId(201);
        child.setScId(11);
        child.setChildNo(1);
        child.setBirthDate("2026-03-03");
        child.setcName("Baby Meena");
        assertTrue(ds.createChildCareServer(child));
        for (int n = 1; n <= 12; n++) {
            ChildCheckup checkup = new ChildCheckup();
            checkup.setEcCode("EC-2001");
            checkup.setScId(11);
            checkup.setChildNo(1);
            checkup.setCheckupNo(n);
            // Weights run from 3.1 for checkup 1 to 4.2 for checkup 12 by 3 + n/10.
            checkup.setbWeight(3 + n / 10f);
            assertTrue(ds.createChildCheckup(checkup));
        }
        // One child row plus twelve checkups.
        assertEquals(13, ds.unsendData());

        sync();
        assertEquals(0, ds.unsendData());

        refreshOnFreshDevice();
        assertEquals("Baby Meena", value("child_care", "baby_name", "ec_code=? AND child_no=1", "EC-2001"));
        assertEquals(12, count("child_care_checkup", "ec_code=? AND is_sent=1", "EC-2001"));
        // Checkup 12 weighs 3 + 12/10 = 4.2; the value stored from a float comes back within 1e-6
        // of it.
        assertEquals(4.2, Double.parseDouble(value("child_care_checkup", "baby_weight", "ec_code=? AND checkup_number=12", "EC-2001")), 1e-6);
    }

    @Test
    public void membersFamilyPlanningDeathAndReferralComeBackAndPopulationCounts() throws Exception {
        DataUpdater updater = new DataUpdater(context);
        // Reads the sub-centre population into the session first, so the count after the sync can
        // be compared with it.
        updater.getPopulationServer(context);
        await(() -> !updater.isBusy());
        int before = session.getScPopulation();

        assertTrue(ds.createFamilyMember(member(3001, 1, "Ramesh")));
        assertTrue(ds.createFamilyMember(member(3001, 2, "Mohan")));
        FamilyPlan plan = new FamilyPlan();
        plan.setEcCode("EC-3001");
        plan.setAwcId(201);
        plan.setSubCenterId(11);
        plan.setVisitDate("2026-04-01");
        plan.setResourceId("CONDOM");
        assertTrue(ds.createFamilyPlan(plan));
        Death death = new Death();
        death.setEcCode("EC-3001");
        death.setAwcId(201);
        death.setFamNo(3001);
        death.setPersonType("HUSBAND");
        death.setdPlace("Home");
        ds.createDeath(death);
        ds.createRefer(new Refer("EC-3001", "ANC", "WOMAN", 1, "2026-04-02", "CHC", "", "2026-04-02", "2026-04-02", "", 0, 101, 201));
        // Two members, a family plan, a death and a referral.
        assertEquals(5, ds.unsendData());

        sync();
        assertEquals(0, ds.unsendData());
        updater.getPopulationServer(context);
        await(() -> !updater.isBusy());
        // The two new members raise the server's population by 2.
        assertEquals(before + 2, session.getScPopulation());

        refreshOnFreshDevice();
        assertEquals("Mohan", value("members", "name", "awc_id=201 AND family_number=3001 AND member_number=2"));
        assertEquals("CONDOM", value("family_planning", "resource_id", "ec_code=?", "EC-3001"));
        assertEquals("Home", value("death_details", "death_place", "ec_code=?", "EC-3001"));
        assertEquals("CHC", value("refer_details", "refer_inst", "ec_code=?", "EC-3001"));
        assertEquals(0, ds.unsendData());
    }

    @Test
    public void pagingBringsEveryRow() throws Exception {
        // Families numbered from 5000, one head each, so the count after the refresh checks that
        // paging brought every row.
        for (int f = 0; f < 2 * AppConfig.IPP + 30; f++)
            ds.createFamilyMember(member(5000 + f, 1, "Head " + f));
        sync();
        assertEquals(0, ds.unsendData());

        refreshOnFreshDevice();
        assertEquals(2 * AppConfig.IPP + 30, count("members", "family_number BETWEEN 5000 AND 5999"));
        // Names follow the family number minus 5000, so family 5229 is "Head 229"; this row exists
        // only while 2 × IPP + 30 is above 229, that is IPP of 100 or more.
        assertEquals("Head 229", value("members", "name", "family_number=5229"));
    }

    @Test
    public void refusedUploadLeavesRowsUnsent() throws Exception {
        // Keeps user 101 and sub-centre 11 but swaps in a token the server rejects.
        session.setLogin(true, "token-the-server-never-issued", "asha", 101, 11);
        assertTrue(ds.createFamilyMember(member(4001, 1, "Refused")));
        sync();
        // A refused upload must not mark the row sent.
        assertEquals(1, ds.unsendData());
        assertEquals(1, count("members", "family_number=4001 AND is_sent=0"));
    }

    @Test
    public void unreachableServerLeavesRowsUnsent() throws Exception {
        assertTrue(ds.createFamilyMember(member(4002, 1, "Offline")));
        // Stopped for this one sync; finally restarts it so the shared server serves the later
        // tests even if sync throws.
        SERVER.stop();
        try {
            sync();
        } finally {
            SERVER.start();
        }
        assertEquals(1, ds.unsendData());
        assertEquals(1, count("members", "family_number=4002 AND is_sent=0"));
    }

    @Test
    public void downloaderSavesTheFileAndAnnouncesIt() throws Exception {
        Ecs ec = new Ecs();
        ec.setEcCode("EC-6001");
        ec.setScId(11);
        final byte[] bytes = photo();
        ec.setwPhoto(bytes);
        ds.createEc(ec);
        ds.sendUnsendEcImages(); // the stand-in keeps the bytes and serves them under the path it answers
        await(() -> value("ecs", "img_url", "ec_code=?", "EC-6001") != null);

        final int[] announced = {0};
        // Downloader announces a finished file with the local broadcast action "Video", putting
        // the id it was given in the vdoId extra.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                announced[0] = intent.getIntExtra("vdoId", 0);
            }
        }, new IntentFilter("Video"));
        // Saves the uploaded image as clip.mp4 under id 42; the extension only names the file, and
        // the bytes stay the PNG's.
        Downloader.downLoadFile(context, value("ecs", "img_url", "ec_code=?", "EC-6001"), "clip", "mp4", 42);
        await(() -> announced[0] == 42);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ejanVideos/clip.mp4");
        assertTrue(file.exists());
        // Byte-for-byte the photo that was uploaded.
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
    }
}
