/*
 * Runs sign-up and password reset screen by screen, each step opening the next activity. SignTelUI
 * checks the phone with the server, SignCodeUI checks the code the stub server recorded in
 * smsCodes, and SignPwdUI sets the password. enterCode tries a wrong code first, chosen so it
 * cannot equal the sent one, so the error path runs every time. After SignPwdUI finishes with
 * RESULT_OK, the results are passed back down the chain so each earlier screen finishes too.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.widget.CheckBox;

import com.talletra.economic.R;
import com.talletra.economic.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up (terms, phone, SMS code with resend, password) and a forgotten password reset by SMS. */
public class SignCodeUITest extends AccountTest {

    /** Types the phone on SignTelUI and opens the code screen once the server has sent the code. */
    private SignCodeUI sendCode(SignTelUI tel, String phone) {
        type(tel, R.id.tel_value, phone);
        click(tel, R.id.tel_next);
        // SignTelUI starting the next activity is the sign that the server accepted the phone and
        // sent a code.
        assertTrue(Screens.runUntil(() -> next(tel) != null, 5000));
        return Screens.follow(tel);
    }

    /** Enters the SMS code the server made for the phone and opens the password screen. */
    private SignPwdUI enterCode(SignCodeUI code, String phone) {
        String sent = server.db().smsCodes.get(phone);
        // If the sent code is 111111 the wrong try is 222222, otherwise 111111, so the first try
        // never matches.
        type(code, R.id.code_value, sent.equals("111111") ? "222222" : "111111");
        click(code, R.id.code_next);
        toast("验证码错误");
        type(code, R.id.code_value, sent);
        click(code, R.id.code_next);
        assertTrue(Screens.runUntil(() -> next(code) != null, 5000));
        return Screens.follow(code);
    }

    private void setPassword(SignPwdUI pwd, String password, String done) {
        type(pwd, R.id.pwd_value, password);
        type(pwd, R.id.confirm_value, password);
        click(pwd, R.id.done);
        toast(done);
        assertTrue(pwd.isFinishing());
        // RESULT_OK is what the earlier screens get when the results are passed back.
        assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());
    }

    @Test
    public void signUpThenSignInWithTheNewAccount() {
        SignInUI signIn = Robolectric.buildActivity(SignInUI.class).setup().get();
        SignDisclaimerUI terms = open(signIn, R.id.sign_up);
        click(terms, R.id.done);
        toast("请先勾选 已详细阅读以上条款");
        ((CheckBox) terms.findViewById(R.id.read)).setChecked(true);
        SignTelUI tel = open(terms, R.id.done);
        type(tel, R.id.tel_value, "13800000001");
        click(tel, R.id.tel_next);
        // An already registered number is refused before any code is sent.
        toast("该手机号已注册");

        SignCodeUI code = sendCode(tel, "13900000009");
        // Overwriting the stored code with a non-digit value lets the check below prove that the
        // resend stored a new 6-digit code.
        server.db().smsCodes.put("13900000009", "resend"); // the resend must make a new code
        ShadowToast.reset(); // SignTelUI said the same when the first code went out
        click(code, R.id.code_resend);
        toast("验证码已经发送到您的手机");
        assertTrue(server.db().smsCodes.get("13900000009").matches("\\d{6}"));
        click(code, R.id.code_resend);
        // A second resend right away is refused with a wait-and-retry message.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("秒后再试"));

        SignPwdUI pwd = enterCode(code, "13900000009");
        // A 7-character password is refused with pwd_error.
        type(pwd, R.id.pwd_value, "1234567");
        type(pwd, R.id.confirm_value, "1234567");
        click(pwd, R.id.done);
        toast(pwd.getString(R.string.pwd_error));
        // Only the password changes; the confirmation is still 1234567, so pwd_confirm_error
        // follows.
        type(pwd, R.id.pwd_value, "abcd1234");
        click(pwd, R.id.done);
        toast(pwd.getString(R.string.pwd_confirm_error));
        setPassword(pwd, "abcd1234", "注册成功");
        assertEquals("abcd1234", user("tel", "13900000009").get("pwd").getAsString());

        // Results go from the last screen to the first: pwd to code, code to tel, tel to terms.
        result(code, pwd);
        result(tel, code);
        result(terms, tel);
        assertTrue(code.isFinishing() && tel.isFinishing() && terms.isFinishing());
        Screens.settle(300); // SignPwdUI's broadcast fills in the sign-in form
        // The sign-in form already holds the new phone, so only the password must be typed.
        assertEquals("13900000009", text(signIn, R.id.sign_name));
        click(signIn, R.id.sign_in);
        assertTrue(Screens.runUntil(signIn::isFinishing, 5000));
        assertTrue(preference().getString("key:user").contains("\"tel\":\"13900000009\""));
    }

    @Test
    public void aForgottenPasswordIsResetBySms() {
        SignInUI signIn = Robolectric.buildActivity(SignInUI.class).setup().get();
        SignTelUI tel = open(signIn, R.id.forgot_pwd);
        // An empty phone is refused with the hint text.
        click(tel, R.id.tel_next);
        toast(tel.getString(R.string.tel_hint));
        // A 7-digit number is refused with tel_error.
        type(tel, R.id.tel_value, "1380000");
        click(tel, R.id.tel_next);
        toast(tel.getString(R.string.tel_error));
        type(tel, R.id.tel_value, "13900000009");
        click(tel, R.id.tel_next);
        // In reset mode an unregistered number is refused.
        toast("该手机号未注册");

        SignCodeUI code = sendCode(tel, "13800000001");
        // An empty code is refused with code_hint.
        click(code, R.id.code_next);
        toast(code.getString(R.string.code_hint));
        SignPwdUI pwd = enterCode(code, "13800000001");
        setPassword(pwd, "newpass88", "密码已经修改");

        onlyTheNewPasswordSignsIn("13800000001", "12345678", "newpass88");
        assertTrue(preference().getString("key:user").contains("\"pwd\":\"newpass88\""));
    }
}
