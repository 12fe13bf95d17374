/*
 * Checks the radio screens in Robolectric against the stub server, which LiveUITest.liveDevice
 * prepares before each test. The tabs live in RadioFragment's ViewPager. The helpers find that
 * fragment in the activity's support fragment manager, then search its child fragments for the
 * SearchPeopleFragment whose "type" argument and adapter row count match. They poll because the
 * rows come from the server after the pager builds its pages. Tests reach the tabs either from the
 * main screen's radio menu or from RadioUI opened by LiveUI.
 */
package com.talletra.economic.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.ui.fragmnet.RadioFragment;
import com.talletra.economic.ui.fragmnet.SearchPeopleFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Radio tab and RadioUI show their tabs: the station's notes of type "1" and "2", and its activities. */
public class RadioUITest extends ServerTest {

    @Before
    public void device() {
        LiveUITest.liveDevice(server);
    }

    private static RadioFragment radio(FragmentActivity a) {
        // Returns the first RadioFragment found; with none it throws AssertionError, so the test
        // fails with a clear message.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof RadioFragment) return (RadioFragment) f;
        throw new AssertionError("no radio fragment");
    }

    private static ViewPager pager(FragmentActivity a) {
        return (ViewPager) radio(a).getView().findViewById(R.id.pager);
    }

    /** The tab listing the station's notes of a type, once it has rows. */
    private static SearchPeopleFragment notes(FragmentActivity a, final String type, final int rows) {
        final RadioFragment radio = radio(a);
        // A one-element array lets the polling lambda store its find, since a lambda may only
        // capture effectively final locals.
        final SearchPeopleFragment[] found = new SearchPeopleFragment[1];
        assertTrue(Screens.runUntil(() -> {
            for (Fragment f : radio.getChildFragmentManager().getFragments())
                if (f instanceof SearchPeopleFragment && type.equals(f.getArguments().getString("type"))
                        && ((SearchPeopleFragment) f).getListAdapter().getCount() == rows) found[0] = (SearchPeopleFragment) f;
            return found[0] != null;
        }, 5000));
        return found[0];
    }

    @Test
    public void theRadioTabShowsItsThreeTabsAndANoteOpens() {
        final FragmentActivity main = (FragmentActivity) startToMain();
        main.findViewById(R.id.menu_radio).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_radio).getVisibility());
        assertTrue(Screens.texts(main).contains("搜文章 | 搜人 | 推荐"));
        // The pager must start on page 0, the type "1" notes.
        assertEquals(0, pager(main).getCurrentItem());
        ListView list = notes(main, "1", 2).getListView().getRefreshableView();
        assertTrue(Screens.runUntil(() -> Screens.texts(main).contains("理财小课堂"), 3000));
        // The clicked row's view is built by the list's own adapter at position 1 and passed with
        // position and id 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        RadioDetailUI detail = Screens.follow(main);
        assertTrue(Screens.texts(detail).contains("理财小课堂"));
        assertTrue(Screens.texts(detail).contains("三分钟读懂定期存款"));
        // Page 1 holds the activities, found by a title, not by a fragment type.
        pager(main).setCurrentItem(1);
        assertTrue(Screens.runUntil(() -> Screens.texts(main).contains("听众见面会"), 5000));
        pager(main).setCurrentItem(2);
        // Page 2 holds the type "2" notes, waited for with 2 rows.
        notes(main, "2", 2);
        assertTrue(Screens.texts(main).contains("明天小雨，出门带伞"));
    }

    @Test
    public void theLiveRoomsTipsOpenRadioUIOnTheTipsTab() {
        LiveUI live = LiveUITest.loaded(Robolectric.buildActivity(LiveUI.class).setup().get());
        live.findViewById(R.id.live_other_info).performClick();
        live.findViewById(R.id.live_message_2).performClick();
        RadioUI radio = Screens.follow(live);
        // RadioUI opened from the live room's tips must start on page 2.
        assertEquals(2, pager(radio).getCurrentItem());
        notes(radio, "2", 2);
        assertTrue(Screens.texts(radio).contains("今日限行尾号 3 和 8"));
    }

    @Test
    public void aTabWithNothingSaysSo() {
        // Removing every type "1" note before the start leaves that tab with 0 rows, the count
        // notes then waits for.
        server.db().t("radioNotes").removeIf(n -> n.get("type").getAsString().equals("1"));
        final FragmentActivity main = (FragmentActivity) startToMain();
        main.findViewById(R.id.menu_radio).performClick();
        notes(main, "1", 0);
        assertTrue(Screens.runUntil(() -> Screens.texts(main).contains("暂无数据"), 5000));
    }
}
