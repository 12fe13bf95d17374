/*
 * Checks UserActivity, another user's profile, and Mine_PublishedUI, a user's page, under
 * Robolectric against the ServerTest server. tapOnLiveMessageName opens programme 11's message
 * board, taps 小红's name and returns the profile intent this starts, and fromLiveMessage builds the
 * profile from that intent. Tests follow and unfollow and compare the server's follows table. They
 * also stop the server so the profile never loads, view one's own profile and a profile while
 * signed out, and open a user's page from the fans list.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.blog.Mine_circle;
import com.talletra.economic.data.User;
import com.talletra.economic.util.Preference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's profile from a live message, follow and unfollow; a user's page opens their circle and posts. */
public class UserActivityTest extends ServerTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 小红's profile, opened from her live message. */
    private ActivityController<UserActivity> fromLiveMessage() {
        // setup runs create, start and resume, so the profile's requests begin at once.
        return Robolectric.buildActivity(UserActivity.class, tapOnLiveMessageName()).setup();
    }

    /** The live programme's message board (LiveUI's intent), and a tap on the name of 小红's message. */
    private Intent tapOnLiveMessageName() {
        Intent live = new Intent(RuntimeEnvironment.getApplication(), LiveMessage1UI.class).putExtra("id", "11");
        final LiveMessage1UI board = Robolectric.buildActivity(LiveMessage1UI.class, live).setup().get();
        final ListView list = (ListView) board.findViewById(R.id.chat_message);
        // Waits until the board's messages have arrived from the server.
        assertTrue(Screens.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built straight from the adapter with no convertView, so rows off screen
            // are searched too; performClick on a built row still runs its listener.
            TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_name);
            if ("小红".equals(name.getText().toString())) {
                name.performClick();
                break;
            }
        }
        Intent profile = shadowOf(board).getNextStartedActivity();
        // 小红's user id, 2, travels in the DETIAL extra.
        assertEquals("2", profile.getStringExtra("DETIAL"));
        return profile;
    }

    @Test
    public void aListenerIsFollowedAndUnfollowed() {
        signedInAs("13800000001");
        startToMain();
        ActivityController<UserActivity> controller = fromLiveMessage();
        final UserActivity profile = controller.get();
        assertTrue(Screens.runUntil(() -> "小红".equals(text(profile, R.id.user_name)), 5000));
        Screens.settle(1000); // the start asks for the profile twice (onCreate, onResume): both answers in
        assertEquals("粉丝数：0人", text(profile, R.id.friend_fans));
        assertEquals("女", text(profile, R.id.sex));
        assertEquals("关注", text(profile, R.id.concern));

        // Following adds a follows row with fid 2, but the fans count on screen changes only after
        // the profile reloads.
        profile.findViewById(R.id.concern).performClick();
        assertTrue(Screens.runUntil(() -> "取消关注".equals(text(profile, R.id.concern)), 5000));
        assertEquals(1, server.db().where("follows", "fid", "2").size());
        // Pausing and resuming makes the screen ask for the profile again, which brings the new
        // fans count.
        controller.pause().resume();
        assertTrue(Screens.runUntil(() -> "粉丝数：1人".equals(text(profile, R.id.friend_fans)), 5000));

        profile.findViewById(R.id.concern).performClick();
        assertTrue(Screens.runUntil(() -> "关注".equals(text(profile, R.id.concern)), 5000));
        assertEquals(0, server.db().where("follows", "fid", "2").size());
        controller.pause().resume();
        assertTrue(Screens.runUntil(() -> "粉丝数：0人".equals(text(profile, R.id.friend_fans)), 5000));
    }

    @Test
    public void followBeforeTheProfileHasLoadedDoesNothing() {
        signedInAs("13800000001");
        startToMain();
        Intent intent = tapOnLiveMessageName();
        server.stop(); // the profile cannot load
        // The field is nulled once the server has stopped.
        server = null;
        final UserActivity profile = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        assertTrue(Screens.runUntil(() -> "网络错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // With no profile loaded, the follow click must neither finish the screen nor start
        // another one, and the blank name and button stay blank.
        profile.findViewById(R.id.concern).performClick();
        Screens.settle(500);
        assertFalse(profile.isFinishing());
        assertEquals("", text(profile, R.id.user_name));
        assertEquals("", text(profile, R.id.concern));
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void myOwnProfileHasNoFollowAndSignedOutFollowAsksForASignIn() {
        signedInAs("13800000002");
        startToMain();
        UserActivity mine = fromLiveMessage().get();
        // The account 13800000002 is 小红's own, so her profile hides the follow button.
        assertEquals(View.GONE, mine.findViewById(R.id.concern).getVisibility());

        Intent other = new Intent(mine, UserActivity.class).putExtra("DETIAL", "1");
        // Blanking the stored user signs out before the next profile is built.
        Preference.newInstance(mine).put("key:user", "");
        final UserActivity profile = Robolectric.buildActivity(UserActivity.class, other).setup().get();
        assertTrue(Screens.runUntil(() -> "小明".equals(text(profile, R.id.user_name)), 5000));
        profile.findViewById(R.id.concern).performClick();
        // The signed-out click toasts and starts the sign-in screen.
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(SignInUI.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.db().where("follows", "fid", "1").size());
    }

    @Test
    public void aUsersPageOpensTheirCircleAndPostsAndFollowsThem() {
        signedInAs("13800000001");
        startToMain();
        // my fans: 小红, whose row opens her page
        Activity me = Robolectric.buildActivity(MineUI.class).setup().get();
        me.findViewById(R.id.mine_fans).performClick();
        final MyrelationshipUI fans = Screens.follow(me);
        fans.findViewById(R.id.tvOhter).performClick();
        final ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) fans.findViewById(R.id.listview)).getRefreshableView();
        // The fans list shows 小红 alone before her row is tapped.
        assertTrue(Screens.runUntil(() -> HostessDetailUITest.names(list).equals("小红"), 5000));
        // Position 1 is the first row after the pull header; the item listener needs no view.
        list.performItemClick(null, 1, 1);
        assertTrue(Screens.runUntil(() -> shadowOf(fans).peekNextStartedActivity() != null, 5000));
        final Mine_PublishedUI page = Screens.follow(fans);
        assertEquals("小红", text(page, R.id.user_name));
        assertEquals("个性签名:周末去寻宝", text(page, R.id.tv_qianming));
        // The label is written with a space, 关 注, and becomes 取消关注 once followed.
        assertEquals("关 注", text(page, R.id.bvAttention));

        page.findViewById(R.id.bvAttention).performClick();
        assertTrue(Screens.runUntil(() -> "取消关注".equals(text(page, R.id.bvAttention)), 5000));
        assertEquals(1, server.db().where("follows", "fid", "2").size());

        // The circle, tips and focus buttons each start a screen for uid 2, and
        // getNextStartedActivity takes each intent off the queue in turn.
        page.findViewById(R.id.tv_circle).performClick();
        Intent circle = shadowOf(page).getNextStartedActivity();
        assertEquals(Mine_circle.class.getName(), circle.getComponent().getClassName());
        assertEquals("2", ((User) circle.getSerializableExtra("userinfor")).getUid());
        page.findViewById(R.id.tv_baoliao).performClick();
        Intent tips = shadowOf(page).getNextStartedActivity();
        assertEquals(UserPublishUI.class.getName(), tips.getComponent().getClassName());
        assertEquals(11272194, tips.getIntExtra("userpublish", 0));
        assertEquals("2", tips.getStringExtra("userid"));
        page.findViewById(R.id.tv_jujiao).performClick();
        // The focus button gives a different userpublish code from the tips one.
        assertEquals(11272193, shadowOf(page).getNextStartedActivity().getIntExtra("userpublish", 0));
    }
}
