/*
 * Shows the locally stored families in a list and filters that list as the user types in the
 * action-bar search box. onCreate loads every family once through DataSource.getFamilies into
 * familyList and binds it to the RecyclerView. The search listener installed in
 * onCreateOptionsMenu reads that same list and never changes it, building a filtered copy on each
 * keystroke. Pressing back simply finishes the screen.
 */
package com.elrevan.ejanswasthya.eligibleCouples;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.FamilyAdapter;
import com.elrevan.ejanswasthya.modal.FamilyMember;

import java.util.ArrayList;
import java.util.List;

public class SelectFamily extends AppCompatActivity {
    DataSource mDataSource;
    SearchView searchView;
    RecyclerView familyListView;
    /**
     * This is the full, unfiltered result of getFamilies. Search results are copied out of it and
     * it is never modified, so clearing the query brings back every row.
     */
    List<FamilyMember> familyList;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setQueryHint(getString(R.string.searchFamily));
        // With the maximum width the search view can stretch across the whole action bar instead
        // of staying at its default width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        if (searchView != null) {


            // Links the search box to the searchable configuration that SearchManager holds for
            // this activity's component.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String s) {
                    // A row matches when the lower-cased head name or the decimal family number
                    // contains the query. For example, "12" matches family 112 and also a head
                    // name containing "12". An empty query matches every row, because contains("")
                    // is always true.
                    String text = s.toString().toLowerCase();
                    List<FamilyMember> sFamily = new ArrayList<>();
                    for (int i = 0; i < familyList.size(); i++) {
                        String fHName = familyList.get(i).gethName().toLowerCase();
                        String fNo = String.valueOf(familyList.get(i).getFamilyNumber());
                        if (fHName.contains(text) || fNo.contains(text)) {
                            sFamily.add(familyList.get(i));
                        }
                    }
                    // A new adapter is created and attached on every keystroke rather than
                    // updating the existing one.
                    FamilyAdapter adapter = new FamilyAdapter(SelectFamily.this, sFamily);
                    familyListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Returning true marks submission as handled; filtering has already happened
                    // while the user was typing.
                    return true;
                }
            };
            // listening to search query text change
            searchView.setOnQueryTextListener(queryTextListener);
        }
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_family_actvity);

        mDataSource = new DataSource(this);
        mDataSource.open();

        SessionManager session = new SessionManager(this);
        // Every time this screen is created, setEcToReg is called with zeros, nulls and empty
        // strings.
        session.setEcToReg(0, 0, false, null, 0, null, null, 0, null, null, null, null, null, null, null, null, null, 0, "", "", "", "");

        familyListView = (RecyclerView) findViewById(R.id.familylistView);

        // The list is read only here, so families added while this screen is open appear only
        // after it is created again.
        familyList = mDataSource.getFamilies();
        FamilyAdapter adapter = new FamilyAdapter(this, familyList);
        familyListView.setAdapter(adapter);
    }


    @Override
    public void onBackPressed() {
        finish();
    }


}
