/*
 * Signs in through SignInUI against the stub server and checks the stored "key:user" preference,
 * the server's users table and the screens that show the user. platformSignIn hands a Weibo or QQ
 * account to the app through the system properties sharesdk.user.id and sharesdk.user.name, so the
 * @After method clears them to keep one test's account out of the next. The binding test opens
 * BabyDataUI with a baby id and type, answers the popup that asks a platform user for a phone, and
 * waits for the server to store the number.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talletra.economic.R;
import com.talletra.economic.Screens;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in with phone and password; sign in with Weibo or QQ, and bind a phone to such an account. */
public class SignInUITest extends AccountTest {

    @After
    public void forgetPlatformUser() {
        System.clearProperty("sharesdk.user.id");
        System.clearProperty("sharesdk.user.name");
    }

    @Test
    public void theAvatarOpensSignInAndTheUserThenShowsOnTheAvatarAndMineUI() {
        Activity main = startToMain();
        View avatar = homeBar(main, R.id.action_bar_user);
        // With no user signed in the avatar is hidden.
        assertEquals(View.GONE, avatar.getVisibility());
        // Before sign-in the back frame opens SignInUI; after it, the same click opens MineUI.
        homeBar(main, R.id.action_bar_back_frame).performClick();
        SignInUI signIn = Screens.follow(main);
        signIn(signIn, "13800000001", "12345678");
        assertTrue(preference().getString("key:user").contains("\"name\":\"小明\""));
        // The same avatar view turns visible on the running main screen, without a restart.
        assertEquals(View.VISIBLE, avatar.getVisibility());
        homeBar(main, R.id.action_bar_back_frame).performClick();
        MineUI mine = Screens.follow(main);
        assertTrue(Screens.runUntil(() -> text(mine, R.id.user_name).equals("小明"), 5000));
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordIsRefused() {
        Activity main = startToMain();
        click(main, R.id.broadcast_circle); // the friends' circle needs a user
        SignInUI signIn = Screens.follow(main);
        // Both fields empty gives account_hint; with a name but no password, pwd_hint.
        click(signIn, R.id.sign_in);
        toast(signIn.getString(R.string.account_hint));
        type(signIn, R.id.sign_name, "13800000001");
        click(signIn, R.id.sign_in);
        toast(signIn.getString(R.string.pwd_hint));
        type(signIn, R.id.sign_pwd, "87654321");
        click(signIn, R.id.sign_in);
        toast("用户名或密码错误");
        assertFalse(signIn.isFinishing());
        // A refused sign-in stores no user.
        assertNull(preference().getString("key:user"));
    }

    private SignInUI platformSignIn(int button, String id, String name) {
        System.setProperty("sharesdk.user.id", id);
        System.setProperty("sharesdk.user.name", name);
        SignInUI signIn = Robolectric.buildActivity(SignInUI.class).setup().get();
        click(signIn, button);
        // Success is shown by the sign-in screen finishing within 5000 ms.
        assertTrue(Screens.runUntil(signIn::isFinishing, 5000));
        return signIn;
    }

    @Test
    public void weiboAndQQSignInFindOrMakeTheirUser() {
        platformSignIn(R.id.weibo, "wb5001", "微博小王");
        assertEquals("微博小王", user("account", "wb5001").get("name").getAsString());
        assertTrue(preference().getString("key:user").contains("\"name\":\"微博小王\""));
        int users = server.db().t("users").size();
        platformSignIn(R.id.weibo, "wb5001", "微博小王");
        // Signing in again with the same Weibo id finds the existing user, so no row is added.
        assertEquals(users, server.db().t("users").size());
        platformSignIn(R.id.QQ, "qq6001", "QQ小李");
        // A new QQ id adds exactly one row.
        assertEquals(users + 1, server.db().t("users").size());
        assertTrue(preference().getString("key:user").contains("\"account\":\"qq6001\""));
    }

    @Test
    public void aWeiboUserBindsAPhoneOnATreasure() {
        platformSignIn(R.id.weibo, "wb5002", "微博小张");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabyDataUI.class); // as AnswerFragment opens it
        intent.putExtra("baby_id", "451");
        intent.putExtra("babytype", true);
        BabyDataUI baby = Robolectric.buildActivity(BabyDataUI.class, intent).setup().get();
        assertTrue(Screens.runUntil(() -> text(baby, R.id.tvBabyTitle).equals("解放碑的小熊"), 5000));
        click(baby, R.id.bvGetBaby);
        // The phone dialog is a PopupWindow, taken as the application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View dialog = popup.getContentView();
        assertTrue(((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString().startsWith("检测您是第三方登录且未绑定手机号"));
        ((TextView) dialog.findViewById(R.id.evContent)).setText("1391234");
        dialog.findViewById(R.id.bvRight).performClick();
        toast("请输入正确的手机号");
        ((TextView) dialog.findViewById(R.id.evContent)).setText("13912345678");
        dialog.findViewById(R.id.bvRight).performClick();
        assertTrue(Screens.runUntil(() -> "13912345678".equals(user("account", "wb5002").get("tel").getAsString()), 5000));
        // This wait is not asserted; the next line fails if by then no activity was started.
        Screens.runUntil(() -> next(baby) != null, 2000);
        assertEquals(BabyXunbaoUI.class.getName(), next(baby).getComponent().getClassName());
        assertTrue(preference().getString("key:user").contains("\"tel\":\"13912345678\""));
    }
}
