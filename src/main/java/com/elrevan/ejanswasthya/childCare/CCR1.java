/*
 * Shows the records from the data source's getEcForChild in a list and filters them live from a
 * search box in the action bar. The full list loaded in onCreate is kept in ecList, and each query
 * change builds a new adapter over a filtered copy of it. Back navigation looks at a session value
 * to decide between just closing and opening the daily work screen.
 */
package com.elrevan.ejanswasthya.childCare;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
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
import com.elrevan.ejanswasthya.helper.EcChildAdapter;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Ecs;
import com.elrevan.ejanswasthya.workplan.AshaDailyWork;

import java.util.ArrayList;
import java.util.List;

public class CCR1 extends AppCompatActivity {

    DataSource mDataSource;
    SessionManager session;
    RecyclerView ancEclist;
    /**
     * The unfiltered list from onCreate; every search filters this list afresh, so clearing the
     * query brings every entry back.
     */
    List<Ecs> ecList;
    EditText searchEc;
    SearchView searchView;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        // Get the search manager.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setQueryHint(this.getString(R.string.search));
        // Lets the expanded search view use the full width of the action bar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        if (null != searchView) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {

                    // Matching is a case-insensitive substring test; an empty query matches every
                    // entry because contains("") is true.
                    String newSearch = newText.toString().toLowerCase();

                    List<Ecs> filteredEcList = new ArrayList<Ecs>();
                    for (int i = 0; i < ecList.size(); i++) {
                        final String text = ecList.get(i).getwName().toLowerCase();
                        final String chwCode = ecList.get(i).getEcCode().toLowerCase();
                        // A missing mobile number becomes an empty string so the contains check
                        // below works, and an empty query still matches the entry.
                        final String Mobile = ecList.get(i).getwMobile() == null ? "" : ecList.get(i).getwMobile().toLowerCase();
                        if (text.contains(newSearch) || chwCode.contains(newSearch) || Mobile.contains(newSearch)) {
                            filteredEcList.add(ecList.get(i));
                        }
                    }
                    // A new adapter is attached on every keystroke rather than changing the data
                    // inside the old one.
                    EcChildAdapter adapter = new EcChildAdapter(CCR1.this, filteredEcList);
                    ancEclist.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submit is consumed without further action, since filtering already happens
                    // as the text changes.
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
        Helper.setLocale(this);
        setContentView(R.layout.ccr1);
        this.setTitle(this.getResources().getString(R.string.slectEc));
        mDataSource = new DataSource(this);
        // The data source is opened before getEcForChild is called below.
        mDataSource.open();
        session = new SessionManager(CCR1.this);
        ancEclist = (RecyclerView) findViewById(R.id.ancEclist);
        searchEc = (EditText) findViewById(R.id.searchEc);
        ecList = mDataSource.getEcForChild();
        EcChildAdapter adapter = new EcChildAdapter(this, ecList);
        ancEclist.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // A stored value of 6 is reset to 0 and sends the user to AshaDailyWork before this screen
        // closes; any other value just closes it.
        if (session.refreshMwp() == 6) {
            session.setRefreshMwp(0);
            startActivity(new Intent(CCR1.this, AshaDailyWork.class));
            finish();
        } else {
            finish();
        }
    }
}
