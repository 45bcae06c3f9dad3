/*
 * Shows PNC checkup visits loaded with getpncVisits("is_approved", "0") in a searchable list,
 * where each row opens its visit for editing through PncVisitUpdater. onResume repeats the query
 * and installs a fresh adapter, so the list follows changes made while the form or another screen
 * was in front. Searching filters the loaded visits in memory by wife's name, EC code or mobile
 * number without querying the database again. The options menu moves to the other approval lists
 * by starting that activity and finishing this one.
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
import com.elrevan.ejanswasthya.modal.PncVisits;

import java.util.ArrayList;
import java.util.List;

public class PncvisitUaActivity extends AppCompatActivity {

    RecyclerView unAprovedEcList;
    List<PncVisits> ecList;
    /**
     * Opened once in onCreate and reused by each reload in onResume.
     */
    DataSource mDataSource;
    SessionManager session;
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ua_pncvisit);
        setTitle(getString(R.string.label_PNCCheckUp));
        mDataSource = new DataSource(PncvisitUaActivity.this);
        mDataSource.open();
        session = new SessionManager(PncvisitUaActivity.this);
        unAprovedEcList = (RecyclerView) findViewById(R.id.recyclerlist);
        ecList = mDataSource.getpncVisits("is_approved", "0");
        PncVisitUpdater adapter = new PncVisitUpdater(PncvisitUaActivity.this, ecList, PncvisitUaActivity.this);
        unAprovedEcList.setAdapter(adapter);

    }
    @Override
    protected void onResume() {

        super.onResume();
        // Reassigns ecList, which the search listener reads, so searches after returning cover the
        // reloaded visits.
        ecList = mDataSource.getpncVisits("is_approved", "0");
        PncVisitUpdater adapter = new PncVisitUpdater(PncvisitUaActivity.this, ecList, PncvisitUaActivity.this);
        unAprovedEcList.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ua_menu, menu);
        // Hides the entry for this same screen; the PNC registration list stays reachable through
        // a_pnc.
        menu.findItem(R.id.a_pncv).setVisible(false);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView.setQueryHint(getString(R.string.search));
        // Integer.MAX_VALUE lets the expanded search view take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        SearchView.OnQueryTextListener queryTextListener;

        if (null != searchView) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {

                    // Matching is case-insensitive: the query "Ra" becomes "ra" and matches a wife
                    // named "Rani" or a code containing "RA". An empty query matches every visit
                    // and restores the full list.
                    String input = query.toString().toLowerCase();
                    List<PncVisits> searchList = new ArrayList<>();

                    for (int i = 0; i < ecList.size(); i++) {
                        PncVisits ec = ecList.get(i);
                        String wife = ec.getwName().toLowerCase();
                        String str = ec.getEcCode().toLowerCase();
                        // A null mobile number becomes an empty string, so toLowerCase is not
                        // called on null and that field matches only an empty query.
                        String mobile = ec.getwMobile() == null ? "" : ec.getwMobile().toLowerCase();
                        if (wife.contains(input) || str.contains(input) || mobile.contains(input)) {
                            searchList.add(ecList.get(i));
                        }
                    }
                    // A new adapter is built on each keystroke from the filtered copy; ecList
                    // itself is left whole, so clearing the query brings back every visit.
                    PncVisitUpdater adapter = new PncVisitUpdater(PncvisitUaActivity.this.getApplicationContext(), searchList, PncvisitUaActivity.this);
                    unAprovedEcList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning true marks the submit as handled, so SearchView does not fire its
                    // default search intent.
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
        // Each choice opens the matching list and finishes this screen, so moving between lists
        // does not build up a back stack.
        if (id == R.id.a_ec) {
            Intent intent = new Intent(PncvisitUaActivity.this, EcUaActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.a_anc) {
            Intent intent = new Intent(PncvisitUaActivity.this, AncUaActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.a_ancv) {
            Intent intent = new Intent(PncvisitUaActivity.this, AncvisitUaActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.a_pnc) {
            Intent intent = new Intent(PncvisitUaActivity.this, PncUaActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.a_child) {
            Intent intent = new Intent(PncvisitUaActivity.this, ChildUaActivity.class);
            startActivity(intent);
            finish();
        }


        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onBackPressed() {
        // Back closes this screen directly, returning to whatever lies beneath it on the task
        // stack.
        finish();

    }
}
