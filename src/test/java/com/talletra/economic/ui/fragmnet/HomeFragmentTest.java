/*
 * Drives the Home tab against the test server's data and checks which screen each tap starts and
 * with which extras. startHome reaches the main activity and waits for the four section rows;
 * every helper after it reads views through the shared main field, so it must run first.
 * tapAdvert, section and tapItem find a view by its shown text and tap it, and next then waits for
 * the activity that tap started. Some tests also read the server's tables to see that a tap was
 * counted, or change them before start to shape what the screen shows.
 */
package com.talletra.economic.ui.fragmnet;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.JsonObject;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.blog.Friend_circle;
import com.talletra.economic.data.HomeNewModle;
import com.talletra.economic.ui.BabyDataUI;
import com.talletra.economic.ui.BrokeListUI;
import com.talletra.economic.ui.HomeTypeNewsActivity;
import com.talletra.economic.ui.HostessDetailUI;
import com.talletra.economic.ui.LiveUI;
import com.talletra.economic.ui.ProductDetailedUI;
import com.talletra.economic.ui.SignInUI;
import com.talletra.economic.ui.TopicUI;
import com.talletra.economic.ui.VideoFullUI;
import com.talletra.economic.ui.WebViewUI;
import com.talletra.economic.view.HorizontalListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab's adverts, menu buttons and category sections, and where each one leads. */
public class HomeFragmentTest extends ServerTest {

    /**
     * Set by startHome, or directly by a test, and read by every helper; null until then.
     */
    private Activity main;

    /**
     * Root of the home fragment; lookups of the Home tab's views start here instead of at the
     * whole activity.
     */
    private View home() {
        return main.findViewById(R.id.fragment_home);
    }

    private Activity startHome() {
        main = startToMain();
        final ListView sections = (ListView) home().findViewById(R.id.lv_main);
        // Four rows are the four sections of the default data (城市焦点, 主播圈, 城市爆料, 城市寻宝); the test
        // fails if they don't appear before the timeout.
        assertTrue(Screens.runUntil(() -> sections.getAdapter() != null && sections.getChildCount() == 4, 8000));
        return main;
    }

