/*
 * Exercises the live room, LiveUI, in Robolectric against the stub server's channels, programmes,
 * messages and adverts. Before each test, liveDevice registers every channel's streams with
 * ShadowMediaPlayer and binds a real MediaService. A test reaches the room either through Home's
 * menu (openLive) or by building LiveUI directly. It then waits in loaded for the play button
 * before asserting anything. Playback is checked with plays, which reads the static
 * LiveUI.mMediaService and compares its player's data source. The static helpers are
 * package-visible so LiveMessage1UITest can reuse the same device setup and navigation.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.MenuButoon;
import com.talletra.economic.service.MediaService;
import com.talletra.economic.util.Preference;
import com.talletra.economic.view.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live room from Home's live menu: channel audio, switching channel, video mode, its content, share. */
public class LiveUITest extends ServerTest {

    @Before
    public void device() {
        // Runs before every test, because each test builds LiveUI and needs its streams and
        // service already in place.
        liveDevice(server);
    }

    /** The device side: a media player that knows every channel's streams, and the bound MediaService. */
    static void liveDevice(stubserver.StubServer server) {
        // Each channel's radio and video URL gets a MediaInfo of 600000 ms with no preparation
        // delay, so the shadow player can prepare any channel the room switches to.
        for (JsonObject c : server.db().t("channels"))
            for (String kind : new String[]{"radio", "video"})
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(c.get(kind).getAsString()), new ShadowMediaPlayer.MediaInfo(600000, 0));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MediaService.class);
        // A real MediaService is created and its binder is registered for this exact intent, so
        // LiveUI's bindService connects to it.
        MediaService service = Robolectric.buildService(MediaService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, MediaService.class), service.onBind(intent));
        // the programme on air does not hang on the hour the test runs
        server.db().find("programmes", "id", "11").addProperty("endTime", "24:00");
    }

    /** Clicks Home's menu item of the given type. */
    static void clickHomeMenu(Activity main, String type) {
        // Home's grid fills from the server, so it is polled until it has at least one item.
        final AdapterView<?> menu = (AdapterView<?>) main.findViewById(R.id.main_page_gridview);
        assertTrue(Screens.runUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0, 5000));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (type.equals(((MenuButoon) menu.getAdapter().getItem(i)).getType())) {
                // getView builds a fresh row for position i, because performItemClick needs a view
                // and the grid may not have laid out its children.
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                return;
            }
        }
        // Reached only when no item's type matches, so a renamed menu type fails here with its
        // name in the message.
        throw new AssertionError("no menu item " + type);
    }

    /** Home's live menu opens LiveUI; returns it once its programmes have loaded. */
    static LiveUI openLive(Activity main) {
        clickHomeMenu(main, "live");
        // The room is the activity that Home just started.
        return loaded(Screens.<LiveUI>follow(main));
    }

    static LiveUI loaded(final LiveUI live) {
        // animations off, as on a test device: the looper's clock stands still while a fling runs
        ((Gallery) live.findViewById(R.id.home_ad_gallery)).setAnimationDuration(0);
        // The play button becomes visible once programmes have loaded; eight seconds covers the
        // server round trip.
        assertTrue(Screens.runUntil(() -> live.findViewById(R.id.live_pauseorplay).getVisibility() == View.VISIBLE, 8000));
        return live;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String stream(stubserver.StubServer server, String channel, String kind) {
        // Returns a channel's radio or video URL by id, the same URL that liveDevice registered.
        return server.db().find("channels", "id", channel).get(kind).getAsString();
    }

    static boolean plays(String url) {
        // mMediaService is static and stays null until the service connects, hence the null check.
        // The URL is converted the same way as in liveDevice so that equals compares like with
        // like.
        MediaService s = LiveUI.mMediaService;
        return s != null && s.isPlaying() && DataSource.toDataSource(url).equals(shadowOf(s.mMediaPlayer).getDataSource());
    }

    @Test
    public void theLiveMenuPlaysTheChannelSwitchesChannelAndShowsVideo() {
        final LiveUI live = openLive(startToMain());
        assertEquals("经济广播", text(live, R.id.mCurrentChannel));
        // Play starts channel 1's radio.
        live.findViewById(R.id.live_pauseorplay).performClick();
        assertTrue(Screens.runUntil(() -> plays(stream(server, "1", "radio")), 3000));
        // Next moves to channel 2; its name and its stream both change asynchronously, so each is
        // polled.
        live.findViewById(R.id.btn_broadcast_next).performClick();
        assertTrue(Screens.runUntil(() -> text(live, R.id.mCurrentChannel).equals("交通广播"), 3000));
        assertTrue(Screens.runUntil(() -> plays(stream(server, "2", "radio")), 3000));
        // video mode plays the channel's video in the view, and the audio stops
        live.findViewById(R.id.live_switch).performClick();
        final VideoView video = (VideoView) live.findViewById(R.id.live_video);
        // isPlaying is polled as a method reference until the video starts.
        assertTrue(Screens.runUntil(video::isPlaying, 3000));
        assertFalse(LiveUI.mMediaService.isPlaying());
        // The switch label now offers the way back to audio.
        assertEquals("音频模式", text(live, R.id.live_switch_txt));
        live.findViewById(R.id.live_video_full).performClick();
        // Full screen hands the current channel's video URL, channel 2 here, to
        // MediaPlayerActivity.
        Intent full = shadowOf(live).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(stream(server, "2", "video"), full.getStringExtra("url"));
        // A second switch goes back to channel 2's radio and the video stops.
        live.findViewById(R.id.live_switch).performClick();
        assertTrue(Screens.runUntil(() -> plays(stream(server, "2", "radio")), 3000));
        assertFalse(video.isPlaying());
    }

    @Test
    public void withNothingOnAirTheRoomStillShowsItsChannel() {
        // All programmes are removed before the room is built, so nothing is on air.
        server.db().t("programmes").clear();
        final LiveUI live = Robolectric.buildActivity(LiveUI.class).setup().get();
        // the empty programme list has come in once the gallery has its adapter
        final Gallery gallery = (Gallery) live.findViewById(R.id.home_ad_gallery);
        // loaded is not used here; the gallery getting its adapter marks the arrival of the empty
        // list instead.
        assertTrue(Screens.runUntil(() -> gallery.getAdapter() != null, 5000));
        assertEquals(0, gallery.getAdapter().getCount());
        assertEquals("经济广播", text(live, R.id.mCurrentChannel));
        // The room stays open with no programme.
        assertFalse(live.isFinishing());
    }

    @Test
    public void theProgrammesMessagesTipsAndAdvertsComeFromTheServer() {
        final LiveUI live = loaded(Robolectric.buildActivity(LiveUI.class).setup().get());
        Gallery gallery = (Gallery) live.findViewById(R.id.home_ad_gallery);
        // Both seeded programmes are in the gallery once the room has loaded.
        assertEquals(2, gallery.getAdapter().getCount());
        assertTrue(Screens.texts(live).contains("早安经济"));
        // the two latest messages of the programme on air, then the station's tips
        assertTrue(Screens.runUntil(() -> text(live, R.id.live_message_1).equals("今天的财经资讯很实用"), 3000));
        assertEquals("早上好，晓雨！", text(live, R.id.live_message_2));
        // Other info replaces the two message lines with the station's tips.
        live.findViewById(R.id.live_other_info).performClick();
        assertTrue(Screens.runUntil(() -> text(live, R.id.live_message_1).equals("明天小雨，出门带伞"), 3000));
        assertEquals("今日限行尾号 3 和 8", text(live, R.id.live_message_2));
        live.findViewById(R.id.live_program).performClick();
        Intent programme = shadowOf(live).getNextStartedActivity();
        assertEquals(ProgramDetailUI.class.getName(), programme.getComponent().getClassName());
        // The programme detail receives the on-air programme as a Program parcelable under "data".
        assertEquals("早安经济", ((com.talletra.economic.data.Program) programme.getParcelableExtra("data")).getName());
        // the channel's adverts; a click is counted and opens what it advertises
        final AdapterView<?> ads = (AdapterView<?>) live.findViewById(R.id.live_recommend_list);
        assertTrue(Screens.runUntil(() -> ads.getAdapter().getCount() == 1, 3000));
        assertTrue(Screens.texts(live).contains("早安咖啡"));
        // Clicking the first advert opens product 202 and raises advert 5's click count on the
        // server.
        ads.performItemClick(ads.getChildAt(0), 0, 0);
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals(ProductDetailedUI.class.getName(), next.getComponent().getClassName());
        assertEquals("202", next.getStringExtra("productId"));
        // The count is written asynchronously, so it is polled rather than read once.
        assertTrue(Screens.runUntil(() -> "1".equals(server.db().find("adverts", "id", "5").get("clicks").getAsString()), 3000));
        // The next channel brings channel 2's adverts into the list.
        live.findViewById(R.id.btn_broadcast_next).performClick();
        assertTrue(Screens.runUntil(() -> Screens.texts(live).contains("江北汽修"), 3000));
        // live_other_message shows channel 2's messages again after the tips.
        live.findViewById(R.id.live_other_message).performClick();
        assertTrue(Screens.runUntil(() -> text(live, R.id.live_message_1).equals("内环快速路畅通"), 3000));
    }

    @Test
    public void theMarqueeShowsTheRoomsAdvertAndShareGoesThroughShareSDK() {
        final LiveUI live = loaded(Robolectric.buildActivity(LiveUI.class).setup().get());
        // the room refreshes every 20 seconds, the marquee with it
        assertTrue(Screens.runUntil(() -> text(live, R.id.live_ad).equals("直播间特惠：山城火锅到店八折"), 15000));
        live.findViewById(R.id.live_share).performClick();
        // Sharing first writes the programme picture to economic/share.jpg in external storage,
        // then reports success in a toast.
        assertTrue(Screens.runUntil(() -> new File(Environment.getExternalStorageDirectory(), "economic/share.jpg").length() > 0, 3000));
        assertTrue(Screens.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    public void aProgrammeWhosePictureCannotBeFetchedStillShares() {
        final LiveUI live = loaded(Robolectric.buildActivity(LiveUI.class).setup().get());
        // Stopping the server makes the picture fetch fail, and sharesAndNothingDies clicks share
        // from that state.
        server.stop();
        server = null;
        HomeTypeNewsActivityTest.sharesAndNothingDies(live.findViewById(R.id.live_share));
    }

    @Test
    public void overTheSafeSpeedOnlyAudioPlaysAndAChannelWithoutVideoSaysSo() {
        // Safe-drive mode is switched on in preferences before the room is built.
        Preference.newInstance(RuntimeEnvironment.getApplication()).put("key:safety_drive_enable", true);
        System.setProperty("baidu.location.speed", "20"); // 72 km/h
        // The speed property is cleared in finally so it does not leak into later tests.
        try {
            final LiveUI live = loaded(Robolectric.buildActivity(LiveUI.class).setup().get());
            // Above the safe speed, audio still plays.
            assertTrue(Screens.runUntil(() -> plays(stream(server, "1", "radio")), 3000));
            live.findViewById(R.id.live_switch).performClick();
            // Video mode is not entered directly; a dialog asks whether to turn safe-drive mode
            // off.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("是否关闭安全驾驶模式？", shadowOf(dialog).getMessage().toString());
            // a channel change restarts the audio from a background task; it plays on
            assertTrue(Screens.runUntil(() -> plays(stream(server, "1", "radio")), 3000));
            // Confirming starts the video and clears the safe-drive preference.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            final VideoView video = (VideoView) live.findViewById(R.id.live_video);
            assertTrue(Screens.runUntil(video::isPlaying, 3000));
            assertFalse(Preference.newInstance(live).getBoolean("key:safety_drive_enable"));
        } finally {
            System.clearProperty("baidu.location.speed");
        }
        // Channel 1 loses its video URL before the second room is built.
        server.db().find("channels", "id", "1").addProperty("video", "");
        final LiveUI live = loaded(Robolectric.buildActivity(LiveUI.class).setup().get());
        live.findViewById(R.id.live_switch).performClick();
        // Switching then only shows a toast, and the label stays on video mode.
        assertEquals("没有获取到直播流", ShadowToast.getTextOfLatestToast());
        assertEquals("视频模式", text(live, R.id.live_switch_txt));
    }
}
