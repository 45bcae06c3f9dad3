/*
 * Menu screen with three text rows, each starting one video activity. onCreate finds the rows and
 * registers the activity itself as their click listener, and onClick picks the target by comparing
 * the clicked view with the stored fields.
 */
package com.elrevan.ejanswasthya.sidebar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.helper.Helper;

/**
 * Menu of the video screens: user guide, IMNCI and PNC.
 */
public class VideoActivity extends AppCompatActivity implements View.OnClickListener {

    TextView rowUserGuide, rowImnci, rowPnc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_video);
        setTitle(getString(R.string.L4_videos));
        rowUserGuide = findViewById(R.id.rowUserGuide);
        rowImnci = findViewById(R.id.rowImnci);
        rowPnc = findViewById(R.id.rowPnc);
        rowUserGuide.setOnClickListener(this);
        rowImnci.setOnClickListener(this);
        rowPnc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the fields set in onCreate, so a click from any
        // other view starts nothing.
        if (v == rowUserGuide) {
            startActivity(new Intent(this, VideoUgActivity.class));
        } else if (v == rowImnci) {
            startActivity(new Intent(this, VideoImnciActivity.class));
        } else if (v == rowPnc) {
            startActivity(new Intent(this, VideoPncActivity.class));
        }
    }
}
