/*
 * Drives the city tips list that Home's third section opens. pull() stands in for the user's
 * gesture by fetching the pull-to-refresh view's private listener through reflection and calling
 * it. The paging test adds ten copies of tip 121 to the two seeded tips. It then checks a first
 * page of ten, a pull up to twelve, a pull that adds nothing, a pull down back to the first page,
 * and the intent that tapping a tip starts. The publish test checks that publishing asks for
 * sign-in first and then opens PublishUI.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.BrokeListModle;
import com.talletra.economic.data.GraphicResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city tips list from Home pages on, opens a tip, and sends a signed-in user on to publish one. */
public class BrokeListUITest extends ServerTest {

    /** What the list does when the user pulls up at its end (or down at its top). */
    @SuppressWarnings("unchecked")
    static void pull(PullToRefreshListView list, boolean up) {
        // mOnRefreshListener2 is the library's own private field name, so renaming it in the
        // library breaks this lookup.
        PullToRefreshBase.OnRefreshListener2<ListView> listener = ReflectionHelpers.getField(list, "mOnRefreshListener2");
        if (up) listener.onPullUpToRefresh(list);
        else listener.onPullDownToRefresh(list);
    }

    private BrokeListUI openFromHome() {
        Activity main = startToMain();
        final ListView sections = (ListView) main.findViewById(R.id.lv_main);
        assertTrue(Screens.runUntil(() -> sections.getChildCount() == 4, 8000));
        // Row 2 of the four Home sections holds the tips entry.
        sections.getChildAt(2).findViewById(R.id.ll_home_portrait1).performClick(); // 城市爆料
        return Screens.follow(main);
    }

    @Test
    public void tipsPageOnAndOneOpens() {
        // The copies get ids 131 to 140 and titles numbered 1 to 10, all other fields taken from
        // tip 121.
        for (int i = 1; i <= 10; i++) {
            JsonObject tip = server.db().find("articles", "id", "121").deepCopy();
            tip.addProperty("id", String.valueOf(130 + i));
            tip.addProperty("title", "路况提示 " + i);
            server.db().t("articles").add(tip);
        }
        final BrokeListUI tips = openFromHome();
        final PullToRefreshListView list = (PullToRefreshListView) tips.findViewById(R.id.list);
        final ListView rows = list.getRefreshableView();
        // The adapter counts the pull header and footer, so ten tips read as 12.
        assertTrue(Screens.runUntil(() -> rows.getAdapter().getCount() == 10 + 2, 5000)); // with the pull header and footer
        assertTrue(Screens.texts(tips).contains("路况提示 10"));
        pull(list, true);
        assertTrue(Screens.runUntil(() -> rows.getAdapter().getCount() == 12 + 2, 5000));
        Set<String> titles = new HashSet<>();
        // Positions 1 to 12 skip the header at 0; a set size of 12 proves that no tip came twice
        // across the two pages.
        for (int i = 1; i <= 12; i++) titles.add(((BrokeListModle) rows.getAdapter().getItem(i)).getTitle());
        assertEquals(12, titles.size());
        assertTrue(titles.contains("解放碑路口积水") && titles.contains("观音桥夜市开张"));
        pull(list, true); // nothing more
        // Waits 1.5 s so that a late page would have arrived before the count is checked as
        // unchanged.
        Screens.settle(1500);
        assertEquals(12 + 2, rows.getAdapter().getCount());
        pull(list, false);
        // Pulling down reloads only the first page, which replaces the twelve rows with ten.
        assertTrue(Screens.runUntil(() -> rows.getAdapter().getCount() == 10 + 2, 5000));

        // With the header at 0, position 10 is the tenth and last tip of the first page.
        int last = 10; // the oldest tip of the first page
        String title = ((BrokeListModle) rows.getAdapter().getItem(last)).getTitle();
        rows.performItemClick(null, last, last);
        assertTrue(Screens.runUntil(() -> shadowOf(tips).peekNextStartedActivity() != null, 5000));
        Intent article = shadowOf(tips).getNextStartedActivity();
        assertEquals(HomeTypeNewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(title, article.getStringExtra("title"));
        assertEquals(11171960, article.getIntExtra("topicType", 0));
        assertEquals(HomeTypeNewsActivity.TYPE_CITYSHOW, article.getIntExtra("type", 0));
        assertTrue(((GraphicResult) article.getSerializableExtra("GraphicResult")).getContent().contains("请绕行"));
    }

    @Test
    public void publishingAskForASignInFirst() {
        BrokeListUI tips = openFromHome();
        // Signed out, the action bar's more text gives a toast and starts SignInUI; after
        // signedInAs the same tap starts PublishUI with its publish extra.
        tips.findViewById(R.id.action_bar_more_text).performClick();
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(SignInUI.class.getName(), shadowOf(tips).getNextStartedActivity().getComponent().getClassName());

        signedInAs("13800000002");
        tips.findViewById(R.id.action_bar_more_text).performClick();
        Intent publish = shadowOf(tips).getNextStartedActivity();
        assertEquals(PublishUI.class.getName(), publish.getComponent().getClassName());
        assertEquals(15615044, publish.getIntExtra("publish", 0));
    }
}
