/*
 * Shows the PNC records returned by DataSource.getPncUa in a searchable list, where each row opens
 * its record for editing through PncUpdater. onResume reloads the records and sets a fresh
 * adapter, so the list reflects changes made while another screen was in front. The search box
 * filters the most recently loaded list in memory by wife's name, EC code or mobile number. The
 * options menu switches to the other approval lists by starting that activity and finishing this
 * one.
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
import android.view.MenuItem;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.modal.Pnc;

import java.util.ArrayList;
import java.util.List;

public class PncUaActivity extends AppCompatActivity {

    RecyclerView unAprovedEcList;
    List<Pnc> ecList;
    /**
     * Opened once in onCreate and reused by every reload in onResume.
     */
    DataSource mDataSource;
    SessionManager session;
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ua_pnc);
        setTitle(getString(R.string.pnc));
        mDataSource = new DataSource(PncUaActivity.this);
        mDataSource.open();
        session = new SessionManager(PncUaActivity.this);
        unAprovedEcList = (RecyclerView) findViewById(R.id.recyclerlist);
        ecList = mDataSource.getPncUa();
        PncUpdater adapter = new PncUpdater(PncUaActivity.this, ecList, PncUaActivity.this);
        unAprovedEcList.setAdapter(adapter);

    }
    @Override
    protected void onResume() {

        super.onResume();
        // Replaces ecList, which the search listener reads, so a search made after returning
        // covers the reloaded records.
        ecList = mDataSource.getPncUa();
        PncUpdater adapter = new PncUpdater(PncUaActivity.this, ecList, PncUaActivity.this);
        unAprovedEcList.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ua_menu, menu);
        // Hides the menu entry for this same screen, leaving only entries that lead to the other
        // lists.
        menu.findItem(R.id.a_pnc).setVisible(false);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView.setQueryHint(getString(R.string.search));
        // Integer.MAX_VALUE lets the expanded search view use the full toolbar width instead of
        // its default cap.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        SearchView.OnQueryTextListener queryTextListener;

        if (null != searchView) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {

                    // Lower-casing both sides makes the match case-insensitive: the query "Ra"
                    // becomes "ra" and matches a wife named "Rani". An empty query matches every
                    // record and so restores the full list.
                    String input = query.toLowerCase();
                    List<Pnc> searchList = new ArrayList<>();

                    for (int i = 0; i < ecList.size(); i++) {
                        Pnc ec = ecList.get(i);
                        String wife = ec.getwName().toLowerCase();
                        String str = ec.getEcCode().toLowerCase();
                        // A missing mobile number becomes an empty string, so toLowerCase is never
                        // called on null and that field never matches a non-empty query.
                        String mobile = ec.getwMobile() == null ? "" : ec.getwMobile().toLowerCase();
                        if (wife.contains(input) || str.contains(input) || mobile.contains(input)) {
                            searchList.add(ecList.get(i));
                        }
                    }
                    // A new adapter is built on each keystroke instead of filtering in place. It
                    // receives the application context, and PncUpdater's FLAG_ACTIVITY_NEW_TASK is
                    // what lets startActivity work from such a context.
                    PncUpdater adapter = new PncUpdater(PncUaActivity.this.getApplicationContext(), searchList, PncUaActivity.this);
                    unAprovedEcList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning true marks the submit as handled, so SearchView does not launch
                    // its default search intent; results already follow each keystroke.
                    return true;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each choice starts the matching list and finishes this one, so switching between lists
        // does not stack activities on the back stack.
        if (id == R.id.a_ec) {
            Intent intent = new Intent(PncUaActivity.this, EcUaActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.a_anc) {
            Intent intent = new Intent(PncUaActivity.this, AncUaActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.a_ancv) {
            Intent intent = new Intent(PncUaActivity.this, AncvisitUaActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.a_pncv) {
            Intent intent = new Intent(PncUaActivity.this, PncvisitUaActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.a_child) {
            Intent intent = new Intent(PncUaActivity.this, ChildUaActivity.class);
            startActivity(intent);
            finish();
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();

    }
}
