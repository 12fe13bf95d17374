/*
 * Drives the store directory under Robolectric against the ServerTest server. openStores reaches
 * StoreUI from the main screen's shop tab, and list finds a category's list by the typeId argument
 * of its fragment. Each test seeds or resets server and app state before it opens the screen. The
 * first test checks tabs, store rows and that a row starts StoreDetailedUI with the store id; the
 * second checks the no-category toast and the empty-category text.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.sqlite.Sqlite;
import com.talletra.economic.ui.fragmnet.StoreFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The store directory: a tab per store category, each listing its stores, which open their store. */
public class StoreUITest extends ServerTest {

    private StoreUI openStores() {
        Activity main = startToMain();
        main.findViewById(R.id.menu_shop).performClick();
        // The label is asserted before the click, so a changed button fails here and not in a
        // later step.
        View more = main.findViewById(R.id.fragment_mall).findViewById(R.id.action_bar_more_text);
        assertEquals("商家", ((android.widget.TextView) more).getText().toString());
        more.performClick();
        StoreUI stores = Screens.follow(main);
        // The one-second settle lets the categories and the first list arrive.
        Screens.settle(1000);
        return stores;
    }

    private static ListView list(StoreUI stores, String typeId) {
        // Fragments are matched by their typeId argument, not by tab position; with no match it
        // returns null.
        for (Fragment f : stores.getSupportFragmentManager().getFragments())
            if (typeId.equals(f.getArguments().getString("typeId"))) return ((StoreFragment) f).getListView().getRefreshableView();
        return null;
    }

    @Test
    public void eachStoreCategoryListsItsStoresWhichOpenTheirStore() {
        // A copy of store 301, renamed 303, gives the first list a second row that the detail
        // screen can tell apart by id.
        server.db().t("stores").add(server.db().find("stores", "id", "301").deepCopy());
        server.db().t("stores").get(2).addProperty("id", "303");
        server.db().t("stores").get(2).addProperty("name", "老街小面");
        final StoreUI stores = openStores();
        assertTrue(Screens.texts(stores).contains("餐饮 | 服务"));
        assertTrue(Screens.runUntil(() -> Screens.texts(stores).contains("山城火锅 | 三十年老店 | 老街小面 | 三十年老店"), 5000));
        ((ViewGroup) ((ViewGroup) stores.findViewById(R.id.merchant_tabs)).getChildAt(0)).getChildAt(1).performClick();
        assertTrue(Screens.runUntil(() -> Screens.texts(stores).contains("江北汽修 | 专业汽车保养"), 5000));

        ListView list = list(stores, "61");
        // The pull header sits at position 0, so position 2 is the second store row, the copy 303,
        // as the sellId check confirms.
        list.performItemClick(list.getChildAt(2), 2, 0);
        StoreDetailedUI store = Screens.follow(stores);
        assertEquals("303", store.getIntent().getStringExtra("sellId"));
        assertTrue(Screens.runUntil(() -> Screens.texts(store).contains("老街小面"), 5000));
    }

    @Test
    public void aCategoryWithoutStoresSaysSoAndNoCategoriesAreReported() {
        // a fresh install: the app's database singleton outlives a test, so start it anew
        ReflectionHelpers.setStaticField(Sqlite.class, "sSqlite", null);
        // Built without startToMain and with the database singleton cleared, the screen finds no
        // categories and says so in a toast.
        Robolectric.buildActivity(StoreUI.class).setup();
        assertEquals("没有商家栏目", ShadowToast.getTextOfLatestToast());

        // Category 63 has no stores, so tab index 2 below is an empty one.
        server.db().t("storeTypes").add(com.google.gson.JsonParser.parseString("{\"id\":\"63\",\"name\":\"购物\"}").getAsJsonObject());
        final StoreUI stores = openStores();
        ((ViewGroup) ((ViewGroup) stores.findViewById(R.id.merchant_tabs)).getChildAt(0)).getChildAt(2).performClick();
        assertTrue(Screens.runUntil(() -> Screens.texts(stores).contains("暂无商家"), 5000));
    }
}
