/*
 * Lists the antenatal-care records due for an anganwadi centre (AWC) whose id comes from the
 * launching intent. When the intent's isMchn flag is set, the due date is taken from that centre's
 * MCHN day and setDataAwc may fill a spinner with several centre ids. Otherwise the date stays at
 * creation time. showList loads the records into ancList and shows them. The search box filters
 * ancList in memory, and choosing a spinner entry calls showList again for that centre, so a
 * search always works on the last centre loaded.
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
import com.elrevan.ejanswasthya.helper.AncAdapter;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.Anc;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DueAncListActivity extends AppCompatActivity {
    DataSource mDataSource;
    RecyclerView rvDueAnclist;
    List<Anc> ancList;
    SessionManager session;
    MaterialBetterSpinner selectAncAwc;
    /**
     * Backs the spinner adapter built in onCreate; setDataAwc fills it earlier in onCreate, so the
     * spinner shows whatever ids setDataAwc found.
     */
    List<StringWithTag> AWCS;
    LinearLayout spinLayout;
    /**
     * Defaults to the moment the activity is created; in MCHN mode onCreate replaces it before any
     * list is loaded.
     */
    Date filterDate = new Date();
    SearchView searchView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        // Get the SearchView and set the searchable configuration
        searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView.setQueryHint(getString(R.string.search));
        // Integer.MAX_VALUE lets the expanded search field take the full width of the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        if (null != searchView) {
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getComponentName()));
            SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Filter by name, EC code or mobile number


                    String text = newText.toLowerCase();
                    List<Anc> newfilteredList = new ArrayList<>();


                    // Filters the last list loaded by showList, so the search only covers the AWC
                    // currently chosen. A null name or EC code in any record throws here; a null mobile is treated as empty.
                    for (int i = 0; i < ancList.size(); i++) {
                        Anc mEc = ancList.get(i);
                        String husbandNameCons = mEc.getwName().toLowerCase();

                        String ecode = mEc.getEcCode().toLowerCase();
                        String mob = mEc.getwMobile() == null ? "" : mEc.getwMobile().toLowerCase();

                        // contains("") is true, so an empty query matches every record and brings
                        // back the full list. For example, typing "ra" keeps any record whose
                        // lower-cased name, EC code or mobile contains "ra".
                        if ((husbandNameCons.contains(text)) || (ecode.contains(text)) || (mob.contains(text))) {

                            newfilteredList.add(ancList.get(i));
                        }
                    }

                    // A new adapter is built on each keystroke over the filtered copy, so ancList
                    // itself is never changed and clearing the query restores every record.
                    AncAdapter mAdapter = new AncAdapter(DueAncListActivity.this, newfilteredList);
                    rvDueAnclist.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();  // data set change

                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting does nothing more, because the list is already filtered as the
                    // text changes.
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
        setContentView(R.layout.activity_due_anc_list);
        mDataSource = new DataSource(this);
        // The data source stays open for the life of the activity, because showList, setDataAwc
        // and the spinner callback all query it later.
        mDataSource.open();
        session = new SessionManager(this);
        rvDueAnclist = (RecyclerView) findViewById(R.id.dueAnclist);
        spinLayout = (LinearLayout) findViewById(R.id.spinLayout);
        // Kept hidden unless setDataAwc finds more than one centre id.
        spinLayout.setVisibility(View.GONE);
        selectAncAwc = (MaterialBetterSpinner) findViewById(R.id.selectAncAwc);
        AWCS = new ArrayList<>();
        Intent mIntent = getIntent();
        // A missing extra gives centre id 0.
        int mAwcId = mIntent.getIntExtra("awcId",0);
        boolean isMchn = mIntent.getBooleanExtra("isMchn",false);
        if(isMchn){
            String mchnDay = mDataSource.mchnDay(mAwcId);
            // In MCHN mode the due list is computed against the date Helper.mchnDate derives from
            // the centre's MCHN day, not against today.
            filterDate = Helper.mchnDate(mchnDay);
            setDataAwc(mAwcId);
        }
        else {
            showList(mAwcId);
        }
        ArrayAdapter adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, AWCS);
        selectAncAwc.setAdapter(adapter);
        selectAncAwc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag holds the centre id; it goes through a String to an int, and parseInt
                // throws if the tag's text is not an integer.
                StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                String getTag = String.valueOf(swt.tag);
                int selectedAwcId = Integer.parseInt(getTag);
                showList(selectedAwcId);

            }
        });
    }
    public void showList(int awcId){
        // Overwrites ancList, which is what the search listener filters, so later searches cover
        // only this centre.
        ancList = mDataSource.getDueAncAwc(filterDate,awcId);
        AncAdapter dueView = new AncAdapter(this,ancList);
        rvDueAnclist.setAdapter(dueView);
    }

    /**
     * Reads the centre-id list stored for the given centre. For example, "[3, 7]" becomes "3, 7"
     * once the brackets are removed, then splits into "3" and " 7", which trim to 3 and 7. That
     * gives two spinner entries and shows the spinner. A value like "[3]" or an empty string gives
     * one element, so the spinner stays hidden. If there is more than one element, a blank or
     * non-numeric element makes parseInt throw.
     */
    public void setDataAwc(int awcId){
        List<String> items1 = new ArrayList<>();
        String awcIdsText = mDataSource.mchnBen(awcId);
        // The regex removes every '[' and ']' character wherever it appears, not only at the ends.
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
        // The first list shown is for the centre from the intent, not for the first spinner entry.
        showList(awcId);
    }
    @Override
    public void onBackPressed() {

        finish();

    }
}
