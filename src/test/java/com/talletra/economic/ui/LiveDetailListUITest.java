/*
 * Tests the live room's listen list. A click opens LiveDetailListUI with the current channel's id
 * and name. Its list fills with that channel's items, and a row opens GuanggaoDetail showing the
 * item's title and text. Switching channel in the live room changes which list loads, and a
 * channel with no listen items shows an empty-state message.
 */
package com.talletra.economic.ui;

import android.widget.ListView;

import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.syntec.GuanggaoDetail;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A channel's listen list from the live room, and an item's detail. */
public class LiveDetailListUITest extends ServerTest {

    @Before
    public void device() {
        LiveUITest.liveDevice(server);
    }

    /**
     * Waits up to 5 s for exactly count items with the given first title, then returns the inner
     * ListView.
     */
    static ListView rows(final LiveDetailListUI list, final String first, final int count) {
        final ListView lv = list.getListView().getRefreshableView();
        assertTrue(Screens.runUntil(() -> list.getListAdapter().getCount() == count
                && first.equals(list.getListAdapter().getItem(0).getTitle()), 5000));
        return lv;
    }

    @Test
    public void aChannelsListenListOpensAnItem() {
        final LiveUI live = LiveUITest.loaded(Robolectric.buildActivity(LiveUI.class).setup().get());
        live.findViewById(R.id.live_detail_list).performClick();
        LiveDetailListUI list = Screens.follow(live);
        // The "DETIAL" extra carries the channel id and name as a two-element array.
        assertArrayEquals(new String[]{"1", "经济广播"}, list.getIntent().getStringArrayExtra("DETIAL"));
        ListView lv = rows(list, "早安经济 5月1日", 2);
        assertTrue(Screens.texts(list).contains("理财课堂回听"));
        // Positions are one ahead of adapter indexes: with 2 items, position 2 opens the second
        // item, whose title appears next.
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        GuanggaoDetail detail = Screens.follow(list);
        assertEquals("财富午后 5月1日", LiveUITest.text(detail, R.id.tv_title));
        assertEquals("理财课堂回听", LiveUITest.text(detail, R.id.tv_detail));
        // the other channel's list
        live.findViewById(R.id.btn_broadcast_next).performClick();
        assertTrue(Screens.runUntil(() -> LiveUITest.text(live, R.id.mCurrentChannel).equals("交通广播"), 3000));
        live.findViewById(R.id.live_detail_list).performClick();
        LiveDetailListUI traffic = Screens.follow(live);
        lv = rows(traffic, "路况直通车 5月1日", 1);
        // The traffic channel has one item, reached at position 1.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertEquals("节日路况回听", LiveUITest.text(Screens.follow(traffic), R.id.tv_detail));
    }

    @Test
    public void aChannelWithNothingToListenToSaysSoAfterOneWithItems() {
        // Removes every listen item of channel 2 so that channel's list comes back empty.
        server.db().t("listens").removeIf(l -> l.get("channel").getAsString().equals("2"));
        final LiveUI live = LiveUITest.loaded(Robolectric.buildActivity(LiveUI.class).setup().get());
        live.findViewById(R.id.live_detail_list).performClick();
        // The first channel still lists its two items, so the empty state below is not left over
        // from an earlier failed load.
        rows(Screens.follow(live), "早安经济 5月1日", 2);
        live.findViewById(R.id.btn_broadcast_next).performClick();
        assertTrue(Screens.runUntil(() -> LiveUITest.text(live, R.id.mCurrentChannel).equals("交通广播"), 3000));
        live.findViewById(R.id.live_detail_list).performClick();
        final LiveDetailListUI list = Screens.follow(live);
        // With nothing to show, the screen's empty-state text appears and the adapter stays at 0.
        assertTrue(Screens.runUntil(() -> Screens.texts(list).contains("暂无数据"), 5000));
        assertEquals(0, list.getListAdapter().getCount());
    }
}
