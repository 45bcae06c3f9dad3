package com.elrevan.ejanswasthya.sidebar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.helper.Helper;

/**
 * The dispensary entry of the side menu; this version keeps no dispensary data, so the screen only
 * says so.
 */
public class DispensaryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout and title are loaded, as in the other screens.
        Helper.setLocale(this);
        setContentView(R.layout.activity_dispensary);
        setTitle(getString(R.string.L4_dispensary));
    }
}
