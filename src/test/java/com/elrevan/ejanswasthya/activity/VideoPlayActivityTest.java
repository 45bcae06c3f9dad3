/*
 * Checks that VideoPlayActivity plays the file named by the "path" extra in its video view and
 * finishes once playback completes.
 */
package com.elrevan.ejanswasthya.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.helper.FullScreenVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void playsTheGivenFileAndClosesWhenItEnds() {
        String path = "/storage/emulated/0/Download/ejanVideos/kmc.3gp";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("path", path);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();

        ShadowVideoView video = shadowOf((FullScreenVideoView) activity.findViewById(R.id.videoView));
        assertEquals(path, video.getVideoPath());
        // START as the shadow's state means start() was called on the view after the path was set.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Calls the listener the activity registered, with no MediaPlayer, to simulate the end of
        // the video.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
    }
}
