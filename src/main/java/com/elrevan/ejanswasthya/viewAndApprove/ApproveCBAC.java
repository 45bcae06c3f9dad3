/*
 * Lists the family members whose CBAC forms await approval, loaded once in onCreate from
 * DataSource.getCbacToApproveMember and shown by CbacAdapter. The list is not refreshed when the
 * screen resumes.
 */
package com.elrevan.ejanswasthya.viewAndApprove;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.modal.FamilyMember;

import java.util.List;

public class ApproveCBAC extends AppCompatActivity {

    SessionManager session;
    DataSource mDataSource;
    RecyclerView unAprovedList;
    List<FamilyMember> members;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_cbac);
        setTitle(getString(R.string.cbacForm));
        mDataSource = new DataSource(this);
        // Opened before the query and kept open for the activity's lifetime.
        mDataSource.open();

        session = new SessionManager(this);

        unAprovedList = (RecyclerView) findViewById(R.id.recyclerlist);
        members = mDataSource.getCbacToApproveMember();
        CbacAdapter mAdapter = new CbacAdapter(this, members);
        unAprovedList.setAdapter(mAdapter);
    }
}
