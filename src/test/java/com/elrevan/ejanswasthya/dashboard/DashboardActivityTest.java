/*
 * Drives DashboardActivity under Robolectric with native graphics. Each test seeds one AWC's
 * records through DataSource, then opens the activity and runs the main looper past its delayed
 * page loads. It then moves between pages with the bottom shortcuts and checks the counts shown. A
 * tap on a count, or on a chart slice or bar found by its pixel colour, opens a list dialog whose
 * names listed() reads back. signIn runs before each test and selects AWC 201 in sub-centre 11;
 * every seeded row carries those ids so the dashboard counts it.
 */
package com.elrevan.ejanswasthya.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.MyViewPager;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.ChildCare;
import com.elrevan.ejanswasthya.modal.Disease;
import com.elrevan.ejanswasthya.modal.Ecs;
import com.elrevan.ejanswasthya.modal.FamilyMember;
import com.elrevan.ejanswasthya.modal.Pnc;
import com.github.mikephil.charting.utils.ColorTemplate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The dashboard from the drawer: each page counts the AWC's records, and a count, slice or bar lists the people behind it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardActivityTest {
    private Context context;
    private DataSource ds;
    /**
     * Set by open() and null until then, so page, text and the tap helpers can only be called
     * after open().
     */
    private DashboardActivity dash;
    private MyViewPager pager;

    @Before
    public void signIn() {
        context = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(context);
        session.setLocale("en");
        // User 101 in sub-centre 11; couple(), anc() and the PNC and child rows all use sub-centre
        // 11 and AWC 201 so the dashboard's queries find them.
        session.setLogin(true, "t", "asha", 101, 11);
        session.setSelectedAwc(true, "Rampur AWC 1", 201, "AWC201");
        // The first page's target comes from this population: the first test expects "5/170", its
        // five couples over that target.
        session.setPopulation(1000);
        ds = new DataSource(context);
        // The selected AWC 201 must also exist as a row in the local AWC table, which every seeded
        // record points to.
        ds.createAwc(new Awc(201, 11, 0, 1, "AWC201", "Rampur AWC 1", 301));
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so the views exist but the
        // pages are still empty when it returns.
        dash = Robolectric.buildActivity(DashboardActivity.class, new Intent(context, DashboardActivity.class)).setup().get();
        // Idling 16 s of looper time runs every task posted up to the 15 s mark; a shorter idle
        // leaves the counts at their initial text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16)); // the pages load after 5 to 15 s
        // The pager whose current item page() checks after each shortcut tap.
        pager = dash.findViewById(R.id.viewpager);
    }

    /** Goes to a page with its shortcut at the bottom. */
    private void page(int shortcut, int index) {
        dash.findViewById(shortcut).performClick();
        // A shortcut wired to the wrong page fails here, before any count on that page is read.
        assertEquals(index, pager.getCurrentItem());
    }

    /**
     * Adds an eligible couple in AWC 201, sub-centre 11. The first test passes status 1 for women
     * who get a pregnancy and 2 for the one who gets a delivery.
     */
    private void couple(String code, int number, String name, int status) {
        Ecs ec = new Ecs();
        ec.setEcCode(code);
        ec.setEcNumber(number);
        ec.setAnganwadiId(201);
        ec.setScId(11);
        ec.setwName(name);
        ec.setaStatus(status);
        // createEc returns false when the insert fails; asserting it stops the test before the
        // dashboard would show a count one short.
        assertTrue(ds.createEc(ec));
    }

    /** A pregnancy of lmpDaysAgo; lastCheckup 0 means no checkup yet. */
    private void anc(String code, int lmpDaysAgo, int complication, int lastCheckup, float hb) {
        // Helper.Days adds days, so a negative count moves back: lmpDaysAgo 270 gives a last
        // period 270 days before today.
        Date lmp = Helper.Days(new Date(), -lmpDaysAgo);
        Anc anc = new Anc();
        anc.setEcCode(code);
        anc.setAnganwadiId(201);
        anc.setScId(11);
        // Registration 40 days and due date 280 days after the last period; with lmpDaysAgo 270
        // the due date falls 10 days ahead, with 56 it falls 224 days ahead.
        anc.setRegistrationDate(Helper.dateToString(Helper.Days(lmp, 40)));
        anc.setLmpDate(Helper.dateToString(lmp));
        anc.setEddDate(Helper.dateToString(Helper.Days(lmp, 280)));
        anc.setPregComp(complication);
        anc.setLancc(lastCheckup);
        anc.setLcHimoglobin(hb);
        // Weight 50 and pressure 120 over 80 are the same for every pregnancy, so the weight count
        // stays 0 and only Hb and complication tell them apart.
        anc.setLcWeight(50);
        anc.setLcSbp(120);
        anc.setLcDbp(80);
        assertTrue(ds.createAnc(anc));
    }

    private String text(int id) {
        // Throws if the id is not a TextView or is not in the activity's current layout.
        return ((TextView) dash.findViewById(id)).getText().toString();
    }

    /** The names in the list dialog the last tap opened. */
    private static List<String> listed() {
        // Runs the posted click handling first so the dialog exists when getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes whichever dialog was shown last, so each tap must be read with listed() before the
        // next tap.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView rv = dialog.findViewById(R.id.decList);
        // A RecyclerView has no child views until it is measured and laid out; only rows that fit
        // the 1080 by 2000 box become children, which holds the one or two names these tests
        // expect.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        List<String> names = new ArrayList<>();
        // Children are read in layout order, so the asserted lists check order as well as names.
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.decName)).getText().toString());
        }
        // Dismissing keeps the next listed() call from finding this dialog still showing.
        dialog.dismiss();
        return names;
    }

    /** Taps the chart where it is drawn in this colour (a slice or bar; its legend square is far smaller). */
    private static void tapColour(View chart, int colour) {
        // Renders the chart into a bitmap of its own size; NATIVE graphics mode draws real pixels,
        // which the colour search depends on.
        Bitmap bmp = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bmp));
        List<int[]> hits = new ArrayList<>();
        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                // Exact match only, so anti-aliased edge pixels of a slice or bar are not hits.
                if (bmp.getPixel(x, y) == colour) {
                    hits.add(new int[]{x, y});
                }
            }
        }
        // The middle of the row-major hit list falls inside the slice or bar, since its pixels far
        // outnumber the legend square's; with no match, hits is empty and get(0) throws
        // IndexOutOfBoundsException.
        int[] p = hits.get(hits.size() / 2);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap the chart can turn into a
        // selection, which opens the list dialog.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1], 0));
    }

    @Test
    public void ancPncAndDuePagesCountTheWomen() {
        couple("E1", 1, "Sita", 1);
        couple("E2", 2, "Gita", 1);
        couple("E3", 3, "Rita", 1);
        couple("E5", 5, "Lata", 1);
        anc("E1", 270, 0, 0, 0f);  // due in 10 days, no checkup yet: normal
        anc("E2", 270, 1, 0, 0f);  // complication: high risk
        anc("E3", 270, 0, 1, 6f);  // checked, Hb 6: high risk
        anc("E5", 56, 0, 0, 0f);   // 8 weeks: first checkup due
        // Mira (status 2) gets the only delivery, three days before today.
        couple("E4", 4, "Mira", 2);
        Pnc pnc = new Pnc();
        pnc.setEcCode("E4");
        pnc.setAnganwadiId(201);
        pnc.setScId(11);
        pnc.setdDate(Helper.dateToString(Helper.Days(new Date(), -3)));
        pnc.setdType("NORMAL");
        pnc.setdPlace("HOME");
        pnc.setdResultAlive(1);
        pnc.setLastPnc(3);  // next checkup by day 14
        assertTrue(ds.createPnc(pnc));
        open();

        assertEquals(0, pager.getCurrentItem());
        // Five couples, E1, E2, E3, E5 and E4, over the population-based target.
        assertEquals("5/170", text(R.id.tvEcsTarget));

        page(R.id.dashAnc, 1);
        // E1, E2 and E3 are each due 10 days ahead; E5, due 224 days ahead, is left out.
        assertEquals("3", text(R.id.tvDelin15Day));
        // Only E3 has a checkup on record with Hb 6; the others carry Hb 0 without a checkup, so
        // only E3 is counted.
        assertEquals("1", text(R.id.dAncHg));
        assertEquals("0", text(R.id.dAncWt));
        // Only E2 was given a complication.
        assertEquals("1", text(R.id.dAncCp));
        dash.findViewById(R.id.dAncHg).performClick();
        assertEquals(Arrays.asList("Rita"), listed());
        // The red slice holds the two high-risk women, Gita by complication and Rita by Hb, listed
        // in that order.
        tapColour(dash.findViewById(R.id.chartAnc), context.getResources().getColor(R.color.red));
        assertEquals(Arrays.asList("Gita", "Rita"), listed());

        page(R.id.dashPnc, 2);
        // One delivery, Mira's, normal and with a live birth, so the C-section count stays 0.
        assertEquals("1", text(R.id.tvDeliveryStatus));
        assertEquals("1", text(R.id.tvNormalDel));
        assertEquals("0", text(R.id.tvCSection));
        assertEquals("1", text(R.id.tvLiveBirth));
        assertEquals("0.00%", text(R.id.tvCS1)); // no newborns yet: no share to show
        dash.findViewById(R.id.tvNormalDel).performClick();
        assertEquals(Arrays.asList("Mira"), listed());

        page(R.id.dashOther, 5);
        // Lata, 8 weeks along with no checkup, is the one ANC due; Mira's delivery three days back
        // with last PNC 3 is the one PNC due.
        assertEquals("1", text(R.id.tvAN7day));
        assertEquals("1", text(R.id.tvPN7day));
        dash.findViewById(R.id.tvAN7day).performClick();
        assertEquals(Arrays.asList("Lata"), listed());
    }

    @Test
    public void childAndDiseasePagesCountTheirRecords() throws Exception {
        couple("E4", 4, "Mira", 2);
        ChildCare child = new ChildCare();
        for (Method m : ChildCare.class.getMethods()) { // every vaccine not given, as a checkup leaves it
            if (m.getName().endsWith("Date") && m.getName().startsWith("set") && Arrays.equals(m.getParameterTypes(), new Class<?>[]{String.class})) {
                // Each String setter whose name ends in Date gets the same far-future value, which
                // Helper.isDue treats as due, as DataSourceTest asserts.
                m.invoke(child, "3333-03-03");
            }
        }
        child.setEcCode("E4");
        child.setAnganwadiId(201);
        child.setScId(11);
        child.setChildNo(1);
        child.setcName("Munni");
        // Birth 60 days ago and BCG the next day, set after the reflective loop so these real
        // dates replace the value it wrote.
        child.setBirthDate(Helper.dateToString(Helper.Days(new Date(), -60)));
        child.setBcg0Date(Helper.dateToString(Helper.Days(new Date(), -59)));
        assertTrue(ds.createChildCareServer(child));
        FamilyMember ram = new FamilyMember();
        ram.setAwcId(201);
        ram.setScId(11);
        ram.setFamilyNumber(1);
        ram.setMemberNumber(1);
        ram.sethName("Ram");
        ram.sethGender("M");
        // Ram is the only family member seeded, so the disease list can only name him.
        assertTrue(ds.createFamilyMember(ram));
        // One TB record; the first colour of the disease chart holds it, as the tap below relies
        // on.
        ds.createDisease(new Disease(101, 201, "", "", "MAN", "", 1, 1, 0, "TB", "TB", "", 0));
        open();

        page(R.id.dashImnci, 3);
        // Only the BCG date holds a real past day, so dImnBcg is 1 while dImnHeb and dimnFi stay 0
        // with the loop's value in their dates.
        assertEquals("1", text(R.id.dImnBcg));
        assertEquals("0", text(R.id.dImnHeb));
        assertEquals("0", text(R.id.dimnFi));
        assertEquals("1", text(R.id.dImnDo));
        dash.findViewById(R.id.dImnBcg).performClick();
        assertEquals(Arrays.asList("Munni"), listed());

        page(R.id.dashDisease, 4);
        tapColour(dash.findViewById(R.id.chartDisease), ColorTemplate.VORDIPLOM_COLORS[0]); // communicable diseases
        assertEquals(Arrays.asList("Ram"), listed());
    }
}
