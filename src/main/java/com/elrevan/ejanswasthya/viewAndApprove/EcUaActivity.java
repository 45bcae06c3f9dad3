/*
 * Lists the Ecs records fetched with getEc("is_approved", "0") through EcUpdater, with a search
 * box that filters by name, code or mobile and menu items that jump to the other list screens.
 * onCreate opens a DataSource that the activity keeps, passes 5 to setRefreshMwp on the session
 * and builds the first adapter. onResume queries again and swaps in a fresh adapter, so edits made
 * in the form opened from a row are shown on return. The search works from the ecList field, and
 * every menu jump finishes this screen.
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
import com.elrevan.ejanswasthya.modal.Ecs;

import java.util.ArrayList;
import java.util.List;

public class EcUaActivity extends AppCompatActivity {
    DataSource mDataSource;
    SessionManager session;
    SearchView searchView;
    RecyclerView unAprovedEcList;
    List<Ecs> ecList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ua_ec);
        setTitle(getString(R.string.ec));
        mDataSource =new DataSource(this);
        mDataSource.open();
        session =new SessionManager(this);
        session.setRefreshMwp(5);
        unAprovedEcList =(RecyclerView)findViewById(R.id.recyclerlist);
        // The same field name and value are used again in onResume, so both loads select the same
        // set of records.
        ecList = mDataSource.getEc("is_approved", "0");
        final EcUpdater adapter = new EcUpdater(this, ecList,this);
        unAprovedEcList.setAdapter(adapter);
}

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first start queries twice; later resumes
        // reload whatever changed while another screen was in front.
        ecList = mDataSource.getEc("is_approved", "0");
        final EcUpdater adapter = new EcUpdater(this, ecList,this);
        unAprovedEcList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ua_menu,menu);
        // Hides this screen's own entry so the menu offers only the other lists.
        MenuItem item = menu.findItem(R.id.a_ec);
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
                    // Both sides are lower-cased before contains is called, so a query "AB12"
                    // becomes "ab12" and keeps a record whose code is "ab123".
                    newText = newText.toLowerCase();
                    List<Ecs> mData =new ArrayList<Ecs>();

                    for(int i=0;i<ecList.size();i++)
                    {
                        Ecs ec = (Ecs)ecList.get(i);
                        String mName= ec.getwName().toLowerCase();
                        String mCode= ec.getEcCode().toLowerCase();
                        // A null mobile becomes an empty string, so it can never match typed text
                        // but still matches an empty query.
                        String mMobile= ec.getwMobile() == null ? "" : ec.getwMobile().toLowerCase();
                        if (mName.contains(newText)||mCode.contains(newText)||mMobile.contains(newText)) {
                            mData.add(ecList.get(i));
                        }

                    }

                    // This adapter gets the application context, which is why EcUpdater.openEcForm
                    // adds FLAG_ACTIVITY_NEW_TASK before starting the form.
                    final EcUpdater adapter = new EcUpdater(getApplicationContext(), mData,EcUaActivity.this);
                    unAprovedEcList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    return true;
                }
                // Submitting does nothing more, because the list is already filtered on each text
                // change.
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
        // At most one branch runs. Each branch starts the chosen list screen and finishes this
        // one, and every item, matched or not, is then passed to the superclass.
        int id= item.getItemId();
       if (id==R.id.a_anc) {
            Intent intent = new Intent(this, AncUaActivity.class);
            startActivity(intent);
            finish();
        }else if (id==R.id.a_ancv) {
            Intent intent = new Intent(this, AncvisitUaActivity.class);
            startActivity(intent);
            finish();
        }
        else if (id==R.id.a_pnc) {
            Intent intent = new Intent(this, PncUaActivity.class);
            startActivity(intent);
            finish();
        }else if (id==R.id.a_pncv) {
            Intent intent = new Intent(this, PncvisitUaActivity.class);
            startActivity(intent);
            finish();
        } else if (id==R.id.a_child) {
            Intent intent = new Intent(this, ChildUaActivity.class);
            startActivity(intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back only finishes the activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
