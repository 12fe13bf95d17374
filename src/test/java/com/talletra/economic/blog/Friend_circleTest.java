/*
 * Checks the friends' circle as the signed-in seed user sees it, and that a signed-out user is
 * sent to sign in. Each test starts the main screen, taps the home menu's "friends" button and
 * follows that tap to Friend_circle. It then reads the post list through HostessMessageUITest.rows
 * and checks the post order, the picture pager's intent extras, and a follow added straight into
 * the server database. tapHomeFriends and posts are static because Mine_circleTest reuses them.
 */
package com.talletra.economic.blog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.ApplicationButton;
import com.talletra.economic.data.MenuButoon;
import com.talletra.economic.ui.HostessMessageUITest;
import com.talletra.economic.ui.SignInUI;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friends' circle from Home or the app square: my posts and those of whom I follow, with images, likes and comments. */
public class Friend_circleTest extends ServerTest {

    /** Taps the home menu's "朋友圈". */
    static void tapHomeFriends(Activity main) {
        final AdapterView<?> menu = (AdapterView<?>) main.findViewById(R.id.main_page_gridview);
        // The menu's adapter fills after start, so the test polls until it exists and has rows;
        // assertTrue fails the test if that takes more than 5000 ms.
        assertTrue(Screens.runUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0, 5000));
        // Every button whose type is "friends" is clicked; buttons of other types are skipped.
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if ("friends".equals(((MenuButoon) menu.getAdapter().getItem(i)).getType())) menu.performItemClick(null, i, i);
    }

    /**
     * Returns the circle's lv_main only once it holds at least one row, so callers can read rows
     * and counts at once. This waits for at least one row, not for a given count.
     */
    static ListView posts(Activity circle) {
        final ListView list = (ListView) circle.findViewById(R.id.lv_main);
        assertTrue(Screens.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000));
        return list;
    }

    @Test
    public void homeOpensTheCircleOfMineAndWhomIFollow() {
        signedInAs("13800000002");
        Activity main = startToMain();
        tapHomeFriends(main);
        Friend_circle circle = Screens.follow(main);
        ListView list = posts(circle);
        String rows = HostessMessageUITest.rows(list);
        // The seed user's circle holds exactly two posts: their own and those of whom they follow.
        assertEquals(2, list.getAdapter().getCount());
        // newest first: the liked two-picture post, then the commented one
        int night = rows.indexOf("小红 | 解放碑的夜景 | "), liked = rows.indexOf(" | 小明 | "), treasure = rows.indexOf("小红 | 周末去寻宝啦 | ");
        // Passing rows as the message prints the whole list text if the order check fails.
        assertTrue(rows, 0 <= night && night < liked && liked < treasure);
        assertTrue(rows, rows.endsWith(" | 小明:真好看 | "));
        // The presenter's post must be absent here because the follow of that presenter is only
        // added later in this test.
        assertFalse(rows, rows.contains("今天的节目聊了理财"));

        // the two-picture post opens the pager at the tapped picture
        AdapterView<?> pictures = (AdapterView<?>) list.getAdapter().getView(0, null, list).findViewById(R.id.gridView);
        assertEquals(2, pictures.getAdapter().getCount());
        // Clicking index 1 taps the second picture, so the pager must open at position 1.
        pictures.performItemClick(null, 1, 1);
        Intent pager = shadowOf(circle).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The default 0 differs from the expected 1, so a missing extra fails rather than passing.
        assertEquals(1, pager.getIntExtra("position", 0));
        ArrayList<Blog_path> imgs = pager.getParcelableArrayListExtra("data");
        assertEquals("/upload/sjftp/rainbowfm/952_2.png", imgs.get(1).getSrc());

        // a presenter followed since shows too
        server.db().add("follows", null, com.google.gson.JsonParser.parseString("{\"uid\":\"2\",\"fid\":\"177\",\"kind\":\"other\"}").getAsJsonObject());
        // menu_voice switches to the app square, whose grid holds a second "friends" button.
        main.findViewById(R.id.menu_voice).performClick();
        final AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.girdview);
        assertTrue(Screens.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 5000));
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if ("friends".equals(((ApplicationButton) grid.getAdapter().getItem(i)).getType())) grid.performItemClick(null, i, i);
        Friend_circle fromSquare = Screens.follow(main);
        ListView again = posts(fromSquare);
        // Three posts now: the earlier two plus the newly followed presenter's post.
        assertEquals(3, again.getAdapter().getCount());
        assertTrue(HostessMessageUITest.rows(again).contains("晓雨 | 今天的节目聊了理财"));
    }

    @Test
    public void signedOutHomeAsksForASignIn() {
        // signedInAs is not called here, so the menu tap happens with no one signed in.
        Activity main = startToMain();
        tapHomeFriends(main);
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the tap must start SignInUI from the main screen.
        assertEquals(SignInUI.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
