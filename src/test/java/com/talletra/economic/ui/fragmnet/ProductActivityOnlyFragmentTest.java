/*
 * Checks the goods that Home's goods button opens. A ProductActivityOnlyFragment is found among
 * the main activity's fragments, and each of its tabs is a child page keyed by a catalogId
 * argument, 51 and 52 in the server data. names and waitFor read the product grid of the matching
 * page, as in the shop test, while view looks up controls inside the fragment's container.
 */
package com.talletra.economic.ui.fragmnet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.GoodsModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The activity goods from Home's goods button: a tab per activity catalog, sort and search. */
public class ProductActivityOnlyFragmentTest extends ServerTest {

    private FragmentActivity main;
    private ProductActivityOnlyFragment goods;

    private void openGoods() {
        main = (FragmentActivity) startToMain();
        main.findViewById(R.id.home_goods).performClick();
        // The fragment is added after the tap, so the wait both finds it and waits for catalog 51
        // to list goods; goods stays null if it never appears.
        Screens.runUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof ProductActivityOnlyFragment) goods = (ProductActivityOnlyFragment) f;
            return goods != null && names("51").size() > 0;
        }, 8000);
    }

    private List<String> names(String catalogId) {
        List<String> out = new ArrayList<>();
        for (Fragment f : goods.getChildFragmentManager().getFragments()) {
            if (!catalogId.equals(f.getArguments().getString("catalogId")) || f.getView() == null) continue;
            GridView grid = (GridView) f.getView().findViewById(R.id.shop);
            for (int i = 0; i < grid.getCount(); i++) out.add(((GoodsModel.Item) grid.getItemAtPosition(i)).productName);
        }
        return out;
    }

    private void waitFor(final String catalogId, final String... expected) {
        Screens.runUntil(() -> names(catalogId).equals(Arrays.asList(expected)), 5000);
        assertEquals(Arrays.asList(expected), names(catalogId));
    }

    private View view(int id) {
        // Searching inside the fragment's container keeps a view with the same id elsewhere in the
        // activity from being picked.
        return goods.getContainer().findViewById(id);
    }

    @Test
    public void theGoodsButtonOpensATabPerActivityCatalogWithItsGoods() {
        openGoods();
        assertTrue(Screens.texts(main).contains("活动好礼 | 节目周边"));
        waitFor("51", "见面会纪念T恤", "经济之声帆布袋");
        // The tab strip's first child holds the tab views; its second child is 节目周边, catalog 52.
        View tabs = ((ViewGroup) view(R.id.shop_tabs)).getChildAt(0);
        ((ViewGroup) tabs).getChildAt(1).performClick();
        waitFor("52", "主持人签名马克杯");
    }

    @Test
    public void sortOrdersTheGoodsAndSearchShowsOnlyTheMatchingOnes() {
        openGoods();
        // Sale and then price each give an order of the two goods, and with the default data the
        // two orders are opposite.
        view(R.id.shop_sort_sale).performClick();
        waitFor("51", "经济之声帆布袋", "见面会纪念T恤");
        view(R.id.shop_sort_price).performClick();
        waitFor("51", "见面会纪念T恤", "经济之声帆布袋");

        ((TextView) view(R.id.search_key)).setText("帆布");
        view(R.id.search).performClick();
        waitFor("51", "经济之声帆布袋");
        // The search key is cleared after searching.
        assertEquals("", ((TextView) view(R.id.search_key)).getText().toString());
    }
}
