/*
 * Menu screen of five table rows. onCreate looks up each row, casts it to TableRow and registers
 * the activity as its listener, and onClick maps the clicked row to one of five activities by
 * identity comparison. Each lookup is followed at once by setOnClickListener, so the layout must
 * contain all five ids.
 */
package com.elrevan.ejanswasthya.utility;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TableRow;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.helper.Helper;

/**
 * Menu of the capacity-building section; each row opens the list of one category (forms, manuals,
 * IEC material, orders, videos).
 */
public class CapacityBuildingActivity extends AppCompatActivity implements View.OnClickListener {

    TableRow rowCbForm, rowCbManual, rowCbIec, rowCbOrder, rowCbVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is set before the layout is inflated, as in the other screens shown.
        Helper.setLocale(this);
        setContentView(R.layout.activity_capacity_building);
        setTitle(getResources().getString(R.string.L5_capacityBuilding));

        rowCbForm = (TableRow) findViewById(R.id.rowCbForm);
        rowCbForm.setOnClickListener(this);
        rowCbManual = (TableRow) findViewById(R.id.rowCbManual);
        rowCbManual.setOnClickListener(this);
        rowCbIec = (TableRow) findViewById(R.id.rowCbIec);
        rowCbIec.setOnClickListener(this);
        rowCbOrder = (TableRow) findViewById(R.id.rowCbOrder);
        rowCbOrder.setOnClickListener(this);
        rowCbVideo = (TableRow) findViewById(R.id.rowCbVideo);
        rowCbVideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the five stored rows start anything, and the menu is not finished, so Back returns
        // here from the opened list.
        if (v == rowCbForm) {
            startActivity(new Intent(this, CbFormActivity.class));
        } else if (v == rowCbManual) {
            startActivity(new Intent(this, CbManualActivity.class));
        } else if (v == rowCbIec) {
            startActivity(new Intent(this, CbIecActivity.class));
        } else if (v == rowCbOrder) {
            startActivity(new Intent(this, CbOrderActivity.class));
        } else if (v == rowCbVideo) {
            startActivity(new Intent(this, CbVideoActivity.class));
        }
    }
}
