/*
 * Shows, for each vaccine group, how many beneficiaries are due at a chosen AWC and the quantities
 * derived from that count. onCreate loads every AWC from DataSource, builds one spinner list of
 * all AWCs and another of only those with an MCHN record, then fills the screen either for the
 * session's AWC as of today or for the MCHN entry that Helper.nearestMchn picks. The counts live
 * in nine int fields shared by getData, which adds to them, reset, which zeroes them, and
 * showData, which renders them. Each new selection must therefore call reset, then getData, then
 * showData.
 */
package com.elrevan.ejanswasthya.utility;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.Awc;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class LogisticActivity extends AppCompatActivity {
    /**
     * Running due counts per vaccine group. getData only adds to them, so they keep growing across
     * calls until reset sets them back to zero.
     */
    int bcg = 0, opv = 0, penta = 0, ipv = 0, rota = 0, pcv = 0, measles = 0, dpt = 0, vita = 0;
    DataSource mDataSource;
    SessionManager session;
    /**
     * AWCS feeds the due spinner with every AWC. MCHNs holds only AWCs that have an MCHN record,
     * and MchnTimeLeft runs parallel to it, tagged with the same AWC id.
     */
    List<StringWithTag> AWCS, MCHNs, MchnTimeLeft;
    List<Awc> awcList;
    int awcId;
    MaterialBetterSpinner selectDueAwc, selectMchnAwc;
    TextInputLayout spinMchn, spinAwc;

    /**
     * Seven output cells per vaccine group, bound in onCreate and written only by showData.
     */
    TextView bcgDo, bcgRD, bcgRV, bcgS, bcgSN, bcgDi, bcgRS, pvltDo, pvltRD, pvltRV, pvltS, pvltSN, pvltDi, pvltRS, meslsDo, meslsRD, meslsRV, meslsS,
            meslsSN, meslsDi, meslsRS, dptDo, dptRD, dptRV, dptS, dptSN, dptDi, dptRS, ttDo, ttRD, ttRV, ttS, ttSN, ttDi, ttRS, opvDo, opvRD, opvRV, opvS, opvSN,
            opvDi, opvRS, ipvDo, ipvRD, ipvRV, ipvS, ipvSN, ipvDi, ipvRS, rvDo, rvRD, rvRV, rvS, rvSN, rvDi, rvRS, pcvDo, pcvRD, pcvRV, pcvS, pcvSN, pcvDi, pcvRS
            , vitaDo, vitaRD, vitaRV, vitaS, vitaSN, vitaDi, vitaRS;

    public void setAwcId(int awcId) {
        this.awcId = awcId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever configuration it applies is already in place
        // when the layout and the title string are loaded.
        Helper.setLocale(LogisticActivity.this);
        setContentView(R.layout.activity_logistic);
        setTitle(getResources().getString(R.string.logistic));
        bcgDo = (TextView) findViewById(R.id.bcgDo);
        bcgRD = (TextView) findViewById(R.id.bcgRD);
        bcgRV = (TextView) findViewById(R.id.bcgRV);
        bcgS = (TextView) findViewById(R.id.bcgS);
        bcgSN = (TextView) findViewById(R.id.bcgSN);
        bcgDi = (TextView) findViewById(R.id.bcgDi);
        bcgRS = (TextView) findViewById(R.id.bcgRS);

        pvltDo = (TextView) findViewById(R.id.pvltDo);
        pvltRD = (TextView) findViewById(R.id.pvltRD);
        pvltRV = (TextView) findViewById(R.id.pvltRV);
        pvltS = (TextView) findViewById(R.id.pvltS);
        pvltSN = (TextView) findViewById(R.id.pvltSN);
        pvltDi = (TextView) findViewById(R.id.pvltDi);
        pvltRS = (TextView) findViewById(R.id.pvltRS);

        meslsDo = (TextView) findViewById(R.id.meslsDo);
        meslsRD = (TextView) findViewById(R.id.meslsRD);
        meslsRV = (TextView) findViewById(R.id.meslsRV);
        meslsS = (TextView) findViewById(R.id.meslsS);
        meslsSN = (TextView) findViewById(R.id.meslsSN);
        meslsDi = (TextView) findViewById(R.id.meslsDi);
        meslsRS = (TextView) findViewById(R.id.meslsRS);

        dptDo = (TextView) findViewById(R.id.dptDo);
        dptRD = (TextView) findViewById(R.id.dptRD);
        dptRV = (TextView) findViewById(R.id.dptRV);
        dptS = (TextView) findViewById(R.id.dptS);
        dptSN = (TextView) findViewById(R.id.dptSN);
        dptDi = (TextView) findViewById(R.id.dptDi);
        dptRS = (TextView) findViewById(R.id.dptRS);

        ttDo = (TextView) findViewById(R.id.ttDo);
        ttRD = (TextView) findViewById(R.id.ttRD);
        ttRV = (TextView) findViewById(R.id.ttRV);
        ttS = (TextView) findViewById(R.id.ttS);
        ttSN = (TextView) findViewById(R.id.ttSN);
        ttDi = (TextView) findViewById(R.id.ttDi);
        ttRS = (TextView) findViewById(R.id.ttRS);

        opvDo = (TextView) findViewById(R.id.opvDo);
        opvRD = (TextView) findViewById(R.id.opvRD);
        opvRV = (TextView) findViewById(R.id.opvRV);
        opvS = (TextView) findViewById(R.id.opvS);
        opvSN = (TextView) findViewById(R.id.opvSN);
        opvDi = (TextView) findViewById(R.id.opvDi);
        opvRS = (TextView) findViewById(R.id.opvRS);

        ipvDo = (TextView) findViewById(R.id.ipvDo);
        ipvRD = (TextView) findViewById(R.id.ipvRD);
        ipvRV = (TextView) findViewById(R.id.ipvRV);
        ipvS = (TextView) findViewById(R.id.ipvS);
        ipvSN = (TextView) findViewById(R.id.ipvSN);
        ipvDi = (TextView) findViewById(R.id.ipvDi);
        ipvRS = (TextView) findViewById(R.id.ipvRS);

        rvDo = (TextView) findViewById(R.id.rvDo);
        rvRD = (TextView) findViewById(R.id.rvRD);
        rvRV = (TextView) findViewById(R.id.rvRV);
        rvS = (TextView) findViewById(R.id.rvS);
        rvSN = (TextView) findViewById(R.id.rvSN);
        rvDi = (TextView) findViewById(R.id.rvDi);
        rvRS = (TextView) findViewById(R.id.rvRS);

        pcvDo = (TextView) findViewById(R.id.pcvDo);
        pcvRD = (TextView) findViewById(R.id.pcvRD);
        pcvRV = (TextView) findViewById(R.id.pcvRV);
        pcvS = (TextView) findViewById(R.id.pcvS);
        pcvSN = (TextView) findViewById(R.id.pcvSN);
        pcvDi = (TextView) findViewById(R.id.pcvDi);
        pcvRS = (TextView) findViewById(R.id.pcvRS);

        vitaDo = (TextView) findViewById(R.id.vitaDo);
        vitaRD = (TextView) findViewById(R.id.vitaRD);
        vitaRV = (TextView) findViewById(R.id.vitaRV);
        vitaS = (TextView) findViewById(R.id.vitaS);
        vitaSN = (TextView) findViewById(R.id.vitaSN);
        vitaDi = (TextView) findViewById(R.id.vitaDi);
        vitaRS = (TextView) findViewById(R.id.vitaRS);

        selectDueAwc = (MaterialBetterSpinner) findViewById(R.id.selectlAwc);
        selectMchnAwc = (MaterialBetterSpinner) findViewById(R.id.selectlMchnAwc);
        spinMchn = (TextInputLayout) findViewById(R.id.spinMchn);
        spinAwc = (TextInputLayout) findViewById(R.id.spinAwc);


        mDataSource = new DataSource(this);
        session = new SessionManager(this);
        // The database is opened here, before any of the queries below.
        mDataSource.open();
        awcId = session.getAwcId();

        AWCS = new ArrayList<>();
        MCHNs = new ArrayList<>();
        MchnTimeLeft = new ArrayList<>();

        awcList = mDataSource.getAllAwc();
        // A single pass fills all three spinner lists, so an AWC with an MCHN record appears in
        // both AWCS and MCHNs with the same tag.
        for (int i = 0; i < awcList.size(); i++) {
            Awc awc = awcList.get(i);
            int sAwcId = awc.getAwcId();
            AWCS.add(new StringWithTag(awc.getAwcName(), sAwcId));
            if (mDataSource.mchnExists(sAwcId)) {
                MCHNs.add(new StringWithTag(awc.getAwcName(), sAwcId));
                // Stores the milliseconds from now until the AWC's MCHN date as a string. For
                // example, a date exactly one day ahead gives "86400000", and a date already past
                // gives a negative value.
                MchnTimeLeft.add(new StringWithTag(String.valueOf(Helper.mchnDate(mDataSource.mchnDay(sAwcId)).getTime() - (new Date().getTime())), sAwcId));
            }
        }


        // When no AWC has an MCHN record, the screen shows the session's AWC with counts as of
        // today and hides the MCHN spinner.
        if (MCHNs.size() == 0) {
            spinAwc.setVisibility(View.VISIBLE);
            setAwcId(session.getAwcId());
            selectDueAwc.setText(session.getAwcName());
            getData(new Date(), session.getAwcId());
            showData();
            spinMchn.setVisibility(View.GONE);
        } else {
            spinMchn.setVisibility(View.VISIBLE);
            spinAwc.setVisibility(View.VISIBLE);
            // The chosen entry's tag holds an AWC id, so it is turned into a string and parsed
            // back to an int. Counts are then summed for that AWC's MCHN day.
            StringWithTag swt = Helper.nearestMchn(MchnTimeLeft);
            int sAwcId = Integer.parseInt(String.valueOf(swt.tag));
            setAwcId(sAwcId);
            setDataMchn(sAwcId);
            showData();
            selectMchnAwc.setText(mDataSource.getAwcName(sAwcId));
        }

        // Each adapter wraps the list built above, so a spinner row's tag is the AWC id that its
        // listener reads.
        ArrayAdapter<StringWithTag> adapter2 = new ArrayAdapter<StringWithTag>(this, android.R.layout.simple_dropdown_item_1line, AWCS);
        ArrayAdapter<StringWithTag> awcAdapter = new ArrayAdapter<StringWithTag>(this, android.R.layout.simple_dropdown_item_1line, MCHNs);


        selectDueAwc.setAdapter(adapter2);
        selectMchnAwc.setAdapter(awcAdapter);
        selectDueAwc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The counters are cleared first because getData adds to them; skipping this would
                // stack the new AWC's counts on top of the old ones. Clearing the MCHN spinner
                // text leaves only the active selection on show.
                reset();
                StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                int sId = Integer.parseInt(String.valueOf(swt.tag));
                selectMchnAwc.setText("");
                getData(new Date(), sId);
                setAwcId(sId);
                showData();
            }
        });

        selectMchnAwc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same sequence as the due spinner, except that counts come from setDataMchn for
                // the MCHN day instead of from today's date.
                reset();
                StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                int sId = Integer.parseInt(String.valueOf(swt.tag));
                selectDueAwc.setText("");
                setAwcId(sId);
                setDataMchn(sId);
                showData();
            }
        });

    }

    /**
     * For each vaccine group, adds the sizes of the due lists for all of its dose keys on the
     * given date and AWC id. For example, opv sums the three polio keys. Because it adds rather
     * than assigns, setDataMchn can call it once per id and get a combined total.
     */
    public void getData(Date date, int sAwcId) {
        bcg += mDataSource.getDueList(date, "bcg", sAwcId).size();
        opv += mDataSource.getDueList(date, "polio_1", sAwcId).size()
                + mDataSource.getDueList(date, "polio_2", sAwcId).size()
                + mDataSource.getDueList(date, "polio_3", sAwcId).size();
        penta += mDataSource.getDueList(date, "pentavalent1", sAwcId).size()
                + mDataSource.getDueList(date, "pentavalent2", sAwcId).size()
                + mDataSource.getDueList(date, "pentavalent3", sAwcId).size();
        ipv += mDataSource.getDueList(date, "ipv1", sAwcId).size() + mDataSource.getDueList(date, "ipv2", sAwcId).size();
        rota += mDataSource.getDueList(date, "rota_virus_1", sAwcId).size()
                + mDataSource.getDueList(date, "rota_virus_2", sAwcId).size()
                + mDataSource.getDueList(date, "rota_virus_3", sAwcId).size();
        measles += mDataSource.getDueList(date, "khasra", sAwcId).size() + mDataSource.getDueList(date, "khasra_2", sAwcId).size();
        pcv += mDataSource.getDueList(date, "pcv_1", sAwcId).size()
                + mDataSource.getDueList(date, "pcv_2", sAwcId).size()
                + mDataSource.getDueList(date, "pcv_3", sAwcId).size();
        dpt += mDataSource.getDueList(date, "dpt_booster_1", sAwcId).size()
                + mDataSource.getDueList(date, "dpt_booster_2", sAwcId).size();
        vita += mDataSource.getDueList(date, "vitamin_a1", sAwcId).size()
                + mDataSource.getDueList(date, "vitamin_a2", sAwcId).size();
    }

    public void showData() {

        // Each group follows the same pattern: a zero count shows "0" in every cell. Otherwise Do
        // is the count, RD is ceil(count × 1.33), and RV is the vial count from reqVital with the
        // group's dose-per-vial size. For bcg = 7: RD = ceil(9.31) = 10, RV = reqVital(10, 5) = 2,
        // S = 7, SN = ceil(7.7) = 8, Di = 2, RS = ceil(2 × 1.1) = 3.
        if (bcg != 0) {
            bcgDo.setText(String.valueOf(bcg));
            bcgRD.setText(String.valueOf((int) Math.ceil((double) bcg * 1.33)));
            bcgRV.setText(String.valueOf(reqVital((int) Math.ceil((double) bcg * 1.33), 5)));
            bcgS.setText(String.valueOf(bcg));
            bcgSN.setText(String.valueOf((int) Math.ceil((double) bcg * 1.1)));
            bcgDi.setText(String.valueOf(reqVital((int) Math.ceil((double) bcg * 1.33), 5)));
            bcgRS.setText(String.valueOf((int) Math.ceil(reqVital((int) Math.ceil((double) bcg * 1.33), 5) * 1.1)));
        } else {
            bcgDo.setText("0");
            bcgRD.setText("0");
            bcgRV.setText("0");
            bcgS.setText("0");
            bcgSN.setText("0");
            bcgDi.setText("0");
            bcgRS.setText("0");
        }
        // OPV puts the vial count of size 20 into both RV and S. SN instead uses a vial size of
        // 25, times 1.1. For opv = 30: RD = 40, RV = S = 2, SN = ceil(reqVital(40, 25) × 1.1) =
        // ceil(2.2) = 3.
        if (opv != 0) {
            opvDo.setText(String.valueOf(opv));
            opvRD.setText(String.valueOf((int) Math.ceil((double) opv * 1.33)));
            opvRV.setText(String.valueOf(reqVital((int) Math.ceil((double) opv * 1.33), 20)));
            opvS.setText(String.valueOf(reqVital((int) Math.ceil((double) opv * 1.33), 20)));
            opvSN.setText(String.valueOf((int) Math.ceil(reqVital((int) Math.ceil((double) opv * 1.33), 25) * 1.1)));
        } else {
            opvDo.setText("0");
            opvRD.setText("0");
            opvRV.setText("0");
            opvS.setText("0");
            opvSN.setText("0");
        }
        // For penta, S is the raw count and SN is ceil(count × 1.1). For penta = 9: RD = 12, RV =
        // reqVital(12, 10) = 2, S = 9, SN = 10.
        if (penta != 0) {
            pvltDo.setText(String.valueOf(penta));
            pvltRD.setText(String.valueOf((int) Math.ceil((double) penta * 1.33)));
            pvltRV.setText(String.valueOf(reqVital((int) Math.ceil((double) penta * 1.33), 10)));
            pvltS.setText(String.valueOf(penta));
            pvltSN.setText(String.valueOf((int) Math.ceil((double) penta * 1.1)));
        } else {
            pvltDo.setText("0");
            pvltRD.setText("0");
            pvltRV.setText("0");
            pvltS.setText("0");
            pvltSN.setText("0");
        }
        // Same layout as penta, but with 25 doses per vial.
        if (ipv != 0) {
            ipvDo.setText(String.valueOf(ipv));
            ipvRD.setText(String.valueOf((int) Math.ceil((double) ipv * 1.33)));
            ipvRV.setText(String.valueOf(reqVital((int) Math.ceil((double) ipv * 1.33), 25)));
            ipvS.setText(String.valueOf(ipv));
            ipvSN.setText(String.valueOf((int) Math.ceil((double) ipv * 1.1)));
        } else {
            ipvDo.setText("0");
            ipvRD.setText("0");
            ipvRV.setText("0");
            ipvS.setText("0");
            ipvSN.setText("0");
        }
        // Like opv, with RV and S both counted in vials of 10, while SN uses vials of 25.
        if (rota != 0) {
            rvDo.setText(String.valueOf(rota));
            rvRD.setText(String.valueOf((int) Math.ceil((double) rota * 1.33)));
            rvRV.setText(String.valueOf(reqVital((int) Math.ceil((double) rota * 1.33), 10)));
            rvS.setText(String.valueOf(reqVital((int) Math.ceil((double) rota * 1.33), 10)));
            rvSN.setText(String.valueOf((int) Math.ceil(reqVital((int) Math.ceil((double) rota * 1.33), 25) * 1.1)));
        } else {
            rvDo.setText("0");
            rvRD.setText("0");
            rvRV.setText("0");
            rvS.setText("0");
            rvSN.setText("0");
        }
        // Same layout as penta, but with 4 doses per vial. For pcv = 3: RD = 4, RV = 1, S = 3, SN
        // = 4.
        if (pcv != 0) {
            pcvDo.setText(String.valueOf(pcv));
            pcvRD.setText(String.valueOf((int) Math.ceil((double) pcv * 1.33)));
            pcvRV.setText(String.valueOf(reqVital((int) Math.ceil((double) pcv * 1.33), 4)));
            pcvS.setText(String.valueOf(pcv));
            pcvSN.setText(String.valueOf((int) Math.ceil((double) pcv * 1.1)));
        } else {
            pcvDo.setText("0");
            pcvRD.setText("0");
            pcvRV.setText("0");
            pcvS.setText("0");
            pcvSN.setText("0");
        }
        // Same layout as penta, with 10 doses per vial.
        if (dpt != 0) {
            dptDo.setText(String.valueOf(dpt));
            dptRD.setText(String.valueOf((int) Math.ceil((double) dpt * 1.33)));
            dptRV.setText(String.valueOf(reqVital((int) Math.ceil((double) dpt * 1.33), 10)));
            dptS.setText(String.valueOf(dpt));
            dptSN.setText(String.valueOf((int) Math.ceil((double) dpt * 1.1)));
        } else {
            dptDo.setText("0");
            dptRD.setText("0");
            dptRV.setText("0");
            dptS.setText("0");
            dptSN.setText("0");
        }
        // Measles fills all seven cells the same way bcg does, also with 5 doses per vial.
        if (measles != 0) {
            meslsDo.setText(String.valueOf(measles));
            meslsRD.setText(String.valueOf((int) Math.ceil((double) measles * 1.33)));
            meslsRV.setText(String.valueOf(reqVital((int) Math.ceil((double) measles * 1.33), 5)));
            meslsS.setText(String.valueOf(measles));
            meslsSN.setText(String.valueOf((int) Math.ceil((double) measles * 1.1)));
            meslsDi.setText(String.valueOf(reqVital((int) Math.ceil((double) measles * 1.33), 5)));
            meslsRS.setText(String.valueOf((int) Math.ceil(reqVital((int) Math.ceil((double) measles * 1.33), 5) * 1.1)));
        } else {
            meslsDo.setText("0");
            meslsRD.setText("0");
            meslsRV.setText("0");
            meslsS.setText("0");
            meslsSN.setText("0");
            meslsDi.setText("0");
            meslsRS.setText("0");
        }

        // Vitamin A scales by 1.1 rather than 1.33 for RD. For vita = 20: RD = 22, RV = S =
        // reqVital(22, 25) = 1, SN = ceil(1.1) = 2.
        if (vita != 0) {
            vitaDo.setText(String.valueOf(vita));
            vitaRD.setText(String.valueOf((int) Math.ceil((double) vita * 1.1 )));
            vitaRV.setText(String.valueOf(reqVital((int) Math.ceil((double) vita * 1.1),25)));
            vitaS.setText(String.valueOf(reqVital((int) Math.ceil((double) vita * 1.1),25)));
            vitaSN.setText(String.valueOf((int) Math.ceil(reqVital((int) Math.ceil((double) vita * 1.1), 25) * 1.1)));
        } else {
            vitaDo.setText("0");
            vitaRD.setText("0");
            vitaRV.setText("0");
            vitaS.setText("0");
            vitaSN.setText("0");
        }
    }

    // Number of vials of size dil needed for i doses, rounded up
    public int reqVital(int i, int dil) {
        // i / dil is integer division, so it is already floored before Math.ceil sees it. The
        // remainder check below adds the extra vial. For i = 14 and dil = 5: 14 / 5 = 2, remainder
        // 4, result 3. For i = 10: result 2. For i = 0: result 0.
        int j = (int) Math.ceil(i / dil);
        float k = i % dil;
        if (k > 0) {
            j++;
        }
        return j;
    }

    /**
     * Reads the MCHN beneficiary string for the AWC and counts dues as of that AWC's MCHN day.
     */
    public void setDataMchn(int sAwcId) {
        List<String> myList = new ArrayList<String>();
        String data = mDataSource.mchnBen(sAwcId);
        // Brackets are stripped and the text is split on commas. For example, "[3, 7]" becomes "
        // 3" and " 7", which are trimmed when parsed below.
        String[] parts = data.replaceAll("[\\[\\]]", "").split(",");
        myList.addAll(Arrays.asList(parts));
        Date MCHNDay = Helper.mchnDate(mDataSource.mchnDay(sAwcId));
        // With two or more entries, each one is parsed as an id and its dues are added to the
        // counters. With a single entry, including one left by "[]", the AWC's own id is used
        // instead.
        if (myList.size() > 1) {
            for (String part : parts) {
                int id = Integer.parseInt(part.trim());

                getData(MCHNDay, id);
                // Logs the MCHN date with the AWC id, not with the id from the current loop pass.
                Log.i("MCHN DAY FIL", MCHNDay.toString() + " " + String.valueOf(sAwcId));
            }
        } else {
            getData(MCHNDay, sAwcId);
            Log.i("MCHN DAY FIL", MCHNDay.toString() + " " + String.valueOf(sAwcId));

        }
    }

    /**
     * Clears every counter and redraws, so all cells show "0" until the next getData and showData.
     */
    public void reset() {
        bcg = 0;
        opv = 0;
        penta = 0;
        ipv = 0;
        rota = 0;
        pcv = 0;
        measles = 0;
        dpt = 0;
        vita = 0;
        showData();
    }

    @Override
    public void onBackPressed() {
        // Closes this screen directly with finish() instead of calling super.onBackPressed().
        finish();
    }
}
