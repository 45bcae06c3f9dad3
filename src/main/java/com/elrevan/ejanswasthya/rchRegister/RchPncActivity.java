/*
 * Shows postnatal-care records. onCreate reads Pnc rows from DataSource, copies the needed fields
 * into Mwp objects of type "PNC", and lists them through MwpAdapter. This class applies no role or
 * type filter, so ecList holds every converted row. That list stays the base for the AWC and
 * village spinners and for the search box, and each of them builds a new MwpAdapter over its
 * matches. Choosing in one spinner clears the other's text, so only one filter is shown at a time.
 * The session refresh value is set to 3 when the screen opens and reset to 0 on back.
 */
package com.elrevan.ejanswasthya.rchRegister;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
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
import com.elrevan.ejanswasthya.modal.Mwp;
import com.elrevan.ejanswasthya.modal.Pnc;
import com.elrevan.ejanswasthya.modal.Village;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.List;

public class RchPncActivity extends AppCompatActivity {

    DataSource mDataSource;
    RecyclerView ancEclist;
    SearchView searchView;
    SessionManager session;
    /**
     * Holds every converted PNC row and is never reassigned after onCreate, so all filters start
     * from the full set.
     */
    List<Mwp> ecList;
    LinearLayout filterLayout;
    /**
     * Replaced with a new list on each spinner choice; the search does not read it.
     */
    List<Mwp> filteredList;
    MaterialBetterSpinner sAwc, sVillage;
    List<Awc> awcList;
    List<Village> villageList;
    List<StringWithTag> AWCS, VILLAGES;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rch_pnc);
        setTitle(getString(R.string.pnc));

        mDataSource = new DataSource(this);
        mDataSource.open();
        session = new SessionManager(this);

        ancEclist = (RecyclerView) findViewById(R.id.anclist);
        session.setRefreshMwp(3);

        ecList = new ArrayList<>();
        ArrayList<Pnc> rPncList = mDataSource.getrPncSc();
        // Logs how many PNC rows the query returned, under the tag "PNC".
        Log.i("PNC", String.valueOf(rPncList.size()));
        for (int i=0; i<rPncList.size(); i++){
            Pnc rPnc = rPncList.get(i);
            // Only these fields are copied, and the rest keep Mwp's defaults; the search later
            // calls toLowerCase on wName and ecCode, so a null value in either would throw there.
            Mwp mwp = new Mwp();
            mwp.setId(rPnc.getId());
            mwp.setwName(rPnc.getwName());
            mwp.sethName(rPnc.gethName());
            mwp.setEcCode(rPnc.getEcCode());
            mwp.setEcNumber(rPnc.getEcNumber());
            mwp.setwPhoto(rPnc.getwPhoto());
            mwp.setwMobile(rPnc.getwMobile());
            mwp.setPncNumber(rPnc.getLastPnc());
            mwp.setDeliveryDate(rPnc.getdDate());
            // The Anganwadi id becomes the awcId that the AWC spinner listener compares against.
            mwp.setAwcId(rPnc.getAnganwadiId());
            mwp.setVillageId(rPnc.getVillageId());
            mwp.setType("PNC");
            ecList.add(mwp);
        }

        MwpAdapter adapter = new MwpAdapter(this, ecList, true);
        ancEclist.setAdapter(adapter);

        filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
        sAwc = (MaterialBetterSpinner) findViewById(R.id.selectRchAwc);
        sVillage = (MaterialBetterSpinner) findViewById(R.id.selectRchVillage);
        VILLAGES = new ArrayList<>();
        AWCS = new ArrayList<>();

        // Same rule as the EC screen: AWW and ASHA users get no filter row.
        if (session.isAww() || session.isAsha()) {
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
        }

        awcList = mDataSource.getAllAwc();
        for (int i=0; i<awcList.size(); i++){
            Awc awc = awcList.get(i);
            AWCS.add(new StringWithTag(awc.getAwcName(), awc.getAwcId()));
        }

        villageList = mDataSource.getAllVillage();

        for (int i=0; i<villageList.size(); i++){
            Village village = villageList.get(i);
            VILLAGES.add(new StringWithTag(village.getVillageName(), village.getVillageId()));
        }

        ArrayAdapter<StringWithTag> vAdapter = new ArrayAdapter<StringWithTag>(this, android.R.layout.simple_dropdown_item_1line, VILLAGES);
        sVillage.setAdapter(vAdapter);

        ArrayAdapter<StringWithTag> adapter1 = new ArrayAdapter<StringWithTag>(this, android.R.layout.simple_dropdown_item_1line, AWCS);
        sAwc.setAdapter(adapter1);

        sAwc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int awcId=Integer.parseInt(String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag));
                // Clearing the village text keeps the shown filter in line with the list, since
                // this listener ignores any earlier village choice.
                sVillage.setText("");
                filteredList=new ArrayList<>();
                for (int i=0; i<ecList.size(); i++){
                    if(ecList.get(i).getAwcId()==awcId){
                        filteredList.add(ecList.get(i));
                    }
                }

                MwpAdapter adapter = new MwpAdapter(RchPncActivity.this, filteredList, true);
                ancEclist.setAdapter(adapter);
            }
        });

        sVillage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int villageId=Integer.parseInt(String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag));
                // Clearing the AWC text mirrors the AWC listener, so the list always matches the
                // single filter that is shown.
                sAwc.setText("");
                filteredList=new ArrayList<>();
                for (int i=0; i<ecList.size(); i++){
                    if(ecList.get(i).getVillageId()==villageId){
                        filteredList.add(ecList.get(i));
                    }
                }

                MwpAdapter adapter = new MwpAdapter(RchPncActivity.this, filteredList, true);
                ancEclist.setAdapter(adapter);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        if (null != searchView) {
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getComponentName()));

            SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    String query = newText.toString().toLowerCase();
                    final List<Mwp> ecTemp = new ArrayList<>();

                    // The search runs over the full ecList and ignores any spinner filter. Unlike
                    // the EC screen, it matches the mobile number at every query length, and a null
                    // mobile is treated as empty.
                    for (int i=0; i<ecList.size(); i++){
                        String wName = ecList.get(i).getwName().toLowerCase();
                        String cid = ecList.get(i).getEcCode().toLowerCase();
                        // Unlike the EC screen, the mobile is lowercased and matched at any query
                        // length, so the query "98" already matches 9876543210.
                        String wNumber = ecList.get(i).getwMobile() == null ? "" : ecList.get(i).getwMobile().toLowerCase();

                        if (wName.contains(query) || cid.contains(query) || wNumber.contains(query)){
                            ecTemp.add(ecList.get(i));
                        }
                    }
                    // The activity itself is passed as context here, and a new adapter per
                    // keystroke replaces any spinner result.
                    MwpAdapter adapter = new MwpAdapter(RchPncActivity.this,ecTemp, true);
                    ancEclist.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submit adds nothing, because filtering already ran on every text change.
                    return true;
                }
            };
            searchView.setOnQueryTextListener(textChangeListener);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The refresh value set to 3 in onCreate is reset before the screen closes.
        session.setRefreshMwp(0);
        finish();
    }
}
