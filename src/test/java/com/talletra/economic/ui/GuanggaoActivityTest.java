/*
 * Opens a channel's listen list from the live screen, with the device prepared through
 * LiveUITest.liveDevice before each test. The first test checks the DETIAL extras the live screen
 * passes, waits for two items, and taps the first to open GuanggaoDetail with its title and
 * detail. The second removes channel 1's listens and checks that the list never gets an adapter.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The channel's listen list through syntec's own HTTP (JsonBean, JsonRequest), and an item's detail. */
public class GuanggaoActivityTest extends ServerTest {

    @Before
    public void device() {
        LiveUITest.liveDevice(server);
    }

    @Test
    public void theListenButtonListsTheChannelsItemsAndOpensOne() {
        final LiveUI live = LiveUITest.loaded(Robolectric.buildActivity(LiveUI.class).setup().get());
        live.findViewById(R.id.live_listen).performClick();
        final GuanggaoActivity listen = Screens.follow(live);
        // The extras form an array holding the channel id and then its name.
        assertArrayEquals(new String[]{"1", "经济广播"}, listen.getIntent().getStringArrayExtra("DETIAL"));
        final ListView list = (ListView) listen.findViewById(R.id.guanggao_page);
        // The adapter stays null until the list's response arrives, so it is checked before its
        // count.
        assertTrue(Screens.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
        assertTrue(Screens.texts(listen).contains("早安经济 5月1日"));
        // The first child is passed as the clicked view, since the tap handler may read it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        GuanggaoDetail detail = Screens.follow(listen);
        assertEquals("早安经济 5月1日", LiveUITest.text(detail, R.id.tv_title));
        assertEquals("五一特别节目回听", LiveUITest.text(detail, R.id.tv_detail));
    }

    @Test
    public void withNothingToListenToTheListStaysEmpty() {
        // Removes every listens row for channel "1", the channel the live screen passes.
        server.db().t("listens").removeIf(l -> l.get("channel").getAsString().equals("1"));
        final LiveUI live = LiveUITest.loaded(Robolectric.buildActivity(LiveUI.class).setup().get());
        live.findViewById(R.id.live_listen).performClick();
        GuanggaoActivity empty = Screens.follow(live);
        // Gives the request 1.5 s to finish; an empty result leaves the adapter unset rather than
        // empty.
        Screens.settle(1500);
        assertNull(((ListView) empty.findViewById(R.id.guanggao_page)).getAdapter());
    }
}
