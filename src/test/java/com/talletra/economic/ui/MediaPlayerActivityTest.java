package com.talletra.economic.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A topic video plays, takes one like (counted on the server) and shares. */
public class MediaPlayerActivityTest extends ServerTest {

    @Before
    public void freshPraiseTable() {
        PraiseManage.praiseManage = null;
    }

    @Test
    public void aTopicVideoPlaysTakesOneLikeAndShares() {
        signedInAs("13800000001");
        VideoDetailResult video = new Gson().fromJson(server.db().find("articles", "id", "102"), VideoDetailResult.class);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video.getStream())),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        // the system's sticky connectivity broadcast, which the player waits for
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // what a topic list puts for its "vod" item
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class).putExtra("type", "vod").putExtra("newsResult", video);
        final MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
        final VideoView view = (VideoView) player.findViewById(R.id.course_custom_videoplay);
        assertTrue(Screens.runUntil(view::isPlaying, 5000));
        assertEquals(180000, view.getDuration());
        final TextView likes = (TextView) player.findViewById(R.id.txt_praisecount);
        assertTrue(Screens.runUntil(() -> likes.getText().toString().equals("点赞：(1)"), 5000));

        player.findViewById(R.id.play_controller_vodpraise).performClick();
        assertTrue(Screens.runUntil(() -> likes.getText().toString().equals("点赞：(2)"), 5000));
        assertEquals("2", server.db().find("articles", "id", "102").get("praiseCount").getAsString());
        player.findViewById(R.id.play_controller_vodpraise).performClick();
        assertEquals("不能重复点赞", ShadowToast.getTextOfLatestToast());

        player.findViewById(R.id.play_controller_share).performClick();
        assertTrue(Screens.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        player.findViewById(R.id.course_surfaceview_button_start).performClick();
        assertTrue(!view.isPlaying());
        player.findViewById(R.id.course_button_time_back).performClick();
        assertTrue(player.isFinishing());
    }
}
