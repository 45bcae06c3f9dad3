/*
 * Builds a fixed list of thirteen user-guide entries from string resources, pairs each with a tag,
 * and sets YtVideoPlayer as the RecyclerView adapter over that list. A DataSource is opened, but
 * no rows are read from it, because the list comes entirely from resources.
 */
package com.elrevan.ejanswasthya.sidebar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.helper.YtVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class VideoUgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_ug);
        setTitle(getResources().getString(R.string.userGuide));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvUgVideoList);
        DataSource dataSource = new DataSource(this);
        dataSource.open();
        List<StringWithTag> videoArrayList = new ArrayList<>();

        // Entries are shown in the order they are added. The first twelve carry an empty tag, so
        // only the last one gives the adapter a non-empty value in that slot.
        videoArrayList.add(new StringWithTag(getString(R.string.ugvideo1),""));
        videoArrayList.add(new StringWithTag(getString(R.string.ugvideo2),""));
        videoArrayList.add(new StringWithTag(getString(R.string.ugvideo3),""));
        videoArrayList.add(new StringWithTag(getString(R.string.ugvideo4),""));
        videoArrayList.add(new StringWithTag(getString(R.string.ugvideo5),""));
        videoArrayList.add(new StringWithTag(getString(R.string.ugvideo6),""));
        videoArrayList.add(new StringWithTag(getString(R.string.ugvideo7),""));
        videoArrayList.add(new StringWithTag(getString(R.string.ugvideo8),""));
        videoArrayList.add(new StringWithTag(getString(R.string.ugvideo9),""));
        videoArrayList.add(new StringWithTag(getString(R.string.ugvideo10),""));
        videoArrayList.add(new StringWithTag(getString(R.string.ugvideo11),""));
        videoArrayList.add(new StringWithTag(getString(R.string.ugvideo12),""));
        videoArrayList.add(new StringWithTag(getString(R.string.ugvideo13),"zYOVpV1uy2I"));

        // The adapter gets the list exactly as built above, so adding, removing or reordering an
        // entry here changes the screen directly.
        YtVideoPlayer mAdapter = new YtVideoPlayer(this, videoArrayList);
        recyclerView.setAdapter(mAdapter);
    }

}
