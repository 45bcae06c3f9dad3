/*
 * Lists every anganwadi stored in the local database for the ANM to choose from. onCreate opens
 * DataSource and passes the full list to AwcAdapter without filtering, so the list holds whatever
 * anganwadis were saved, such as those written at sign-in.
 */
package com.elrevan.ejanswasthya.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.AwcAdapter;
import com.elrevan.ejanswasthya.helper.Helper;

/**
 * Lets the ANM choose one of the sub-centre's anganwadis; AwcAdapter saves the choice and returns
 * to MainActivity.
 */
public class SelectAwcActivity extends AppCompatActivity {

    DataSource mDataSource;
    RecyclerView awcList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_select_awc);
        setTitle(getString(R.string.awc));
        mDataSource = new DataSource(this);
        // Opened before getAllAwc reads the table below.
        mDataSource.open();
        awcList = findViewById(R.id.rvAwcList);
        awcList.setAdapter(new AwcAdapter(this, mDataSource.getAllAwc()));
    }
}
