/*
 * An activity that lists eligible-couple records from the DataSource's getEcANCR query in a
 * RecyclerView through EcAncAdapter. The search menu filters that list in memory by name, EC code
 * or mobile, case-insensitively, and replaces the adapter with one over the matches. On back, a
 * value kept in SessionManager decides whether to return to AshaDailyWork or just close.
 */
package com.elrevan.ejanswasthya.anc;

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
import com.elrevan.ejanswasthya.helper.EcAncAdapter;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Ecs;
import com.elrevan.ejanswasthya.workplan.AshaDailyWork;

import java.util.ArrayList;
import java.util.List;

public class ANCR1 extends AppCompatActivity {

    SearchView searchView;
    List<Ecs> ecList;
    RecyclerView ancEclist;
    EditText searchEc;
    
    DataSource mDataSource;
    SessionManager session;

    /*
   Menu for searching the list
    */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search,menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The cast requires the action_search item in menu_search to declare a SearchView as its
        // action view.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        if (null != searchView) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        }

        // listening to search query text change
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Matching is case-insensitive substring search: query "ab1" matches code "AB12",
                // and an empty query matches every row.
                String text = query.toString().toLowerCase();
                // filter recycler view when text is changed

                List<Ecs> filteredModelList = new ArrayList<Ecs>();

                for(int i=0; i<ecList.size(); i++){
                    Ecs iList = (Ecs)ecList.get(i);

                    String eName = iList.getwName().toLowerCase();
                    String eCode = iList.getEcCode().toLowerCase();
                    // A missing mobile number is treated as an empty string, so it only matches an
                    // empty query.
                    String eMobile = iList.getwMobile() == null ? "" : iList.getwMobile().toLowerCase();

                    if(eName.contains(text) || eCode.contains(text) || eMobile.contains(text)){

                        filteredModelList.add(ecList.get(i));
                    }

                }
                // A new adapter over the matches replaces the previous one on every text change;
                // ecList itself is left unchanged.
                EcAncAdapter itemsAdapter = new EcAncAdapter(ANCR1.this, filteredModelList);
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

        // The locale is applied before setContentView so that the layout and the title string
        // below are resolved in that locale.
        Helper.setLocale(this);
        setContentView(R.layout.ancr1);
        setTitle(getResources().getString(R.string.slectEc));

        mDataSource = new DataSource(this);
        mDataSource.open();

        session = new SessionManager(this);

        ancEclist = findViewById(R.id.ancEclist);
        searchEc = findViewById(R.id.searchEc);

        // The list returned here is kept as the source for every later search filter.
        ecList = mDataSource.getEcANCR();

        EcAncAdapter ecAdapter = new EcAncAdapter(ANCR1.this, ecList);
        ancEclist.setAdapter(ecAdapter);

    }

    @Override
    public void onBackPressed() {
        // Only a refreshMwp value of 6 leads to AshaDailyWork. The flag is reset to 0 first, so a
        // later back press just closes the screen. Any other value just finishes the activity.
        if(session.refreshMwp() == 6){
            session.setRefreshMwp(0);
            Intent intent = new Intent(this, AshaDailyWork.class);
            startActivity(intent);
            this.finish();
        }else {
            this.finish();
        }
    }
}
