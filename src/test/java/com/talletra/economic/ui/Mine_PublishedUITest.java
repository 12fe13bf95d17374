/*
 * Walks from home to the signed-in user's page, then into Mine_PublishedUI and through its two
 * tabs, each of which starts a UserPublishUI list loaded from the test server. Rows are tapped
 * through the list's pull-to-refresh view, and the intent the tap starts is inspected. The second
 * test builds UserPublishUI straight from its type and user-id extras after editing the server's
 * data, which covers a post still awaiting approval and a user without posts.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.GraphicResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My page's posts: the focus and tips lists (UserPublishUI); an approved post opens, another does not. */
public class Mine_PublishedUITest extends ServerTest {

    /**
     * Returns the list inside the pull-to-refresh wrapper. Positions on it count the wrapper's
     * header as position 0, so the first post is at position 1.
     */
    private static ListView rows(Activity posts) {
        return ((PullToRefreshListView) posts.findViewById(R.id.listview)).getRefreshableView();
    }

    /**
     * Taps the row and waits up to 3 s for a started screen. The wait's result is not asserted, so
     * a tap that starts nothing makes this return null, which the pending-post test relies on.
     */
    private static Intent open(final Activity posts, int position) {
        rows(posts).performItemClick(null, position, position);
        Screens.runUntil(() -> shadowOf(posts).peekNextStartedActivity() != null, 3000);
        return shadowOf(posts).getNextStartedActivity();
    }

    @Test
    public void myFocusAndTipsListsOpenTheirPosts() {
        signedInAs("13800000001");
        final Activity main = startToMain();
        // The home fragment's action-bar back frame leads to the user's page, and Screens.follow
        // then takes up the screen it started.
        main.findViewById(R.id.fragment_home).findViewById(R.id.action_bar_back_frame).performClick();
        Activity mine = Screens.follow(main);
        mine.findViewById(R.id.mine_published).performClick();
        assertTrue(Screens.runUntil(() -> shadowOf(mine).peekNextStartedActivity() != null, 5000));
        final Mine_PublishedUI published = Screens.follow(mine);
        assertTrue(Screens.texts(published).contains("我的发布"));
        assertTrue(Screens.texts(published).contains("小明"));
        assertEquals(View.GONE, published.findViewById(R.id.bvAttention).getVisibility());

        published.findViewById(R.id.tv_jujiao).performClick();
        final UserPublishUI focus = Screens.follow(published);
        assertTrue(Screens.runUntil(() -> Screens.texts(focus).contains("小微企业贷款新政"), 5000));
        assertTrue(Screens.texts(focus).contains("聚焦信息") && Screens.texts(focus).contains("已通过"));
        // Position 1 is the approved post. Its intent must carry the title and a serialized
        // GraphicResult whose content holds the article text.
        Intent post = open(focus, 1);
        assertEquals(HomeTypeNewsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("小微企业贷款新政", post.getStringExtra("title"));
        assertTrue(((GraphicResult) post.getSerializableExtra("GraphicResult")).getContent().contains("贷款利率下调"));

        published.findViewById(R.id.tv_baoliao).performClick();
        final UserPublishUI tips = Screens.follow(published);
        assertTrue(Screens.runUntil(() -> Screens.texts(tips).contains("观音桥夜市开张"), 5000));
        assertTrue(Screens.texts(tips).contains("爆料发布"));
        // The tips tab's first post opens the same way and is checked only by its title extra.
        assertEquals("观音桥夜市开张", open(tips, 1).getStringExtra("title"));
    }

    @Test
    public void aPostAwaitingReviewDoesNotOpenAndNoPostsSaySo() {
        // Setting status 0 on article 121 in the server's data makes that post one awaiting
        // approval, which the list shows as 未通过.
        server.db().find("articles", "id", "121").addProperty("status", 0);
        signedInAs("13800000002");
        // what Mine_PublishedUI puts for another user's tips, then for a user without any
        final UserPublishUI tips = Robolectric.buildActivity(UserPublishUI.class, new Intent(RuntimeEnvironment.getApplication(), UserPublishUI.class)
                .putExtra(UserPublishUI.KEY_TYPE, UserPublishUI.TYPE_BAOLIAO).putExtra(UserPublishUI.KEY_USERID, "2")).setup().get();
        assertTrue(Screens.runUntil(() -> Screens.texts(tips).contains("未通过"), 5000));
        // Tapping the pending row starts nothing, so open returns null after its 3 s wait, and
        // only the toast explains why.
        assertNull(open(tips, 1));
        assertEquals("审核尚未通过", ShadowToast.getTextOfLatestToast());

        final UserPublishUI none = Robolectric.buildActivity(UserPublishUI.class, new Intent(RuntimeEnvironment.getApplication(), UserPublishUI.class)
                .putExtra(UserPublishUI.KEY_TYPE, UserPublishUI.TYPE_JUJIAO).putExtra(UserPublishUI.KEY_USERID, "177")).setup().get();
        // User 177 has no focus posts, so the list stays empty and the empty-data tip becomes
        // visible.
        assertTrue(Screens.runUntil(() -> none.findViewById(R.id.txt_data_tips).getVisibility() == View.VISIBLE, 5000));
        assertTrue(Screens.texts(none).contains("暂无数据"));
    }
}
