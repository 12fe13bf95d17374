/*
 * Covers home's programme menu, where ProgramAllFragment holds a ProgramFragment per channel in a
 * ViewPager, each listing that channel's programmes from the test server. tab finds a channel's
 * child fragment once its view exists, rows waits on its adapter count, and open taps a row to
 * reach ProgramDetailUI. From the detail screen, a sponsor opens its store and a programme with a
 * video opens VideoFullUI. The chosen channel is a static on Application and is reset after each
 * test.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.ui.fragmnet.ProgramAllFragment;
import com.talletra.economic.ui.fragmnet.ProgramFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's programme menu: programmes by channel, a programme with its sponsors and video. */
public class ProgramDetailUITest extends ServerTest {

    /** The programme list of a channel's tab, once it is shown. */
    private static ProgramFragment tab(FragmentActivity main, String channel) {
        // Searches the child fragments of ProgramAllFragment and matches the channel against mId.
        // A fragment whose view is not made yet does not count, so null means the tab is not shown
        // yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ProgramAllFragment)
                for (Fragment c : f.getChildFragmentManager().getFragments())
                    if (c instanceof ProgramFragment && channel.equals(((ProgramFragment) c).mId) && c.getView() != null)
                        return (ProgramFragment) c;
        return null;
    }

    private static ListView rows(final FragmentActivity main, final String channel, final int count) {
        assertTrue(Screens.runUntil(() -> tab(main, channel) != null
                && tab(main, channel).getListAdapter().getCount() == count, 5000));
        // The adapter count covers only programmes, while the returned ListView also contains the
        // refresh header.
        return tab(main, channel).getListView().getRefreshableView();
    }

    /** Clicks a row of the list (row 0 is the pull-to-refresh header) and opens the screen it starts. */
    private static <T extends Activity> T open(Activity main, ListView list, int row) {
        // row + 1 skips the header, so open(main, list, 0) taps the first programme.
        list.performItemClick(list.getAdapter().getView(row + 1, null, list), row + 1, row + 1);
        return Screens.follow(main);
    }

    @After
    public void forgetChannel() {
        // Application.mCurrentChannel is static, so a channel chosen in one test would otherwise
        // carry into the next.
        Application.mCurrentChannel = null;
    }

    @Test
    public void programmesByChannelOpenAProgrammeWithItsSponsorsAndVideo() {
        final FragmentActivity main = (FragmentActivity) startToMain();
        LiveUITest.clickHomeMenu(main, "program");
        ListView list = rows(main, "1", 2);
        assertTrue(Screens.texts(main).contains("早安经济"));
        final ProgramDetailUI detail = open(main, list, 0);
        assertTrue(Screens.texts(detail).contains("每天清晨的财经资讯"));
        assertTrue(Screens.texts(detail).contains("播出时间00:00-12:00"));
        // A programme without a video keeps its play button GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.program_video_play).getVisibility());
        final ViewPager sponsors = (ViewPager) detail.findViewById(R.id.program_merchants);
        // The sponsors pager fills after its own request, so the wait needs both an adapter and
        // the single page.
        assertTrue(Screens.runUntil(() -> sponsors.getAdapter() != null && sponsors.getChildCount() == 1, 5000));
        assertTrue(Screens.texts(detail).contains("山城火锅"));
        sponsors.getChildAt(0).performClick();
        Intent store = shadowOf(detail).getNextStartedActivity();
        assertEquals(StoreDetailedUI.class.getName(), store.getComponent().getClassName());
        assertEquals("301", store.getStringExtra("sellId"));
        // the other channel's tab: a programme with a video plays it full screen
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // Pager item 1 is channel 2's tab, which holds one programme.
        final ProgramDetailUI traffic = open(main, rows(main, "2", 1), 0);
        assertTrue(Screens.runUntil(() -> Screens.texts(traffic).contains("江北汽修"), 5000));
        traffic.findViewById(R.id.program_video_play).performClick();
        VideoFullUI full = Screens.follow(traffic);
        // mVideoView is read by reflection to check the path handed to the player.
        VideoView video = ReflectionHelpers.getField(full, "mVideoView");
        assertEquals("http://media.example:8090/upload/program/21.mp4", shadowOf(video).getVideoPath());
    }

    @Test
    public void aChannelWithoutProgrammesSaysSoAndAProgrammeGoneFromTheServerIsReported() {
        // Channel 2's programmes are removed before main starts, so that tab loads an empty list.
        server.db().t("programmes").removeIf(p -> p.get("channel").getAsString().equals("2"));
        final FragmentActivity main = (FragmentActivity) startToMain();
        LiveUITest.clickHomeMenu(main, "program");
        ListView list = rows(main, "1", 2);
        // Programme 12 is removed only after the list has shown it, so its row remains but the
        // detail request finds nothing.
        server.db().t("programmes").removeIf(p -> p.get("id").getAsString().equals("12"));
        ProgramDetailUI gone = open(main, list, 1);
        assertTrue(Screens.runUntil(() -> "节目不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(0, ((ViewPager) gone.findViewById(R.id.program_merchants)).getChildCount());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(Screens.runUntil(() -> tab(main, "2") != null
                && Screens.texts(main).contains("暂无数据"), 5000));
    }

    @Test
    public void theChosenChannelsTabIsShownAndEachChannelsListIsMadeOnce() {
        // Channel 2 is stored as chosen before main starts, so opening the programme menu must
        // land on its tab.
        ActivityDetailedUITest.chosenChannel("{\"id\":\"2\",\"name\":\"交通广播\"}");
        FragmentActivity main = (FragmentActivity) startToMain();
        int[] made = ActivityDetailedUITest.made(main, ProgramFragment.class);
        LiveUITest.clickHomeMenu(main, "program");
        rows(main, "2", 1);
        Screens.settle(300);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        // made[0] is expected to reach 2, one creation for each channel, with none made twice
        // while the chosen tab is selected.
        assertEquals(2, made[0]);
    }

    @Test
    public void leavingBeforeTheChannelsComeKeepsTheAppRunning() {
        Activity main = startToMain();
        // Leaving before the channel list arrives must not crash the app, and the shared helper
        // drives that case for ProgramAllFragment.
        ActivityDetailedUITest.leaveBeforeTheChannelsCome(server.db(), main, "program", ProgramAllFragment.class);
    }
}
