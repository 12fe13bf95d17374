/*
 * Drives MediaPlayerActivity in "vod" mode with topic article 102 from the stub server. Every test
 * starts from playing(), which registers a three-minute stream with ShadowMediaPlayer and sends
 * the sticky connectivity broadcast. It then builds the activity as a topic list would and waits
 * for the VideoView to play. The tests check likes against the server's praiseCount and sharing
 * under a slow network and with no network. They also check that a rightward swipe does not move
 * the playback position back.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.VideoDetailResult;
import com.talletra.economic.util.PraiseManage;
import com.talletra.economic.view.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A topic video plays, takes one like (counted on the server), shares, and seeks by a swipe. */
public class MediaPlayerActivityTest extends ServerTest {

    @Before
    public void freshPraiseTable() {
        // praiseManage is static, so it is nulled before each test to give every test a fresh
        // instance.
        PraiseManage.praiseManage = null;
    }

    /** Opens the topic video 102 (three minutes) as a topic list does; returns once it plays. */
    private MediaPlayerActivity playing() {
        // Gson turns the article row into the VideoDetailResult that a topic list would pass.
        VideoDetailResult video = new Gson().fromJson(server.db().find("articles", "id", "102"), VideoDetailResult.class);
        // The URI is converted with the application context so it matches the data source the
        // video view sets, and 180000 ms gives the three minutes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video.getStream())),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        // the system's sticky connectivity broadcast, which the player waits for
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // what a topic list puts for its "vod" item
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class).putExtra("type", "vod").putExtra("newsResult", video);
        final MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
        final VideoView view = (VideoView) player.findViewById(R.id.course_custom_videoplay);
        assertTrue(Screens.runUntil(view::isPlaying, 5000));
        return player;
    }

    @Test
    public void aTopicVideoPlaysTakesOneLikeAndShares() {
        signedInAs("13800000001");
        final MediaPlayerActivity player = playing();
        final VideoView view = (VideoView) player.findViewById(R.id.course_custom_videoplay);
        // The duration is the 180000 ms registered in playing().
        assertEquals(180000, view.getDuration());
        final TextView likes = (TextView) player.findViewById(R.id.txt_praisecount);
        // The server's count for article 102 starts at one like.
        assertTrue(Screens.runUntil(() -> likes.getText().toString().equals("点赞：(1)"), 5000));

        player.findViewById(R.id.play_controller_vodpraise).performClick();
        assertTrue(Screens.runUntil(() -> likes.getText().toString().equals("点赞：(2)"), 5000));
        // The like is stored on the server, not only shown in the view.
        assertEquals("2", server.db().find("articles", "id", "102").get("praiseCount").getAsString());
        player.findViewById(R.id.play_controller_vodpraise).performClick();
        // A second click is refused with a toast.
        assertEquals("不能重复点赞", ShadowToast.getTextOfLatestToast());

        player.findViewById(R.id.play_controller_share).performClick();
        assertTrue(Screens.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // The start button pauses the video that is playing.
        player.findViewById(R.id.course_surfaceview_button_start).performClick();
        assertTrue(!view.isPlaying());
        // The back button finishes the activity.
        player.findViewById(R.id.course_button_time_back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aShareOnASlowOrNoNetworkLeavesThePlayerFreeAndStillShares() throws Exception {
        final MediaPlayerActivity player = playing();
        // Any share image left over is deleted first, so its absence below shows the click
        // returned before the fetch.
        HomeTypeNewsActivityTest.shareImage().delete();
        // The stub server now answers after 3000 ms.
        HomeTypeNewsActivityTest.slowNetwork(server.db(), 3000);
        long start = System.currentTimeMillis();
        player.findViewById(R.id.play_controller_share).performClick();
        // The click must return within a second even though the server takes three.
        assertTrue(System.currentTimeMillis() - start < 1000);
        assertFalse(HomeTypeNewsActivityTest.shareImage().exists());
        assertTrue(Screens.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // After the delay the share completes and the image is on disk.
        assertTrue(HomeTypeNewsActivityTest.shareImage().length() > 0);

        // with no network the thumbnail cannot be fetched: the share still goes ahead, and nothing crashes
        server.stop();
        server = null;
        // Clearing toasts keeps the earlier success toast from satisfying the next check.
        ShadowToast.reset();
        HomeTypeNewsActivityTest.sharesAndNothingDies(player.findViewById(R.id.play_controller_share));
    }

    @Test
    public void aSwipeAcrossTheVideoSeeksFromWhereItPlays() {
        final MediaPlayerActivity player = playing();
        final VideoView view = (VideoView) player.findViewById(R.id.course_custom_videoplay);
        // Idling the main looper for 120 seconds advances the shadow player's clock with it.
        shadowOf(Looper.getMainLooper()).idleFor(120, TimeUnit.SECONDS); // two minutes of the video
        assertTrue(view.getCurrentPosition() >= 120000);
        // a swipe to the right, which winds forward, handed to the screen's gesture listener (here the
        // full-screen video view, being clickable, takes the touches before its parent would)
        View screen = player.findViewById(R.id.course_surfaceview_layout__md);
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++)
            shadowOf(screen).getOnTouchListener().onTouch(screen, MotionEvent.obtain(down, down + 20 * i, actions[i], 100 + 80 * Math.min(i, 2), 200, 0));
        shadowOf(Looper.getMainLooper()).idle(); // the seek completes
        // The position must not fall back below two minutes; on failure the assertion message
        // shows the actual value.
        assertTrue(String.valueOf(view.getCurrentPosition()), view.getCurrentPosition() >= 120000);
    }
}
