/*
 * Checks the signed-in buyer's order list and order detail screens against the test server's two
 * orders, COFFEE and TEA. Each test opens the list with openOrders(), which stores the screen in
 * the orders field; list(), index(), row() and detail() all read that field, so it must run first.
 * Some tests set an order's order_tag before opening or between steps, to reach a state the buyer
 * cannot reach alone. Each action is then checked on the server through waitTag() or the order's
 * fields, and on screen through row texts, button visibility and toasts.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.MineOrderModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders and one order: the actions each state allows change the order on the server. */
public class MineOrdersUITest extends ServerTest {

    /**
     * Order numbers as stored in the server's order_sn column and shown as orderId in the list
     * items.
     */
    private static final String COFFEE = "20160501090000701", TEA = "20160502090000702";

    /**
     * Set only by openOrders(); null until then.
     */
    private MineOrdersUI orders;

    private MineOrdersUI openOrders() {
        signedInAs("13800000001");
        Activity mine = Robolectric.buildActivity(MineUI.class).setup().get();
        mine.findViewById(R.id.mine_order).performClick();
        orders = Screens.follow(mine);
        // The wait result is not asserted; later lookups by index() return -1 if a row never
        // arrived.
        Screens.runUntil(() -> list().getCount() == 2, 5000);
        return orders;
    }

    private ListView list() {
        return (ListView) orders.findViewById(R.id.orders);
    }

    private int index(String sn) {
        // Linear search by orderId over the list's items; returns -1 when no item matches.
        for (int i = 0; i < list().getCount(); i++)
            if (sn.equals(((MineOrderModel.Item) list().getItemAtPosition(i)).orderId)) return i;
        return -1;
    }

