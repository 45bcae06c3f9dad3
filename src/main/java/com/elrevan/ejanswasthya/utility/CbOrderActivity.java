/*
 * Lists the videos that DataSource returns for category value 17 in a RecyclerView through
 * VideoAdapter. Helper.setLocale runs before setContentView, so whatever it changes is already in
 * place when the layout inflates.
 */
package com.elrevan.ejanswasthya.utility;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.VideoAdapter;
import com.elrevan.ejanswasthya.modal.AppVideo;

import java.util.ArrayList;

public class CbOrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.cb_order_activity);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvCbOrderList);
        DataSource dataSource = new DataSource(this);
        // The source is opened before getVideos is called, so the query runs against an open
        // source.
        dataSource.open();
        ArrayList<AppVideo> videoArrayList = dataSource.getVideos(17);

        VideoAdapter mAdapter = new VideoAdapter(this, videoArrayList);
        recyclerView.setAdapter(mAdapter);
    }
}
