/*
 * Shows the ASHA claim form submissions awaiting approval. They are fetched once from
 * DataSource.getUaSubmission when the screen is created and handed to UaAcfAdapter. Nothing
 * reloads them on resume, so the list stays as first loaded until the activity is recreated.
 */
package com.elrevan.ejanswasthya.viewAndApprove;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.forms.Submission;

import java.util.List;

public class ApproveACFActivity extends AppCompatActivity {

    SessionManager session;
    DataSource mDataSource;
    RecyclerView unAprovedList;
    List<Submission> submissions;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_acf);
        setTitle(getString(R.string.ashaClaimForm));
        mDataSource = new DataSource(this);
        // Opened before the query and left open for the activity's lifetime.
        mDataSource.open();

        session = new SessionManager(this);

        unAprovedList = (RecyclerView) findViewById(R.id.recyclerlist);
        submissions = mDataSource.getUaSubmission();
        UaAcfAdapter mAdapter = new UaAcfAdapter(this, submissions);
        unAprovedList.setAdapter(mAdapter);
    }
}
