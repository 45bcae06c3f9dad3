/*
 * Lists the ANC records awaiting approval, read through DataSource.getAncUa, in a RecyclerView
 * driven by AncUpdater. A search box narrows the list, and the menu jumps to the other approval
 * lists. The ancList field holds the most recent load. onCreate and onResume both refill it and
 * install a fresh adapter, and the search listener filters that same field, so a search runs
 * against the rows fetched at the latest resume. Choosing another list from the menu starts that
 * screen and finishes this one.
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
import com.elrevan.ejanswasthya.modal.Anc;

import java.util.ArrayList;
import java.util.List;

public class AncUaActivity extends AppCompatActivity {
    SessionManager session;
    RecyclerView unAprovedEcList;
    DataSource mDataSource;
    /**
     * Rows from the latest database load; the search filter reads this field rather than the
     * adapter's current, possibly already filtered, list.
     */
    List<Anc> ancList;

    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ua_anc);
        setTitle(getString(R.string.anc));
        mDataSource = new DataSource(this);
        // The source stays open for the activity's life because onResume queries it again each
        // time the screen returns.
        mDataSource.open();

        session = new SessionManager(this);

        unAprovedEcList = (RecyclerView) findViewById(R.id.recyclerlist);
        ancList = mDataSource.getAncUa();
        AncUpdater mAdapter = new AncUpdater(this, ancList, this);
        unAprovedEcList.setAdapter(mAdapter);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes changes saved in the form opened from a row show up on
        // return; on first start this repeats the load done in onCreate.
        ancList = mDataSource.getAncUa();
        AncUpdater mAdapter = new AncUpdater(this, ancList, this);
        unAprovedEcList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mMenuInflater = getMenuInflater();
        mMenuInflater.inflate(R.menu.ua_menu, menu);
        // Hides this screen's own entry, so the menu offers only the other approval lists.
        menu.findItem(R.id.a_anc).setVisible(false);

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
                    // Matching is a case-insensitive substring test on name, EC code and mobile.
                    // For example, "Ra" becomes "ra" and keeps a woman named "Rani". An empty
                    // query keeps every row, since any string contains "", so clearing the box
                    // restores the full list.
                    newText = newText.toLowerCase();
                    List<Anc> newList = new ArrayList<>();
                    for (int i = 0; i < ancList.size(); i++) {
                        Anc anc = ancList.get(i);
                        // getwName and getEcCode must not return null here or the lower-casing
                        // throws; a null mobile is treated as empty.
                        String ancName = anc.getwName().toLowerCase();
                        String ancCode = anc.getEcCode().toLowerCase();
                        String ancMobile = anc.getwMobile() == null ? "" : anc.getwMobile().toLowerCase();
                        if (ancName.contains(newText) || ancCode.contains(newText) || ancMobile.contains(newText))
                            newList.add(ancList.get(i));
                    }
                    // A new adapter is built on each keystroke and given the application context,
                    // so the adapter has to start forms with the new-task flag.
                    AncUpdater mAdapter = new AncUpdater(getApplicationContext(), newList, AncUaActivity.this);
                    unAprovedEcList.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                    return true;
                }

                // Returning true marks the submit as handled, so SearchView does not run its
                // default search action.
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
                startActivity(new Intent(AncUaActivity.this, EcUaActivity.class));
                // Each switch finishes this list, so only one approval list sits on the back
                // stack, and Back from the new list goes to the screen beneath it.
                finish();
                break;

            case R.id.a_ancv:
                startActivity(new Intent(AncUaActivity.this, AncvisitUaActivity.class));
                finish();
                break;

            case R.id.a_pnc:
                startActivity(new Intent(AncUaActivity.this, PncUaActivity.class));
                finish();
                break;

            case R.id.a_pncv:
                startActivity(new Intent(AncUaActivity.this, PncvisitUaActivity.class));
                finish();
                break;
            case R.id.a_child:
                startActivity(new Intent(AncUaActivity.this, ChildUaActivity.class));
                finish();
                break;


            default:
                break;

        }
        // Every branch, handled or not, falls through to here, so the return value is whatever the
        // superclass gives.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this list, revealing the activity beneath it.
        finish();
    }
}
