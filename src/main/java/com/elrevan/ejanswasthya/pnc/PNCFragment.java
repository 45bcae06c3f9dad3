/*
 * Shows a searchable list of PNC records for the current user's selection and opens the daily work
 * screen on back when the session asks for it. onCreate opens the DataSource, copies each Pnc row
 * into an Mwp with its visit count, and shows the full list in the RecyclerView. The search menu
 * filters the list built in onCreate on every text change and swaps in a new adapter. ecList is
 * shared by both paths, so the search relies on onCreate having filled it first.
 */
package com.elrevan.ejanswasthya.pnc;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.MwpAdapter;
import com.elrevan.ejanswasthya.modal.Mwp;
import com.elrevan.ejanswasthya.modal.Pnc;
import com.elrevan.ejanswasthya.workplan.AshaDailyWork;

import java.util.ArrayList;
import java.util.List;

/**
 * An AppCompatActivity, not a Fragment, so it is started with an Intent and has its own options
 * menu.
 */
public class PNCFragment extends AppCompatActivity {

    SearchView searchView;
    EditText searchEc;
    List<Mwp> ecList;
    RecyclerView ancEclist;
    DataSource mDataSource;
    SessionManager session;

    /*Search menu*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem myActionMenuItem = menu.findItem( R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        if (null != searchView) {
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));

            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                // Consumes the submit event without acting on it, because filtering already
                // happens on each text change.
                public boolean onQueryTextSubmit(String query) {
                    return true;
                }

                public boolean onQueryTextChange(String newText) {

                    // Lowercased once here so each field comparison below matches regardless of
                    // case.
                    String text = newText.toString().toLowerCase();
                    List<Mwp> nList = new ArrayList<>();
                    // Always scans the full ecList rather than the last filtered result, so
                    // deleting characters widens the match again; an empty query matches every
                    // record whose name and EC code are non-null.
                    for (int i=0; i < ecList.size();i++) {
                        Mwp wp;
                        // A record matches when the lowercased query occurs in the name, EC code
                        // or mobile number; a null name or EC code would throw here, a null mobile
                        // matches nothing.
                        if(!((wp = ecList.get(i)).getwName().toLowerCase().contains(text) || wp.getEcCode().toLowerCase().contains(text) || (wp.getwMobile() != null && wp.getwMobile().toLowerCase().contains(text)))){
                            continue;
                        }
                        nList.add(ecList.get(i));
                    }
                    // A new adapter replaces the old one on every keystroke instead of updating
                    // its data.
                    MwpAdapter mwpAdapter = new MwpAdapter(PNCFragment.this, nList, false);
                    ancEclist.setAdapter(mwpAdapter);
                    mwpAdapter.notifyDataSetChanged();

                    return true;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pncc1);
        setTitle(getResources().getString(R.string.slectEc));
        mDataSource=new DataSource(this);
        mDataSource.open();
        session=new SessionManager(this);
        ancEclist = (RecyclerView) findViewById(R.id.ancEclist);
        searchEc = (EditText) findViewById(R.id.searchEc);

        ecList = new ArrayList<>();
        // Each Pnc row becomes one Mwp row, keeping the database order.
        ArrayList<Pnc> p = mDataSource.getrPncAwc();
        Mwp wp;
        Pnc a;
        Log.i("PNC", String.valueOf(p.size()));
        for (int i=0; i<p.size();i++){
            a =  p.get(i);
            wp = new Mwp();
            wp.setId(a.getId());
            wp.setwName(a.getwName());
            wp.sethName(a.gethName());
            wp.setEcCode(a.getEcCode());
            wp.setEcNumber(a.getEcNumber());
            wp.setwPhoto(a.getwPhoto());
            wp.setwMobile(a.getwMobile());
            // The visit count is looked up per record by EC code and delivery date, so building
            // the list runs one extra query for each row.
            wp.setPncNumber(mDataSource.getPncVisitCount(a.getEcCode(), a.getdDate()));
            wp.setDeliveryDate(a.getdDate());
            wp.setAwcId(a.getAnganwadiId());
            wp.setVillageId(a.getVillageId());
            // Marks every row with type PNC for the shared MwpAdapter and whatever it opens from a
            // row.
            wp.setType("PNC");
            ecList.add(wp);
        }
        MwpAdapter mwpAdapter = new MwpAdapter(PNCFragment.this, ecList, false);
        ancEclist.setAdapter(mwpAdapter);
    }

    @Override
    public void onBackPressed() {
        // When the session refresh value is 6, it is reset to 0 before going to AshaDailyWork, so
        // a later back press does not redirect again; any other value just closes the screen.
        if(session.refreshMwp()==6) {
            session.setRefreshMwp(0);
            startActivity(new Intent(PNCFragment.this, AshaDailyWork.class));
            finish();
        }else{
            finish();
        }
    }
}
