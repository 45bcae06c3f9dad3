/*
 * Applies Helper.setLocale and then shows the activity_mpr layout. It wires up no views or
 * listeners.
 */
package com.elrevan.ejanswasthya.utility;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.helper.Helper;

public class MPRActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_mpr);
    }
}
