/*
 * Drives the treasure hunt flow against the stub server from ServerTest, from Home's prize grid
 * through three timed questions to the leaderboard. treasure() sets the login flag, opens the
 * answer tab, waits for the grid's three treasures and taps the one with the given title, and
 * answer() makes one submission. The first test answers every question, checks the stored answers
 * row and the leaderboard, then finds the treasure page refusing a second hunt the same day. The
 * second lets the clock run out and checks what is sent on leaving. The third taps the grid signed
 * out and expects the sign-in screen.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.ui.fragmnet.AnswerFragment;
import com.talletra.economic.util.SharedUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.talletra.economic.ui.ActivityDetailedUITest.toast;
import static com.talletra.economic.ui.ActivityDetailedUITest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The prize grid → a treasure → three questions against the clock → the leaderboard. */
public class BabyXunbaoUITest extends ServerTest {

    /** Signs in by phone (as SignInUI leaves it), opens Home's treasure grid and the treasure titled so. */
    private Activity treasure(Activity main, String title) {
        // Stored through SharedUtil before the menu is clicked, so the flag is already in place
        // when the grid is tapped.
        new SharedUtil().setUserInforBoolean(RuntimeEnvironment.getApplication(), true, "loginType");
        ActivityDetailedUITest.clickMenu(main, "answer");
        final AdapterView<?> grid = (AdapterView<?>) ActivityDetailedUITest.jumped(main, AnswerFragment.class).getView().findViewById(R.id.answer_prize);
        // The treasures load asynchronously from the server, so this waits up to five seconds for
        // all three.
        assertTrue(Screens.runUntil(() -> grid.getAdapter().getCount() == 3, 5000));
        // at stays -1 when no title matches; if more than one matches, the last one wins.
        int at = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (title.equals(((com.talletra.economic.data.BabyModle) grid.getAdapter().getItem(i)).getTitle())) at = i;
        grid.performItemClick(null, at, at);
        // Takes the treasure page that the grid tap started from main.
        final Activity data = Screens.follow(main);
        assertTrue(Screens.runUntil(() -> Screens.texts(data).contains(title), 5000));
        return data;
    }

    /**
     * Each call types into evAnswer and presses go, so it counts as exactly one submission; an
     * empty string exercises the empty-answer check.
     */
    private void answer(Activity xunbao, String text) {
        type(xunbao, R.id.evAnswer, text);
        xunbao.findViewById(R.id.bvGoXunbao).performClick();
    }

    @Test
    public void threeRightAnswersReachTheLeaderboard() {
        signedInAs("13800000001");
        Activity main = startToMain();
        final Activity data = treasure(main, "解放碑的小熊");
        assertTrue(Screens.texts(data).contains("宝贝有效期:2016-05-01一2030-12-31"));
        data.findViewById(R.id.bvGetBaby).performClick();
        final Activity xunbao = Screens.follow(data);
        // The empty answer and the wrong answer each give a toast and leave question one on
        // screen; only the right answer moves on to question two.
        assertEquals("问题一：解放碑在哪个区？", ((TextView) xunbao.findViewById(R.id.evQuestion)).getText().toString());
        answer(xunbao, "");
        assertEquals("答案不能为空", toast());
        answer(xunbao, "江北区");
        assertEquals("答案错误,请重新输入", toast());
        answer(xunbao, "渝中区");
        assertEquals("问题二：重庆的简称？", ((TextView) xunbao.findViewById(R.id.evQuestion)).getText().toString());
        // These two answers complete the three questions, after which the hunt screen finishes on
        // its own.
        answer(xunbao, "渝");
        answer(xunbao, "嘉陵江");
        assertTrue(Screens.runUntil(xunbao::isFinishing, 5000));
        // The newest answers row is the one this hunt stored: user 1 is the signed-in phone, tid
        // 451 is this treasure and answercount is 3.
        JsonObject row = server.db().t("answers").get(server.db().t("answers").size() - 1);
        assertEquals("1", row.get("user_id").getAsString());
        assertEquals("451", row.get("tid").getAsString());
        assertEquals("3", row.get("answercount").getAsString());

        // The leaderboard is the activity the hunt screen started as it finished; it waits for its
        // two rows.
        final Activity heroes = Screens.follow(xunbao);
        final ListView list = (ListView) heroes.findViewById(R.id.list);
        assertTrue(Screens.runUntil(() -> list.getAdapter().getCount() == 2, 5000));
        String texts = Screens.texts(heroes);
        // Passing the screen text as the message shows everything on screen if the check fails.
        assertTrue(texts, texts.contains("解放碑的小熊 | 1:小明 | 手机号:138****0001 | ") && texts.contains("2:阿杰 | 手机号:139****0178"));
        View first = list.getChildAt(0);
        // The iv3 mark shows on the first row only.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv3).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv3).getVisibility());

        // the treasure page now knows it was searched today
        Screens.settle(300);
        // Once settled, the treasure page refuses today's second hunt with a toast, and nothing is
        // started.
        data.findViewById(R.id.bvGetBaby).performClick();
        assertEquals("您今天已经寻过此宝了,明天再来吧。", toast());
        assertNull(shadowOf(data).getNextStartedActivity());
    }

    @Test
    public void whenTimeRunsOutLeavingSendsWhatWasAnswered() {
        signedInAs("13800000001");
        Activity data = treasure(startToMain(), "洪崖洞的灯笼");
        data.findViewById(R.id.bvGetBaby).performClick();
        Activity xunbao = Screens.follow(data);
        answer(xunbao, "嘉陵江");
        // Advances the main looper's clock by 21 seconds without really waiting, so the countdown
        // reaches 0, go is disabled and the lvShow overlay appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals("0", ((TextView) xunbao.findViewById(R.id.tvTime)).getText().toString());
        assertFalse(xunbao.findViewById(R.id.bvGoXunbao).isEnabled());
        assertEquals(View.VISIBLE, xunbao.findViewById(R.id.lvShow).getVisibility());
        // The first back press only hides the overlay and sends nothing yet.
        xunbao.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, xunbao.findViewById(R.id.lvShow).getVisibility());
        assertNull(server.db().find("answers", "tid", "452"));
        // The second back press finishes the screen and stores answercount 1 and time 21 for
        // treasure 452; no leaderboard is started.
        xunbao.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(Screens.runUntil(xunbao::isFinishing, 5000));
        JsonObject row = server.db().find("answers", "tid", "452");
        assertEquals("1", row.get("answercount").getAsString());
        assertEquals("21", row.get("time").getAsString());
        assertNull(shadowOf(xunbao).getNextStartedActivity());
    }

    @Test
    public void withoutAUserTheGridSendsToSignIn() {
        Activity main = startToMain();
        ActivityDetailedUITest.clickMenu(main, "answer");
        final AdapterView<?> grid = (AdapterView<?>) ActivityDetailedUITest.jumped(main, AnswerFragment.class).getView().findViewById(R.id.answer_prize);
        assertTrue(Screens.runUntil(() -> grid.getAdapter().getCount() == 3, 5000));
        grid.performItemClick(null, 0, 0);
        assertEquals("请先登陆", toast());
        assertEquals(SignInUI.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
