/*
 * Shows the children due for the item named by the intent's "column" extra, at the centre given by
 * "awcId". The list is loaded once in onCreate and passed to DueChildListAdapter. The due date is
 * the creation time, or, when isMchn is set, the date derived from that centre's MCHN day.
 */
package com.elrevan.ejanswasthya.duelist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Child;

import java.util.Date;
import java.util.List;

public class DueChildListActivity extends AppCompatActivity {
    DataSource mDataSource;
    List<Child> dueBCG;
    RecyclerView recyclerView;
    SessionManager session;
    SearchView searchView;
    Date filterDate = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_due_child_list);
        mDataSource = new DataSource(this);
        mDataSource.open();
        session = new SessionManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.dueListView);
        Intent mIntent = getIntent();
        // A missing extra gives centre id 0.
        int mAwcId = mIntent.getIntExtra("awcId",0);
        boolean isMchn = mIntent.getBooleanExtra("isMchn",false);
        if(isMchn){
            String mchnDay = mDataSource.mchnDay(mAwcId);
            filterDate = Helper.mchnDate(mchnDay);
        }
        // Passed unchanged to getDueList; it is null if the launching intent did not set it.
        String childColumn = mIntent.getStringExtra("column");
        // Loaded only here, so records changed in a screen opened from this list show up only
        // after the activity is created again.
        dueBCG = mDataSource.getDueList(filterDate,childColumn,mAwcId);
        DueChildListAdapter dueView = new DueChildListAdapter(this, dueBCG);
        recyclerView.setAdapter(dueView);


    }


    @Override
    public void onBackPressed() {

        finish();

    }

}
