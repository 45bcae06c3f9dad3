/*
 * Shows antenatal records as a list that can be searched and filtered. onCreate reads the ANC rows
 * from DataSource and copies each one into an Mwp carrying its visit count and the type "ANC". It
 * keeps them in ecList and shows them all through an MwpAdapter. The menu search box and the two
 * spinners (AWC and village) each build a new list from ecList and swap in a fresh adapter, so
 * ecList always stays the unfiltered source and the filters never stack. The session refresh value
 * is 2 while this screen is open and is set back to 0 on back.
 */
package com.elrevan.ejanswasthya.rchRegister;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.MwpAdapter;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.Mwp;
import com.elrevan.ejanswasthya.modal.Village;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.List;

public class RchAncActivity extends AppCompatActivity
{
    DataSource mDataSource;
    SearchView searchView;
    RecyclerView ancEclist;
    /**
     * The full, unfiltered list built once in onCreate; the search and both spinner filters read
     * from it.
     */
    List<Mwp> ecList;
    List<Awc> awcList;
    List<Village> villageList;
    /**
     * Holds the result of the latest spinner choice; each choice replaces it with a new list.
     */
    List<Mwp> filteredList;
    SessionManager session;
    /**
     * Spinner entries whose tag carries the AWC or village id; the click listeners parse this id
     * back out.
     */
    List<StringWithTag> AWCS;
    List<StringWithTag> VILLAGES;

