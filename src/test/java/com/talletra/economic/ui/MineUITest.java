/*
 * Checks the "mine" page: it shows the user's name, sign-up date and counts read from the server,
 * and each menu item starts its screen. The menu check walks two parallel arrays of item ids and
 * expected screen classes, clicking each item and consuming the started intent before the next
 * one. The logout test reaches MineUI through the main screen's action bar, logs out, and checks
 * that the stored user is cleared and the same button then leads to SignInUI.
 */
package com.talletra.economic.ui;

import android.app.Activity;

import com.talletra.economic.R;
import com.talletra.economic.Screens;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My page: the signed-in user, a menu to every "mine" screen, log out. */
public class MineUITest extends AccountTest {

    @Test
    public void mineShowsTheUserAndOpensEachMineScreen() {
        server.db().find("users", "uid", "1").addProperty("name", "小明同学"); // read back from the server
        MineUI mine = mine();
        assertEquals("小明同学", text(mine, R.id.user_name));
        // Sign-up date, publish count and follow and fan counts come from the test server's data
        // for this user.
        assertEquals("2016-05-01", text(mine, R.id.tv_signtime));
        assertEquals("我的发布：2", text(mine, R.id.mine_published));
        assertEquals("关注：1", text(mine, R.id.mine_concern));
        assertEquals("粉丝：1", text(mine, R.id.mine_fans));
        // Same length and order as screens below: item i must start screens[i]; concern and fans
        // both open MyrelationshipUI.
        int[] items = {R.id.mine_profile, R.id.mine_order, R.id.mine_prize, R.id.mine_address, R.id.mine_setting,
                R.id.mine_in, R.id.mine_points, R.id.mine_baoming, R.id.mine_concern, R.id.mine_fans, R.id.mine_published};
        Class<?>[] screens = {MineProfileUI.class, MineOrdersUI.class, MinePrizeUI.class, MineConsigneeAddressUI.class,
                SettingUI.class, MineInUI.class, MinePointsUI.class, MineBaomingUI.class, MyrelationshipUI.class,
                MyrelationshipUI.class, Mine_PublishedUI.class};
        for (int i = 0; i < items.length; i++) {
            click(mine, items[i]);
            // Waits until next reports a started screen for this click before the check.
            assertTrue(Screens.runUntil(() -> next(mine) != null, 5000));
            // Reading the started intent removes it from the queue, so each loop step sees only
            // its own click's intent.
            assertEquals(screens[i].getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logOutClearsTheUser() {
        signedInAs("13800000001");
        Activity main = startToMain();
        // While a user is signed in, this action bar item opens MineUI.
        homeBar(main, R.id.action_bar_back_frame).performClick();
        MineUI mine = Screens.follow(main);
        click(mine, R.id.mine_logout);
        assertTrue(mine.isFinishing());
        // Logout stores an empty string under "key:user".
        assertEquals("", preference().getString("key:user"));
        // After logout the same item starts SignInUI instead of MineUI.
        homeBar(main, R.id.action_bar_back_frame).performClick();
        assertEquals(SignInUI.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
