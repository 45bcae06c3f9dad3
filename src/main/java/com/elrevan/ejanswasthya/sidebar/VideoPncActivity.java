/*
 * Lists the videos that DataSource returns for category value 12 in a RecyclerView, with
 * VideoAdapter binding each AppVideo to a row. Everything happens once in onCreate.
 */
package com.elrevan.ejanswasthya.sidebar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.VideoAdapter;
import com.elrevan.ejanswasthya.modal.AppVideo;

import java.util.ArrayList;

public class VideoPncActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_pnc);
        setTitle(getResources().getString(R.string.pnc));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvPncVideoList);
        DataSource dataSource = new DataSource(this);
        // The source is opened before getVideos is called, and the layout is set before
        // findViewById, so each step has what it needs when it runs.
        dataSource.open();
        ArrayList<AppVideo> videoArrayList = dataSource.getVideos(12);


        VideoAdapter mAdapter = new VideoAdapter(this, videoArrayList);
        recyclerView.setAdapter(mAdapter);
    }

}
