/*
 * Tests the app square tab, whose grid of ApplicationButton items comes from the server.
 * openSquare opens the tab and waits for all eight buttons; tap finds a button by title, clicks it
 * through the grid and returns the intent that click started, or null if nothing started. Results
 * depend on sign-in and network state, which each test sets before tapping, and the 语音路况 button
 * also depends on Build.CPU_ABI.
 */
package com.talletra.economic.ui.fragmnet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.widget.AdapterView;

import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.blog.Friend_circle;
import com.talletra.economic.data.ApplicationButton;
import com.talletra.economic.data.Hostess;
import com.talletra.economic.scan.CaptureActivity;
import com.talletra.economic.ui.BaiDuMapUI;
import com.talletra.economic.ui.SignInUI;
import com.talletra.economic.ui.VocieMessage1UI;
import com.talletra.economic.ui.VocieMessageUI;
import com.talletra.economic.ui.WebViewUI;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The app square's buttons come from the server and open the circle, voice traffic, the scanner, the map and web apps. */
public class VoiceFragmentTest extends ServerTest {

    private Activity main;
    /**
     * Set by openSquare; tap reads both main and grid.
     */
    private AdapterView<?> grid;

    private void openSquare() {
        main = startToMain();
        main.findViewById(R.id.menu_voice).performClick();
        grid = (AdapterView<?>) main.findViewById(R.id.girdview);
        Screens.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8, 5000);
        assertEquals(8, grid.getAdapter().getCount());
    }

    /** Taps the button of that title and returns what it started. */
    private Intent tap(String title) {
        // Clicks each button with a matching title, passing a null view, then takes the next
        // started intent, which is null when the tap started nothing.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (title.equals(((ApplicationButton) grid.getAdapter().getItem(i)).getTitle())) grid.performItemClick(null, i, i);
        return shadowOf(main).getNextStartedActivity();
    }

    private static String opened(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        signedInAs("13800000001");
        openSquare();
        // Lets the square settle after the grid fills, before the first tap.
        Screens.settle(500);
        Intent circle = tap("朋友圈");
        assertEquals(Friend_circle.class.getName(), opened(circle));
        // The circle receives a Hostess as its data extra, here the one with hid 177.
        assertEquals("177", ((Hostess) circle.getParcelableExtra("data")).hid);
        // CPU_ABI is a static final field, so it is set by reflection; x86 leads to VocieMessageUI
        // and arm64-v8a to VocieMessage1UI.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        assertEquals(VocieMessageUI.class.getName(), opened(tap("语音路况")));
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
        assertEquals(VocieMessage1UI.class.getName(), opened(tap("语音路况")));
        assertEquals(CaptureActivity.class.getName(), opened(tap("扫一扫")));
        assertEquals(BaiDuMapUI.class.getName(), opened(tap("美食地图")));
        Intent listen = tap("广播回听");
        assertEquals(WebViewUI.class.getName(), opened(listen));
        // Web buttons pass their URL under the key:load_url extra; 我的收听 adds the user's uid=1 and
        // passes its title under key:cntent_name.
        assertEquals("http://media.example:8090/home/audioindex", listen.getStringExtra("key:load_url"));
        assertEquals("http://media.example:8090/home/audioindex", tap("台网互动").getStringExtra("key:load_url"));
        assertEquals("http://app.example:8090/news/detail?news_id=1", tap("经济资讯").getStringExtra("key:load_url"));
        Intent mine = tap("我的收听");
        assertEquals("http://media.example:8090/home/audioindex?uid=1", mine.getStringExtra("key:load_url"));
        assertEquals("我的收听", mine.getStringExtra("key:cntent_name"));
    }

    @Test
    public void signedOutOrOfflineTheButtonsSayWhy() {
        openSquare();
        // Signed out, both 朋友圈 and 我的收听 start SignInUI; only the last toast is checked.
        assertEquals(SignInUI.class.getName(), opened(tap("朋友圈")));
        assertEquals(SignInUI.class.getName(), opened(tap("我的收听")));
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, 语音路况 starts nothing and shows a toast instead.
        assertNull(tap("语音路况"));
        assertEquals("无网络访问，请打开网络连接！", ShadowToast.getTextOfLatestToast());
    }
}
