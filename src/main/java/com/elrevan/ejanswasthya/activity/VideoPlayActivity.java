/*
 * Plays a video file from the path in the "path" extra. The action bar is hidden, a
 * MediaController anchored to the view gives play, pause and seek, and playback starts at once in
 * onCreate; the completion listener finishes the activity.
 */
package com.elrevan.ejanswasthya.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.helper.FullScreenVideoView;
import com.elrevan.ejanswasthya.helper.Helper;

/**
 * Plays the local video file given in the "path" extra over the whole screen and closes when it
 * ends or on back.
 */
public class VideoPlayActivity extends AppCompatActivity {

    FullScreenVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_video_play);
        // getSupportActionBar returns null under a theme without an action bar, hence the check.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        videoView = (FullScreenVideoView) findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        // Called right after the path is set, so playback begins as soon as the file is prepared,
        // without a tap.
        videoView.start();
    }
}
