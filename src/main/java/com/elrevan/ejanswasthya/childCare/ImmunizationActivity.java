/*
 * Screen whose onCreate only inflates the activity_immunization layout; this class attaches no
 * listeners or data.
 */
package com.elrevan.ejanswasthya.childCare;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.elrevan.ejanswasthya.R;

public class ImmunizationActivity extends AppCompatActivity {
    Button buttonCCRegistration, buttonCCCheckUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immunization);
    }
}
