/*
 * Base screen that inflates the layout and title the subclass passes in, opens the DataSource,
 * loads the couples once through load() and shows them with adapter(). The search box filters that
 * loaded list in memory on each change and swaps in a new adapter. Back either returns to the
 * daily work screen or just closes, depending on the session's refreshMwp value.
 */
package com.elrevan.ejanswasthya.helper;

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
import com.elrevan.ejanswasthya.modal.Ecs;
import com.elrevan.ejanswasthya.workplan.AshaDailyWork;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of eligible couples to pick from, searchable by the woman's name, the EC code or her
 * mobile (as ANCR1 lists them). Subclasses give the couples and the adapter that opens the next
 * screen on a tap.
 */
public abstract class EcListActivity extends AppCompatActivity {

    /**
     * Resource ids from the subclass constructor, used only in onCreate.
     */
    private final int layout, title;
    private List<Ecs> ecList;
    private RecyclerView ancEclist;
    protected DataSource mDataSource;
    private SessionManager session;

    protected EcListActivity(int layout, int title) {
        this.layout = layout;
        this.title = title;
    }

    /** The couples to list, read when the screen opens. */
    protected abstract List<Ecs> load();

    /** The adapter that shows these couples. */
    protected abstract RecyclerView.Adapter<?> adapter(List<Ecs> list);

    /*
   Menu for searching the list
    */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search,menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // listening to search query text change
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Matching ignores case, and an empty query matches every row, which brings back
                // the full list.
                String text = query.toLowerCase();
                // filter recycler view when text is changed
                List<Ecs> filteredModelList = new ArrayList<Ecs>();
                for (Ecs ec : ecList) {
                    // The name and EC code are read without a null check; only the mobile may be
                    // null here.
                    if (ec.getwName().toLowerCase().contains(text) || ec.getEcCode().toLowerCase().contains(text)
                            || (ec.getwMobile() != null && ec.getwMobile().toLowerCase().contains(text))) {
                        filteredModelList.add(ec);
                    }
                }
                // Each change builds a new adapter over the filtered list instead of updating the
                // current one.
                RecyclerView.Adapter<?> itemsAdapter = adapter(filteredModelList);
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

        Helper.setLocale(this);
        setContentView(layout);
        setTitle(getResources().getString(title));

        mDataSource = new DataSource(this);
        // This must be open before load() runs, because subclasses query through mDataSource.
        mDataSource.open();

        session = new SessionManager(this);

        ancEclist = findViewById(R.id.ancEclist);
        // The list is read once, so searches filter this snapshot and records added later appear
        // only when the screen is opened again.
        ecList = load();
        ancEclist.setAdapter(adapter(ecList));
    }

    @Override
    public void onBackPressed() {
        // When refreshMwp is 6, back resets it to 0 before reopening AshaDailyWork, so only one
        // back press goes there.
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
