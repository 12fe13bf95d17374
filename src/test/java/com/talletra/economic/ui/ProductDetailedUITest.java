/*
 * Opens product and store details through the shop grid on home and also directly from an id
 * extra, and checks the text each screen loads from the test server. The flow goes from the grid
 * to ProductDetailedUI, then to its store, then to another of the store's goods, checking the id
 * extra passed at each step. Missing ids are reported by toast, and buying while signed out leads
 * to SignInUI.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.GridView;

import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product's detail from the server, and its store (StoreDetailedUI) with the store's goods. */
public class ProductDetailedUITest extends ServerTest {

    /**
     * Builds and fully starts an activity whose only extra is the given string.
     */
    private static <T extends Activity> T open(Class<T> cls, String key, String value) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls).putExtra(key, value);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void shows(final Activity activity, final String text) {
        // The text also serves as the failure message, so a failed wait names the text that never
        // appeared.
        assertTrue(text, Screens.runUntil(() -> Screens.texts(activity).contains(text), 5000));
    }

    @Test
    public void aProductFromTheShopShowsItsDetailAndItsStore() {
        FragmentActivity main = (FragmentActivity) startToMain();
        main.findViewById(R.id.menu_shop).performClick();
        // This wait's result is not asserted; if the grid never appears, the lookup and cast on
        // the next line fail instead.
        Screens.runUntil(() -> main.findViewById(R.id.fragment_mall).findViewById(R.id.shop) != null, 8000);
        final GridView grid = (GridView) main.findViewById(R.id.fragment_mall).findViewById(R.id.shop);
        Screens.runUntil(() -> grid.getCount() == 3, 5000);
        // Position 2 of the three products opens product 203.
        grid.performItemClick(null, 2, 0);
        ProductDetailedUI product = Screens.follow(main);
        assertEquals("203", product.getIntent().getStringExtra("productId"));
        shows(product, "高山绿茶 | ￥66.00 | ￥80.00 | 重量：250g");
        shows(product, "江北汽修");

        product.findViewById(R.id.ll_company).performClick();
        StoreDetailedUI store = Screens.follow(product);
        assertEquals("302", store.getIntent().getStringExtra("sellId"));
        shows(store, "江北汽修 | 地址：江北区观音桥 2 号 | 电话：023-60000002 | 专业汽车保养 | 高山绿茶 | ￥66.00 | 经济之声帆布袋 | ￥29.00");

        ViewGroup goods = (ViewGroup) store.findViewById(R.id.store_products);
        // Child 1 of the store's goods opens product 205.
        goods.getChildAt(1).performClick();
        ProductDetailedUI other = Screens.follow(store);
        assertEquals("205", other.getIntent().getStringExtra("productId"));
        shows(other, "经济之声帆布袋 | ￥29.00");
    }

    @Test
    public void aMissingProductOrStoreIsReportedAndBuyingAsksForASignIn() {
        open(ProductDetailedUI.class, "productId", "999");
        assertTrue(Screens.runUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        open(StoreDetailedUI.class, "sellId", "999");
        assertTrue(Screens.runUntil(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));

        ProductDetailedUI product = open(ProductDetailedUI.class, "productId", "201");
        shows(product, "山城火锅双人套餐");
        product.findViewById(R.id.buy_product).performClick();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(SignInUI.class.getName(), shadowOf(product).getNextStartedActivity().getComponent().getClassName());
    }
}
