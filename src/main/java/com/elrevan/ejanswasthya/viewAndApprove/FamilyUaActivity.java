/*
 * Shows the FamilyMember list from DataSource.getUaFamilies through FamilyUpdater, and reloads it
 * whenever a local broadcast with the action "familyRefresh" arrives. onCreate opens a DataSource,
 * registers the receiver, calls setEcToReg on the session and installs the first adapter;
 * onDestroy unregisters the receiver. The search box filters the familyList field by name or
 * family number and shows the matches through a FamilyViewer adapter.
 */
package com.elrevan.ejanswasthya.viewAndApprove;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.family.FamilyViewer;
import com.elrevan.ejanswasthya.modal.FamilyMember;

import java.util.ArrayList;
import java.util.List;

public class FamilyUaActivity extends AppCompatActivity {

    RecyclerView familyListView;
    DataSource mDataSource;
    List<FamilyMember> familyList;
    SearchView searchView;
    /**
     * Each refresh reloads from the database and installs a new FamilyUpdater, so any filtered
     * view from the search box is replaced by the full list until the query text changes again.
     */
    private BroadcastReceiver nMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            familyList=mDataSource.getUaFamilies();
            final FamilyUpdater adapter = new FamilyUpdater(FamilyUaActivity.this,familyList);
            familyListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    };
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the search item comes from this menu, and its listener filters familyList.
        getMenuInflater().inflate(R.menu.menu_search,menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
        searchView.setQueryHint(this.getString(R.string.searchFamily));//adds a hint to the Search box
        searchView.setMaxWidth(Integer.MAX_VALUE);
        if (null != searchView) {

            searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                public boolean onQueryTextChange(String newText) {
                    // The name is matched without regard to case and the family number as its
                    // decimal text; because contains is used, a query "12" keeps family numbers
                    // 12, 112 and 1203.
                    newText = newText.toString().toLowerCase();
                    List<FamilyMember> mData =new ArrayList<FamilyMember>();

                    for(int i=0;i<familyList.size();i++)
                    {
                        FamilyMember mCbac = familyList.get(i);
                        String mName= mCbac.gethName().toLowerCase();
                        String mFmUic = String.valueOf(mCbac.getFamilyNumber());

                        if (mName.contains(newText)||mFmUic.contains(newText)) {
                            mData.add(familyList.get(i));
                        }

                    }

                    // Matches are shown through FamilyViewer, so filtered rows use that adapter's
                    // layout and taps until the list is rebuilt by the receiver or a new query.
                    final FamilyViewer adapter = new FamilyViewer(FamilyUaActivity.this,mData);
                    familyListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    return true;
                }
                public boolean onQueryTextSubmit(String query) {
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
        setContentView(R.layout.activity_view_family);
        setTitle(getResources().getString(R.string.families));
        mDataSource =new DataSource(this);
        mDataSource.open();
        SessionManager session =new SessionManager(this);
        // Registered here and unregistered in onDestroy when the screen closes.
        LocalBroadcastManager.getInstance(this).registerReceiver(nMessageReceiver, new IntentFilter("familyRefresh"));
        // Called before the list is built, with zero, false, null or empty values for every
        // argument.
        session.setEcToReg(0,0,false,null,0,null,null,0,null,null,
                null,null,null,null,null,
                null,null,0,"","",
                "","");
        familyListView =(RecyclerView)findViewById(R.id.familylistView);
        // First load of familyList; the search filter and the refresh receiver both work from this
        // field afterwards.
        familyList=mDataSource.getUaFamilies();
        final FamilyUpdater adapter = new FamilyUpdater(this,familyList);
        familyListView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before super.onDestroy, matching the registration in onCreate, so no
        // refresh reaches this activity once it is being destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(nMessageReceiver);
        super.onDestroy();
    }
}
