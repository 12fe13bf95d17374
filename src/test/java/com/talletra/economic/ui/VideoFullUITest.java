/*
 * Starts VideoFullUI with the url a video advert carries. Through Robolectric's ShadowVideoView it
 * checks that the content's video view plays that path and that reaching the end finishes the
 * activity.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.talletra.economic.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video advert plays full screen and closes when it ends. */
public class VideoFullUITest extends ServerTest {

    @Test
    public void theAdvertsVideoPlaysAndClosesAtItsEnd() {
        // what Home's slider puts for a "video" advert
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFullUI.class).putExtra("url", "http://media.example:8090/upload/video/ad7.mp4");
        VideoFullUI full = Robolectric.buildActivity(VideoFullUI.class, intent).setup().get();
        // The VideoView is the first child of android.R.id.content.
        VideoView video = (VideoView) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals("http://media.example:8090/upload/video/ad7.mp4", shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // Completion is fired by hand because the shadow plays nothing; the listener is given a
        // null player.
        shadow.getOnCompletionListener().onCompletion(null);
        assertTrue(full.isFinishing());
    }
}
