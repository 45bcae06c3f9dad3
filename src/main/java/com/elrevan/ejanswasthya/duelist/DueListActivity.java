/*
 * Summary screen of due counts for family planning, ANC and PNC, for one AWC, either as of today
 * or as of that AWC's MCHN session date. onCreate shows rows by user role and fills an AWC spinner
 * and an MCHN spinner. It then preselects a default: the session AWC in today mode when no AWC has
 * an MCHN, otherwise the AWC whose MCHN session is nearest ahead. setDataAwc and setDataMchn
 * recompute the three counts and set isMchn, and the spinner listeners then record the chosen
 * awcId. Tapping a row opens the matching detail list with awcId and isMchn, which that screen
 * uses to pick its own date.
 */
package com.elrevan.ejanswasthya.duelist;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.Ecs;
import com.elrevan.ejanswasthya.modal.Pnc;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DueListActivity extends AppCompatActivity implements View.OnClickListener {

    DataSource mDataSource;
    TableRow row1, row2, row3, row4;
    TextView tvFpCount, tvAncCount, tvPncCount;
    SessionManager session;
    /**
     * Loaded once in onCreate; both count methods filter it in memory by AWC and survey date.
     */
    List<Ecs> ecList;
    List<Anc> ancList;
    List<Pnc> pncList;
    List<Awc> awcList;
    /**
     * Current selection, forwarded to the detail screens by onClick.
     */
    int awcId;
    boolean isMchn = false;
    MaterialBetterSpinner selectDueAwc, selectMchnAwc;
    TextInputLayout spinAwc, spinMchn;
    List<StringWithTag> AWCS;
    List<StringWithTag> MCHNs;
    /**
     * Time until each MCHN AWC's session, kept as text and tagged with the AWC id; entries are
     * added alongside MCHNs, so it is empty exactly when MCHNs is.
     */
    List<StringWithTag> mchnTimeLeft;
    LinearLayout input_layout;
    /**
     * Smallest positive time left seen by nearestMchn; -1 means none seen yet.
     */
    long prev_diff = -1;

    public void setAwcId(int awcId) {
        this.awcId = awcId;
    }

    public void setMchn(boolean mchn) {
        isMchn = mchn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_due_list_main);

        selectDueAwc = findViewById(R.id.selectDueAwc);
        spinMchn = findViewById(R.id.spinMchn);
        spinAwc = findViewById(R.id.spinAwc);
        selectMchnAwc = findViewById(R.id.selectMchnAwc);
        input_layout = findViewById(R.id.input_layout);
        row1 = findViewById(R.id.row1);
        row2 = findViewById(R.id.row2);
        row3 = findViewById(R.id.row3);
        row4 = findViewById(R.id.row4);
        tvFpCount = findViewById(R.id.tvFpCount);
        tvAncCount = findViewById(R.id.tvAncCount);
        tvPncCount = findViewById(R.id.tvPncCount);

        mDataSource = new DataSource(this);
        session = new SessionManager(this);
        mDataSource.open();

        awcId = session.getAwcId();
        AWCS = new ArrayList<>();
        MCHNs = new ArrayList<>();
        mchnTimeLeft = new ArrayList<>();

        ecList = mDataSource.getFpEc();
        // Role decides the rows: row1 opens the FP list, row2 ANC, row3 PNC and row4 IMNCI. An AWW
        // sees only FP, an ASHA sees FP and PNC, and anyone else sees all four plus the AWC
        // selectors.
        if (session.isAww()) {
            row1.setVisibility(View.VISIBLE);
            row2.setVisibility(View.GONE);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            input_layout.setVisibility(View.GONE);
        } else if (session.isAsha()) {
            row1.setVisibility(View.VISIBLE);
            row2.setVisibility(View.GONE);
            row3.setVisibility(View.VISIBLE);
            row4.setVisibility(View.GONE);
            input_layout.setVisibility(View.GONE);
        } else {
            input_layout.setVisibility(View.VISIBLE);
            row1.setVisibility(View.VISIBLE);
            row2.setVisibility(View.VISIBLE);
            row3.setVisibility(View.VISIBLE);
            row4.setVisibility(View.VISIBLE);
        }


        //populate awc and awc-mchn spinner
        awcList = mDataSource.getAllAwc();
        for (int i = 0; i < awcList.size(); i++) {
            Awc awc = awcList.get(i);
            int aId = awc.getAwcId();
            AWCS.add(new StringWithTag(awc.getAwcName(), aId));
            if (mDataSource.mchnExists(aId)) {
                MCHNs.add(new StringWithTag(awc.getAwcName(), aId));
                // to set default value for awc-mchn onFirst Load
                long diff_days = Helper.mchnDate(mDataSource.mchnDay(aId))
                        .getTime() - new Date().getTime();
                mchnTimeLeft.add(new StringWithTag(String.valueOf(diff_days), aId));
            }
        }

        // No AWC has an MCHN: default to the session's AWC in today mode and hide the MCHN
        // selector.
        if (MCHNs.size() == 0) {
            spinAwc.setVisibility(View.VISIBLE);
            setAwcId(session.getAwcId());
            selectDueAwc.setText(session.getAwcName());
            setDataAwc(session.getAwcId());
            spinMchn.setVisibility(View.GONE);
        } else {
            spinMchn.setVisibility(View.VISIBLE);
            spinAwc.setVisibility(View.VISIBLE);
            // MCHNs is non-empty here, so mchnTimeLeft is too and the get(0) in nearestMchn has an
            // entry.
            StringWithTag s = nearestMchn(mchnTimeLeft);
            int awcid = Integer.parseInt(String.valueOf(s.tag));
            setAwcId(awcid);
            setDataMchn(awcid);
            selectMchnAwc.setText(mDataSource.getAwcName(awcid));
        }

        // Adapters are made after the loop so both lists are complete when shown.
        ArrayAdapter<StringWithTag> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, AWCS);
        ArrayAdapter<StringWithTag> adapter2 = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, MCHNs);

        selectDueAwc.setAdapter(adapter);
        selectMchnAwc.setAdapter(adapter2);

        // Picking a plain AWC clears the MCHN choice and switches to today's counts; setDataAwc
        // also resets isMchn, so onClick then passes false.
        selectDueAwc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag s = (StringWithTag) parent.getItemAtPosition(position);
                int awcId = Integer.parseInt(String.valueOf(s.tag));
                selectMchnAwc.setText("");
                setDataAwc(awcId);
                setAwcId(awcId);
            }
        });

        // Picking an MCHN AWC clears the plain AWC choice and switches to counts for that AWC's
        // session date; setDataMchn sets isMchn to true.
        selectMchnAwc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag s = (StringWithTag) parent.getItemAtPosition(position);
                int awcId = Integer.parseInt(String.valueOf(s.tag));
                selectDueAwc.setText("");
                setDataMchn(awcId);
                setAwcId(awcId);
            }
        });

        row1.setOnClickListener(this);
        row2.setOnClickListener(this);
        row3.setOnClickListener(this);
        row4.setOnClickListener(this);
    }

    /**
     * Returns the entry with the smallest positive time left; if none is positive, the first entry
     * stays. Example with [-3600000, 7200000, 3600000]: the negative value is skipped, 7200000 is
     * taken, then 3600000 replaces it as smaller. The list must not be empty, since get(0) runs
     * first. prev_diff lives in a field, so a second call would compare against the first call's
     * minimum.
     */
    public StringWithTag nearestMchn(List<StringWithTag> timeLeft) {
        StringWithTag str = timeLeft.get(0);
        for (StringWithTag s : timeLeft) {
            long new_diff = Long.parseLong(s.toString());
            // prev_diff tracks the smallest positive value seen, so a past session never blocks an
            // upcoming one from being chosen.
            if (new_diff > 0 && (prev_diff == -1 || new_diff < prev_diff)) {
                prev_diff = new_diff;
                if (new_diff > 0) {
                    str = s;
                }
            }
        }
        return str;
    }

    /**
     * Today's counts for one AWC. An eligible couple counts as due for FP when the current date is
     * after Helper.Days applied to its survey date with 45, which leaves out couples surveyed too
     * recently.
     */
    public void setDataAwc(int awcId) {
        setMchn(false);
        int count1 = 0;
        int count2 = 0;
        int count3 = 0;
        List<Ecs> filtered = new ArrayList<>();
        for (Ecs ec : ecList) {
            String date = ec.getSurveyDate();
            if (new Date().after(Helper.Days(Helper.mDate(date), 45))) {
                if (ec.getAnganwadiId() == awcId) {
                    filtered.add(ec);
                }
            }
        }
        // ANC and PNC dues come from the data source, also as of now.
        ancList = mDataSource.getDueAncAwc(new Date(), awcId);
        pncList = mDataSource.getDuePncAwc(new Date(), awcId);

        count1 = filtered.size();
        count2 = ancList.size();
        count3 = pncList.size();


        tvFpCount.setText(String.valueOf(count1));
        tvAncCount.setText(String.valueOf(count2));
        tvPncCount.setText(String.valueOf(count3));
    }

    /**
     * Counts as of the AWC's MCHN session date. mchnBen lists the AWCs the session covers, parsed
     * the same way as in the detail screens. With more than one id, e.g. "[12, 15]", each count is
     * summed over AWCs 12 and 15; otherwise only awcId is counted.
     */
    public void setDataMchn(final int awcId) {
        setMchn(true);
        Date filterDate = Helper.mchnDate(mDataSource.mchnDay(awcId));
        int count1 = 0;
        int count2 = 0;
        int count3 = 0;
        List<String> mchn = new ArrayList<>();
        String jsonString = mDataSource.mchnBen(awcId).replaceAll("[\\[\\]]", "");
        String[] arrayString = jsonString.split(",");
        List<Ecs> filtered = new ArrayList<>();

        mchn.addAll(Arrays.asList(arrayString));
        if (mchn.size() > 1) {
            for (String i : arrayString) {
                int j = Integer.parseInt(i.trim());
                for (Ecs ec : ecList) {
                    String date = ec.getSurveyDate();
                    // Same 45-day FP rule, measured against the session date instead of today.
                    if (filterDate.after(Helper.Days(Helper.mDate(date), 45))) {
                        if (ec.getAnganwadiId() == j) {
                            filtered.add(ec);
                        }
                    }
                }
                count2 += mDataSource.getDueAncAwc(filterDate, j).size();
                count3 += mDataSource.getDuePncAwc(filterDate, j).size();
            }
        } else {
            for (Ecs ec : ecList) {
                String date = ec.getSurveyDate();
                if (filterDate.after(Helper.Days(Helper.mDate(date), 45))) {
                    if (ec.getAnganwadiId() == awcId) {
                        filtered.add(ec);
                    }
                }
            }
            // Single-AWC case: the counts are assigned directly rather than summed.
            count2 = mDataSource.getDueAncAwc(filterDate, awcId).size();
            count3 = mDataSource.getDuePncAwc(filterDate, awcId).size();
        }

        count1 = filtered.size();
        tvFpCount.setText(String.valueOf(count1));
        tvAncCount.setText(String.valueOf(count2));
        tvPncCount.setText(String.valueOf(count3));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each row opens its detail list with the current awcId and isMchn; the detail screen
        // derives its date from isMchn.
        if (v == row1) {
            intent = new Intent(this, DueFpListActivity.class);
            intent.putExtra("awcId", awcId);
            intent.putExtra("isMchn", isMchn);
            startActivity(intent);

        } else if (v == row2) {
            intent = new Intent(this, DueAncListActivity.class);
            intent.putExtra("awcId", awcId);
            intent.putExtra("isMchn", isMchn);
            startActivity(intent);

        } else if (v == row3) {
            intent = new Intent(this, DuePncListActivity.class);
            intent.putExtra("awcId", awcId);
            intent.putExtra("isMchn", isMchn);
            startActivity(intent);

        } else if (v == row4) {
            intent = new Intent(this, DueImnciListActivity.class);
            intent.putExtra("awcId", awcId);
            intent.putExtra("isMchn", isMchn);
            startActivity(intent);
        }
    }
}
