/*
 * Shows the ANC checkup visits awaiting approval, read through DataSource.getAncVisitUa, in a
 * RecyclerView driven by AncVisitUpdater. A search box filters the rows, and a menu leads to the
 * other approval lists. onCreate and onResume both reload ancVisitList and set a new adapter, and
 * the search listener always filters that field, never what is currently displayed. Switching
 * lists from the menu starts the target screen and finishes this one.
 */
package com.elrevan.ejanswasthya.viewAndApprove;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.modal.AncVisits;

import java.util.ArrayList;
import java.util.List;

public class AncvisitUaActivity extends AppCompatActivity {
    SessionManager session;
    RecyclerView unAprovedEcList;
    DataSource mDataSource;
    /**
     * Holds the latest load from the database and serves as the source for every search.
     */
    List<AncVisits> ancVisitList;
    SearchView searchView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ua_ancvisit);
        setTitle(getString(R.string.label_ANCCheckUp));
        mDataSource = new DataSource(this);
        // Left open so that onResume can query it again each time the screen comes back.
        mDataSource.open();

        session = new SessionManager(this);

        unAprovedEcList = (RecyclerView) findViewById(R.id.recyclerlist);
        ancVisitList = mDataSource.getAncVisitUa();
        AncVisitUpdater mAdapter = new AncVisitUpdater(this, ancVisitList, this);
        unAprovedEcList.setAdapter(mAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes edits saved in the checkup form visible on return; on first start
        // it repeats the onCreate load.
        ancVisitList = mDataSource.getAncVisitUa();
        AncVisitUpdater mAdapter = new AncVisitUpdater(this, ancVisitList, this);
        unAprovedEcList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mMenuInflater = getMenuInflater();
        mMenuInflater.inflate(R.menu.ua_menu, menu);
        // Hides the entry for this same screen so the menu lists only the other approvals.
        menu.findItem(R.id.a_ancv).setVisible(false);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView =
                (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        if (null != searchView) {
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getComponentName()));
            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Rows are kept when name, EC code or mobile contains the lower-cased query.
                    // For example, "45" keeps a row whose mobile contains "45". An empty query
                    // matches everything, so clearing the box shows the whole list again.
                    newText =  newText.toString().toLowerCase();
                    List<AncVisits> newList = new ArrayList<>();
                    for (int i = 0; i < ancVisitList.size(); i++) {
                        AncVisits anc = ancVisitList.get(i);

                        String ancName = anc.getwName().toLowerCase();
                        String ancCode = anc.getEcCode().toLowerCase();
                        // getwName and getEcCode must be non-null or the filter throws; a null
                        // mobile is treated as empty.
                        String ancMobile = anc.getwMobile() == null ? "" : anc.getwMobile().toLowerCase();
                        if (ancName.contains(newText) || ancCode.contains(newText) || ancMobile.contains(newText))
                            newList.add(ancVisitList.get(i));
                    }
                    // Built with the application context, which is why the adapter sets a new-task
                    // flag when it opens a form.
                    AncVisitUpdater mAdapter = new AncVisitUpdater(getApplicationContext(), newList, AncvisitUaActivity.this);
                    unAprovedEcList.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                    return true;
                }

                // Returning true consumes the submit, so SearchView does not run its default
                // search action.
                public boolean onQueryTextSubmit(String query) {
                    return true;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.a_ec:
                startActivity(new Intent(AncvisitUaActivity.this, EcUaActivity.class));
                finish();
                break;

            case R.id.a_anc:
                // Like every branch here, this finishes the current list after starting the next,
                // keeping a single approval list on the back stack.
                startActivity(new Intent(AncvisitUaActivity.this, AncUaActivity.class));
                finish();
                break;

            case R.id.a_pnc:
                startActivity(new Intent(AncvisitUaActivity.this, PncUaActivity.class));
                finish();
                break;
            case R.id.a_pncv:
                startActivity(new Intent(AncvisitUaActivity.this, PncvisitUaActivity.class));
                finish();
                break;
            case R.id.a_child:
                startActivity(new Intent(AncvisitUaActivity.this, ChildUaActivity.class));
                finish();
                break;


            default:
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen and returns to the activity below it.
        finish();
    }
}
