/*
 * Checks the RCH register screens for an ASHA (user 7) and an ANM (user 3). setUp writes two AWCs
 * with villages 4 and 5 and inserts five couples straight into the tables, together with anc, pnc
 * and child_care rows. The couples mix own and other workers' records, approved and unapproved
 * ones, and both AWCs. Each test signs in with its own role, because that role decides the filter
 * bar, which couples are listed, whether a record opens for editing or viewing, and whether delete
 * is offered. follow() checks the next started activity and builds it, so the tests move between
 * screens as taps would.
 */
package com.elrevan.ejanswasthya.rchRegister;

import static com.elrevan.ejanswasthya.TestSupport.list;
import static com.elrevan.ejanswasthya.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.activity.FpEcActivity;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.childCare.CRActivity;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.eligibleCouples.ECActivity;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.Village;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

/** The RCH registers: the menu, the EC register (role filter, AWC filter, delete) and the ANC, PNC and child registers. */
@RunWith(RobolectricTestRunner.class)
public class RCHActivityTest {
    private Context context;
    private SessionManager session;
    private DataSource ds;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        session = new SessionManager(context);
        ds = new DataSource(context);
        // Two AWCs in sub centre 10. The ec helper places AWC 1 couples in village 4 and all other
        // couples in village 5.
        ds.createAwc(new Awc(1, 10, 0, 0, "A1", "AWC One", 4));
        ds.createAwc(new Awc(2, 10, 0, 0, "A2", "AWC Two", 5));
        ds.createVillage(new Village(4, 10, "Rampur"));
        ds.createVillage(new Village(5, 10, "Sonpur"));
        String today = Helper.dateToString(new Date());
        // own couple, not yet approved
        ec(1, "Sita", 1, 7, 0, 0);
        // another worker's approved pregnant woman
        ec(2, "Gita", 1, 8, 1, 1);
        row("anc", "A1-2", 1, 8, "registration_date", today, "lmp", Helper.dateToString(Helper.Days(new Date(), -60)),
                "edd", Helper.dateToString(Helper.Days(new Date(), 220)), "last_anc_checkup", 1);
        // another worker's couple, not approved: hidden from ASHA
        ec(3, "Rita", 1, 8, 0, 0);
        // approved delivery five days ago
        ec(4, "Mira", 1, 8, 1, 2);
        row("pnc", "A1-4", 1, 8, "dob", Helper.dateToString(Helper.Days(new Date(), -5)), "last_pnc_checkup", 0);
        row("child_care", "A1-1", 1, 7, "child_no", 1, "baby_name", "Munna", "baby_state", "ALIVE",
                "dob", Helper.dateToString(Helper.Days(new Date(), -300)));
        // a couple of the other AWC
        ec(5, "Lata", 2, 9, 1, 0);
    }

    private void ec(int no, String name, int awc, int user, int approved, int status) {
        ContentValues v = new ContentValues();
        v.put("awc_id", awc);
        v.put("village_id", awc == 1 ? 4 : 5);
        v.put("sub_center_id", 10);
        v.put("ec_number", no);
        // The code is "A", the AWC, "-" and the number, so AWC 1 with number 4 gives "A1-4", the
        // key used by the anc, pnc and child_care rows.
        v.put("ec_code", "A" + awc + "-" + no);
        v.put("w_name", name);
        v.put("h_name", "Ram");
        v.put("w_mobile", "900000000" + no);
        v.put("activity_status", status);
        v.put("is_deleted", 0);
        v.put("is_approved", approved);
        v.put("user_id", user);
        ds.getmDatabase().insert("ecs", null, v);
    }

    private void row(String table, String ecCode, int awc, int user, Object... kv) {
        ContentValues v = new ContentValues();
        v.put("awc_id", awc);
        v.put("sub_center_id", 10);
        v.put("ec_code", ecCode);
        v.put("user_id", user);
        v.put("is_approved", 1);
        // Reads kv as name and value pairs and stores every value as a string. An odd-length kv
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) v.put((String) kv[i], String.valueOf(kv[i + 1]));
        ds.getmDatabase().insert(table, null, v);
    }

    private static String name(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.listText)).getText().toString();
    }

    /**
     * Fails unless the next started activity is the given screen, then builds and resumes that
     * screen from the same intent.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private RCHActivity menu() {
        return Robolectric.buildActivity(RCHActivity.class, new Intent(context, RCHActivity.class)).setup().get();
    }

    @Test
    public void ashaSeesOwnAndApprovedCouplesAndOpensTheirForms() {
        signIn("asha", 7);
        RCHActivity rch = menu();
        rch.findViewById(R.id.ecRch).performClick();
        RchEcActivity ecs = follow(rch, RchEcActivity.class);
        // The AWC filter bar is hidden for an ASHA.
        assertEquals(View.GONE, ecs.findViewById(R.id.filterLayout).getVisibility());

        RecyclerView rv = list(ecs, R.id.recyclerlist);
        // The ASHA sees her own couple and the two approved couples of user 8. Couple A1-3,
        // unapproved and another worker's, and couple A2-5 are not listed.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Sita", name(rv, 0));
        // a couple with a child under five is listed as IMNCI
        assertEquals("IMNCI", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.listsubText)).getText());
        assertEquals("Gita", name(rv, 1));
        assertEquals("ANC", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.listsubText)).getText());
        assertEquals("Mira", name(rv, 2));
        // The delete button is hidden for an ASHA.
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDel).getVisibility());

        // her own couple opens for editing, another worker's only for viewing
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent own = shadowOf(ecs).getNextStartedActivity();
        assertEquals(ECActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("A1-1", own.getStringExtra("ec_code"));
        assertTrue(own.getBooleanExtra("isEditing", false));
        assertFalse(own.getBooleanExtra("isViewing", true));
        // Opening a couple finishes the register screen.
        assertTrue(ecs.isFinishing());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent other = shadowOf(ecs).getNextStartedActivity();
        assertEquals("A1-2", other.getStringExtra("ec_code"));
        assertFalse(other.getBooleanExtra("isEditing", true));
        assertTrue(other.getBooleanExtra("isViewing", false));

        // the family planning button
        rch.findViewById(R.id.ancRch).performClick();
        assertEquals(FpEcActivity.class.getName(), shadowOf(rch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void womenCareAndChildButtonsOpenTheAncPncAndChildRegisters() {
        signIn("asha", 7);
        RCHActivity rch = menu();
        String[] names = {"Gita", "Mira"};
        Class<?>[] screens = {RchAncActivity.class, RchPncActivity.class};
        for (int i = 0; i < 2; i++) {
            // The same button opens a list dialog whose item 0 leads to the ANC register and item
            // 1 to the PNC register. Each register shows its one seeded woman.
            rch.findViewById(R.id.pncRch).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            items.performItemClick(items.getChildAt(i), i, i);
            Activity register = follow(rch, screens[i].asSubclass(Activity.class));
            RecyclerView rv = list(register, R.id.anclist);
            assertEquals(1, rv.getAdapter().getItemCount());
            assertEquals(names[i], name(rv, 0));
        }
        // The session counter reads 3 after both registers are opened, and 4 once the child
        // register is opened.
        assertEquals(3, session.refreshMwp());

        rch.findViewById(R.id.ccRch).performClick();
        RchChildActivity children = follow(rch, RchChildActivity.class);
        RecyclerView rv = list(children, R.id.anclist);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Munna", name(rv, 0));
        assertEquals(4, session.refreshMwp());
    }

    @Test
    public void searchesHideUnapprovedCouplesSpareMissingMobilesAndLastPncVisitOpensChild() {
        signIn("asha", 7);
        // Clearing the mobile number checks that search still matches a couple with no number.
        ds.getmDatabase().execSQL("UPDATE ecs SET w_mobile = NULL WHERE ec_code = 'A1-4'");
        // A last_pnc_checkup of 7 means all visits are done, so the row tap must start child
        // registration instead of another checkup.
        ds.getmDatabase().execSQL("UPDATE pnc SET last_pnc_checkup = 7 WHERE ec_code = 'A1-4'");
        RchEcActivity ecs = Robolectric.buildActivity(RchEcActivity.class).setup().get();
        ecs.searchView.setQuery("mira", false);
        assertEquals(1, list(ecs, R.id.recyclerlist).getAdapter().getItemCount());
        // another worker's unapproved couple stays hidden from the search too
        ecs.searchView.setQuery("rita", false);
        assertEquals(0, list(ecs, R.id.recyclerlist).getAdapter().getItemCount());

        RchPncActivity pncs = Robolectric.buildActivity(RchPncActivity.class).setup().get();
        pncs.searchView.setQuery("mira", false);
        RecyclerView rv = list(pncs, R.id.anclist);
        assertEquals(1, rv.getAdapter().getItemCount());
        // all seven visits done: the child is registered next
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(pncs).getNextStartedActivity();
        assertEquals(CRActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1-4", next.getStringExtra("ec_code"));
    }

    @Test
    public void anmFiltersByAwcAndDeletesACouple() {
        // An ANM for sub centre 10 sees the filter bar and all five couples across both AWCs.
        session.setLogin(true, "t", "anm", 3, 10);
        RchEcActivity ecs = Robolectric.buildActivity(RchEcActivity.class).setup().get();
        assertEquals(View.VISIBLE, ecs.findViewById(R.id.filterLayout).getVisibility());
        assertEquals(5, list(ecs, R.id.recyclerlist).getAdapter().getItemCount());

        // pick "AWC Two", as a tap on the dropdown row does
        MaterialBetterSpinner awc = ecs.findViewById(R.id.selectRchAwc);
        ListView rows = new ListView(ecs);
        rows.setAdapter(awc.getAdapter());
        AdapterView.OnItemClickListener pick = awc.getOnItemClickListener();
        // Row 1 of the AWC dropdown is AWC Two. The listener needs a parent AdapterView, so a
        // ListView is built over the spinner's adapter.
        pick.onItemClick(rows, null, 1, 1);
        RecyclerView rv = list(ecs, R.id.recyclerlist);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Lata", name(rv, 0));

        View delete = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDel);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the confirm dialog's positive button, the couple leaves the filtered list.
        assertEquals(0, rv.getAdapter().getItemCount());
        try (Cursor c = ds.getmDatabase().rawQuery("SELECT is_deleted, is_sent FROM ecs WHERE ec_code='A2-5'", null)) {
            assertTrue(c.moveToFirst());
            // The delete is a soft delete: is_deleted becomes 1 and is_sent is 0 so the change can
            // still be uploaded.
            assertEquals(1, c.getInt(0));
            assertEquals(0, c.getInt(1));
        }
        // getRchEcs returns 4 of the five seeded couples once A2-5 is deleted.
        assertEquals(4, ds.getRchEcs().size());
    }
}
