/*
 * Lists children read from the local database and filters them live from an action-bar search box.
 * onCreate opens the data source, turns each Child record into an Mwp item and hands the list to
 * an MwpAdapter. The search listener later reads the same ecList field to build filtered adapters,
 * so onCreate must fill it before any query arrives. Pressing back finishes the activity.
 */
package com.elrevan.ejanswasthya.childCare;

import android.app.SearchManager;
import android.content.Context;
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
import com.elrevan.ejanswasthya.helper.MwpAdapter;
import com.elrevan.ejanswasthya.modal.Child;
import com.elrevan.ejanswasthya.modal.Mwp;

import java.util.ArrayList;
import java.util.List;

public class CCFragment extends AppCompatActivity {
    RecyclerView ancEclist;
    List<Mwp> ecList;
    SearchView searchView;
    DataSource mDataSource;
    EditText searchEc;
    SessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cc);
        setTitle(getResources().getString(R.string.slectChild));
        mDataSource = new DataSource(this);
        // The source is opened before setData reads children from it.
        mDataSource.open();
        session = new SessionManager(this);
        ancEclist = (RecyclerView) findViewById(R.id.ancEclist);
        searchEc = (EditText)findViewById(R.id.searchEc);
        // ecList keeps the full, unfiltered list, and every search filters from it, so clearing
        // the search text brings all rows back.
        ecList = setData();
        MwpAdapter mwpAdapter = new MwpAdapter(this, ecList, false);
        ancEclist.setAdapter(mwpAdapter);
    }


    /**
     * Copies each child field by field into an Mwp so MwpAdapter can show it. The mother's name
     * goes into wName and the father's into hName, and the order of the database result is kept.
     */
    private List<Mwp> setData() {
        ArrayList<Child> ecs = mDataSource.getrChildAwc();
        ArrayList<Mwp> mwpArrayList= new ArrayList<>();

        for (int i = 0; i < ecs.size(); i++) {
            Child ec = ecs.get(i);
            Mwp mwp = new Mwp();
            mwp.setId(ec.getId());
            mwp.setcName(ec.getcName());
            mwp.setwName(ec.getMotherName());
            mwp.sethName(ec.getFatherName());
            mwp.setwPhoto(ec.getcPhoto());
            mwp.setEcCode(ec.getEcCode());
            mwp.setEcNumber(ec.getEcNumber());
            mwp.setwMobile(ec.getwMobile());
            mwp.setBirthDate(ec.getbDate());
            mwp.setAwcId(ec.getAwcId());
            mwp.setVillageId(ec.getVillageId());
            // Every item built here gets the same fixed type "IMNCI".
            mwp.setType("IMNCI");
            mwpArrayList.add(mwp);
        }
        return mwpArrayList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setQueryHint(getString(R.string.search));
        // Raising the maximum width lets the expanded search view take the full width of the
        // action bar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        if (null != searchView) {
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getComponentName()));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting adds nothing, since the list already updates as the text changes;
                    // returning true marks the event as handled.
                    return true;
                }
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Matching ignores case: the query and each field are lower-cased and tested
                    // with contains. An empty query matches every row, because any string contains
                    // "". For example, "ra" matches a mother named "Rani" or a child named
                    // "Kiran".
                    newText = newText.toString().toLowerCase();
                    final List<Mwp> filteredList = new ArrayList<>();
                    for (int i = 0; i < ecList.size(); i++) {
                        Mwp mwp = ecList.get(i);
                        final String wName = mwp.getwName().toLowerCase();
                        final String ecCode = mwp.getEcCode().toLowerCase();
                        // A missing mobile number becomes "", which only the empty query matches.
                        final String mobile = mwp.getwMobile() == null ? "" : mwp.getwMobile().toLowerCase();
                        final String cName = mwp.getcName().toLowerCase();
                        if (wName.contains(newText) || ecCode.contains(newText) || mobile.contains(newText) || cName.contains(newText)) {
                            filteredList.add(ecList.get(i));
                        }
                    }
                    // A new adapter is built on every text change. filteredList holds references
                    // taken from ecList, and ecList itself is left unchanged for the next query.
                    MwpAdapter ancEcAdapter = new MwpAdapter(CCFragment.this, filteredList, false);
                    ancEclist.setAdapter(ancEcAdapter);
                    ancEcAdapter.notifyDataSetChanged();
                    return true;
                }
            });
        }

        // Returning true makes the inflated search menu visible.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly with finish().
        finish();
    }
}
