/*
 * Manages delivery addresses from MineUI against the stub server's addresses table. The first test
 * adds an address, picking the area in MineProfileEditUI, which is started with key:type 3, and
 * hands the pick's result back by hand. It then edits that address and deletes address 601. The
 * list reloads either when its controller is paused and resumed or when the edit form's result is
 * forwarded to it. The second test checks the form's refusals in order and that nothing reached
 * the server.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.ConsigneeModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My addresses: the list the server holds; add (area picked in MineProfileEditUI), edit, delete. */
public class MineConsigneeAddressUITest extends ServerTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void shows(final Activity activity, final String text) {
        // Polls the whole screen text, so a row counts only once all its fields have rendered; the
        // expected text doubles as the failure message.
        assertTrue(text, Screens.runUntil(() -> Screens.texts(activity).contains(text), 5000));
    }

    /** Submits once the form's one-second guard against double taps has passed. */
    private static void submit(Activity form, int button) {
        // 1200 ms clears the one-second guard with margin; every submit needs it, including
        // repeated submits on the same form.
        Screens.settle(1200);
        form.findViewById(button).performClick();
    }

    @Test
    public void addressesAreAddedEditedAndDeletedOnTheServer() {
        signedInAs("13800000001");
        Activity mine = Robolectric.buildActivity(MineUI.class).setup().get();
        mine.findViewById(R.id.mine_address).performClick();
        ActivityController<MineConsigneeAddressUI> controller =
                Robolectric.buildActivity(MineConsigneeAddressUI.class, shadowOf(mine).getNextStartedActivity()).setup();
        MineConsigneeAddressUI addresses = controller.get();
        shows(addresses, "小明 | 13800000001 | 重庆市渝中区 解放碑 8 号 | 删除");

        addresses.findViewById(R.id.add_address).performClick();
        AddConsigneeAddressUI add = Screens.follow(addresses);
        type(add, R.id.edit_name, "小红");
        type(add, R.id.edit_phone, "13800000002");
        add.findViewById(R.id.edit_area).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        // Type 3 makes MineProfileEditUI show its area list.
        assertEquals(3, pick.getIntExtra("key:type", 0));
        MineProfileEditUI area = Robolectric.buildActivity(MineProfileEditUI.class, pick).setup().get();
        ((ListView) area.findViewById(R.id.list)).performItemClick(null, 2, 0);
        // The picked area reaches the form only by replaying the picker's result code and intent.
        shadowOf(add).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        type(add, R.id.edit_street, "观音桥 3 号");
        submit(add, R.id.confirm_add_consignee);
        assertTrue(Screens.runUntil(add::isFinishing, 5000));
        // The stored row carries the picked area.
        assertEquals("江北区", server.db().find("addresses", "deliName", "小红").get("deliAreaAddr").getAsString());

        // Pausing and resuming makes the list load again, so the new address shows.
        controller.pause().resume();
        shows(addresses, "小红 | 13800000002 | 江北区 观音桥 3 号");
        ListView list = (ListView) addresses.findViewById(R.id.consignee);
        // Row 1 is the new address; clicking it starts the form in update mode.
        list.performItemClick(null, 1, 0);
        Intent edit = shadowOf(addresses).getNextStartedActivity();
        AddConsigneeAddressUI form = Robolectric.buildActivity(AddConsigneeAddressUI.class, edit).setup().get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.confirm_update_consignee).getVisibility());
        type(form, R.id.edit_street, "观音桥 5 号");
        submit(form, R.id.confirm_update_consignee);
        assertTrue(Screens.runUntil(form::isFinishing, 5000));
        // Forwarding the form's result makes the list show the edit.
        shadowOf(addresses).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        shows(addresses, "小红 | 13800000002 | 江北区 观音桥 5 号");

        // Row 0's delete button removes address 601 on the server.
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete_consignee).performClick();
        assertTrue(Screens.runUntil(() -> server.db().find("addresses", "deliId", "601") == null, 5000));
        // Its result is not asserted; the next line checks the one row that is left.
        Screens.runUntil(() -> list.getCount() == 1, 5000);
        assertEquals("小红", ((ConsigneeModel.Item) list.getItemAtPosition(0)).deliName);
    }

    @Test
    public void anEmptyFieldAnInvalidPhoneOrAnUnchangedAddressIsRefused() {
        signedInAs("13800000001");
        AddConsigneeAddressUI add = Robolectric.buildActivity(AddConsigneeAddressUI.class).setup().get();
        // Refusals come in field order, name then phone then area, each reached only after the
        // earlier fields are filled.
        submit(add, R.id.confirm_add_consignee);
        assertEquals("姓名不能为空哦！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_name, "小红");
        // Seven digits are refused as a phone number.
        type(add, R.id.edit_phone, "1380000");
        submit(add, R.id.confirm_add_consignee);
        assertEquals("请输入有效的电话号码！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_phone, "13800000002");
        submit(add, R.id.confirm_add_consignee);
        assertEquals("地区不能为空哦！", ShadowToast.getTextOfLatestToast());

        // An item with the same fields as seeded address 601 opens the form in edit mode.
        ConsigneeModel.Item item = new ConsigneeModel.Item();
        item.deliId = "601";
        item.deliName = "小明";
        item.deliTel = "13800000001";
        item.deliAreaAddr = "重庆市渝中区";
        item.deliAddr = "解放碑 8 号";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddConsigneeAddressUI.class).putExtra("item", item);
        AddConsigneeAddressUI edit = Robolectric.buildActivity(AddConsigneeAddressUI.class, intent).setup().get();
        // Submitting the item unchanged is refused.
        submit(edit, R.id.confirm_update_consignee);
        assertEquals("信息没有任何修改", ShadowToast.getTextOfLatestToast());
        // A ten-digit number starting with 2 is refused as well.
        type(edit, R.id.edit_phone, "2380000000");
        submit(edit, R.id.confirm_update_consignee);
        assertEquals("请输入有效的电话号码！", ShadowToast.getTextOfLatestToast());
        // The settle gives any request time to finish before the check: still one row, with its
        // phone unchanged.
        Screens.settle(500);
        assertEquals(1, server.db().t("addresses").size());
        assertEquals("13800000001", server.db().t("addresses").get(0).get("deliTel").getAsString());
    }
}
