/*
 * Lists the eligible couples due for family-planning follow-up. showList reads all family-planning
 * couples from getFpEc and keeps those in the chosen centre whose survey-based date lies before
 * filterDate. filterDate is today, or, when isMchn is set, the date derived from the centre's MCHN
 * day. ANM sessions in MCHN mode may get a spinner of centres from setDataAwc. Other ANM sessions
 * see the intent's centre, and non-ANM sessions see the centre stored in the session. The search
 * box filters DueFpList in memory.
 */
package com.elrevan.ejanswasthya.duelist;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.EcFpAdapter;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.Ecs;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DueFpListActivity extends AppCompatActivity {
    RecyclerView rvDueFpList;
    List<Ecs> DueFpList;
    DataSource mDataSource;
    List<Ecs> ecList;
    SessionManager session;
    MaterialBetterSpinner selectFpAwc;
    List<StringWithTag> AWCS;
    LinearLayout spinLayout;
    Date filterDate = new Date();
    SearchView searchView;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        // Get the SearchView and set the searchable configuration
        searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        if (null != searchView) {
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getComponentName()));
            SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Filter by name or EC code

                    String text = newText.toLowerCase();
                    List<Ecs> newfilteredList = new ArrayList<>();

                    // Searches the list from the last showList call; a record with a null name or
                    // EC code throws here, and an empty query keeps every record.
                    for (int i = 0; i < DueFpList.size(); i++) {
                        Ecs mEc = DueFpList.get(i);
                        String husbandNameCons = mEc.getwName().toLowerCase();
                        String ecCode = mEc.getEcCode().toLowerCase();
                        if ((husbandNameCons.contains(text)) || (ecCode.contains(text))) {
                            newfilteredList.add(DueFpList.get(i));
                        }
                    }

                    EcFpAdapter mAdapter = new EcFpAdapter(getApplicationContext(), newfilteredList);
                    rvDueFpList.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();  // data set change

                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    return true;
                }
            };
            searchView.setOnQueryTextListener(textChangeListener);
        }
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_due_fp_list);

        mDataSource = new DataSource(this);
        mDataSource.open();
        session = new SessionManager(this);
        rvDueFpList = (RecyclerView)findViewById(R.id.dueFpList);
        spinLayout = (LinearLayout) findViewById(R.id.spinLayout);
        spinLayout.setVisibility(View.GONE);
        selectFpAwc = (MaterialBetterSpinner) findViewById(R.id.selectFpAwc);
        AWCS = new ArrayList<>();
        Intent mIntent = getIntent();
        int mAwcId = mIntent.getIntExtra("awcId",0);
        boolean isMchn = mIntent.getBooleanExtra("isMchn",false);
        if(isMchn){
            String mchnDay = mDataSource.mchnDay(mAwcId);
            filterDate = Helper.mchnDate(mchnDay);
        }
        // An ANM session uses the intent's centre id. In MCHN mode it also gets the multi-centre
        // spinner.
        if(session.isAnm()){
            if(isMchn){
                setDataAwc(mAwcId);
            }
            else {
                showList(mAwcId);
            }

        }
        else {
            // A non-ANM session ignores the intent's awcId and shows only the centre id stored in
            // the session.
            int mAnmId = session.getAwcId();
            showList(mAnmId);
        }

        ArrayAdapter adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, AWCS);
        selectFpAwc.setAdapter(adapter);
        selectFpAwc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                String getTag = String.valueOf(swt.tag);
                int selectedAwcId = Integer.parseInt(getTag);
                showList(selectedAwcId);

            }
        });
    }
    /**
     * Builds a new DueFpList on each call, so the previous centre's records never carry over into
     * a new selection or search.
     */
    public void showList(int awcId){
        DueFpList = new ArrayList<>();
        ecList = mDataSource.getFpEc();
        Date fpDate;
        for(Ecs mEc:ecList){
            String surveyDate = mEc.getSurveyDate();
            // The cutoff date is whatever Helper.Days returns for the parsed survey date and 45.
            fpDate = Helper.Days(Helper.mDate(surveyDate),45);
            // Date.after is strict, so a record whose cutoff equals filterDate to the millisecond
            // is left out.
            if(filterDate.after(fpDate)) {
                int dAwcId = mEc.getAnganwadiId();
                // Only records whose anganwadi id equals the requested centre are kept; an id of 0
                // from a missing extra matches only records stored with 0.
                if(dAwcId==awcId){
                    DueFpList.add(mEc);
                }
            }
        }
        EcFpAdapter dueView = new EcFpAdapter(this,DueFpList);
        rvDueFpList.setAdapter(dueView);
    }

    /**
     * Parses the bracketed, comma-separated centre ids from mchnBen in the same way as the
     * antenatal list. It shows the spinner only for more than one id, and a blank or non-numeric
     * id then makes parseInt throw. It always ends by loading the intent's centre.
     */
    public void setDataAwc(int awcId){
        List<String> items1 = new ArrayList<>();
        String awcIdsText = mDataSource.mchnBen(awcId);
        String AwcArray[] = awcIdsText.replaceAll("[\\[\\]]", "").split(",");
        items1.addAll(Arrays.asList(AwcArray));
        if (items1.size() > 1) {
            spinLayout.setVisibility(View.VISIBLE);
            for (String anItemList : AwcArray) {

                int awcId1 = Integer.parseInt(anItemList.trim());

                String awcName = mDataSource.getAwcName(awcId1);
                AWCS.add(new StringWithTag(awcName, awcId1));
            }

        } else {
            spinLayout.setVisibility(View.GONE);
        }
        showList(awcId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