    MaterialBetterSpinner sAwc;
    MaterialBetterSpinner sVillage;
    LinearLayout filterLayout;
    /**
     * Inflates the search menu and wires its SearchView so that every change to the query text
     * rebuilds the visible list from ecList.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView.setQueryHint(getString(R.string.search));
        // Integer.MAX_VALUE lifts the width cap, so the expanded search box can span the whole
        // bar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        if (null != searchView) {
            // Links the search view to this activity's searchable configuration, taken from
            // SearchManager.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // filter recycler view as the query text changes
                    newText = newText.toString().toLowerCase();

                    final List<Mwp> filteredModelList = new ArrayList<>();
                    // The lower-cased query is matched as a substring of the name, the EC code and
                    // the mobile number. An empty query matches every row, because contains("") is
                    // true. The name and EC code must not be null, or toLowerCase throws; a null
                    // mobile is treated as empty.
                    for (int i = 0; i < ecList.size(); i++) {

                        Mwp model = ecList.get(i);
                        String text = model.getwName().toLowerCase();
                        String ecCode = model.getEcCode().toLowerCase();
                        String mobile = model.getwMobile() == null ? "" : model.getwMobile().toLowerCase();
                        if (text.contains(newText) || ecCode.contains(newText) || mobile.contains(newText)) {
                            filteredModelList.add(ecList.get(i));
                        }
                    }
                    // A new adapter is set on every keystroke instead of updating the old one. For
                    // example, the query "ra" keeps every row whose name, EC code or mobile number
                    // contains "ra".
                    MwpAdapter mAdapter = new MwpAdapter(RchAncActivity.this , filteredModelList, true);
                    ancEclist.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                    return true;
                }
                @Override
                public boolean onQueryTextSubmit(String query) {

                    // Submitting consumes the event and does nothing more, because the list is
                    // already filtered as the text changes.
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
        setContentView(R.layout.activity_rch_anc);
        setTitle(getString(R.string.anc));
        mDataSource = new DataSource(this);
        mDataSource.open();
        session = new SessionManager(this);
        ancEclist = (RecyclerView) findViewById(R.id.anclist);

        // Marks the ANC list as the current screen in the session; onBackPressed sets it back to
        // 0.
        session.setRefreshMwp(2);
        ecList = new ArrayList<>();
        // Each ANC row is copied into an Mwp so that this screen can share MwpAdapter with the
        // other list screens.
        ArrayList<Anc> rancList = mDataSource.getrAncSc();
        for (int i =0 ; i < rancList.size(); i++) {
            Anc obj  = rancList.get(i);
            Mwp  list = new Mwp();
            list.setId(obj.getId());
            list.setwName(obj.getwName());
            list.sethName(obj.gethName());
            list.setEcCode(obj.getEcCode());
            list.setEcNumber(obj.getEcNumber());
            list.setwMobile(obj.getwMobile());
            list.setwPhoto(obj.getwPhoto());
            // The visit count is looked up by EC code and registration date, which costs one extra
            // DataSource query per row.
            list.setAncNumber(mDataSource.getAncVisitCount(obj.getEcCode(), obj.getRegistrationDate()));
            list.setaRegdDate(obj.getRegistrationDate());
            list.setLmpDate(obj.getLmpDate());
            list.setExDDate(obj.getEddDate());
            list.setAwcId(obj.getAnganwadiId());
            list.setVillageId(obj.getVillageId());
            // The type "ANC" tells these rows apart from the child screen's rows, which are tagged
            // "IMNCI".
            list.setType("ANC");
            ecList.add(list);
        }


        // The list starts with every row in ecList; the filters later replace this adapter with
        // new ones.
        MwpAdapter mAdapter = new MwpAdapter( this , ecList,  true);
        ancEclist.setAdapter(mAdapter);

        filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
        sAwc = (MaterialBetterSpinner)findViewById(R.id.selectRchAwc);
        sVillage = (MaterialBetterSpinner)findViewById(R.id.selectRchVillage);
        VILLAGES = new ArrayList<StringWithTag>();
        AWCS = new ArrayList<StringWithTag>();
        // AWW and ASHA users never see the spinner filters, although the spinners are still filled
        // below.
        if (session.isAww() || session.isAsha()) {

            filterLayout.setVisibility(View.GONE);

        }
        else {
            filterLayout.setVisibility(View.VISIBLE);
        }
        // Every AWC in DataSource is offered, not only those that appear in ecList, so a choice
        // can leave the list empty.
        awcList = mDataSource.getAllAwc();
        for (int i = 0; i < awcList.size(); i++) {
            Awc obj = awcList.get(i);
            AWCS.add(new StringWithTag(obj.getAwcName(), obj.getAwcId()));
        }

        villageList = mDataSource.getAllVillage();
        for (int i = 0; i < villageList.size(); i++) {
            Village vobj = villageList.get(i);
            VILLAGES.add(new StringWithTag(vobj.getVillageName(), vobj.getVillageId()));
        }

        ArrayAdapter<StringWithTag> adapter = new ArrayAdapter<StringWithTag>(this, android.R.layout.simple_dropdown_item_1line, VILLAGES);
        sVillage.setAdapter(adapter);

        ArrayAdapter<StringWithTag> adapter1 = new ArrayAdapter<StringWithTag>(this, android.R.layout.simple_dropdown_item_1line, AWCS);
        sAwc.setAdapter(adapter1);

        sAwc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is turned into a string and parsed. For example, tag 12 becomes "12" and
                // then 12, and only rows with AWC id 12 are kept. A tag that is not numeric throws
                // NumberFormatException.
                int sid = Integer.parseInt(String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag));

                // Clearing the village text shows that only one filter is in effect; the filter
                // always starts from the full ecList.
                sVillage.setText("");
                filteredList = new ArrayList<>();
                for (int i=0; i<ecList.size(); i++) {
                    if (ecList.get(i).getAwcId() == sid) {
                        filteredList.add(ecList.get(i));
                    }
                }
                MwpAdapter mAdapter = new MwpAdapter( RchAncActivity.this , filteredList,  true);
                ancEclist.setAdapter(mAdapter);
            }
        });
        sVillage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Parses the village id the same way as the AWC listener, then keeps only the rows
                // whose village id equals it.
                int selId = Integer.parseInt(String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag));


                // Clearing the AWC text shows that a village choice replaces any AWC filter; the
                // two filters are never combined.
                sAwc.setText("");
                filteredList = new ArrayList<>();
                for (int i=0; i<ecList.size(); i++) {
                    if (ecList.get(i).getVillageId() == selId) {
                        filteredList.add(ecList.get(i));
                    }
                }

                MwpAdapter mAdapter = new MwpAdapter( RchAncActivity.this , filteredList,  true);
                ancEclist.setAdapter(mAdapter);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Sets the session refresh value back to 0, undoing the 2 set in onCreate, before closing
        // the screen.
        session.setRefreshMwp(0);
        finish();
    }

}
