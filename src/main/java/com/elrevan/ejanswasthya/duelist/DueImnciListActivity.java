/*
 * Shows, for one AWC, how many children are due for each vaccine on a date, with one RecyclerView
 * row per vaccine that has a nonzero count. onCreate reads the awcId and isMchn extras. With
 * isMchn it sets filterDate to the AWC's MCHN session date and calls setDataAwc, which may fill a
 * spinner of linked AWCs before calling showList; otherwise filterDate is today and showList runs
 * directly. showList must assign the static names array before the static getData runs, because
 * getData pairs those labels with its own column keys by index. The static mDataSource, filterDate
 * and names are shared by every instance and hold whatever the latest call set.
 */
package com.elrevan.ejanswasthya.duelist;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.DueList;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DueImnciListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Static so getData can query it; each onCreate replaces it with a freshly opened source.
     */
    static DataSource mDataSource;
    /**
     * Static so the static getData can reach it; each onCreate sets it (today or the MCHN date).
     */
    static Date filterDate = new Date();
    MaterialBetterSpinner selectImnAwc;
    LinearLayout spinLayout;
    List<StringWithTag> AWCS;
    boolean isMchn = false;
    SessionManager session;
    /**
     * Localized vaccine labels, index-aligned with the column keys in getData (24 each); showList
     * rebuilds it before every getData call.
     */
    static String[] names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_due_imnci);

        mDataSource = new DataSource(this);
        mDataSource.open();

        session = new SessionManager(this);
        recyclerView = findViewById(R.id.dueListView);
        spinLayout = findViewById(R.id.spinLayout);
        spinLayout.setVisibility(View.GONE);
        selectImnAwc = findViewById(R.id.selectImnAwc);
        AWCS = new ArrayList<>();

        // Defaults to 0 when the caller passes no awcId.
        final int awcId = getIntent().getIntExtra("awcId", 0);
        isMchn = getIntent().getBooleanExtra("isMchn", false);
        if (isMchn) {
            filterDate = Helper.mchnDate(mDataSource.mchnDay(awcId));
            setDataAwc(awcId);
        }else{
            filterDate = new Date();
            showList(awcId);
        }


        // spinner
        ArrayAdapter<StringWithTag> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, AWCS);
        selectImnAwc.setAdapter(adapter);

        // Choosing an AWC reloads the list for its tag id and keeps the filterDate chosen in
        // onCreate.
        selectImnAwc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag s = (StringWithTag) parent.getItemAtPosition(position);
                int awcId1 = Integer.parseInt(String.valueOf(s.tag));
                showList(awcId1);
            }
        });
    }

    public void showList(int awcId) {
        // Order must match names2 in getData: entry i here labels the due count for names2[i].
        names = new String[]{
                getString(R.string.label_IBCG),
                getString(R.string.Hypetitus),
                getString(R.string.polioB),
                getString(R.string.Petavalet1),
                getString(R.string.Petavalet2),
                getString(R.string.Petavalet3),
                getString(R.string.Rotavirus1),
                getString(R.string.Rotavirus2),
                getString(R.string.Rotavirus3),
                getString(R.string.PCV1),
                getString(R.string.PCV2),
                getString(R.string.PCV3),
                getString(R.string.polio1),
                getString(R.string.polio2),
                getString(R.string.polio3),
                getString(R.string.IPV1),
                getString(R.string.IPV2),
                getString(R.string.khasra1),
                getString(R.string.khasra2),
                getString(R.string.V1),
                getString(R.string.V2),
                getString(R.string.DPTB1),
                getString(R.string.DPTB2),
                getString(R.string.polioB1)
        };

        DueImnciAdapter adapter = new DueImnciAdapter(this, getData(awcId), isMchn);
        recyclerView.setAdapter(adapter);
    }


    public void setDataAwc(final int awcId) {
        List<String> mchn = new ArrayList<>();
        // mchnBen yields a bracketed, comma-separated list; stripping the brackets and splitting
        // gives the ids, e.g. "[12, 15]" becomes "12" and " 15", hence the trim before parsing.
        String jsonString = mDataSource.mchnBen(awcId).replaceAll("[\\[\\]]", "");
        String[] arrayString = jsonString.split(",");
        mchn.addAll(Arrays.asList(arrayString));
        // Only more than one id shows the spinner; a single id, or an empty result that splits
        // into one empty element, hides it. The ids go into AWCS, the list that the spinner
        // adapter is built on later in onCreate.
        if (mchn.size() > 1) {
            spinLayout.setVisibility(View.VISIBLE);
            for (String i : arrayString) {
                int j = Integer.parseInt(i.trim());
                AWCS.add(new StringWithTag(mDataSource.getAwcName(j), j));
            }
        } else {
            spinLayout.setVisibility(View.GONE);
        }
        // The list first shows the AWC passed in, not one picked from the spinner.
        showList(awcId);
    }

    /**
     * Builds one row per vaccine with dues: for each column key it asks getDueList for records due
     * on filterDate at this AWC and keeps only the list's size. Keys with zero dues are skipped,
     * so a row's position need not match its index in names2; each row therefore stores its column
     * key and AWC id alongside the label.
     */
    public static List<DueList> getData(int AwcId) {
        String[] names2 = new String[]{
                "bcg", "heb0", "polio_birth", "pentavalent1",
                "pentavalent2", "pentavalent3", "rota_virus_1",
                "rota_virus_2", "rota_virus_3", "pcv_1",
                "pcv_2", "pcv_3", "polio_1", "polio_2",
                "polio_3", "ipv1", "ipv2", "khasra",
                "khasra_2", "vitamin_a1", "vitamin_a2",
                "dpt_booster_1", "dpt_booster_2", "polio_booster_1"};
        List<DueList> data = new ArrayList<>();
        for (int i = 0; i < names2.length; i++) {
            DueList current = new DueList();
            int count = mDataSource.getDueList(filterDate, names2[i % names2.length], AwcId).size();
            if (count != 0) {
                current.setName(names[i % names.length]);
                current.setColname(names2[i % names2.length]);
                current.setDueCount(count);
                current.setAwcId(AwcId);
                data.add(current);
            }
        }
        return data;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
