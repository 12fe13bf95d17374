/*
 * Exercises the shop map and a shop's detail page against the stub server. Before each test the
 * device position is put in the baidu.location system properties, and after it they are cleared.
 * openMap goes from the app square grid to the map and waits for two markers. openShop taps the
 * marker at a latitude and waits for that shop's name. The signed-in test checks goods, the
 * special dish, the dial intent, and a vote that counts once a day both on screen and on the
 * server. The signed-out test checks that a vote is refused and nothing is stored.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.ApplicationButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop map shows the shops near the device as markers; a shop shows its goods and special dish, whose vote counts on the server. */
public class BaiDuMapUITest extends ServerTest {

    @Before
    public void nearTheShop() {
        // Set before any activity starts, so the map sees this position from its first fix.
        System.setProperty("baidu.location.lat", "29.557");
        System.setProperty("baidu.location.lng", "106.577");
    }

    @After
    public void clearLocation() {
        // Cleared so that later tests in the same JVM do not inherit a location.
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
    }

    /** Taps the app square's "美食地图" and waits for the markers. */
    private BaiDuMapUI openMap() {
        Activity main = startToMain();
        // menu_voice opens the app square that holds the grid of application buttons.
        main.findViewById(R.id.menu_voice).performClick();
        final AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.girdview);
        // The adapter stays null until the buttons arrive, so both conditions are checked.
        assertTrue(Screens.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 5000));
        // Every button whose type is "jxblbs" is clicked; that is the entry that opens the map.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if ("jxblbs".equals(((ApplicationButton) grid.getAdapter().getItem(i)).getType())) grid.performItemClick(null, i, i);
        BaiDuMapUI map = Screens.follow(main);
        // Two markers stand for the two server shops near the position set above.
        assertTrue(Screens.runUntil(() -> markers(map).getMarkers().size() == 2, 5000));
        return map;
    }

    private static BaiduMap markers(Activity map) {
        return ((MapView) map.findViewById(R.id.bmapView)).getMap();
    }

    /** Taps the marker standing at that latitude and opens the shop it starts. */
    private static MerChantDetailedUI openShop(BaiDuMapUI map, double lat) {
        // Latitudes are compared within 1e-9 rather than with ==, since a double read back from a
        // marker may differ in its last bits; every marker that close is clicked.
        for (Marker m : markers(map).getMarkers())
            if (Math.abs(m.getPosition().latitude - lat) < 1e-9) markers(map).performMarkerClick(m);
        final MerChantDetailedUI shop = Screens.follow(map);
        // The product name stays empty until the shop's details load, so a non-empty name marks
        // the page as ready.
        assertTrue(Screens.runUntil(() -> ((TextView) shop.findViewById(R.id.product_name)).getText().length() > 0, 5000));
        return shop;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aNearbyShopShowsItsGoodsAndTakesOneVoteADay() {
        signedInAs("13800000001");
        BaiDuMapUI map = openMap();

        MerChantDetailedUI hotpot = openShop(map, 29.557);
        assertEquals("山城火锅", text(hotpot, R.id.product_name));
        assertEquals("招牌毛肚", text(hotpot, R.id.tv_hotfood));

        final MerChantDetailedUI noodles = openShop(map, 29.575);
        assertEquals("观音桥小面", text(noodles, R.id.product_name));
        assertEquals("江北区观音桥 5 号", text(noodles, R.id.tv_address));
        assertEquals("1/2", text(noodles, R.id.pager_size));
        assertEquals("招牌小面", text(noodles, R.id.tv_hotfood));
        assertEquals("9", text(noodles, R.id.txtv_vote));
        ListView goods = (ListView) noodles.findViewById(R.id.listview_goods);
        assertEquals(2, goods.getAdapter().getCount());
        assertTrue(HostessMessageUITest.rows(goods).contains("豌杂面 | ￥12 | 原价￥15"));
        assertTrue(HostessMessageUITest.rows(goods).contains("红油抄手"));

        // A first vote raises the count from 9 to 10, both on screen and in shop 702's
        // special_dishes.praise_num on the server.
        noodles.findViewById(R.id.imgv_vote).performClick();
        assertTrue(Screens.runUntil(() -> "10".equals(text(noodles, R.id.txtv_vote)), 5000));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10", server.db().find("shops", "id", "702").getAsJsonObject("special_dishes").get("praise_num").getAsString());

        // A second vote the same day only gives a toast; the screen and server counts both stay at
        // 10.
        noodles.findViewById(R.id.imgv_vote).performClick();
        assertTrue(Screens.runUntil(() -> "今天已经投过票了".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("10", text(noodles, R.id.txtv_vote));
        assertEquals("10", server.db().find("shops", "id", "702").getAsJsonObject("special_dishes").get("praise_num").getAsString());

        noodles.findViewById(R.id.ll_phone).performClick();
        // The phone row starts ACTION_DIAL with a tel: URI, which opens the dialer without
        // calling.
        Intent dial = shadowOf(noodles).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:023-60000005", dial.getDataString());
    }

    @Test
    public void signedOutAVoteAsksForASignIn() {
        // With no signedInAs, the vote gives a toast; the 500 ms settle lets any stray request
        // land before the count is checked at 5 and the votes table at empty.
        final MerChantDetailedUI shop = openShop(openMap(), 29.557);
        shop.findViewById(R.id.imgv_vote).performClick();
        assertEquals("亲，请先登录，才可以投票", ShadowToast.getTextOfLatestToast());
        Screens.settle(500);
        assertEquals("5", text(shop, R.id.txtv_vote));
        assertEquals(0, server.db().t("votes").size());
    }
}
