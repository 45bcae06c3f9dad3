/*
 * Builds a list screen of eligible-couple records. onCreate loads every record from DataSource and
 * keeps only those of the five listed types that the session's role may see. It shows them in the
 * RecyclerView through RchEcAdapter. That narrowed list is stored back in ecList, which is the
 * common base for both spinner listeners and the search listener. Each filter builds a new list
 * and a new adapter instead of changing the old one. The AWC and village spinners are filled from
 * DataSource tables and hidden for AWW and ASHA users, while onCreateOptionsMenu hides the six
 * type entries of the shared menu and wires the search box.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.Mwp;
import com.elrevan.ejanswasthya.modal.Village;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists eligible-couple records of the ANC, PNC, EC, IMNCI and DIED types, with optional AWC or
 * village filters and a live text search over the role-filtered list.
 */
public class RchEcActivity extends AppCompatActivity {


    /**
     * Used both for role checks and for comparing a record's creator with the signed-in user id.
     */
    SessionManager session;
    DataSource mDataSource;
    RecyclerView unAprovedEcList;
    /**
     * After onCreate, ecList is the role-filtered base; filteredList starts as that same object
     * but each spinner choice gives it a new list, so ecList itself is never narrowed again.
     */
    List<Mwp> ecList, filteredList;
    LinearLayout filterLayout;
    MaterialBetterSpinner sAwc, sVillage;
    List<Awc> awcList;
    List<Village> villageList;
    /**
     * Spinner entries that pair a display name with an id tag, which the listeners parse back to
     * an int.
     */
    List<StringWithTag> AWCS, VILLAGES;
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rch_ec);
        setTitle(getString(R.string.ec));

        // open() must run before the getRchEcs, getAllAwc and getAllVillage calls below, which all
        // read through this instance.
        mDataSource = new DataSource(this);
        mDataSource.open();
        session = new SessionManager(this);

        unAprovedEcList = (RecyclerView) findViewById(R.id.recyclerlist);
        // ecList first holds every record loaded here and is then narrowed to the role-filtered
        // list, so the spinner filters and the search always start again from that list.
        ecList = mDataSource.getRchEcs();
        filteredList = new ArrayList<>();
        for (int i=0; i<ecList.size(); i++){
            Mwp mwp=ecList.get(i);
            String type=mwp.getType();
            // Only an exact, case-sensitive match on one of these five types is kept, and a record
            // with a null type would throw here.
            if (type.equals("ANC")|| type.equals("PNC")|| type.equals("EC")|| type.equals("IMNCI")|| type.equals("DIED")){
                // ANM sees every record, other users only their own or approved ones
                if (session.isAnm()) {
                    filteredList.add(ecList.get(i));
                }else if (mwp.getUserId()==session.getUserId() || mwp.getIsApproved()==1){
                    filteredList.add(ecList.get(i));
                }
            }
        }
        // From here ecList and filteredList name the same list object, and the adapter below holds
        // it too, so a delete in the adapter also removes the record from ecList.
        ecList = filteredList;
        // The activity is passed so the adapter can show its delete dialog and finish this screen
        // when a record is opened.
        RchEcAdapter adapter = new RchEcAdapter(getApplicationContext(),
                filteredList, this);
        unAprovedEcList.setAdapter(adapter);

        filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
        sAwc = (MaterialBetterSpinner) findViewById(R.id.selectRchAwc);
        sVillage = (MaterialBetterSpinner) findViewById(R.id.selectRchVillage);

        VILLAGES = new ArrayList<>();
        AWCS = new ArrayList<>();

        // AWW and ASHA users get no filter row; every other role sees both spinners.
        if (session.isAww() || session.isAsha()) {
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
        }

        // The spinners list every AWC and village in the database, not only those in the shown
        // records, so a choice can yield an empty list.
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
                // This filter replaces the shown list with the role-filtered records for the
                // chosen AWC.
                int awcId=Integer.parseInt(String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag));
                // Filtering always restarts from ecList, so a new AWC choice replaces any earlier
                // village choice instead of combining with it.
                filteredList=new ArrayList<>();
                for (int i=0; i<ecList.size(); i++){
                    if(ecList.get(i).getAwcId()==awcId){
                        filteredList.add(ecList.get(i));
                    }
                }
                RchEcAdapter adapter = new RchEcAdapter(getApplicationContext(),
                        filteredList, RchEcActivity.this);
                unAprovedEcList.setAdapter(adapter);
            }
        });

        sVillage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag holds the village id; it is printed to text and parsed back to int, so
                // it must print as a plain integer.
                int villageId=Integer.parseInt(String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag));
                filteredList=new ArrayList<>();
                for (int i=0; i<ecList.size(); i++){
                    if(ecList.get(i).getVillageId()==villageId){
                        filteredList.add(ecList.get(i));
                    }
                }
                RchEcAdapter adapter = new RchEcAdapter(getApplicationContext(),
                        filteredList, RchEcActivity.this);
                unAprovedEcList.setAdapter(adapter);
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ua_menu, menu);
        final MenuItem items0, items1, items2, items3, items4, items5;
        items0 = menu.findItem(R.id.a_ec);
        items1 = menu.findItem(R.id.a_anc);
        items2 = menu.findItem(R.id.a_ancv);
        items3 = menu.findItem(R.id.a_pnc);
        items4 = menu.findItem(R.id.a_pncv);
        items5 = menu.findItem(R.id.a_child);

        // The shared menu's six record-type entries are hidden on this screen, leaving the search
        // item in use.
        items0.setVisible(false);
        items1.setVisible(false);
        items2.setVisible(false);
        items3.setVisible(false);
        items4.setVisible(false);
        items5.setVisible(false);

        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setQueryHint(getString(R.string.search));
        // Integer.MAX_VALUE lets the expanded search box take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        if (null != searchView) {
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getComponentName()));

            SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    String query = newText.toLowerCase();
                    final List<Mwp> ecTemp = new ArrayList<>();

                    // The search scans ecList, so it keeps the role filter but ignores any spinner
                    // filter. A null name or EC code on any record throws; a null mobile is treated
                    // as empty.
                    for (int i=0; i<ecList.size(); i++){
                        String wName = ecList.get(i).getwName().toLowerCase();
                        String cid = ecList.get(i).getEcCode().toLowerCase();
                        String wNumber = ecList.get(i).getwMobile() == null ? "" : ecList.get(i).getwMobile();

                        // Mobile numbers are only matched once the query has at least four characters
                        if (query.length()<4){
                            // Example: the query "98" matches a name or EC code that contains "98"
                            // but not the mobile 9876543210; the query "9876" matches that mobile
                            // as well.
                            if (wName.contains(query) || cid.contains(query)){
                                ecTemp.add(ecList.get(i));
                            }
                        }else {
                            if (wName.contains(query) || cid.contains(query) || wNumber.contains(query)){
                                ecTemp.add(ecList.get(i));
                            }
                        }
                    }
                    // A new adapter over the matches replaces whatever list the spinners last
                    // showed.
                    RchEcAdapter adapter = new RchEcAdapter(getApplicationContext(),
                            ecTemp, RchEcActivity.this);
                    unAprovedEcList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Nothing extra happens on submit, because the list is already filtered on
                    // every text change.
                    return true;
                }
            };
            searchView.setOnQueryTextListener(textChangeListener);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity; the DataSource opened in onCreate is not used here.
        finish();
    }

}
