/*
 * Tests the presenters ("圈子") part of the app against the fake server. openCircle walks from the
 * home menu to a channel's loaded HostessFragment, and most tests start there. From the page, a
 * grid tap opens HostessDetailUI, where follow and unfollow change the fan count, the server's
 * follows table and the my-follows list; album items open HostessPreviewUI. Other tests cover a
 * detail page that failed to load, the chosen-channel tab, leaving early, and paging with pull-up.
 * The static Application.mCurrentChannel is shared across tests, so it is cleared after each one.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.MenuButoon;
import com.talletra.economic.data.RelationshipModle;
import com.talletra.economic.ui.fragmnet.HostessAllFragment;
import com.talletra.economic.ui.fragmnet.HostessFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Presenters by channel, a presenter's page, follow and unfollow, the album pager. */
public class HostessDetailUITest extends ServerTest {

    /** Clicks the home menu's "圈子" and returns the presenters page of a channel once it has loaded. */
    public static HostessFragment openCircle(Activity main, final String channel) {
        // The home menu grid; its items are MenuButoon entries found by their type, not by
        // position.
        final AdapterView<?> menu = (AdapterView<?>) main.findViewById(R.id.main_page_gridview);
        // The menu fills asynchronously; clicking before it has items would find no "circle"
        // entry.
        assertTrue(Screens.runUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0, 5000));
        // Every item typed "circle" is clicked, with a null view and the index as both position
        // and id.
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if ("circle".equals(((MenuButoon) menu.getAdapter().getItem(i)).getType())) menu.performItemClick(null, i, i);
        // Gives the fragment transaction time to run so the HostessAllFragment is attached before
        // it is looked up.
        Screens.settle(300);
        HostessAllFragment all = null;
        // If several HostessAllFragment instances are attached, the last one listed wins.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof HostessAllFragment) all = (HostessAllFragment) f;
        final HostessAllFragment circle = all;
        // A one-element array, because the polling lambda cannot assign a local variable.
        final HostessFragment[] page = new HostessFragment[1];
        assertTrue(Screens.runUntil(() -> {
            // Every child fragment is cast to HostessFragment, so any other child type would
            // throw. Only an added page for the wanted channel with at least one presenter is
            // accepted, so a channel with no presenters times out after 5 s.
            for (Fragment f : circle.getChildFragmentManager().getFragments())
                if (f.isAdded() && channel.equals(((HostessFragment) f).mId) && ((HostessFragment) f).getListAdapter().getCount() > 0)
                    page[0] = (HostessFragment) f;
            return page[0] != null;
        }, 5000));
        return page[0];
    }

    /** What the presenters page does when the user pulls up at its end. */
    private static void pullUp(HostessFragment page) {
        // Reads the page's private scrollView field and its mOnRefreshListener2 by reflection. If
        // either field is renamed, this helper breaks.
        PullToRefreshBase.OnRefreshListener2<ScrollView> listener =
                ReflectionHelpers.getField(ReflectionHelpers.getField(page, "scrollView"), "mOnRefreshListener2");
        // Runs the listener's pull-up callback directly with a null view, skipping the touch
        // gesture.
        listener.onPullUpToRefresh(null);
    }

    @After
    public void forgetChannel() {
        // Static state: a channel left over from one test would change which tab the next test's
        // circle opens on.
        Application.mCurrentChannel = null;
    }

    /**
     * Joins the usernames of RelationshipModle items with single spaces and skips any other item
     * type. The trim removes the trailing space, so an empty list gives "".
     */
    public static String names(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof RelationshipModle) sb.append(((RelationshipModle) item).getUsername()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void aPresenterIsFollowedThenUnfollowedFromMyFollows() {
        signedInAs("13800000001");
        Activity main = startToMain();
        HostessFragment page = openCircle(main, "1");
        // Channel 1 is seeded with one presenter.
        assertEquals(1, page.getListAdapter().getCount());
        page.getGridView().performItemClick(null, 0, 0);
        HostessDetailUI detail = Screens.follow(main);
        final TextView fans = (TextView) detail.findViewById(R.id.hostess_fans);
        // Waiting for "粉丝:0" confirms the presenter's details have arrived before follow is
        // tapped.
        assertTrue(Screens.runUntil(() -> "粉丝:0".equals(fans.getText().toString()), 5000));
        assertEquals("晓雨", ((TextView) detail.findViewById(R.id.hostess_name)).getText().toString());
        assertEquals("财经节目主持人，十年电台经验。", ((TextView) detail.findViewById(R.id.hostess_des)).getText().toString());

        detail.findViewById(R.id.hostess_follow).performClick();
        assertTrue(Screens.runUntil(() -> "粉丝:1".equals(fans.getText().toString()), 5000));
        // The follow is checked on the server, not just in the label.
        assertEquals(1, server.db().where("follows", "fid", "177").size());

        // my follows: 晓雨 beside the seeded 阿杰; a row opens that presenter, whose unfollow reloads the list
        Activity mine = Robolectric.buildActivity(MineUI.class).setup().get();
        mine.findViewById(R.id.mine_concern).performClick();
        MyrelationshipUI follows = Screens.follow(mine);
        final ListView list = ((PullToRefreshListView) follows.findViewById(R.id.listview)).getRefreshableView();
        // Order matters: the seeded follow comes first and the new one after it.
        assertTrue(Screens.runUntil(() -> names(list).equals("阿杰 晓雨"), 5000));
        // Position 2 reaches the presenter followed above, as the fan count of 1 checked next
        // confirms.
        list.performItemClick(null, 2, 2);
        HostessDetailUI again = Screens.follow(follows);
        final TextView fans2 = (TextView) again.findViewById(R.id.hostess_fans);
        assertTrue(Screens.runUntil(() -> "粉丝:1".equals(fans2.getText().toString()), 5000));
        again.findViewById(R.id.hostess_follow).performClick();
        assertTrue(Screens.runUntil(() -> "粉丝:0".equals(fans2.getText().toString()), 5000));
        // Unfollow removes the follow record, and the list then reloads to only the seeded entry.
        assertEquals(0, server.db().where("follows", "fid", "177").size());
        assertTrue(Screens.runUntil(() -> names(list).equals("阿杰"), 5000));
    }

    @Test
    public void theAlbumPagesFromTheTappedItemAndFollowNeedsASignIn() {
        // Not signed in, which is what makes follow below ask for a sign-in.
        Activity main = startToMain();
        HostessFragment page = openCircle(main, "2");
        page.getGridView().performItemClick(null, 0, 0);
        HostessDetailUI detail = Screens.follow(main);
        final AdapterView<?> album = (AdapterView<?>) detail.findViewById(R.id.hostess_imgs);
        assertTrue(Screens.runUntil(() -> album.getAdapter() != null, 5000));
        assertEquals("阿杰", ((TextView) detail.findViewById(R.id.hostess_name)).getText().toString());

        detail.findViewById(R.id.hostess_follow).performClick();
        // A signed-out follow shows a toast and starts SignInUI. The seeded count for presenter
        // 178 stays at 1, so nothing was written.
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(SignInUI.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.db().where("follows", "fid", "178").size());

        // Tapping album index 1 of 2 opens the preview pager already on that same index.
        album.performItemClick(null, 1, 1);
        HostessPreviewUI preview = Screens.follow(detail);
        ViewPager pager = (ViewPager) preview.findViewById(R.id.hostess_imgs);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
    @Test
    public void aPresentersPhotoHasRoomAndAnAlbumVideoHasAPlayControl() {
        Activity main = startToMain();
        HostessFragment page = openCircle(main, "1");
        // Lets the grid lay out so the cell's measured size can be read.
        Screens.settle(300);
        View photo = page.getGridView().getChildAt(0).findViewById(R.id.ivHostessIcon);
        // Example: a 100-wide cell passes with a height above 50, so the image view may be at most
        // twice as wide as it is tall.
        assertTrue(photo.getHeight() * 2 > photo.getWidth()); // room for a photo, not the placeholder's strip
        page.getGridView().performItemClick(null, 0, 0);
        HostessDetailUI detail = Screens.follow(main);
        final AdapterView<?> album = (AdapterView<?>) detail.findViewById(R.id.hostess_imgs);
        assertTrue(Screens.runUntil(() -> album.getAdapter() != null, 5000));
        album.performItemClick(null, 1, 1); // 晓雨's video
        HostessPreviewUI preview = Screens.follow(detail);
        ViewPager pager = (ViewPager) preview.findViewById(R.id.hostess_imgs);
        Screens.settle(300);
        View play = null;
        // Checks each pager page's play control; the last visible one is kept. If none is visible,
        // the assertion below fails with a NullPointerException.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i).findViewById(R.id.item_play);
            if (p.getVisibility() == View.VISIBLE) play = p;
        }
        assertTrue(play.getWidth() > 0 && play.getHeight() > 0 && play.getBackground() != null);
        View image = ((View) play.getParent()).findViewById(R.id.item_img);
        // The image behind the play control fills the whole pager.
        assertTrue(image.getWidth() == pager.getWidth() && image.getHeight() == pager.getHeight());
        play.performClick();
        Intent player = shadowOf(preview).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the video's full address built from the media server base and the stored
        // upload path.
        assertEquals("http://media.example:8090/upload/host/177_2.mp4", player.getStringExtra("url"));
    }

    @Test
    public void followOnAPresenterOpenedFromHomeWhoseDetailFailedToLoadDoesNothing() {
        signedInAs("13800000001");
        Activity main = startToMain();
        final ListView sections = (ListView) main.findViewById(R.id.fragment_home).findViewById(R.id.lv_main);
        // The home list must show all four sections before a section's grid can be tapped.
        assertTrue(Screens.runUntil(() -> sections.getChildCount() == 4, 8000));
        AdapterView<?> hosts = (AdapterView<?>) sections.getChildAt(1).findViewById(R.id.gd_home_horizontal); // 主播圈
        hosts.performItemClick(hosts.getChildAt(0), 0, 0); // the section passes only the presenter's id
        // Stopping the server before the detail page opens makes its load fail.
        server.stop(); // the network drops before the presenter's page loads
        server = null;
        HostessDetailUI detail = Screens.follow(main);
        // The loading dialog closing marks the moment the page has given up.
        assertTrue(Screens.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 8000)); // the page has given up loading
        detail.findViewById(R.id.hostess_follow).performClick();
        Screens.settle(300);
        // With no presenter data, a follow tap must leave the page open rather than finishing or
        // crashing it.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void theChosenChannelsTabIsShownAndEachChannelsPresentersAreMadeOnce() {
        // Marks channel 2 as already chosen before the main screen starts.
        ActivityDetailedUITest.chosenChannel("{\"id\":\"2\",\"name\":\"交通广播\"}");
        FragmentActivity main = (FragmentActivity) startToMain();
        // Counter of HostessFragment instances created from here on, read through made[0].
        int[] made = ActivityDetailedUITest.made(main, HostessFragment.class);
        openCircle(main, "2");
        Screens.settle(300);
        // The pager opens on the chosen channel's tab, index 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        // Two channels give two fragments; the tab switch must not create extra ones.
        assertEquals(2, made[0]);
    }

    @Test
    public void leavingBeforeTheChannelsComeKeepsTheAppRunning() {
        Activity main = startToMain();
        // The shared helper removes the channels or leaves before they arrive for the "circle"
        // menu, so the test passes if the app keeps running.
        ActivityDetailedUITest.leaveBeforeTheChannelsCome(server.db(), main, "circle", HostessAllFragment.class);
    }

    @Test
    public void afterAFollowReloadsThePresentersAPullUpBringsTheSecondPage() {
        // Adds 40 copies of presenter 177 with hids 300 to 339, so channel 1 now has 41
        // presenters.
        for (int i = 0; i < 40; i++) {
            JsonObject host = server.db().find("presenters", "hid", "177").deepCopy();
            host.addProperty("hid", String.valueOf(300 + i));
            server.db().t("presenters").add(host);
        }
        signedInAs("13800000001");
        Activity main = startToMain();
        final HostessFragment page = openCircle(main, "1");
        pullUp(page);
        // Pages hold 15: the first load shows 15, one pull-up makes 30, and the second makes 41
        // (15 + 15 + 11).
        assertTrue(Screens.runUntil(() -> page.getListAdapter().getCount() == 30, 5000));
        pullUp(page);
        assertTrue(Screens.runUntil(() -> page.getListAdapter().getCount() == 41, 5000));
        page.getGridView().performItemClick(null, 0, 0);
        HostessDetailUI detail = Screens.follow(main);
        final TextView fans = (TextView) detail.findViewById(R.id.hostess_fans);
        assertTrue(Screens.runUntil(() -> "粉丝:0".equals(fans.getText().toString()), 5000));
        detail.findViewById(R.id.hostess_follow).performClick();
        // A follow reloads the page from its start, so the count drops back to 15 and the next
        // pull-up must fetch page two, not page four.
        assertTrue(Screens.runUntil(() -> page.getListAdapter().getCount() == 15, 5000)); // the list starts again
        pullUp(page);
        assertTrue(Screens.runUntil(() -> page.getListAdapter().getCount() == 30, 5000));
    }
}
