/*
 * Drives the merchant application form against the test server, from refused input to a stored
 * application. It first submits with nothing filled in and then with a short phone number, and
 * expects a refusal toast each time. Area and product type are chosen through MineProfileEditUI:
 * pick() opens it with open(), clicks a list row and returns it to the form with result(). The
 * test ends by reading the first stored application and comparing it field by field with what was
 * entered.
 */
package com.talletra.economic.ui;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talletra.economic.R;
import com.talletra.economic.Screens;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Apply as a merchant, with the area and the product type picked in MineProfileEditUI. */
public class MineInUITest extends AccountTest {

    /** Opens the picker from the form, waits for its list, picks a row and hands the choice back. */
    private void pick(MineInUI in, int field, int row) {
        MineProfileEditUI picker = open(in, field);
        ListView list = (ListView) picker.findViewById(R.id.list);
        // The list loads its rows after the picker opens, so the adapter may be null or too short
        // at first; the count must exceed row for that position to exist (row 1 needs at least two
        // items), and the test fails if that does not happen within 5000 ms.
        assertTrue(Screens.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > row, 5000));
        // No row view is passed; position and id are both row.
        list.performItemClick(null, row, row);
        result(in, picker);
    }

    @Test
    public void anApplicationIsStoredAndAnInvalidPhoneRefused() {
        MineInUI in = open(mine(), R.id.mine_in);
        // Submitting with every field empty must stop at the first check, the company name.
        click(in, R.id.done);
        toast("公司名称不能为空！");
        type(in, R.id.in_company, "山城火锅店");
        pick(in, R.id.in_area, 1);
        assertEquals("渝北区", text(in, R.id.in_area));
        type(in, R.id.in_addr, "龙溪街道1号");
        type(in, R.id.in_name, "王老板");
        // An eight-digit number passes the form's empty checks but is refused as a phone number by
        // the next submit.
        type(in, R.id.in_tel, "12345678");
        click(in, R.id.done);
        toast("请输入有效的电话号码！");
        type(in, R.id.in_tel, "13812345678");
        // Row 0 of the type list shows "美食" but is stored as type "1", as the expected pairs below
        // show.
        pick(in, R.id.in_type, 0);
        assertEquals("美食", text(in, R.id.in_type));
        type(in, R.id.in_des, "老火锅");
        click(in, R.id.done);
        toast("申请成功");
        // After a successful application the submit button stays disabled.
        assertFalse(in.findViewById(R.id.done).isEnabled());
        // Reads row 0, so the test assumes the applications table held nothing before this submit.
        JsonObject applied = server.db().t("merchantApplications").get(0);
        // Flat key/value pairs: even indexes are column names, the following odd index is the
        // expected value.
        String[] expected = {"user_id", "1", "name", "山城火锅店", "area", "渝北区", "address", "龙溪街道1号", "linkname", "王老板",
                "tel", "13812345678", "type", "1", "content", "老火锅"};
        // Steps by two over the pairs, e.g. i = 0 compares "1" with the application's user_id.
        for (int i = 0; i < expected.length; i += 2) assertEquals(expected[i + 1], applied.get(expected[i]).getAsString());
    }
}
