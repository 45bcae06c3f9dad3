/*
 * Builds a list screen in onCreate: it opens a DataSource, asks it for the members returned by
 * getSCasesMember and hands that list to a CBACAdapter on the RecyclerView, so the rows come from
 * one query made when the screen is created.
 */
package com.elrevan.ejanswasthya.sidebar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.CBACAdapter;
import com.elrevan.ejanswasthya.helper.Helper;

/**
 * Lists the sub-centre's registered members whose CBAC score makes them suspected cases; a tap
 * opens their CBAC form.
 */
public class SuspectedCases extends AppCompatActivity {

    DataSource mDataSource;
    RecyclerView casesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_suspected_cases);
        setTitle(getString(R.string.L4_suspected_cases));
        mDataSource = new DataSource(this);
        // The data source is opened before the query below reads from it.
        mDataSource.open();
        casesList = findViewById(R.id.rvSuspectedCases);
        casesList.setAdapter(new CBACAdapter(this, mDataSource.getSCasesMember()));
    }
}
