/*
 * Shows child records as a list that can be searched and filtered. onCreate reads the child rows
 * from DataSource and copies each one into an Mwp. The mother's name fills the woman fields, the
 * father's name fills the husband field, and the child's photo and birth date are kept, with every
 * row tagged "IMNCI". The menu search box and the AWC and village spinners each rebuild the
 * visible list from the unfiltered ecList and set a fresh MwpAdapter, so the filters never stack.
 * The session refresh value is set to 4 when the screen is created.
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
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.Child;
import com.elrevan.ejanswasthya.modal.Mwp;
import com.elrevan.ejanswasthya.modal.Village;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.List;

public class RchChildActivity extends AppCompatActivity
{
    DataSource mDataSource;
    SearchView searchView;
    RecyclerView ancEclist;
    /**
     * The full list of children built once in onCreate; every filter reads from it and never
     * changes it.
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
     * Spinner entries whose tag carries the AWC or village id that the click listeners parse back
     * out.
     */
    List<StringWithTag> AWCS;
    List<StringWithTag> VILLAGES;

    MaterialBetterSpinner sAwc;
    MaterialBetterSpinner sVillage;
    LinearLayout filterLayout;
    /**
     * Inflates the search menu and wires its SearchView so that each change to the query text
     * rebuilds the list from ecList.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView.setQueryHint(getString(R.string.search));
        // Lifts the width cap so the expanded search box can use the whole bar.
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
                    // The lower-cased query is matched as a substring of the mother name, EC code,
                    // mobile number and child name. An empty query matches all rows. The mother
                    // name, EC code and child name must not be null, or toLowerCase throws; a null
                    // mobile is treated as empty.
                    for (int i = 0; i < ecList.size(); i++) {

                        Mwp model = ecList.get(i);
                        String text = model.getwName().toLowerCase();
                        String ecCode = model.getEcCode().toLowerCase();
                        String mobile = model.getwMobile() == null ? "" : model.getwMobile().toLowerCase();
                        String childText = model.getcName().toLowerCase();

                        if (text.contains(newText) || ecCode.contains(newText) || mobile.contains(newText) || childText.contains(newText)) {
                            filteredModelList.add(ecList.get(i));
                        }
                    }
                    // A new adapter is set for each query. For example, "asha" keeps a row when
                    // the mother's name, EC code, mobile number or child's name contains it.
                    MwpAdapter mAdapter = new MwpAdapter( RchChildActivity.this , filteredModelList, true);
                    ancEclist.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                    return true;
                }
                @Override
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
        setContentView(R.layout.activity_rch_child);
        setTitle(getString(R.string.cc));
        mDataSource = new DataSource(this);
        mDataSource.open();
        session = new SessionManager(this);
        ancEclist = (RecyclerView) findViewById(R.id.anclist);

        // Marks the child list as the current screen in the session with the value 4.
        session.setRefreshMwp(4);
        ecList = new ArrayList<>();
        // Each child row is copied into an Mwp so that MwpAdapter can show it like the other list
        // screens.
        ArrayList<Child> rchildList = mDataSource.getrChildSc();
        for (int i =0 ; i < rchildList.size(); i++) {
            Child obj  = rchildList.get(i);
            Mwp  list = new Mwp();
            list.setId(obj.getId());
            list.setcName(obj.getcName());
            // The mother's name goes into the woman-name field, so the search's first match field
            // is the mother's name.
            list.setwName(obj.getMotherName());
            list.sethName(obj.getFatherName());
            // The child's photo is stored in the woman-photo field, which is the photo field that
            // Mwp carries.
            list.setwPhoto(obj.getcPhoto());
            list.setEcCode(obj.getEcCode());
            list.setEcNumber(obj.getEcNumber());
            list.setwMobile(obj.getwMobile());
            list.setBirthDate(obj.getbDate());
            list.setAwcId(obj.getAwcId());
            list.setVillageId(obj.getVillageId());
            // The type "IMNCI" tells these rows apart from the ANC screen's rows, which are tagged
            // "ANC".
            list.setType("IMNCI");
            ecList.add(list);
        }


        MwpAdapter mAdapter = new MwpAdapter( this , ecList,  true);
        ancEclist.setAdapter(mAdapter);

        filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
        sAwc = (MaterialBetterSpinner)findViewById(R.id.selectRchAwc);
        sVillage = (MaterialBetterSpinner)findViewById(R.id.selectRchVillage);
        VILLAGES = new ArrayList<StringWithTag>();
        AWCS = new ArrayList<StringWithTag>();
        // AWW and ASHA users do not see the spinner filters; the spinners are still filled.
        if (session.isAww() || session.isAsha()) {

            filterLayout.setVisibility(View.GONE);

        }
        else {
            filterLayout.setVisibility(View.VISIBLE);
        }
        // Every AWC in DataSource is offered, not only those with children listed, so a choice can
        // show an empty list.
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
                // The tag is turned into a string and parsed. For example, tag 7 becomes "7" and
                // then 7, and rows with AWC id 7 are kept. A tag that is not numeric throws
                // NumberFormatException.
                int sid = Integer.parseInt(String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag));

                // Clearing the village text shows that the AWC filter replaces any village filter,
                // since both start from ecList.
                sVillage.setText("");
                filteredList = new ArrayList<>();
                for (int i=0; i<ecList.size(); i++) {
                    if (ecList.get(i).getAwcId() == sid) {
                        filteredList.add(ecList.get(i));
                    }
                }
                MwpAdapter mAdapter = new MwpAdapter( RchChildActivity.this , filteredList,  true);
                ancEclist.setAdapter(mAdapter);
            }
        });
        sVillage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Parses the village id the same way, then keeps only the children whose village
                // id matches it.
                int selId = Integer.parseInt(String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag));


                // Clearing the AWC text shows that only the village choice is in effect.
                sAwc.setText("");
                filteredList = new ArrayList<>();
                for (int i=0; i<ecList.size(); i++) {
                    if (ecList.get(i).getVillageId() == selId) {
                        filteredList.add(ecList.get(i));
                    }
                }

                MwpAdapter mAdapter = new MwpAdapter( RchChildActivity.this , filteredList,  true);
                ancEclist.setAdapter(mAdapter);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
