/*
 * Opens the follows and fans screens from the user's page and checks both tabs, presenters
 * (tvHost) and users (tvOhter), against the test server's follows table. Rows are reached through
 * the pull-to-refresh list, and a row's cancel is tapped on a view freshly built by the adapter.
 * The empty-state text is read only while it is visible. Server data is changed mid-test to add a
 * fan, and the database's monitor is held to delay the server across a tab switch.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My follows and my fans from my page, presenters and users apart; unfollow removes the row and the server's record. */
public class MyrelationshipUITest extends ServerTest {

    /** My page's "关注" or "粉丝". */
    private MyrelationshipUI open(int item) {
        startToMain();
        // MineUI is built directly once main has started, instead of being reached by navigation.
        Activity mine = Robolectric.buildActivity(MineUI.class).setup().get();
        mine.findViewById(item).performClick();
        return Screens.follow(mine);
    }

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    private static String empty(Activity a) {
        TextView none = (TextView) a.findViewById(R.id.tvDataNull);
        // Returns an empty string while the tip is hidden, so a comparison with the tip text
        // passes only once the tip is shown.
        return none.getVisibility() == View.VISIBLE ? none.getText().toString() : "";
    }

    /** Taps the cancel of the list's first row. */
    private static void cancelFirst(ListView list) {
        // Position 1 skips the list header. getView with no convertView builds a new row view from
        // the adapter, and the cancel inside it is tapped.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tvCancle).performClick();
    }

    @Test
    public void unfollowingAPresenterRemovesHisRow() {
        signedInAs("13800000001");
        final MyrelationshipUI follows = open(R.id.mine_concern);
        assertEquals("我的关注", ((TextView) follows.findViewById(R.id.action_bar_title)).getText().toString());
        final ListView list = list(follows);
        assertTrue(Screens.runUntil(() -> HostessDetailUITest.names(list).equals("阿杰"), 5000));
        cancelFirst(list);
        assertTrue(Screens.runUntil(() -> HostessDetailUITest.names(list).isEmpty(), 5000));
        assertEquals("竟然没有关注￣へ￣", empty(follows));
        // No follow record with fid 178 may remain on the server after the unfollow.
        assertEquals(0, server.db().where("follows", "fid", "178").size());

        // no users followed
        follows.findViewById(R.id.tvOhter).performClick();
        assertTrue(Screens.runUntil(() -> "竟然没有关注￣へ￣".equals(empty(follows)), 5000));
    }

    @Test
    public void presentersAnsweredAfterSwitchingToUsersStayInTheirTab() {
        signedInAs("13800000001");
        startToMain();
        Activity mine = Robolectric.buildActivity(MineUI.class).setup().get();
        mine.findViewById(R.id.mine_concern).performClick();
        final MyrelationshipUI follows;
        synchronized (server.db()) { // a slow server: the presenters come after the switch to users
            // Both the screen's start and the switch to users happen while the database's monitor
            // is held, so the presenters' answer can only be served after the switch.
            follows = Screens.follow(mine);
            follows.findViewById(R.id.tvOhter).performClick();
        }
        assertTrue(Screens.runUntil(() -> "竟然没有关注￣へ￣".equals(empty(follows)), 5000));
        // One more second gives a late presenters' answer time to land, and the users tab must
        // still be empty afterwards.
        Screens.settle(1000);
        final ListView list = list(follows);
        assertEquals("", HostessDetailUITest.names(list));
        assertEquals("竟然没有关注￣へ￣", empty(follows));

        // Back on the presenters tab, the list reloads and shows the followed presenter.
        follows.findViewById(R.id.tvHost).performClick();
        assertTrue(Screens.runUntil(() -> HostessDetailUITest.names(list).equals("阿杰"), 5000));
    }

    @Test
    public void unfollowingAUserRemovesTheRowAndFansCannotBeCancelled() {
        signedInAs("13800000002");
        final MyrelationshipUI follows = open(R.id.mine_concern);
        assertTrue(Screens.runUntil(() -> "竟然没有关注￣へ￣".equals(empty(follows)), 5000));
        follows.findViewById(R.id.tvOhter).performClick();
        final ListView users = list(follows);
        assertTrue(Screens.runUntil(() -> HostessDetailUITest.names(users).equals("小明"), 5000));
        cancelFirst(users);
        assertTrue(Screens.runUntil(() -> HostessDetailUITest.names(users).isEmpty(), 5000));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // After the unfollow, no follow record with uid 2 is left.
        assertEquals(0, server.db().where("follows", "uid", "2").size());

        // 小明's fans: none now, among presenters' fans or users
        signedInAs("13800000001");
        // Adds user 177 as a follower (uid) of user 1 (fid) with kind other, so user 1's fans hold
        // one entry on the users tab and none among presenters.
        server.db().add("follows", null, com.google.gson.JsonParser.parseString("{\"uid\":\"177\",\"fid\":\"1\",\"kind\":\"other\"}").getAsJsonObject());
        final MyrelationshipUI fans = open(R.id.mine_fans);
        assertEquals("我的粉丝", ((TextView) fans.findViewById(R.id.action_bar_title)).getText().toString());
        assertTrue(Screens.runUntil(() -> "竟然没有粉丝￣へ￣".equals(empty(fans)), 5000));
        fans.findViewById(R.id.tvOhter).performClick();
        final ListView mine = list(fans);
        assertTrue(Screens.runUntil(() -> HostessDetailUITest.names(mine).equals("晓雨"), 5000));
        // The fan row is built the same way as in cancelFirst, and its cancel view must be hidden.
        assertEquals(View.GONE, mine.getAdapter().getView(1, null, mine).findViewById(R.id.tvCancle).getVisibility());
    }
}
