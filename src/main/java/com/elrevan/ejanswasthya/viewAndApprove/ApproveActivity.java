/*
 * Hub screen for approvals, where each table row opens one list of records awaiting approval. A
 * single click handler picks the target by comparing the clicked view with the stored row
 * references. The family, EC, ANC, PNC, PNC visit and child lists are started with an editing
 * flag, while the claim form and CBAC screens get no extras.
 */
package com.elrevan.ejanswasthya.viewAndApprove;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TableRow;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;

public class ApproveActivity extends AppCompatActivity implements View.OnClickListener {

    SessionManager session;

    /**
     * One field per tappable row; each must be looked up in onCreate before onClick can compare
     * against it.
     */
    TableRow rAprvAnc, rAprvEc, rAprvPnc, rAprvChild, rAprvChildCheckup, rAprvPncVisit, rAprvClaimForm, rAprvFamily, rCBACForm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve2);
        setTitle(getResources().getString(R.string.ApproveData));
        session = new SessionManager(ApproveActivity.this);

        rAprvFamily = findViewById(R.id.rAprvFamily);
        rAprvEc = findViewById(R.id.rAprvEc);
        rAprvAnc = findViewById(R.id.rAprvAnc);
        rAprvPnc = findViewById(R.id.rAprvPnc);
        rAprvPncVisit = findViewById(R.id.rAprvPncVisit);
        rAprvChild = findViewById(R.id.rAprvChild);
        rAprvChildCheckup = findViewById(R.id.rAprvChildCheckup);
        rAprvClaimForm = findViewById(R.id.rAprvClaimForm);
        rCBACForm = findViewById(R.id.rCBACForm);

        rAprvFamily.setOnClickListener(this);
        rAprvEc.setOnClickListener(this);
        rAprvAnc.setOnClickListener(this);
        rAprvPnc.setOnClickListener(this);
        rAprvPncVisit.setOnClickListener(this);
        rAprvChild.setOnClickListener(this);
        rAprvChildCheckup.setOnClickListener(this);
        // The child checkup row is hidden and onClick has no branch for it, so it leads nowhere.
        rAprvChildCheckup.setVisibility(View.GONE);
        rAprvClaimForm.setOnClickListener(this);
        rCBACForm.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity, so a click on any view other than these rows falls
        // through every branch and does nothing.
        if (view == rAprvEc) {
            Intent it = new Intent(ApproveActivity.this, EcUaActivity.class);
            it.putExtra("isEditing", true);
            startActivity(it);
        } else if (view == rAprvAnc) {
            Intent it = new Intent(ApproveActivity.this, AncUaActivity.class);
            it.putExtra("isEditing", true);
            startActivity(it);
        } else if (view == rAprvPnc) {
            Intent it = new Intent(ApproveActivity.this, PncUaActivity.class);
            it.putExtra("isEditing", true);
            startActivity(it);
        } else if (view == rAprvPncVisit) {
            Intent it = new Intent(ApproveActivity.this, PncvisitUaActivity.class);
            it.putExtra("isEditing", true);
            startActivity(it);
        } else if (view == rAprvChild) {
            Intent it = new Intent(ApproveActivity.this, ChildUaActivity.class);
            it.putExtra("isEditing", true);
            startActivity(it);
        } else if (view == rAprvFamily) {
            Intent it = new Intent(ApproveActivity.this, FamilyUaActivity.class);
            it.putExtra("isEditing", true);
            startActivity(it);
        }else if (view == rAprvClaimForm) {
            startActivity(new Intent(ApproveActivity.this, ApproveACFActivity.class));
        }else if (view == rCBACForm) {
            startActivity(new Intent(ApproveActivity.this, ApproveCBAC.class));
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
