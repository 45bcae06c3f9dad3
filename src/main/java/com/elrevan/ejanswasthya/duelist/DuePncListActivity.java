/*
 * Lists the PNC cases due at one AWC, with a search box that narrows the list as the user types.
 * onCreate reads the awcId and isMchn extras. With isMchn, filterDate becomes the AWC's MCHN
 * session date and setDataAwc may fill a spinner of the AWCs that session covers; otherwise
 * filterDate stays at creation time. showList loads pncList for the chosen AWC and date, and the
 * search listener filters that same list, so a search only covers the AWC shown last.
 */
package com.elrevan.ejanswasthya.duelist;

import android.app.SearchManager;
import android.content.Context;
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
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.PncAdapter;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.Pnc;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DuePncListActivity extends AppCompatActivity {

    RecyclerView rvDuePnclist;
    /**
     * Latest result of showList; the search listener reads it on each keystroke.
     */
    List<Pnc> pncList;
    DataSource mDataSource;
    MaterialBetterSpinner selectPncAwc;
    /**
     * Set once in onCreate; spinner picks reuse it.
     */
    Date filterDate = new Date();
    LinearLayout spinLayout;
    List<StringWithTag> AWCS;
    SessionManager session;
    SearchView searchView;

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        if (null != searchView) {
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getComponentName()));
            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                public boolean onQueryTextChange(String newText) {

                    // Lower-casing both sides makes the match case-insensitive across name, EC
                    // code and mobile.
                    newText = newText.toString().toLowerCase();

                    List<Pnc> filtered = new ArrayList<>();
                    for (int i = 0; i < pncList.size(); i++) {

                        final String text = pncList.get(i).getwName().toLowerCase();
                        final String code = pncList.get(i).getEcCode().toLowerCase();
                        // A missing mobile becomes an empty string so the contains check below
                        // still runs; an empty query matches every row, since any string contains
                        // "".
                        final String tel = pncList.get(i).getwMobile() == null ? "" : pncList.get(i).getwMobile().toLowerCase();

                        if (text.contains(newText) || code.contains(newText) || tel.contains(newText)) {
                            filtered.add(pncList.get(i));
                        }
                    }

                    // A new adapter over the matches replaces the current one on every change.
                    PncAdapter adapter = new PncAdapter(DuePncListActivity.this, filtered);
                    rvDuePnclist.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    return true;
                }

                // Submitting adds nothing, since filtering already happens on each change;
                // returning true marks the event handled.
                public boolean onQueryTextSubmit(String query) {
                    return true;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
        }
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_due_pnc_list);
        mDataSource = new DataSource(this);
        mDataSource.open();
        session = new SessionManager(this);
        rvDuePnclist = findViewById(R.id.duePnclist);
        spinLayout = findViewById(R.id.spinLayout);
        spinLayout.setVisibility(View.GONE);

        selectPncAwc = findViewById(R.id.selectPncAwc);

        AWCS = new ArrayList<>();

        final int awcId = getIntent().getIntExtra("awcId", 0);
        // Only used here to pick the date and to decide whether to build the spinner.
        boolean isMchn = getIntent().getBooleanExtra("isMchn", false);
        if (isMchn) {
            filterDate = Helper.mchnDate(mDataSource.mchnDay(awcId));
            setDataAwc(awcId);
        } else {
            showList(awcId);
        }


        // spinner
        ArrayAdapter<StringWithTag> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, AWCS);
        selectPncAwc.setAdapter(adapter);


        // Choosing an AWC from the spinner reloads its due PNC list with the same filterDate.
        selectPncAwc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag s = (StringWithTag) parent.getItemAtPosition(position);
                int awcId = Integer.parseInt(String.valueOf(s.tag));
                showList(awcId);
            }
        });
    }

    public void showList(int awcId) {

        pncList = mDataSource.getDuePncAwc(filterDate, awcId);

        PncAdapter adapter = new PncAdapter(this, pncList);
        rvDuePnclist.setAdapter(adapter);

    }

    public void setDataAwc(final int awcId) {
        List<String> mchn = new ArrayList<>();
        // Ids of the AWCs covered by this AWC's MCHN: brackets are stripped, the text is split on
        // commas and each part trimmed, e.g. "[12, 15]" gives 12 and 15.
        String jsonString = mDataSource.mchnBen(awcId).replaceAll("[\\[\\]]", "");
        String[] arrayString = jsonString.split(",");
        mchn.addAll(Arrays.asList(arrayString));
        // The spinner appears only for more than one id; it lists those AWCs, while the first list
        // still shows awcId.
        if (mchn.size() > 1) {
            spinLayout.setVisibility(View.VISIBLE);
            for (String i : arrayString) {
                int j = Integer.parseInt(i.trim());
                AWCS.add(new StringWithTag(mDataSource.getAwcName(j), j));
            }
        } else {
            spinLayout.setVisibility(View.GONE);
        }
        showList(awcId);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
