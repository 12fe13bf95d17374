/*
 * Covers the prize list opened from MineUI, one prize's detail and deleting it through a
 * confirmation dialog. prizes() opens the list and waits for a given row count, open() returns the
 * intent the list starts for a row, and each test builds the detail activity from that intent
 * itself. The first test deletes prize 502 and hands the detail's result back to the list, which
 * then shows one row. The second checks that cancelling keeps the prize, that a prize already
 * removed on the server gives "删除失败" with the screen still open, and that an empty list shows its
 * no-data tips.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.talletra.economic.ui.ActivityDetailedUITest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My prizes from MineUI, one prize's detail, delete it. */
public class MinePrizeUITest extends ServerTest {

    /**
     * Clicks the prize item on the given MineUI and fails unless the list reaches exactly rows
     * entries within 5000 ms.
     */
    private static Activity prizes(Activity mine, final int rows) {
        mine.findViewById(R.id.mine_prize).performClick();
        final Activity prizes = Screens.follow(mine);
        final ListView list = (ListView) prizes.findViewById(R.id.prizes);
        assertTrue(Screens.runUntil(() -> list.getAdapter().getCount() == rows, 5000));
        return prizes;
    }

    /** Opens the prize on that row, as MinePrizeUI starts it. */
    private static Intent open(Activity prizes, int row) {
        ((ListView) prizes.findViewById(R.id.prizes)).performItemClick(null, row, row);
        // The list starts the detail for a result, so its intent is read from the for-result
        // queue.
        return shadowOf(prizes).getNextStartedActivityForResult().intent;
    }

    private static void delete(Activity detail, int button) {
        // Delete is reached from the action bar's "more" text, which opens a dialog titled
        // "确认删除奖品".
        detail.findViewById(R.id.action_bar_more_text).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除奖品", shadowOf(confirm).getTitle().toString());
        confirm.getButton(button).performClick();
    }

    @Test
    public void aPrizeShowsItsDetailAndDeletingItTakesItOffTheList() {
        signedInAs("13800000001");
        Activity mine = MineBaomingUITest.mine(startToMain());
        Activity prizes = prizes(mine, 2);
        String texts = Screens.texts(prizes);
        assertTrue(texts, texts.contains("火锅代金券 | 兑奖编号:501 | 电影票两张 | 兑奖编号:502"));

        // Row 1 is the second prize, "电影票两张" with code 502.
        Intent open = open(prizes, 1);
        final Activity detail = Robolectric.buildActivity(MinePrizeDetailedUI.class, open).setup().get();
        texts = Screens.texts(detail);
        assertTrue(texts, texts.contains("电影票两张 | 兑奖编码:502 | 小明 | 13800000001 | 023-60000002 | 渝中区民权路 8 号 | 2030-01-01"));
        delete(detail, DialogInterface.BUTTON_POSITIVE);
        assertTrue(Screens.runUntil(detail::isFinishing, 5000));
        assertEquals("删除成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Two prizes remain on the server: this user's 501 and the other user's 503.
        assertEquals(2, server.db().t("prizes").size());

        // The detail's result code and intent are passed back to the list as the answer to the
        // request started for row 1.
        shadowOf(prizes).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        final ListView list = (ListView) prizes.findViewById(R.id.prizes);
        assertTrue(Screens.runUntil(() -> list.getAdapter().getCount() == 1, 5000));
        assertFalse(Screens.texts(prizes).contains("电影票两张"));
    }

    @Test
    public void cancellingOrAPrizeAlreadyGoneKeepsTheScreenAndAnEmptyListSaysSo() {
        signedInAs("13800000002");
        Activity mine = MineBaomingUITest.mine(startToMain());
        Activity prizes = prizes(mine, 1);
        Activity detail = Robolectric.buildActivity(MinePrizeDetailedUI.class, open(prizes, 0)).setup().get();
        // The negative button must leave both the screen and the prize untouched; the 500 ms
        // settle gives a wrong request time to run.
        delete(detail, DialogInterface.BUTTON_NEGATIVE);
        Screens.settle(500);
        assertFalse(detail.isFinishing());
        assertNotNull(server.db().find("prizes", "code", "503"));

        // Removes prize 503 on the server while the detail still shows it.
        server.db().t("prizes").removeIf(p -> p.get("code").getAsString().equals("503"));
        delete(detail, DialogInterface.BUTTON_POSITIVE);
        assertTrue(Screens.runUntil(() -> toast().equals("删除失败"), 5000));
        assertFalse(detail.isFinishing());

        // The list is opened again from the same MineUI and must load zero rows.
        Activity empty = prizes(mine, 0);
        assertTrue(Screens.runUntil(() -> empty.findViewById(R.id.ll_nodata_tips).getVisibility() == View.VISIBLE, 5000));
    }
}
