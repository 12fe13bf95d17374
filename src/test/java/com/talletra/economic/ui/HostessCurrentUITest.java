/*
 * Tests the live room's presenters-on-air button. Before each test the server is set up as a live
 * device. A click opens HostessCurrentUI with the on-air programme's id, and its grid fills with
 * that programme's presenters. Tapping a grid cell starts HostessDetailUI with the tapped Hostess
 * as a parcel. If a programme's server record has an empty presenter list, the live room shows a
 * toast and starts nothing.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.widget.GridView;

import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.Hostess;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "hosts on air" from the live room lists the presenters of the programme on air. */
public class HostessCurrentUITest extends ServerTest {

    @Before
    public void device() {
        // Shared fixture from LiveUITest, so these tests see the same channels and programmes as
        // the live room tests.
        LiveUITest.liveDevice(server);
    }

    /**
     * Polls for up to 5 s until the grid exists and its adapter holds exactly count cells. If it
     * never does, the assertion fails the test, so a half-loaded grid is never returned.
     */
    private static GridView grid(final HostessCurrentUI hosts, final int count) {
        assertTrue(Screens.runUntil(() -> hosts.findViewById(R.id.grid) != null
                && ((GridView) hosts.findViewById(R.id.grid)).getAdapter().getCount() == count, 5000));
        return (GridView) hosts.findViewById(R.id.grid);
    }

    @Test
    public void theHostsOfTheProgrammeOnAirAreListed() {
        final LiveUI live = LiveUITest.openLive(startToMain());
        live.findViewById(R.id.live_hostess).performClick();
        HostessCurrentUI hosts = Screens.follow(live);
        // 11 is the id of the first channel's programme on air, the same record the
        // empty-presenter test edits.
        assertEquals("11", hosts.getIntent().getStringExtra("id"));
        GridView grid = grid(hosts, 1);
        assertTrue(Screens.texts(hosts).contains("晓雨"));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent detail = shadowOf(hosts).getNextStartedActivity();
        assertEquals(HostessDetailUI.class.getName(), detail.getComponent().getClassName());
        assertEquals("177", ((Hostess) detail.getParcelableExtra("data")).hid);
        // on the other channel, its programme's two presenters
        server.db().find("programmes", "id", "21").addProperty("hid", "178,177");
        live.findViewById(R.id.btn_broadcast_next).performClick();
        // The channel label changes only after the live room has loaded the next channel; waiting
        // avoids opening the old channel's presenters.
        assertTrue(Screens.runUntil(() -> LiveUITest.text(live, R.id.mCurrentChannel).equals("交通广播"), 3000));
        live.findViewById(R.id.live_hostess).performClick();
        HostessCurrentUI traffic = Screens.follow(live);
        // The count 2 follows from the two ids written into programme 21 above.
        grid(traffic, 2);
        assertTrue(Screens.texts(traffic).contains("阿杰"));
    }

    @Test
    public void aProgrammeWithoutAHostSaysSo() {
        // An empty hid means the programme has no presenters at all.
        server.db().find("programmes", "id", "11").addProperty("hid", "");
        // Built directly rather than through the main screen; loaded waits until the live room has
        // its data.
        LiveUI live = LiveUITest.loaded(Robolectric.buildActivity(LiveUI.class).setup().get());
        live.findViewById(R.id.live_hostess).performClick();
        // No screen opens; the only feedback is the toast checked next.
        assertNull(shadowOf(live).getNextStartedActivity());
        assertEquals("未获取到当前节目主持人信息", ShadowToast.getTextOfLatestToast());
    }
}
