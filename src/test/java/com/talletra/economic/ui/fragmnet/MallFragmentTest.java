/*
 * Exercises the Shop tab. openShop switches the main activity to the shop and waits for catalog
 * "0" to list products. Each catalog tab is a child fragment of MallFragment that carries a
 * catalogId argument, and names and page find it by that argument, so checks read the adapter's
 * items rather than drawn text. Tests either add product rows on the server before opening the
 * shop, or tap sort, search, tabs and sliders, then wait with waitFor for an exact product order.
 */
package com.talletra.economic.ui.fragmnet;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.JsonObject;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.GoodsModel;
import com.talletra.economic.ui.MainUI;
import com.talletra.economic.ui.ProductDetailedUI;
import com.talletra.economic.ui.WelcomeUI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Shop tab: its adverts, catalog tabs, sub-catalogs, sort, search and load more. */
public class MallFragmentTest extends ServerTest {

    private FragmentActivity main;
    /**
     * Set by openShop, or by the test itself; names and page read it.
     */
    private MallFragment mall;

    private void openShop() {
        main = (FragmentActivity) startToMain();
        main.findViewById(R.id.menu_shop).performClick();
        mall = (MallFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_mall);
        // This wait is not asserted; each test that needs products follows with waitFor or an
        // exact assertion.
        Screens.runUntil(() -> names("0").size() > 0, 8000);
    }

    /** The products that the page of the catalog shows, in order. */
    private List<String> names(String catalogId) {
        // Gathers names from each child page with a matching catalogId and a view, in grid order;
        // a page not built yet adds nothing, so while loading the list is empty rather than an
        // error.
        List<String> out = new ArrayList<>();
        for (Fragment f : mall.getChildFragmentManager().getFragments()) {
            if (!catalogId.equals(f.getArguments().getString("catalogId")) || f.getView() == null) continue;
            GridView grid = (GridView) f.getView().findViewById(R.id.shop);
            for (int i = 0; i < grid.getCount(); i++) out.add(((GoodsModel.Item) grid.getItemAtPosition(i)).productName);
        }
        return out;
    }

    private View page(String catalogId) {
        // Returns the view of the first page with that catalogId, which may itself be null, or
        // null when no page has it.
        for (Fragment f : mall.getChildFragmentManager().getFragments())
            if (catalogId.equals(f.getArguments().getString("catalogId"))) return f.getView();
        return null;
    }

