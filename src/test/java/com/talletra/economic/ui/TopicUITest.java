/*
 * Exercises TopicUI, the tabbed topic screen, under Robolectric against the ServerTest server.
 * programmeTopics builds the screen from a programme's intent, while the second test reaches it
 * from the main screen. topicList and list return the list of the visible tab, and tap clicks a
 * row, waits for an activity to start and returns its intent. The tests check each row kind's
 * target and extras, praise on a topic article, the publish button, paging, and a programme with
 * no topics. The static PraiseManage instance is cleared before each test.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.GraphicResult;
import com.talletra.economic.data.TopicNews;
import com.talletra.economic.data.VideoDetailResult;
import com.talletra.economic.ui.fragmnet.ListFragment;
import com.talletra.economic.util.PraiseManage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A topic's tabs of lists (ListFragment, with the recommend gallery); each item opens its article, video, link or pictures. */
public class TopicUITest extends ServerTest {

    @Before
    public void freshPraiseTable() {
        // Clearing the static instance keeps praise state from one test out of the next.
        PraiseManage.praiseManage = null;
    }

    /** The intent ProgramDetailUI's "more" puts for programme 11. */
    private TopicUI programmeTopics() {
        // Programme 11 has topics on the server; id 12, used at the end of the load-more test, has
        // none.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicUI.class).putExtra("topicType", 11172217).putExtra("id", "11");
        return Robolectric.buildActivity(TopicUI.class, intent).setup().get();
    }

    /** The list of the tab on screen. */
    private static PullToRefreshListView topicList(TopicUI topic) {
        // The pager holds several ListFragments at once. The user-visible hint picks the one on
        // the current page, and with none the test fails at once instead of on a null.
        for (Fragment f : topic.getSupportFragmentManager().getFragments())
            if (f instanceof ListFragment && f.getUserVisibleHint()) return ((ListFragment) f).getListView();
        throw new AssertionError("no list on screen");
    }

    private static ListView list(TopicUI topic) {
        return topicList(topic).getRefreshableView();
    }

