/*
 * An activity that lists ANC records as searchable rows. On create it opens the DataSource, reads
 * the ANC records and copies each one into an Mwp row tagged "ANC", with its visit count looked up
 * per record. It shows the rows in the RecyclerView through an MwpAdapter. The search menu then
 * filters the in-memory list on every keystroke and swaps in a new adapter. The filter reads
 * ecList, so it relies on onCreate having filled that list before any query text arrives.
 */
package com.elrevan.ejanswasthya.anc;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.MwpAdapter;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.Mwp;

import java.util.ArrayList;
import java.util.List;

public class ANCCFragment extends AppCompatActivity {

    SearchView searchView;
    /**
     * Full unfiltered list built once in onCreate; search results are new lists drawn from it, so
     * this list is never shrunk by filtering.
     */
    List<Mwp> ecList;
    RecyclerView ancEclist;
    EditText searchEc;
    
    DataSource mDataSource;
    SessionManager session;

    /*
   Menu for searching the list
    */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource must contain an action_search item whose action view is a SearchView,
        // because the cast below depends on it.
        getMenuInflater().inflate(R.menu.menu_search,menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setQueryHint(getString(R.string.search));
        // Integer.MAX_VALUE lets the expanded search field take the whole toolbar width instead of
        // the default maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        if (null != searchView) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        }

        // listening to search query text change
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting is consumed and does nothing more, because the list is already
                // filtered as each character is typed.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Lower-casing both the query and each field makes the match case-insensitive:
                // query "ab1" matches code "AB12". An empty query is contained in every string, so
                // clearing the box brings back the whole list.
                String text = query.toString().toLowerCase();
                // filter recycler view when text is changed

                List<Mwp> filteredModelList = new ArrayList<Mwp>();

                for(int i=0; i<ecList.size(); i++){
                    Mwp iList = (Mwp)ecList.get(i);

                    String eName = iList.getwName().toLowerCase();
                    String eCode = iList.getEcCode().toLowerCase();
                    // A null mobile becomes an empty string, so that field only matches an empty
                    // query.
                    String eMobile = iList.getwMobile() == null ? "" : iList.getwMobile().toLowerCase();

                    if(eName.contains(text) || eCode.contains(text) || eMobile.contains(text)){

                        filteredModelList.add(ecList.get(i));
                    }

                }
                // Each keystroke builds a fresh adapter over the filtered list, passing the same
                // false flag as the adapter in onCreate.
                MwpAdapter itemsAdapter = new MwpAdapter(ANCCFragment.this, filteredModelList, false);
                ancEclist.setAdapter(itemsAdapter);
                itemsAdapter.notifyDataSetChanged();  // data set changed
                return true;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ancc);
        setTitle(getResources().getString(R.string.slectEc));

        mDataSource = new DataSource(this);
        // The DataSource must be opened before getrAnc and getAncVisitCount below are called.
        mDataSource.open();

        session = new SessionManager(this);

        ancEclist = findViewById(R.id.ancEclist);
        searchEc = findViewById(R.id.searchEc);

        ecList = new ArrayList<>();
        List<Anc> ecsList = mDataSource.getrAnc();

        for(int i=0; i<ecsList.size(); i++){

            Anc anc = ecsList.get(i);

            Mwp ecs = new Mwp();

            ecs.setwName(anc.getwName());
            ecs.sethName(anc.gethName());
            ecs.setEcCode(anc.getEcCode());
            ecs.setEcNumber(anc.getEcNumber());
            ecs.setwMobile(anc.getwMobile());
            ecs.setaRegdDate(anc.getRegistrationDate());
            // One extra count query per record, keyed by EC code and registration date, so
            // building the list costs one lookup per row.
            ecs.setAncNumber(mDataSource.getAncVisitCount(anc.getEcCode(), anc.getRegistrationDate()));
            ecs.setwPhoto(anc.getwPhoto());
            ecs.setLmpDate(anc.getLmpDate());
            ecs.setExDDate(anc.getEddDate());
            ecs.setAwcId(anc.getAnganwadiId());
            ecs.setVillageId(anc.getVillageId());
            ecs.setUserId(anc.getUserId());
            ecs.setType("ANC");

            ecList.add(ecs);

        }

        MwpAdapter ecAdapter = new MwpAdapter(ANCCFragment.this, ecList, false);
        ancEclist.setAdapter(ecAdapter);

    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this screen, returning to whichever activity lies beneath it.
        this.finish();
    }
}
