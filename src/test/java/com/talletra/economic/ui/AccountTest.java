package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.util.Preference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the account tests (area B) share: typing, clicking, toasts, results, the avatar and MineUI. */
public abstract class AccountTest extends ServerTest {

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the toast that says text. */
    static void toast(String text) {
        Screens.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue("toast " + text + ", saw " + ShadowToast.getTextOfLatestToast(), text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Hands the finished child's result back to the screen that started it, as Android does. */
    static void result(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The home tab's action-bar view with this id (the avatar is action_bar_back_frame). */
    static View homeBar(Activity main, int id) {
        return main.findViewById(R.id.fragment_home).findViewById(id);
    }

    static Preference preference() {
        return Preference.newInstance(RuntimeEnvironment.getApplication());
    }

    JsonObject user(String field, String value) {
        return server.db().find("users", field, value);
    }

    /** Types the phone and password on SignInUI and waits until the sign-in closes it. */
    static void signIn(Activity signIn, String tel, String pwd) {
        type(signIn, R.id.sign_name, tel);
        type(signIn, R.id.sign_pwd, pwd);
        click(signIn, R.id.sign_in);
        assertTrue(Screens.runUntil(signIn::isFinishing, 5000));
    }

    /** On a new SignInUI the old password is refused and the new one signs in. */
    static void onlyTheNewPasswordSignsIn(String tel, String old, String now) {
        Activity signIn = Robolectric.buildActivity(SignInUI.class).setup().get();
        type(signIn, R.id.sign_name, tel);
        type(signIn, R.id.sign_pwd, old);
        click(signIn, R.id.sign_in);
        toast("用户名或密码错误");
        signIn(signIn, tel, now);
    }

    /** The seed user signed in, the program started, the avatar tapped: MineUI. */
    MineUI mine() {
        signedInAs("13800000001");
        Activity main = startToMain();
        homeBar(main, R.id.action_bar_back_frame).performClick();
        MineUI mine = Screens.follow(main);
        Screens.runUntil(() -> text(mine, R.id.user_name).length() > 0, 5000);
        return mine;
    }

    /** Clicks a view that starts a screen and opens that screen. */
    static <T extends Activity> T open(Activity from, int id) {
        click(from, id);
        return Screens.follow(from);
    }

    static Intent next(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }
}
