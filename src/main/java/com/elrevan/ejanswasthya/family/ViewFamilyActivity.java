/*
 * Loads the families once when the screen is created and shows them through a FamilyViewer adapter
 * in the RecyclerView. The search box in the options menu rebuilds that adapter on every text
 * change, using filter() over the same loaded list. The list field is filled in onCreate and never
 * changes afterwards. Because every search reads from that unchanged list, narrowing and then
 * widening a query both work without reloading.
 */
package com.elrevan.ejanswasthya.family;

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
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.FamilyMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the families of the session's AWC (heads that are approved or the user's own); a row
 * opens the family's members. Search filters on the head's name or the family number.
 */
public class ViewFamilyActivity extends AppCompatActivity {

    /**
     * Its adapter is replaced on every keystroke instead of being updated in place.
     */
    RecyclerView familyListView;
    DataSource mDataSource;
    /**
     * Full, unfiltered list loaded once in onCreate. filter reads from it, so clearing the query
     * shows every family again.
     */
    List<FamilyMember> familyList;
    SearchView searchView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // getActionView can return null when the menu item has no action view, which is why the
        // setup below is guarded.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
        if (null != searchView) {
            searchView.setQueryHint(this.getString(R.string.searchFamily));
            // Without this, the expanded search view keeps its default width instead of taking the
            // whole toolbar.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                public boolean onQueryTextChange(String newText) {
                    // For an empty query, "".contains("") is true for every name, so the full list
                    // comes back.
                    familyListView.setAdapter(new FamilyViewer(ViewFamilyActivity.this, filter(newText)));
                    return true;
                }

                public boolean onQueryTextSubmit(String query) {
                    // Returning true consumes the submit, because the list already matches the
                    // text from the change events.
                    return true;
                }
            });
        }
        return true;
    }

    /**
     * Case-insensitive match on the head's name, or the family number as text ("12" matches 112).
     */
    List<FamilyMember> filter(String text) {
        // Lowering the query once here, and each name in the loop, makes the name match
        // case-insensitive.
        text = text.toLowerCase();
        List<FamilyMember> mData = new ArrayList<>();
        for (FamilyMember family : familyList) {
            // For example, "0" matches family number 10 through its text "10", and "ra" matches a
            // head named "Ramesh".
            if (family.gethName().toLowerCase().contains(text) || String.valueOf(family.getFamilyNumber()).contains(text)) {
                mData.add(family);
            }
        }
        return mData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_view_family);
        setTitle(getResources().getString(R.string.families));
        mDataSource = new DataSource(this);
        // Opened before getFamilies reads from it.
        mDataSource.open();
        SessionManager session = new SessionManager(this);
        // Clears any pending eligible couple registration kept in the session.
        session.setEcToReg(0, 0, false, null, 0, null, null, 0, null, null, null, null, null, null, null, null, null, 0, "", "", "", "");
        familyListView = (RecyclerView) findViewById(R.id.familylistView);
        // Assigned before the adapter is set and before any search can call filter, which iterates
        // this list.
        familyList = mDataSource.getFamilies();
        // The adapter gets this Activity: its add-member button finishes it.
        familyListView.setAdapter(new FamilyViewer(this, familyList));
    }
}
