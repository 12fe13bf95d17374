/*
 * Covers the news list opened from Home's menu and the WebViewUI browser it leads to. openNews is
 * public and static so other tests can reach the list from a main activity they started; it waits
 * for the seven menu buttons, taps the second and waits for a known headline. The browser test
 * steps ShadowWebView by hand, pushing history entries and calling its web view client, then
 * checks goBack, goForward and the reload button. The other tests pull to refresh after the news
 * table is emptied, and open WebViewUI with no network.
 */
package com.talletra.economic.ui.fragmnet;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.ui.WebViewUI;
import com.talletra.economic.view.HorizontalListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news list from Home's menu opens the article's page in the in-app browser (WebViewUI). */
public class NewsFragementTest extends ServerTest {

    /** Taps the home menu's 新闻, which opens the news list in the home tab, and waits for the news. */
    public static void openNews(final Activity main) {
        final HorizontalListView menu = (HorizontalListView) main.findViewById(R.id.main_page_gridview);
        // The menu fills in after the server answers, so the tap waits until all seven buttons
        // exist.
        assertTrue(Screens.runUntil(() -> menu.getChildCount() == 7, 5000));
        menu.performItemClick(menu.getChildAt(1), 1, 1); // 新闻
        assertTrue(Screens.runUntil(() -> Screens.texts(main).contains("周末城市消费节开幕"), 5000));
    }

    @Test
    public void newsOpensTheArticlePageWhoseBackForwardAndReloadWork() {
        Activity main = startToMain();
        openNews(main);
        // The list is the inner ListView of the pull-to-refresh view, found under the home
        // fragment where the news list is shown.
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.fragment_home).findViewById(R.id.list)).getRefreshableView();
        assertTrue(Screens.texts(main).contains("本市一季度经济运行平稳"));
        list.performItemClick(list.getChildAt(2), 2, 2); // the second news item, below the pull header
        // peek rather than get leaves the intent in the queue for Screens.follow below.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals("http://api.example:8090/news/detail?news_id=2", intent.getStringExtra(WebViewUI.KEY_LOAD_URL));

        WebViewUI web = Screens.follow(main);
        // The browser screen shows the article's own name, 轨道交通新线开通.
        assertTrue(Screens.texts(web).contains("轨道交通新线开通"));
        WebView view = (WebView) web.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(view);
        assertEquals("http://api.example:8090/news/detail?news_id=2", shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl()); // the page engine keeps the pages it showed
        web.findViewById(R.id.web_func_up).performClick();
        assertEquals(0, shadow.getGoBackInvocations()); // nothing to go back to yet
        // a link in the page loads in place
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, "http://api.example:8090/news/detail?news_id=3");
        // The client loads the link in the same view, so the last loaded URL becomes news 3.
        assertEquals("http://api.example:8090/news/detail?news_id=3", shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        web.findViewById(R.id.web_func_up).performClick();
        // With two entries in the history, back now calls goBack once and returns the view to news
        // 2; forward then returns it to news 3.
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals("http://api.example:8090/news/detail?news_id=2", view.getUrl());
        web.findViewById(R.id.web_func_next).performClick();
        assertEquals(1, shadow.getGoForwardInvocations());
        assertEquals("http://api.example:8090/news/detail?news_id=3", view.getUrl());
        web.findViewById(R.id.web_func_back).performClick();
        // The third button loads the intent's URL, news 2, again, even though news 3 was showing.
        assertEquals("http://api.example:8090/news/detail?news_id=2", shadow.getLastLoadedUrl());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPullDownAfterTheNewsWereRemovedEmptiesTheList() {
        Activity main = startToMain();
        openNews(main);
        // Emptying the news table after the first load means the refresh gets no items.
        server.db().t("news").clear();
        final PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.fragment_home).findViewById(R.id.list);
        list.setRefreshing(false); // the user pulls down at the top
        // The listener is read from the library's private field and called directly, in place of a
        // real drag.
        PullToRefreshBase.OnRefreshListener2<ListView> listener = ReflectionHelpers.getField(list, "mOnRefreshListener2");
        listener.onPullDownToRefresh(list);
        // Once refreshing stops, the old headline is gone and the empty-list text 暂无数据 shows.
        assertTrue(Screens.runUntil(() -> !list.isRefreshing(), 5000));
        assertFalse(Screens.texts(main).contains("周末城市消费节开幕"));
        assertTrue(Screens.texts(main).contains("暂无数据"));
    }

    @Test
    public void withoutANetworkTheBrowserSaysSoAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewUI.class)
                .putExtra(WebViewUI.KEY_LOAD_URL, "http://api.example:8090/news/detail?news_id=1")
                .putExtra(WebViewUI.KEY_CONTENT_NAME, "本市一季度经济运行平稳");
        // Only create runs: without a network WebViewUI finishes itself at creation and toasts the
        // failure text.
        WebViewUI web = Robolectric.buildActivity(WebViewUI.class, intent).create().get();
        assertTrue(web.isFinishing());
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }
}