    /**
     * Clicks every TextView in the tree whose text matches, depth-first; unlike HomeFragmentTest's
     * find it keeps going after a match.
     */
    private static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), text);
    }

    private void waitFor(final String catalogId, final String... expected) {
        // Polls until the names equal the expected list in order, then asserts again, so a timeout
        // fails showing both lists.
        Screens.runUntil(() -> names(catalogId).equals(Arrays.asList(expected)), 5000);
        assertEquals(Arrays.asList(expected), names(catalogId));
    }

    @Test
    public void theShopTabShowsTheAdvertsTheCatalogTabsAndTheirProducts() {
        openShop();
        // The three tabs, in order, are catalogs "0", "1" and "2", as the later taps bear out.
        assertTrue(Screens.texts(main).contains("全部 | 美食 | 特产"));
        waitFor("0", "山城火锅双人套餐", "早安咖啡", "高山绿茶");

        click(main.findViewById(R.id.shop_tabs), "美食");
        // Tapping 美食 moves the pager to index 1, whose page is catalog "1".
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        waitFor("1", "山城火锅双人套餐", "早安咖啡");
        // The sub-catalog row fills in only after the server answers, so the test waits for its
        // three children before tapping 咖啡.
        Screens.runUntil(() -> ((ViewGroup) page("1").findViewById(R.id.second_catalog)).getChildCount() == 3, 5000);
        click(page("1").findViewById(R.id.second_catalog), "咖啡");
        // Choosing the 咖啡 sub-catalog narrows catalog "1" to its one coffee product.
        waitFor("1", "早安咖啡");
        click(main.findViewById(R.id.shop_tabs), "特产");
        waitFor("2", "高山绿茶");

        SliderLayout slider = (SliderLayout) ((ViewGroup) main.findViewById(R.id.slider_container)).getChildAt(0);
        // The current slide in the default data is advert 6; its tap opens product 201 and is
        // counted on the server.
        slider.getCurrentSlider().getView().performClick();
        ProductDetailedUI product = Screens.follow(main);
        assertEquals("201", product.getIntent().getStringExtra("productId"));
        Screens.runUntil(() -> Screens.texts(product).contains("山城火锅双人套餐"), 5000);
        assertTrue(Screens.runUntil(() -> "1".equals(server.db().find("adverts", "id", "6").get("clicks").getAsString()), 3000));
    }

    @Test
    public void sortOrdersTheProductsAndSearchShowsOnlyTheMatchingOnes() {
        openShop();
        View all = page("0");
        // Two taps on price give opposite orders, the first putting 山城火锅双人套餐 first and the second
        // putting it last; sale then gives a third order.
        all.findViewById(R.id.shop_sort_price).performClick();
        waitFor("0", "山城火锅双人套餐", "高山绿茶", "早安咖啡");
        all.findViewById(R.id.shop_sort_price).performClick();
        waitFor("0", "早安咖啡", "高山绿茶", "山城火锅双人套餐");
        all.findViewById(R.id.shop_sort_sale).performClick();
        waitFor("0", "早安咖啡", "山城火锅双人套餐", "高山绿茶");

        TextView key = (TextView) main.findViewById(R.id.search_key);
        key.setText("茶");
        main.findViewById(R.id.search).performClick();
        waitFor("0", "高山绿茶");
        // Sending a search clears the key field.
        assertEquals("", key.getText().toString());
    }

    @Test
    public void loadMoreBringsTheFollowingProducts() {
        List<String> all = new ArrayList<>(Arrays.asList("山城火锅双人套餐", "早安咖啡", "高山绿茶"));
        // Adds twenty copies of product 203 with ids 301 to 320 and names 绿茶1 to 绿茶20 after the
        // three default products, 23 in all.
        for (int i = 1; i <= 20; i++) {
            JsonObject p = server.db().find("products", "contentid", "203").deepCopy();
            p.addProperty("contentid", String.valueOf(300 + i));
            p.addProperty("goods_name", "绿茶" + i);
            server.db().t("products").add(p);
            all.add("绿茶" + i);
        }
        openShop();
        // The first page holds 15 products, the first 15 in insertion order.
        assertEquals(all.subList(0, 15), names("0"));
        final GridView grid = (GridView) page("0").findViewById(R.id.shop);
        // Selecting the last loaded row, index 14, loads the next page, which brings the remaining
        // 8.
        grid.setSelection(14);
        Screens.runUntil(() -> names("0").size() == 23, 5000);
        // Reaching the end again must load nothing more: the list stays at all 23 in order, and
        // the set size shows there are no duplicates.
        grid.setSelection(22);
        Screens.settle(1000);
        assertEquals(all, names("0"));
        assertEquals(23, new HashSet<>(names("0")).size());
    }

    @Test
    public void moreSearchResultsAreStillOnlyTheMatchingProducts() {
        List<String> teas = new ArrayList<>(Arrays.asList("高山绿茶"));
        for (int i = 1; i <= 30; i++) {
            // Ten coffees copied from 202 (ids 321 to 330) are added after twenty teas copied from
            // 203, so a 茶 search has 21 results over two pages, and the second page must not pick
            // up coffees.
            JsonObject p = server.db().find("products", "contentid", i <= 20 ? "203" : "202").deepCopy();
            p.addProperty("contentid", String.valueOf(300 + i));
            p.addProperty("goods_name", i <= 20 ? "绿茶" + i : "咖啡" + i);
            server.db().t("products").add(p);
            if (i <= 20) teas.add("绿茶" + i);
        }
        openShop();
        TextView key = (TextView) main.findViewById(R.id.search_key);
        key.setText("茶");
        main.findViewById(R.id.search).performClick();
        // The first page of the search is the first 15 teas.
        waitFor("0", teas.subList(0, 15).toArray(new String[0]));
        ((GridView) page("0").findViewById(R.id.shop)).setSelection(14);
        Screens.runUntil(() -> names("0").size() > 15, 5000);
        Screens.settle(1000);
        assertEquals(teas, names("0"));
    }

    @Test
    public void leavingBeforeAPageHasItsSubCatalogsIsQuiet() {
        // Builds MainUI from the intent WelcomeUI started and keeps its ActivityController, so the
        // activity can be torn down below.
        Activity welcome = Robolectric.buildActivity(WelcomeUI.class).setup().get();
        Screens.runUntil(() -> welcome.isFinishing(), 15000);
        ActivityController<MainUI> shown = Robolectric.buildActivity(MainUI.class, shadowOf(welcome).getNextStartedActivity()).setup();
        main = shown.get();
        main.findViewById(R.id.menu_shop).performClick();
        mall = (MallFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_mall);
        Screens.runUntil(() -> page("1") != null && ((ViewGroup) page("1").findViewById(R.id.second_catalog)).getChildCount() == 3, 8000);
        synchronized (server.db()) { // a slow server: 特产's sub-catalogs come after the screen is gone
            click(main.findViewById(R.id.shop_tabs), "美食");
            // Moving to 美食 has the pager build the neighbouring 特产 page as well, and that page
            // must already exist before the activity is destroyed.
            assertTrue(page("2") != null);
            shown.pause().stop().destroy();
        }
        Screens.settle(1500); // the answer reaches a page that has no screen any more: nothing is thrown
    }

    @Test
    public void aTextAdvertIsCountedAndOpensNothing() {
        // Changing advert 6's type to text before the shop opens makes the current slide a text
        // advert.
        server.db().find("adverts", "id", "6").addProperty("type", "text");
        openShop();
        final ViewGroup container = (ViewGroup) main.findViewById(R.id.slider_container);
        assertTrue(Screens.runUntil(() -> container.getChildCount() > 0, 5000));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // an intent for no screen throws, as on a device
        ((SliderLayout) container.getChildAt(0)).getCurrentSlider().getView().performClick();
        assertTrue(Screens.runUntil(() -> "1".equals(server.db().find("adverts", "id", "6").get("clicks").getAsString()), 3000));
        // No screen was started and main is still running, so the tap only counted the advert.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }
}