    /** The row of an order as the list binds it now. */
    private View row(String sn) {
        // Binds a new view on every call, so it reflects the adapter's data at that moment; a view
        // kept from an earlier call keeps its old binding.
        return list().getAdapter().getView(index(sn), null, list());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private JsonObject order(String sn) {
        // Returns null once the order is gone from the server, which the delete checks rely on.
        return server.db().find("orders", "order_sn", sn);
    }

    private static void confirm() {
        // Clicks the positive button of the most recently shown dialog, so it must follow the
        // click that opened it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void waitTag(final String sn, final String tag) {
        // The wait result is ignored; the assertEquals that follows turns a timeout into a failure
        // showing the actual tag.
        Screens.runUntil(() -> tag.equals(order(sn).get("order_tag").getAsString()), 5000);
        assertEquals(tag, order(sn).get("order_tag").getAsString());
    }

    private MineOrderDetailedUI detail(String sn) {
        // Clicks the row with its freshly bound view, then builds the detail screen from the
        // intent the list started.
        list().performItemClick(row(sn), index(sn), 0);
        Intent next = shadowOf(orders).getNextStartedActivity();
        final MineOrderDetailedUI detail = Robolectric.buildActivity(MineOrderDetailedUI.class, next).setup().get();
        // The detail screen is only treated as ready once its texts contain the order number.
        Screens.runUntil(() -> Screens.texts(detail).contains(sn), 5000);
        return detail;
    }

    /**
     * Opens RefundUI from the given detail button, checks the submit label, enters the reason and
     * waits for the screen to finish on success.
     */
    private void refundWith(Activity detail, int button, String label, String reason) {
        detail.findViewById(button).performClick();
        RefundUI refund = Screens.follow(detail);
        // The decor view serves as the root for looking up the submit button's text.
        assertEquals(label, text(refund.getWindow().getDecorView(), R.id.submit));
        ((EditText) refund.findViewById(R.id.edit_feedback)).setText(reason);
        refund.findViewById(R.id.submit).performClick();
        Screens.runUntil(refund::isFinishing, 5000);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myOrdersListTheServersOrdersWithTheButtonsTheirStateAllows() {
        openOrders();
        View tea = row(TEA), coffee = row(COFFEE);
        assertEquals("江北汽修", text(tea, R.id.company_name));
        assertEquals("高山绿茶", text(tea, R.id.product_name));
        assertEquals("￥66.00", text(tea, R.id.product_total_price));
        assertEquals("已发货", text(tea, R.id.product_status_tip));
        // A shipped order ("已发货") shows the confirm-receipt button.
        assertEquals(View.VISIBLE, tea.findViewById(R.id.confirm).getVisibility());
        assertEquals("待发货", text(coffee, R.id.product_status_tip));
        // An order awaiting shipment shows the remind button but not the pay button.
        assertEquals(View.VISIBLE, coffee.findViewById(R.id.remind_fahuo).getVisibility());
        assertEquals(View.GONE, coffee.findViewById(R.id.pay).getVisibility());

        coffee.findViewById(R.id.remind_fahuo).performClick();
        confirm();
        assertTrue(Screens.runUntil(() -> "催货成功，静等发货".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A confirmed reminder is stored on the order as remind = "1".
        assertEquals("1", order(COFFEE).get("remind").getAsString());

        tea.findViewById(R.id.confirm).performClick();
        // Confirming receipt sets the tag to "0009"; row(TEA) is then rebound until it shows the
        // completed status "交易完成".
        waitTag(TEA, "0009");
        Screens.runUntil(() -> "交易完成".equals(text(row(TEA), R.id.product_status_tip)), 5000);
        row(TEA).findViewById(R.id.del_order).performClick();
        confirm();
        Screens.runUntil(() -> list().getCount() == 1, 5000);
        // Deleting the completed order removes it from the server, and the list drops from two
        // rows to one.
        assertNull(order(TEA));
        assertEquals(1, list().getCount());
    }

    @Test
    public void anOrderIsRefundedOrReturnedWithAReason() {
        openOrders();
        MineOrderDetailedUI coffee = detail(COFFEE);
        assertTrue(Screens.texts(coffee).contains("待发货"));
        assertTrue(Screens.texts(coffee).contains("小明 | 13800000001 | 重庆市渝中区解放碑 8 号 | 山城火锅 | 023-60000001"));
        assertEquals(View.VISIBLE, coffee.findViewById(R.id.cancel_price).getVisibility());
        assertEquals(View.GONE, coffee.findViewById(R.id.pay_now).getVisibility());

        coffee.findViewById(R.id.cancel_price).performClick();
        RefundUI refund = Screens.follow(coffee);
        // Submitting with an empty reason only shows a toast; refundWith then opens the form again
        // from the same button.
        refund.findViewById(R.id.submit).performClick();
        assertEquals("亲，请仔细填写退款理由！", ShadowToast.getTextOfLatestToast());
        refundWith(coffee, R.id.cancel_price, "确认退款", "买错了");
        // A refund before shipment sets tag "0013" and stores the reason text.
        waitTag(COFFEE, "0013");
        assertEquals("买错了", order(COFFEE).get("refund_reason").getAsString());
        assertTrue(Screens.texts(detail(COFFEE)).contains("退款中"));

        MineOrderDetailedUI tea = detail(TEA);
        // A return of the shipped TEA uses the other button and sets tag "0014".
        refundWith(tea, R.id.cancel_product, "确认退货", "茶叶受潮");
        waitTag(TEA, "0014");
        assertTrue(Screens.texts(detail(TEA)).contains("退货中"));
    }

    @Test
    public void theOtherActionsFollowTheOrdersStateAndAWrongOneIsRefused() {
        // Sets COFFEE to "0001" and TEA to "0014" before the list loads, so the list and detail
        // screens bind these states.
        order(COFFEE).addProperty("order_tag", "0001");
        order(TEA).addProperty("order_tag", "0014");
        openOrders();
        // Asking for a refund while the order is already in return state ("0014") is refused with
        // the server's message.
        row(TEA).findViewById(R.id.cancel_price).performClick();
        confirm();
        assertTrue(Screens.runUntil(() -> "当前订单状态不能进行该操作".equals(ShadowToast.getTextOfLatestToast()), 5000));

        MineOrderDetailedUI coffee = detail(COFFEE);
        coffee.findViewById(R.id.pay_now).performClick();
        Screens.runUntil(() -> shadowOf(coffee).peekNextStartedActivity() != null, 5000);
        // The pay page is started with a load URL ending in this order's number.
        assertTrue(shadowOf(coffee).getNextStartedActivity().getStringExtra("key:load_url").endsWith("order_sn=" + COFFEE));
        coffee.findViewById(R.id.cancel_order).performClick();
        confirm();
        // Cancelling an order in state "0001" sets its tag to "0002", after which it can be
        // deleted.
        waitTag(COFFEE, "0002");
        detail(COFFEE).findViewById(R.id.del_order).performClick();
        confirm();
        Screens.runUntil(() -> order(COFFEE) == null, 5000);
        assertNull(order(COFFEE));

        // the seller agreed to the return, then refunded it: the states the seller's side sets
        order(TEA).addProperty("order_tag", "0010");
        // From "0010" the yituihuo button moves the order to "0012".
        detail(TEA).findViewById(R.id.yituihuo).performClick();
        confirm();
        waitTag(TEA, "0012");
        order(TEA).addProperty("order_tag", "0008");
        // From "0008", confirming the refund sets tag "0005" and pay_back_status "2"; no dialog is
        // confirmed for this button.
        detail(TEA).findViewById(R.id.confirm_cancel_price).performClick();
        waitTag(TEA, "0005");
        assertEquals("2", order(TEA).get("pay_back_status").getAsString());

        // no state shows the delay button; its action still reaches the server
        order(TEA).addProperty("order_tag", "0004");
        // Its action takes a confirmation and stores delay_result = "1" on the order.
        detail(TEA).findViewById(R.id.delay_receive).performClick();
        confirm();
        Screens.runUntil(() -> order(TEA).has("delay_result"), 5000);
        assertEquals("1", order(TEA).get("delay_result").getAsString());
    }

    @Test
    public void payingAnOrderTheServerNoLongerHasSaysSoAndOpensNoPayPage() {
        order(COFFEE).addProperty("order_tag", "0001");
        openOrders();
        View coffee = row(COFFEE);
        server.db().t("orders").remove(order(COFFEE)); // deleted elsewhere while the list shows it
        // The row was bound while the order still existed, so the pay button is still there to
        // click.
        coffee.findViewById(R.id.pay).performClick();
        assertTrue(Screens.runUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The missing order must stop the flow before any pay page is started.
        assertNull(shadowOf(orders).getNextStartedActivity());
    }

    @Test
    public void theCancelProductButtonOfTheListAsksForAReturnNotADeletion() {
        openOrders();
        // In the list, the return button on a shipped order asks "确定退货吗"; once confirmed it sets
        // tag "0014" and the reason "我要退货".
        row(TEA).findViewById(R.id.cancel_product).performClick();
        assertEquals("确定退货吗", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        waitTag(TEA, "0014");
        assertEquals("我要退货", order(TEA).get("refund_reason").getAsString());
    }
}
