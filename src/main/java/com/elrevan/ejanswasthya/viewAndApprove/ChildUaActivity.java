/*
 * Lists the ChildCare records returned by DataSource.getUnapprovedChild through ChildUpdater, with
 * a search box that filters them and menu items that switch to the other list screens. onCreate
 * opens one DataSource that the activity keeps and builds the first adapter. onResume queries
 * again and installs a fresh adapter, so changes made in the form opened from a row are shown on
 * return. Search filters the ecList field from the last query, and each menu switch starts the
 * target activity and finishes this one.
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
import com.elrevan.ejanswasthya.modal.ChildCare;

import java.util.ArrayList;
import java.util.List;

public class ChildUaActivity extends AppCompatActivity {
    /**
     * Opened once in onCreate and reused by every onResume query.
     */
    DataSource mDataSource;
    SessionManager session;
    SearchView searchView;
    RecyclerView unAprovedEcList;
    /**
     * Holds the latest full query result. The search filter always starts from this list rather
     * than from the rows on screen, so clearing the query brings every row back.
     */
    List<ChildCare> ecList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ua_child);
        setTitle(getString(R.string.cc));
        mDataSource =new DataSource(this);
        mDataSource.open();
        session =new SessionManager(this);
        unAprovedEcList =(RecyclerView)findViewById(R.id.recyclerlist);
        ecList = mDataSource.getUnapprovedChild();
        // The activity is passed twice, once as the Context and once as the Activity argument.
        final ChildUpdater adapter = new ChildUpdater(this, ecList,ChildUaActivity.this);
        unAprovedEcList.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs straight after onCreate, so on first start the list is queried and an
        // adapter built twice; later resumes pick up changes made while the form was open.
        ecList = mDataSource.getUnapprovedChild();
        final ChildUpdater adapter = new ChildUpdater(this, ecList,ChildUaActivity.this);
        unAprovedEcList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ua_menu,menu);
        // Hides the menu entry for this screen, leaving only the entries that lead to the other
        // lists.
        MenuItem item = menu.findItem(R.id.a_child);
        item.setVisible(false);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
        searchView.setQueryHint(this.getString(R.string.search));//adds a hint to the Search box
        searchView.setMaxWidth(Integer.MAX_VALUE);
        if (null != searchView) {

            searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                public boolean onQueryTextChange(String newText) {
                    // Matching ignores case because both the query and each field are lower-cased,
                    // so "AB" matches a name stored as "Abha"; an empty query is contained in
                    // every string, so it keeps all records.
                    newText = newText.toLowerCase();
                    List<ChildCare> mData =new ArrayList<ChildCare>();

                    for(int i=0;i<ecList.size();i++)
                    {
                        ChildCare ec = (ChildCare)ecList.get(i);
                        String mName= ec.getwName().toLowerCase();
                        String mCode= ec.getEcCode().toLowerCase();
                        // A missing mobile is treated as an empty string, which an empty query
                        // still matches but no typed text does.
                        String mMobile= ec.getwMobile() == null ? "" : ec.getwMobile().toLowerCase();
                        if (mName.contains(newText)||mCode.contains(newText)||mMobile.contains(newText)) {
                            mData.add(ecList.get(i));
                        }

                    }

                    // The filtered list gets its own ChildUpdater built with the application
                    // context, with this activity still passed as the Activity argument.
                    final ChildUpdater adapter = new ChildUpdater(getApplicationContext(), mData,ChildUaActivity.this);
                    unAprovedEcList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    return true;
                }
                // Submitting adds nothing, because filtering already happened as the text changed.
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
        // Each branch starts the matching list screen and finishes this one, so going back from
        // the new screen does not return here; the item is then also passed to the superclass.
        int id= item.getItemId();
        if (id==R.id.a_ec) {
            Intent intent = new Intent(this, EcUaActivity.class);
            startActivity(intent);
            finish();
        }else if (id==R.id.a_anc) {
            Intent intent = new Intent(this, AncUaActivity.class);
            startActivity(intent);
            finish();
        }else if (id==R.id.a_ancv) {
            Intent intent = new Intent(this, AncvisitUaActivity.class);
            startActivity(intent);
            finish();
        }else if (id==R.id.a_pnc) {
            Intent intent = new Intent(this, PncUaActivity.class);
            startActivity(intent);
            finish();
        }else if (id==R.id.a_pncv) {
            Intent intent = new Intent(this, PncvisitUaActivity.class);
            startActivity(intent);
            finish();
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Back simply finishes this activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
