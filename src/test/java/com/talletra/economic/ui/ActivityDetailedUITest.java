/*
 * Tests Home's activity menu: channel tabs, activity lists, a detail screen with media, and a
 * sign-up form whose record the server stores. clickMenu taps a Home menu button by type, jumped
 * polls the fragment manager until the newest fragment is of the wanted class, and channel waits
 * for ActivityAllFragment's two child lists and returns one that has rows. Other tests cover the
 * form's validation and count cap, an activity removed after the list loaded, leaving before the
 * channels load, and the channel chosen in preferences. Application.mCurrentChannel is static, so
 * it is reset after each test.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.MenuButoon;
import com.talletra.economic.ui.fragmnet.ActivityAllFragment;
import com.talletra.economic.ui.fragmnet.ActivityFragment;
import com.talletra.economic.util.Preference;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's activity menu → activities by channel → detail with media and goods → sign up. */
public class ActivityDetailedUITest extends ServerTest {

    /** Clicks the Home menu button of the given type. */
    static void clickMenu(final Activity main, String type) {
        final AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.main_page_gridview);
        assertTrue(Screens.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 5000));
        // Only the first button of that type is clicked; when no button matches, the loop ends and
        // the AssertionError below is thrown.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (type.equals(((MenuButoon) grid.getAdapter().getItem(i)).getType())) {
                grid.performItemClick(null, i, i);
                return;
            }
        throw new AssertionError("no menu button " + type);
    }

    /** The fragment of that class that MainUI jumped to. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T jumped(Activity main, Class<T> cls) {
        // A one-slot array lets the lambda keep the fragment list from its last poll, so the
        // method can return that list's entry after the wait.
        final List<Fragment>[] all = new List[1];
        assertTrue(Screens.runUntil(() -> {
            all[0] = ((FragmentActivity) main).getSupportFragmentManager().getFragments();
            // Only the most recently added fragment counts, so an older fragment of the same class
            // does not satisfy the wait.
            return cls.isInstance(all[0].get(all[0].size() - 1));
        }, 5000));
        return (T) all[0].get(all[0].size() - 1);
    }

    /** The activity list of a channel tab, once it holds rows. */
    static ActivityFragment channel(Activity main, final int tab) {
        final Fragment all = jumped(main, ActivityAllFragment.class);
        // ActivityAllFragment must hold two child fragments, one per channel tab, before tab 0 or
        // 1 is read.
        assertTrue(Screens.runUntil(() -> all.getChildFragmentManager().getFragments().size() == 2, 5000));
        final ActivityFragment list = (ActivityFragment) all.getChildFragmentManager().getFragments().get(tab);
        // The tab's list may fill later than the tab itself exists, so the test also waits for
        // rows.
        assertTrue(Screens.runUntil(() -> list.getListAdapter().getCount() > 0, 5000));
        return list;
    }

    /** Counts the fragments of that class made on the screen from now on. */
    static int[] made(FragmentActivity main, final Class<? extends Fragment> cls) {
        final int[] made = new int[1];
        // Passing true also counts fragments created inside child fragment managers, such as the
        // channel lists inside ActivityAllFragment.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                if (cls.isInstance(f)) made[0]++;
            }
        }, true);
        // The caller keeps the array, so made[0] goes on counting after this method returns.
        return made;
    }

    /** The channel a past run chose in the settings, which the start reads back. */
    static void chosenChannel(String json) {
        // Writes the channel JSON under "key:channel" in Preference before main starts, so the
        // start reads it back.
        Preference.newInstance(RuntimeEnvironment.getApplication()).put("key:channel", json);
    }

    /** Opens the menu's channel tabs while the server is slow and leaves them by the back button before the channels come; the main screen stays up. */
    static void leaveBeforeTheChannelsCome(Object server, Activity main, String type, Class<? extends Fragment> cls) {
        // The menu tap, the back tap and a 300 ms settle all run while this thread holds the given
        // object's lock; the lock is released only after the screen has been left.
        synchronized (server) {
            clickMenu(main, type);
            jumped(main, cls).getView().findViewById(R.id.action_bar_back_frame).performClick();
            Screens.settle(300);
        }
        Screens.settle(1000); // the channels come to the screen that was left
        // After the channels arrive, no fragment of that class may still be added to the main
        // screen.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            assertFalse(cls.isInstance(f) && f.isAdded());
        assertFalse(main.isFinishing());
    }

    @After
    public void forgetChannel() {
        // mCurrentChannel is static, so it would otherwise carry one test's channel into the next.
        Application.mCurrentChannel = null;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String toast() {
        // String.valueOf turns a missing toast (null) into "null", so the equals calls on its
        // result never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpFromTheActivityMenuIsStoredByTheServer() {
        signedInAs("13800000001");
        Activity main = startToMain();
        clickMenu(main, "activity");
        ViewPager pager = (ViewPager) jumped(main, ActivityAllFragment.class).getView().findViewById(R.id.pager);
        final ActivityFragment channel1 = channel(main, 0);
        assertEquals("经济广播", pager.getAdapter().getPageTitle(0).toString().trim());
        assertEquals("交通广播", pager.getAdapter().getPageTitle(1).toString().trim());
        // Channel 1 lists two activities and channel 2 lists one.
        assertEquals(2, channel1.getListAdapter().getCount());
        assertEquals(1, channel(main, 1).getListAdapter().getCount());
        String texts = Screens.texts(main);
        assertTrue(texts, texts.contains("听众见面会") && texts.contains("周末亲子游") && texts.contains("安全驾驶挑战"));

        // Position 1 of channel 1 opens activity 401, which is the activity whose registration is
        // checked below.
        channel1.getListView().getRefreshableView().performItemClick(null, 1, 1);
        final Activity detail = Screens.follow(main);
        // The detail screen loads its goods after it opens, so the test waits until both goods
        // texts appear.
        assertTrue(Screens.runUntil(() -> Screens.texts(detail).contains("山城火锅") && Screens.texts(detail).contains("规格 x双人"), 5000));
        texts = Screens.texts(detail);
        assertTrue(texts, texts.contains("听众见面会") && texts.contains("与主持人面对面。") && texts.contains("1/1")
                && texts.contains("规格 x双人") && texts.contains("活动合作商家"));

        detail.findViewById(R.id.apply_now1).performClick();
        Activity apply = Screens.follow(detail);
        // The hint gives this activity's limit as 2 people.
        assertEquals("友情提示：当前你可报名人数为2人", ((TextView) apply.findViewById(R.id.tishi)).getText().toString());
        type(apply, R.id.input_phone, "13900001111");
        type(apply, R.id.input_real_name, "王芳");
        apply.findViewById(R.id.woman).performClick();
        // Three plus taps stop at the limit, so the count reads 2 and not more.
        for (int i = 0; i < 3; i++) apply.findViewById(R.id.product_plus).performClick();
        assertEquals("2", ((TextView) apply.findViewById(R.id.product_count)).getText().toString());
        apply.findViewById(R.id.commit_apply_info).performClick();
        assertTrue(Screens.runUntil(apply::isFinishing, 5000));
        assertEquals("报名成功，谢谢参与", toast());
        JsonObject reg = server.db().find("registrations", "activityid", "401");
        assertEquals("1", reg.get("uid").getAsString());
        assertEquals("2", reg.get("num").getAsString());
        // Tapping "woman" is stored as sex "2".
        assertEquals("2", reg.get("sex").getAsString());
        assertEquals("13900001111", reg.get("phone").getAsString());
        assertEquals("王芳", reg.get("name").getAsString());

        // another activity's media: a picture and a video that plays in the player
        channel1.getListView().getRefreshableView().performItemClick(null, 2, 2);
        final Activity media = Screens.follow(main);
        final ViewPager pictures = (ViewPager) media.findViewById(R.id.view_pager);
        // Waits until the pager has built both pages, a picture and a video.
        assertTrue(Screens.runUntil(() -> pictures.getAdapter() != null && pictures.getChildCount() == 2, 5000));
        // The picture page hides its play button; only the video page's button starts
        // MediaPlayerActivity with the video url.
        assertEquals(android.view.View.GONE, pictures.getChildAt(0).findViewById(R.id.video_play).getVisibility());
        pictures.getChildAt(1).findViewById(R.id.video_play).performClick();
        Intent play = shadowOf(media).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://images.example:8090/upload/activity/403_2.mp4", play.getStringExtra("url"));
    }

    /**
     * Opens ActivityApplyUI straight from an intent carrying the activity id and goodsnum, without
     * the list and detail screens.
     */
    private Activity apply(String id, String goodsnum) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ActivityApplyUI.class);
        it.putExtra("id", id);
        it.putExtra("goodsnum", goodsnum);
        return Robolectric.buildActivity(ActivityApplyUI.class, it).setup().get();
    }

    @Test
    public void theFormRefusesABadPhoneOrNameAndOnlyTheUncappedCountGrows() {
        signedInAs("13800000001");
        Activity apply = apply("403", "0");
        // With goodsnum "0" the limit hint is hidden and the count is not capped.
        assertEquals(android.view.View.GONE, apply.findViewById(R.id.tishi).getVisibility());
        for (int i = 0; i < 3; i++) apply.findViewById(R.id.product_plus).performClick();
        apply.findViewById(R.id.product_minus).performClick();
        // Starting from 1, three plus taps and one minus tap give 1 + 3 - 1 = 3.
        assertEquals("3", ((TextView) apply.findViewById(R.id.product_count)).getText().toString());
        apply.findViewById(R.id.commit_apply_info).performClick();
        // Checks run in order: first an empty phone, then a short phone ("1390000"), then an empty
        // real name. Each is refused by its own toast.
        assertEquals("请输入手机号码", toast());
        type(apply, R.id.input_phone, "1390000");
        apply.findViewById(R.id.commit_apply_info).performClick();
        assertEquals("请输入正确的手机号", toast());
        type(apply, R.id.input_phone, "13900001111");
        apply.findViewById(R.id.commit_apply_info).performClick();
        assertEquals("请输入真实姓名", toast());
        Screens.settle(500);
        // None of the refused attempts stored a registration.
        assertNull(server.db().find("registrations", "activityid", "403"));
        type(apply, R.id.input_real_name, "王芳");
        apply.findViewById(R.id.commit_apply_info).performClick();
        assertTrue(Screens.runUntil(apply::isFinishing, 5000));
        assertEquals("3", server.db().find("registrations", "activityid", "403").get("num").getAsString());
        // the server refuses a second sign-up for the same activity
        final Activity again = apply("402", "0");
        type(again, R.id.input_phone, "13900001111");
        type(again, R.id.input_real_name, "王芳");
        again.findViewById(R.id.commit_apply_info).performClick();
        assertTrue(Screens.runUntil(() -> toast().equals("您已报名"), 5000));
        // A refused sign-up leaves the form open.
        assertTrue(!again.isFinishing());
        // The count stays at the one existing record.
        assertEquals(1, server.db().where("registrations", "activityid", "402").size());
    }

    /** Taps the view as a finger does, which a disabled view ignores. */
    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up event at (10,10) make a tap. Unlike performClick, which runs the click
        // listener even on a disabled view, these events do nothing on a disabled view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        Screens.settle(300);
    }

    @Test
    public void anActivityWithdrawnAfterTheListLoadedCannotBeAppliedFor() {
        signedInAs("13800000001");
        Activity main = startToMain();
        clickMenu(main, "activity");
        ActivityFragment channel1 = channel(main, 0);
        // Activity 401 is removed from the server after the list has loaded, so the detail request
        // no longer finds it.
        server.db().t("activities").removeIf(a -> a.get("actId").getAsString().equals("401"));
        channel1.getListView().getRefreshableView().performItemClick(null, 1, 1);
        final Activity detail = Screens.follow(main);
        assertTrue(Screens.runUntil(() -> toast().equals("活动不存在"), 5000));
        // A finger-like tap is used so a disabled apply button is really tested.
        tap(detail.findViewById(R.id.apply_now1));
        // Nothing may start from the detail screen, and the detail screen must stay open.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void leavingBeforeTheChannelsComeKeepsTheAppRunning() {
        Activity main = startToMain();
        // server.db() is the object whose lock is held while the menu is opened and left.
        leaveBeforeTheChannelsCome(server.db(), main, "activity", ActivityAllFragment.class);
    }

    @Test
    public void theChosenChannelsTabIsShownAndEachChannelsListIsMadeOnce() {
        // The stored channel has id 2, which is the second tab, index 1.
        chosenChannel("{\"id\":\"2\",\"name\":\"交通广播\"}");
        FragmentActivity main = (FragmentActivity) startToMain();
        // The counter is registered before the menu tap, so every channel list made from then on
        // is counted.
        int[] made = made(main, ActivityFragment.class);
        clickMenu(main, "activity");
        channel(main, 1);
        Screens.settle(300);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        // Exactly two lists are made, one per channel, so neither is made again when the chosen
        // tab is shown.
        assertEquals(2, made[0]);
    }
}
