/*
 * Shows the families stored in the local database as a list and lets the user narrow it with a
 * search box in the action bar. onCreate opens the DataSource, resets the session's setEcToReg
 * values, loads every family into familyList and binds it through DeathAdapter.
 * onCreateOptionsMenu sets up the search view, and its text listener filters that same familyList
 * on each change. Android creates the options menu after onCreate, so familyList is already loaded
 * when the first query arrives.
 */
package com.elrevan.ejanswasthya.deathDetails;

import android.app.SearchManager;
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
import com.elrevan.ejanswasthya.modal.FamilyMember;

import java.util.ArrayList;
import java.util.List;

public class ActivityFamilyList extends AppCompatActivity {


    DataSource mDataSource;
    /**
     * Full, unfiltered result of getFamilies. Each search filters this list, never the previous
     * result, so deleting characters from the query widens the matches again.
     */
    List<FamilyMember> familyList;
    RecyclerView familyListView;
    SearchView searchView;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchitem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchitem);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView.setQueryHint(getString(R.string.searchFamily));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        if (null != searchView) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            SearchView.OnQueryTextListener textListener = new SearchView.OnQueryTextListener() {

                // Matches the lowercased query against the lowercased head name and against the
                // family number written in decimal. For example, "12" matches family 312 and any
                // head name containing "12". An empty query keeps every row, because contains("")
                // is true.
                public boolean onQueryTextChange(String newText) {
                    String text = newText;
                    text = text.toLowerCase();
                    List<FamilyMember> newList = new ArrayList<>();
                    for (int i = 0; i < familyList.size(); i++) {
                        final FamilyMember city = familyList.get(i);
                        String name = city.gethName().toLowerCase();
                        String number =String.valueOf(city.getFamilyNumber());
                        if (name.contains(text) || number.contains(text)) {
                            newList.add(familyList.get(i));
                        }
                    }
                    // The filtered rows keep the DeathAdapter, so a tap still opens the death list.
                    DeathAdapter adapter = new DeathAdapter(ActivityFamilyList.this, newList);
                    // Each keystroke installs a fresh adapter over a new list, so the list held in
                    // familyList itself is never modified.
                    familyListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Filtering already happens in onQueryTextChange, so submit only consumes the
                    // event.
                    return true;
                }

            };
            searchView.setOnQueryTextListener(textListener);
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_death_detail);
        this.setTitle(getResources().getString(R.string.selectFamily));
        mDataSource = new DataSource(this);
        mDataSource.open();
        SessionManager session = new SessionManager(this);
        // Clears the session's setEcToReg state to zero, false, null and empty-string values
        // before the list is shown.
        session.setEcToReg(0, 0, false, null, 0, null, null, 0, null, null, null, null, null, null, null, null, null, 0, "", "", "", "");
        familyListView = (RecyclerView) findViewById(R.id.familylistView);


        familyList = mDataSource.getFamilies();
        DeathAdapter adapter = new DeathAdapter(ActivityFamilyList.this, familyList);
        familyListView.setAdapter(adapter);
    }

}
