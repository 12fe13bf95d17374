/*
 * Runs the voice traffic screens, VocieMessageUI on x86 and VocieMessage1UI on arm64, against the
 * ServerTest server. Before each test it fixes a Baidu location from system properties and sets
 * MediaPlayer clip lengths. openTraffic sets the ABI, taps the app square's track button, builds
 * whichever activity starts and keeps its controller in shown. reportsNearbyAndSends walks the
 * map, the nearest clip, the message list and text, photo and voice sending, reading the server's
 * traffic table through reports. Other tests check that back stops the poll and that a presenter
 * gets their own input bar.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.ApplicationButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice traffic, both versions: reports near the device's location on the map and in the list, text, photo and voice sent with the location, traffic clips play. */
public class VocieMessageUITest extends ServerTest {

    /**
     * Used both by the media info provider and to check the player's data source.
     */
    private static final DataSource TRAFFIC_CLIP = DataSource.toDataSource("http://gbapp.example:8090/upload/sjftp/rainbowfm/LiuYan/traffic912.mp3");

    @Before
    public void nearTheShop() {
        // The device position near the shop; clearLocation removes it after each test so no other
        // test inherits it.
        System.setProperty("baidu.location.lat", "29.557");
        System.setProperty("baidu.location.lng", "106.577");
        // Robolectric's MediaPlayer plays only clips it is told of: every clip lasts a second, a traffic
        // clip a minute, so that it still plays when the test looks
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRAFFIC_CLIP.equals(source) ? 60000 : 1000, 0));
    }

    @After
    public void clearLocation() {
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
    }

    /** The traffic screen last opened, to leave it. */
    private ActivityController<? extends Activity> shown;

    /** Taps the app square's "语音路况" on a device of the given ABI. */
    private Activity openTraffic(String abi) throws Exception {
        // The ABI is set before the main screen starts, and the class of the traffic activity
        // follows it, as the two ABI tests assert.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
        Activity main = startToMain();
        main.findViewById(R.id.menu_voice).performClick();
        final android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) main.findViewById(R.id.girdview);
        // Waits for the app square's buttons, then settles briefly before tapping.
        assertTrue(Screens.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 5000));
        Screens.settle(300);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if ("track".equals(((ApplicationButton) grid.getAdapter().getItem(i)).getType())) grid.performItemClick(null, i, i);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Building the class named in the intent lets one helper serve both screens; the
        // controller stays in shown so the back-key test can tear it down.
        shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        return shown.get();
    }

    private List<JsonObject> reports() {
        return server.db().t("traffic");
    }

    private void reportsNearbyAndSends(final Activity traffic, boolean microphoneFile) throws Exception {
        final BaiduMap map = ((MapView) traffic.findViewById(R.id.bmapView)).getMap();
        // Two of the three seeded reports lie near the fixed position and get markers.
        assertTrue(Screens.runUntil(() -> map.getMarkers().size() == 2, 8000));
        Screens.settle(6000); // each 5 s poll replaces the markers
        // Still two after a poll, so a poll does not add more markers.
        assertEquals(2, map.getMarkers().size());
        assertEquals(29.557, map.getLocationData().latitude, 1e-9);
        assertTrue(map.isTrafficEnabled());
        traffic.findViewById(R.id.lukuang).performClick();
        // lukuang turns off the map's traffic layer, which starts on.
        assertFalse(map.isTrafficEnabled());

        // the nearest traffic clip plays, once the clips' own request has answered
        assertTrue(Screens.runUntil(() -> {
            // nPlayer2 is read by reflection and is null until the clips' request answers, hence
            // the null check.
            MediaPlayer p = ReflectionHelpers.getField(traffic, "nPlayer2");
            return p != null && p.isPlaying();
        }, 5000));
        MediaPlayer clip = ReflectionHelpers.getField(traffic, "nPlayer2");
        assertEquals(TRAFFIC_CLIP, shadowOf(clip).getDataSource());

        traffic.findViewById(R.id.tv_liaotian).performClick();
        final ListView list = (ListView) traffic.findViewById(R.id.hostess_message);
        assertTrue(Screens.runUntil(() -> HostessMessageUITest.rows(list).contains("嘉陵江大桥拥堵"), 5000));
        // Only nearby text reports are listed; 长安街畅通 is left out.
        assertFalse(HostessMessageUITest.rows(list).contains("长安街畅通"));

        EditText content = (EditText) traffic.findViewById(R.id.chat_content);
        content.setText("解放碑路口畅通");
        content.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(Screens.runUntil(() -> HostessMessageUITest.rows(list).contains("解放碑路口畅通"), 5000));
        // The sent text is the fourth row of the table, index 3, after the three seeded reports.
        JsonObject text = reports().get(3);
        // An ordinary user's text goes out with cmtType 4; the presenter test shows 5 when
        // checkBox2 is ticked.
        assertEquals("4", text.get("cmtType").getAsString());
        assertEquals(29.557, text.get("lat").getAsDouble(), 1e-9);
        assertEquals(106.577, text.get("lng").getAsDouble(), 1e-9);

        traffic.findViewById(R.id.chat_add).performClick();
        Intent pick = shadowOf(traffic).getNextStartedActivityForResult().intent;
        // The shadow hands back a picked file as the result, and its upload makes the fifth
        // report.
        shadowOf(traffic).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(HostessMessageUITest.pickedImage())));
        assertTrue(Screens.runUntil(() -> reports().size() == 5, 8000));
        JsonObject photo = reports().get(4);
        assertEquals("img", photo.get("type").getAsString());
        // content is a path below the cms web root on the test FTP server, so the file is looked
        // up there.
        assertTrue(new File(server.ftpRoot(), "/home/www/html/yii/apps/cms" + photo.get("content").getAsString()).isFile());

        traffic.findViewById(R.id.chat_switch).performClick();
        View voice = traffic.findViewById(R.id.chat_voice);
        // Press, hold for 1.1 s, release: a press released at once is refused as too short in the
        // presenter test.
        HostessMessageUITest.touch(voice, MotionEvent.ACTION_DOWN);
        // Only the arm64 test passes true and has HostessMessageUITest.microphone called during
        // the hold.
        if (microphoneFile) HostessMessageUITest.microphone();
        Screens.settle(1100);
        HostessMessageUITest.touch(voice, MotionEvent.ACTION_UP);
        assertTrue(Screens.runUntil(() -> reports().size() == 6, 8000));
        JsonObject said = reports().get(5);
        assertEquals("mp3", said.get("type").getAsString());
        assertEquals(29.557, said.get("lat").getAsDouble(), 1e-9);
        assertTrue(new File(server.ftpRoot(), "/home/www/html/yii/apps/cms" + said.get("content").getAsString()).length() > 0);
        // Five rows: the two nearby reports plus the text, photo and voice just sent.
        assertTrue(Screens.runUntil(() -> list.getAdapter().getCount() == 5, 5000));
    }

    @Test
    public void otherDevicesShowNearbyReportsAndSendTextPhotoAndVoice() throws Exception {
        signedInAs("13800000001");
        Activity traffic = openTraffic("x86");
        assertEquals(VocieMessageUI.class, traffic.getClass());
        reportsNearbyAndSends(traffic, false);
    }

    @Test
    public void arm64ShowsNearbyReportsAndSendsTextPhotoAndVoice() throws Exception {
        signedInAs("13800000001");
        Activity traffic = openTraffic("arm64-v8a");
        assertEquals(VocieMessage1UI.class, traffic.getClass());
        reportsNearbyAndSends(traffic, true);
    }

    @Test
    public void leavingWithTheBackKeyStopsThePoll() throws Exception {
        signedInAs("13800000001");
        // Both screens are run in turn within the one test.
        for (String abi : new String[]{"x86", "arm64-v8a"}) {
            final Activity traffic = openTraffic(abi);
            assertTrue(Screens.runUntil(() -> ReflectionHelpers.getField(traffic, "nPlayer2") != null, 8000));
            traffic.onBackPressed();
            assertTrue(traffic.isFinishing());
            // Under Robolectric finishing does not run the lifecycle, so the controller pauses,
            // stops and destroys the screen.
            shown.pause().stop().destroy();

            // a newer clip near by: a poll still running would fetch and play it
            JsonObject clip = reports().get(2).deepCopy();
            clip.addProperty("id", "913");
            clip.addProperty("content", "/upload/sjftp/rainbowfm/LiuYan/traffic913.mp3");
            // A later time than the seeded clip, so a poll still running would pick it.
            clip.addProperty("time", 1462069200);
            reports().add(clip);
            Screens.settle(6000);
            // Six seconds covers more than one five-second poll, and the player field is still
            // null.
            assertNull(ReflectionHelpers.getField(traffic, "nPlayer2"));
            // Removing the clip gives the second ABI's round the same table.
            reports().remove(clip);
        }
    }

    @Test
    public void emptyTextAndShortClipsAreNotSentAndPresentersSendOrdinaryReports() throws Exception {
        // role_id 4 on user 1 gives the presenter screen, with the zhubo bar shown and the normal
        // bottom bar hidden.
        server.db().find("users", "uid", "1").addProperty("role_id", "4");
        signedInAs("13800000001");
        for (String abi : new String[]{"x86", "arm64-v8a"}) {
            Activity traffic = openTraffic(abi);
            assertEquals(View.VISIBLE, traffic.findViewById(R.id.zhuboView).getVisibility());
            assertEquals(View.GONE, traffic.findViewById(R.id.bottom_layout).getVisibility());
            EditText content = (EditText) traffic.findViewById(R.id.zhubo_content);
            // An empty editor is refused with a toast and sends nothing.
            content.onEditorAction(EditorInfo.IME_ACTION_SEND);
            assertEquals("说点什么吧！", ShadowToast.getTextOfLatestToast());
            View voice = traffic.findViewById(R.id.zhubo_voice);
            HostessMessageUITest.touch(voice, MotionEvent.ACTION_DOWN);
            // A release right after the press is too short to send.
            HostessMessageUITest.touch(voice, MotionEvent.ACTION_UP);
            Screens.settle(300);
            assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
            // Still only the three seeded reports.
            assertEquals(3, reports().size());

            ((android.widget.CheckBox) traffic.findViewById(R.id.checkBox2)).setChecked(true);
            content.setText("二环限行");
            content.onEditorAction(EditorInfo.IME_ACTION_SEND);
            assertTrue(Screens.runUntil(() -> reports().size() == 4, 5000));
            // With checkBox2 ticked the text goes out with cmtType 5 and not the ordinary 4.
            assertEquals("5", reports().get(3).get("cmtType").getAsString());
            // Removing it makes the second ABI's round count from three again.
            reports().remove(3);
        }
    }
}