    private static Intent tap(final Activity topic, AdapterView<?> view, int position) {
        // The child index is the adapter position less the first visible position, so position 4
        // with first visible 1 is child 3.
        view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position, position);
        // The activity may start only later, so it polls peek without consuming the intent; get
        // then removes it, so the next tap sees an empty queue.
        assertTrue(Screens.runUntil(() -> shadowOf(topic).peekNextStartedActivity() != null, 5000));
        return shadowOf(topic).getNextStartedActivity();
    }

    @Test
    public void aProgrammesTopicsOpenTheirArticleLinkPicturesAndVideo() {
        signedInAs("13800000001");
        final TopicUI topic = programmeTopics();
        assertTrue(Screens.runUntil(() -> Screens.texts(topic).contains("消费节图集"), 8000));
        String texts = Screens.texts(topic);
        assertTrue(texts, texts.contains("专题报道") && texts.contains("专题视频") && texts.contains("聚焦城市消费节"));
        ListView rows = list(topic);
        assertEquals(1 + 1 + 3 + 1, rows.getAdapter().getCount()); // pull header, gallery, three items, pull footer

        // Row 1 holds the recommend gallery, itself an AdapterView, and its first item is tapped
        // like a list row.
        Intent gallery = tap(topic, (AdapterView<?>) rows.getChildAt(1 - rows.getFirstVisiblePosition()).findViewById(R.id.recomemd_gallery), 0);
        assertEquals("聚焦城市消费节", gallery.getStringExtra("title"));
        // Positions 2 to 4 are the three items in the server's order: pictures, link, article.
        Intent pictures = tap(topic, rows, 2);
        assertEquals(PicturesActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(3, ((TopicNews) pictures.getSerializableExtra(PicturesActivity.CURRENT_NEWS)).pictures.size());
        Intent link = tap(topic, rows, 3);
        assertEquals(WebViewUI.class.getName(), link.getComponent().getClassName());
        assertEquals("http://app.example:8090/news/detail?news_id=3", link.getStringExtra(WebViewUI.KEY_LOAD_URL));
        Intent article = tap(topic, rows, 4);
        assertEquals(HomeTypeNewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(11172217, article.getIntExtra("topicType", 0));
        assertTrue(((GraphicResult) article.getSerializableExtra("GraphicResult")).getContent().contains("消费节现场人气火爆"));

        // the topic article takes its praise through the topic count
        final HomeTypeNewsActivity opened = Robolectric.buildActivity(HomeTypeNewsActivity.class, article).setup().get();
        assertTrue(Screens.runUntil(() -> Screens.texts(opened).contains("点赞：(3)"), 5000));
        opened.findViewById(R.id.home_news_praise).performClick();
        assertTrue(Screens.runUntil(() -> Screens.texts(opened).contains("点赞：(4)"), 5000));
        // The click reaches the server: article 101's stored count went from 3 to 4.
        assertEquals("4", server.db().find("articles", "id", "101").get("praiseCount").getAsString());

        ((ViewPager) topic.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(Screens.runUntil(() -> Screens.texts(topic).contains("消费节视频回顾"), 5000));
        // After the pager moves to page 1 its fragment is the visible one, so list returns the
        // video tab's list.
        ListView videos = list(topic);
        Intent video = tap(topic, videos, 2);
        assertEquals(MediaPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://media.example:8090/upload/video/102.mp4", ((VideoDetailResult) video.getSerializableExtra("newsResult")).getStream());
    }

    @Test
    public void theCityFocusSectionShowsItsCategoriesAndOffersToPublish() {
        Activity main = startToMain();
        final ListView sections = (ListView) main.findViewById(R.id.lv_main);
        // The home list shows four sections once it has loaded, and only then is section 0 tapped.
        assertTrue(Screens.runUntil(() -> sections.getChildCount() == 4, 8000));
        sections.getChildAt(0).findViewById(R.id.ll_home_horizontal).performClick(); // 城市焦点
        final TopicUI topic = Screens.follow(main);
        assertTrue(Screens.runUntil(() -> Screens.texts(topic).contains("2016-05-04"), 8000));
        String texts = Screens.texts(topic);
        assertTrue(texts, texts.contains("城市焦点") && texts.contains("民生") && texts.contains("财经") && texts.contains("老街改造完成"));
        Intent article = tap(topic, list(topic), 2);
        assertEquals("老街改造完成", article.getStringExtra("title"));
        assertEquals(11171960, article.getIntExtra("topicType", 0));

        topic.findViewById(R.id.action_bar_more_text).performClick(); // 我要发布, nobody signed in
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        // Taking the sign-in intent off the queue here leaves the publish intent as the next one.
        assertEquals(SignInUI.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
        signedInAs("13800000002");
        ((ViewPager) topic.findViewById(R.id.pager)).setCurrentItem(1);
        // The tab was switched to page 1 before this click.
        topic.findViewById(R.id.action_bar_more_text).performClick();
        Intent publish = shadowOf(topic).getNextStartedActivity();
        assertEquals(PublishUI.class.getName(), publish.getComponent().getClassName());
        // cid follows the tab that is selected, here the second one.
        assertEquals("32", publish.getStringExtra("cid"));
    }

    @Test
    public void loadMoreBringsTheNextPageAndATopiclessProgrammeSaysSo() {
        // Twenty copies of article 101 with ids 201 to 220 and recommend set to 0 join the three
        // seeded items, making 23, more than one page.
        for (int i = 1; i <= 20; i++) {
            JsonObject a = server.db().find("articles", "id", "101").deepCopy();
            a.addProperty("id", String.valueOf(200 + i));
            a.addProperty("title", "专题文章 " + i);
            a.addProperty("recommend", "0");
            server.db().t("articles").add(a);
        }
        final TopicUI topic = programmeTopics();
        assertTrue(Screens.runUntil(() -> Screens.texts(topic).contains("专题文章 20"), 8000));
        final ListView rows = list(topic);
        // The first page holds 15 of the 23 items, between the pull header, the gallery and the
        // footer.
        assertEquals(1 + 1 + 15 + 1, rows.getAdapter().getCount());
        BrokeListUITest.pull(topicList(topic), true);
        // The count reaching 23 items shows that the remaining 8 arrived on the next page.
        assertTrue(Screens.runUntil(() -> rows.getAdapter().getCount() == 1 + 1 + 23 + 1, 5000));
        Set<String> ids = new HashSet<>();
        // Items sit at positions 2 to 24; 23 distinct ids show the second page repeats nothing
        // from the first.
        for (int i = 2; i < 2 + 23; i++) ids.add(((TopicNews) rows.getAdapter().getItem(i)).id);
        assertEquals(23, ids.size());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicUI.class).putExtra("topicType", 11172217).putExtra("id", "12");
        Robolectric.buildActivity(TopicUI.class, intent).setup();
        assertTrue(Screens.runUntil(() -> "暂无内容".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

}
