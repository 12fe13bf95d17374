/*
 * Makes a sign-up through the activity flow, then opens My sign-ups from MineUI. It checks that
 * the list shows two rows in order with their sign-up time, and that a row opens
 * ActivityDetailedUI with its item.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.ActivityModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My sign-ups from MineUI, one just made among them, open one. */
public class MineBaomingUITest extends ServerTest {

    /** Home's avatar → MineUI. */
    static Activity mine(Activity main) {
        main.findViewById(R.id.action_bar_back_frame).performClick();
        return Screens.follow(main);
    }

    @Test
    public void mySignUpsListTheOneJustMadeAndOpenIt() {
        signedInAs("13800000001");
        Activity main = startToMain();
        ActivityDetailedUITest.clickMenu(main, "activity");
        // Opens the item at position 1 of the first activity channel's list.
        ActivityDetailedUITest.channel(main, 0).getListView().getRefreshableView().performItemClick(null, 1, 1);
        final Activity detail = Screens.follow(main);
        assertTrue(Screens.runUntil(() -> Screens.texts(detail).contains("山城火锅"), 5000));
        detail.findViewById(R.id.apply_now1).performClick();
        Activity apply = Screens.follow(detail);
        ActivityDetailedUITest.type(apply, R.id.input_phone, "13800000001");
        ActivityDetailedUITest.type(apply, R.id.input_real_name, "小明");
        apply.findViewById(R.id.commit_apply_info).performClick();
        // The apply form finishes once the server accepts the sign-up.
        assertTrue(Screens.runUntil(apply::isFinishing, 5000));

        Activity mine = mine(main);
        mine.findViewById(R.id.mine_baoming).performClick();
        final Activity baoming = Screens.follow(mine);
        final ListView rows = (ListView) baoming.findViewById(R.id.guanggao_page);
        // Two rows are expected: the seeded sign-up and the one just made.
        assertTrue(Screens.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 5000));
        String texts = Screens.texts(baoming);
        // On failure the message shows the whole screen text. The first activity's title must come
        // before the second's, and a sign-up time must appear.
        assertTrue(texts, texts.indexOf("听众见面会") < texts.indexOf("安全驾驶挑战") && texts.contains("报名时间：2016-05-0"));
        rows.performItemClick(null, 1, 1);
        Intent open = shadowOf(baoming).getNextStartedActivity();
        assertEquals(ActivityDetailedUI.class.getName(), open.getComponent().getClassName());
        // Row 1 carries activity 402 as an ActivityModel.Item under "key:activity".
        assertEquals("402", ((ActivityModel.Item) open.getParcelableExtra("key:activity")).actId);
    }
}