    /** The screen the main activity starts next (answers may come later). */
    private Intent next() {
        // A one-slot array lets the lambda hand back the intent it polled, since a lambda can't
        // assign a local variable.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the shadow's queue, so each call yields the
        // next one; polling covers taps whose screen starts only after a server answer.
        assertTrue("nothing started", Screens.runUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 5000));
        return next[0];
    }

    private static String screen(Intent intent) {
        // Expects an explicit intent; one without a component would throw here.
        return intent.getComponent().getClassName();
    }

    /** Taps the advert slide that shows this name. */
    private void tapAdvert(String name) {
        SliderLayout slider = (SliderLayout) home().findViewById(R.id.main_slider);
        // Checks the current slide and then up to three more, four positions in all, moving one
        // step after each miss; an advert further away ends in the AssertionError below.
        for (int i = 0; i < 4; i++) {
            View slide = find(slider, name);
            // The match is the TextView inside a slide; the while below climbs until the parent is
            // the ViewPagerEx, so the click lands on the slide's page rather than on the text.
            if (slide != null) {
                while (!(slide.getParent() instanceof com.daimajia.slider.library.Tricks.ViewPagerEx)) slide = (View) slide.getParent();
                slide.performClick();
                return;
            }
            // Advance one slide and let the slider settle before searching again.
            slider.moveNextPosition(false);
            Screens.settle(300);
        }
        throw new AssertionError("no slide " + name);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given one, returning the first
     * in child order or null; any TextView subclass, such as a Button, can match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        return null;
    }

    /** The section row whose header shows this name. */
    private View section(String name) {
        // Only rows the ListView has laid out are its children, so a section scrolled off the
        // screen is not found.
        ListView sections = (ListView) home().findViewById(R.id.lv_main);
        for (int i = 0; i < sections.getChildCount(); i++)
            if (find(sections.getChildAt(i), name) != null) return sections.getChildAt(i);
        throw new AssertionError("no section " + name);
    }

    /**
     * Taps an item of the section's grid or list, chosen by the id gridOrList; position serves as
     * both the adapter position and the row id.
     */
    private void tapItem(View section, int gridOrList, int position) {
        Screens.settle(600); // the sections drop a second tap within 500 ms
        AdapterView<?> items = (AdapterView<?>) section.findViewById(gridOrList);
        // getChildAt counts laid-out children, which lines up with the adapter position only while
        // the first item is on screen.
        items.performItemClick(items.getChildAt(position), position, position);
    }

    /**
     * Checks the default data's texts, then three kinds of advert: 收听经济广播 opens WebViewUI with a
     * news URL, 消费节宣传片 opens VideoFullUI with a video URL, and 山城火锅套餐 opens ProductDetailedUI with
     * product 201.
     */
    @Test
    public void homeShowsTheServersAdvertsMenuAndSectionsAndAnAdvertTapIsCountedAndOpens() {
        startHome();
        String texts = Screens.texts(main);
        for (String s : new String[]{"收听经济广播", "直播", "众问众答", "城市焦点", "老街改造完成", "小微企业贷款新政", "主播圈", "晓雨", "阿杰",
                "城市爆料", "观音桥夜市开张", "解放碑路口积水", "城市寻宝"})
            assertTrue(s + " in " + texts, texts.contains(s));
        // Seven menu buttons come from the default data; the menu test taps the first, second and
        // fifth by position.
        assertEquals(7, ((HorizontalListView) home().findViewById(R.id.main_page_gridview)).getAdapter().getCount());
        // The treasure section shows one item per row of the treasures table, whatever its size.
        assertEquals(server.db().t("treasures").size(), ((AdapterView<?>) section("城市寻宝").findViewById(R.id.gd_home_horizontal)).getAdapter().getCount());

        tapAdvert("收听经济广播");
        Intent web = next();
        assertEquals(WebViewUI.class.getName(), screen(web));
        assertEquals("http://app.example:8090/news/detail?news_id=1", web.getStringExtra(WebViewUI.KEY_LOAD_URL));
        // The count reaches the server after the screen opens, so the test polls the tapped
        // advert's row, id 2, until clicks reads "1".
        assertTrue(Screens.runUntil(() -> "1".equals(server.db().find("adverts", "id", "2").get("clicks").getAsString()), 5000));

        tapAdvert("消费节宣传片");
        Intent video = next();
        assertEquals(VideoFullUI.class.getName(), screen(video));
        assertEquals("http://media.example:8090/upload/video/ad7.mp4", video.getStringExtra("url"));

        tapAdvert("山城火锅套餐");
        Intent product = next();
        assertEquals(ProductDetailedUI.class.getName(), screen(product));
        assertEquals("201", product.getStringExtra("productId"));
        // The product advert is row id 3; the video advert's count is not checked.
        assertTrue(Screens.runUntil(() -> "1".equals(server.db().find("adverts", "id", "3").get("clicks").getAsString()), 5000));
    }

    @Test
    public void menuButtonsOpenTheirScreensAndTheCircleAsksForASignIn() {
        startHome();
        HorizontalListView menu = (HorizontalListView) home().findViewById(R.id.main_page_gridview);
        menu.performItemClick(menu.getChildAt(0), 0, 0); // 直播
        assertEquals(LiveUI.class.getName(), screen(next()));
        menu.performItemClick(menu.getChildAt(4), 4, 4); // 朋友圈, nobody signed in
        assertEquals(SignInUI.class.getName(), screen(next()));
        // Only the latest toast is read, and its text must match exactly.
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        // The page's broadcast circle button is gated by sign-in just like the menu's circle.
        home().findViewById(R.id.broadcast_circle).performClick();
        assertEquals(SignInUI.class.getName(), screen(next()));

        // Signing in affects the taps after it; the home screen is not restarted.
        signedInAs("13800000001");
        menu.performItemClick(menu.getChildAt(4), 4, 4);
        assertEquals(Friend_circle.class.getName(), screen(next()));
        menu.performItemClick(menu.getChildAt(1), 1, 1); // 新闻
        final FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
        // The news list is looked up by tag in the activity's fragment manager; it must be a
        // NewsFragement and visible, not just added.
        assertTrue(Screens.runUntil(() -> fm.findFragmentByTag("") instanceof NewsFragement && fm.findFragmentByTag("").isVisible(), 3000));
    }

    @Test
    public void eachSectionOpensItsItemsAndItsMore() {
        startHome();
        // The second item of 城市焦点 is 老街改造完成, which must reach HomeTypeNewsActivity as the title
        // along with the city-focus type.
        tapItem(section("城市焦点"), R.id.gd_home_horizontal, 1);
        Intent article = next();
        assertEquals(HomeTypeNewsActivity.class.getName(), screen(article));
        assertEquals("老街改造完成", article.getStringExtra("title"));
        assertEquals(HomeTypeNewsActivity.TYPE_CITYFOUCS, article.getIntExtra("type", 0));

        // The section's header row acts as its more link and hands TopicUI the whole section
        // model.
        section("城市焦点").findViewById(R.id.ll_home_horizontal).performClick();
        Intent topic = next();
        assertEquals(TopicUI.class.getName(), screen(topic));
        assertEquals("城市焦点", ((HomeNewModle) topic.getSerializableExtra("cityFocus")).getName());

        tapItem(section("主播圈"), R.id.gd_home_horizontal, 1);
        Intent host = next();
        assertEquals(HostessDetailUI.class.getName(), screen(host));
        assertEquals("178", host.getStringExtra("id"));

        // 城市爆料 is a vertical list, so its items sit under a different id than the horizontal
        // sections.
        tapItem(section("城市爆料"), R.id.lv_home_portrait1, 1);
        Intent tip = next();
        assertEquals(HomeTypeNewsActivity.class.getName(), screen(tip));
        assertEquals("解放碑路口积水", tip.getStringExtra("title"));
        assertEquals(HomeTypeNewsActivity.TYPE_CITYSHOW, tip.getIntExtra("type", 0));
        section("城市爆料").findViewById(R.id.ll_home_portrait1).performClick();
        assertEquals(BrokeListUI.class.getName(), screen(next()));

        // the treasure hunt needs a user
        tapItem(section("城市寻宝"), R.id.gd_home_horizontal, 0);
        assertEquals(SignInUI.class.getName(), screen(next()));
        signedInAs("13800000001");
        // The same tap once signed in reaches BabyDataUI with the first treasure's id, 451.
        tapItem(section("城市寻宝"), R.id.gd_home_horizontal, 0);
        Intent baby = next();
        assertEquals(BabyDataUI.class.getName(), screen(baby));
        assertEquals("451", baby.getStringExtra("baby_id"));
    }

    @Test
    public void aSectionOfATypeTheAppDoesNotKnowLeavesTheOtherSectionsShowing() {
        // Copies the rank section row, renames it and gives it the type banner, then inserts it at
        // index 1, between known sections.
        JsonObject banner = server.db().find("homeSections", "type", "rank").deepCopy();
        banner.addProperty("name", "节目横幅");
        banner.addProperty("type", "banner");
        server.db().t("homeSections").add(1, banner);
        // Started without startHome, which waits for exactly four rows; here five rows are laid
        // out, yet the unknown one's name never shows.
        main = startToMain();
        final ListView sections = (ListView) home().findViewById(R.id.lv_main);
        assertTrue(Screens.runUntil(() -> sections.getAdapter() != null && sections.getChildCount() == 5, 8000));
        String texts = Screens.texts(main);
        for (String s : new String[]{"城市焦点", "老街改造完成", "主播圈", "晓雨", "城市爆料", "解放碑路口积水", "城市寻宝"})
            assertTrue(s + " in " + texts, texts.contains(s));
        assertFalse(texts.contains("节目横幅"));
    }
}
