/*
 * Walks the buying path from a product to payment. openOrderForm signs in, builds the page for
 * product 201, waits for its title and taps buy. The main test adds a second address and sets the
 * quantity. It picks that address through an address screen built from the intent the form
 * started, whose result is fed back by hand. It then submits and checks the stored order, the
 * payment page's method check, its alipay URL and unpaid status, and the orders list. The other
 * test checks that the quantity stops at one and that a consignee is required.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy a product: quantity, a consignee picked from my addresses, submit, and the payment page. */
public class BuyProductInfoUITest extends ServerTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the order form the way the product page does. */
    private BuyProductInfoUI openOrderForm() {
        signedInAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailedUI.class).putExtra("productId", "201");
        final ProductDetailedUI product = Robolectric.buildActivity(ProductDetailedUI.class, intent).setup().get();
        // The wait's result is not asserted, so the test goes on to tap buy even if the title
        // never appeared.
        Screens.runUntil(() -> Screens.texts(product).contains("山城火锅双人套餐"), 5000);
        product.findViewById(R.id.buy_product).performClick();
        return Screens.follow(product);
    }

    @Test
    public void anOrderWithAPickedConsigneeIsStoredAndThePaymentPageLeavesItUnpaid() throws Exception {
        // A copy of address 601 under deliId 602 gives the user two addresses to pick from.
        JsonObject office = server.db().find("addresses", "deliId", "601").deepCopy();
        office.addProperty("deliId", "602");
        office.addProperty("deliAddr", "观音桥 9 号");
        server.db().t("addresses").add(office);
        final BuyProductInfoUI buy = openOrderForm();
        assertEquals("山城火锅双人套餐", text(buy, R.id.product_name));
        // From 1, plus, plus and minus give 1→2→3→2, and 2 × 88.00 shows as the ￥176.00 total.
        buy.findViewById(R.id.product_plus).performClick();
        buy.findViewById(R.id.product_plus).performClick();
        buy.findViewById(R.id.product_minus).performClick();
        assertEquals("2", text(buy, R.id.product_count));
        assertEquals("￥176.00", text(buy, R.id.pay_total_price));

        buy.findViewById(R.id.user_info).performClick();
        Intent pick = shadowOf(buy).getNextStartedActivity();
        // The default of true makes the check fail if the extra is missing; false means the
        // address screen opens for picking, not managing.
        assertFalse(pick.getBooleanExtra("key:is_manager", true));
        MineConsigneeAddressUI addresses = Robolectric.buildActivity(MineConsigneeAddressUI.class, pick).setup().get();
        final ListView list = (ListView) addresses.findViewById(R.id.consignee);
        Screens.runUntil(() -> list.getCount() == 2, 5000);
        // Position 1 is the second address, the added 602.
        list.performItemClick(null, 1, 0);
        // Robolectric does not deliver activity results by itself, so the address screen's result
        // code and intent are passed to the form here.
        shadowOf(buy).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("电话：13800000001", text(buy, R.id.user_tel));
        assertEquals("重庆市渝中区观音桥 9 号", text(buy, R.id.user_address));

        buy.findViewById(R.id.submit_order).performClick();
        Screens.runUntil(() -> shadowOf(buy).peekNextStartedActivity() != null, 5000);
        // Index 2 is user 1's third order; two were already seeded, as the other test's count of 2
        // shows.
        JsonObject order = server.db().where("orders", "user_id", "1").get(2);
        assertEquals("201", order.get("goods_id").getAsString());
        assertEquals("2", order.get("goods_amount").getAsString());
        assertEquals("176.00", order.get("money_paid").getAsString());
        assertEquals("602", order.get("consignee_id").getAsString());

        final PayUI pay = Screens.follow(buy);
        String sn = order.get("order_sn").getAsString();
        assertEquals(sn, text(pay, R.id.order_code));
        assertEquals("￥176.00", text(pay, R.id.order_price));
        // Paying before choosing a method only gives a toast; the test then chooses alipay and
        // pays again.
        pay.findViewById(R.id.pay_now).performClick();
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.relative_alipay).performClick();
        pay.findViewById(R.id.pay_now).performClick();
        Screens.runUntil(() -> shadowOf(pay).peekNextStartedActivity() != null, 5000);
        WebViewUI web = Screens.follow(pay);
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("http://app.example:8090/pay/alipay?order_sn=" + sn, url);
        // Fetches the payment URL from the stub server over real HTTP and expects the page to
        // report the order unpaid.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("订单未支付"));
        }
        assertEquals("0001", order.get("order_tag").getAsString());

        final MineOrdersUI orders = Robolectric.buildActivity(MineOrdersUI.class).setup().get();
        final ListView rows = (ListView) orders.findViewById(R.id.orders);
        Screens.runUntil(() -> rows.getCount() == 3, 5000);
        // Building row 0 with a null convertView gives a fresh view, showing the unpaid status
        // with its pay button visible.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("待付款", ((TextView) row.findViewById(R.id.product_status_tip)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.pay).getVisibility());
    }

    @Test
    public void anOrderNeedsAConsigneeAndAQuantityOfAtLeastOne() {
        BuyProductInfoUI buy = openOrderForm();
        // Minus at 1 leaves the count at 1 and the total at ￥88.00.
        buy.findViewById(R.id.product_minus).performClick();
        assertEquals("1", text(buy, R.id.product_count));
        assertEquals("￥88.00", text(buy, R.id.pay_total_price));
        // With no consignee picked, submit gives a toast; after 500 ms the orders table still
        // holds only its two seeded rows.
        buy.findViewById(R.id.submit_order).performClick();
        assertEquals("请重新选择收货信息", ShadowToast.getTextOfLatestToast());
        Screens.settle(500);
        assertEquals(2, server.db().t("orders").size());
    }
}
