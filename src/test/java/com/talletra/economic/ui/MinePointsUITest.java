/*
 * Signs in, opens MineUI from the main screen and checks that its points item starts MinePointsUI
 * with its two labels.
 */
package com.talletra.economic.ui;

import android.app.Activity;

import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** MineUI opens the points page. */
public class MinePointsUITest extends ServerTest {

    @Test
    public void myPageOpensThePointsPage() {
        signedInAs("13800000001");
        // Reuses MineBaomingUITest's static helper to reach MineUI from the main screen.
        Activity mine = MineBaomingUITest.mine(startToMain());
        mine.findViewById(R.id.mine_points).performClick();
        Activity points = Screens.follow(mine);
        assertTrue(points instanceof MinePointsUI);
        // The two labels must appear next to each other in the text Screens.texts builds for the
        // screen.
        assertTrue(Screens.texts(points).contains("我的积分 | 积分商城"));
    }
}
