/*
 * Runs the sign-in screen. onClick either validates the typed account and password and calls
 * Api.signIn, or starts a Weibo or QQ authorization through ShareSDK whose completion calls
 * Api.postthirdlogin, or opens the sign-up or forgot-password screens. Both login requests hand
 * this activity back as the callback. On success it fetches the user's profile, fills in
 * credentials chosen by the "loginType" flag stored through SharedUtil, saves the user as JSON
 * under "key:user" and finishes. A receiver registered in onCreate and removed in onDestroy
 * prefills both fields when SignPwdUI broadcasts a new phone and password.
 */
package com.talletra.economic.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.Sign;
import com.talletra.economic.data.User;
import com.talletra.economic.util.Log;
import com.talletra.economic.util.SharedUtil;
import com.talletra.economic.view.SignEditText;
import com.talletra.economic.wxapi.Share;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignInUI extends AbsUI implements Callback<Sign> {
    /**
     * SignPwdUI broadcasts this action with "telephone" and "password" extras after a successful
     * register or password change. It must match the filter registered in onCreate.
     */
    public static final String USER_ACTION = "com.user.action";
    @InjectView(R.id.sign_name)
    SignEditText mSignName;
    @InjectView(R.id.sign_pwd)
    SignEditText mSignPwd;
    @InjectView(R.id.sign_logo)
    ImageView mSignLogo;

    /**
     * Keeps the credentials of the last password sign-in, so success can store them with the
     * fetched profile.
     */
    private String mAccount;
    private String mPwd;
    @InjectView(R.id.weibo)
    ImageView iv_weibo;
    @InjectView(R.id.QQ)
    ImageView iv_QQ;

    /**
     * Holds the platform user id and access token from the last Weibo or QQ authorization. These
     * replace mAccount and mPwd when loginType is false.
     */
    private String thirdmAccount;
    private String thirdmPwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // 设置Window Flag(activity全屏显示，且状态栏被隐藏覆盖掉。)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        isSrceenShow(true);
        setContentView(R.layout.activity_sign_in);
        // Injection needs the inflated layout, so it follows setContentView; mSignLogo is used on
        // the very next line.
        ButterKnife.inject(this);
        setViewWH(mSignLogo, -1, 969);
        // Registered for the life of the activity and unregistered in onDestroy. A broadcast
        // arriving while this screen is open therefore fills in the account and password for a
        // quick sign-in.
        userRegisterBroadCast = new UserRegisterBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(USER_ACTION);
        registerReceiver(userRegisterBroadCast, intentFilter);

    }

    UserRegisterBroadCast userRegisterBroadCast;

    /**
     * A non-static inner class, so it can reach the two edit fields of the enclosing activity.
     */
    public class UserRegisterBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String telephone = intent.getStringExtra("telephone");
            String password = intent.getStringExtra("password");

            mSignName.setText(telephone);
            mSignPwd.setText(password);

        }
    }

    /**
     * Every clickable id on the screen lands here. sign_in, weibo and QQ return inside the switch.
     * sign_up and forgot_pwd break out to the shared startActivity call at the end, using the
     * intent they filled.
     */
    @OnClick({R.id.sign_in, R.id.weibo, R.id.QQ, R.id.forgot_pwd, R.id.sign_up})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.sign_in:
                // Concatenating with "" turns the getText() result into a String that
                // TextUtils.isEmpty can test.
                String name = "" + mSignName.getText();
                if (TextUtils.isEmpty(name)) {
                    mSignName.anim();
                    makeToast(R.string.account_hint);
                    return;
                } else {
                    mAccount = name;
                }
                String pwd = "" + mSignPwd.getText();
                if (TextUtils.isEmpty(pwd)) {
                    mSignPwd.anim();
                    makeToast(R.string.pwd_hint);
                    return;
                }
                // true marks a password login. It is saved before the request because success
                // reads it back to pick mAccount and mPwd over the third-party fields.
                new SharedUtil().setUserInforBoolean(SignInUI.this, true, "loginType");
                mPwd = pwd;
                // The reply arrives in success or failure below. return skips startActivity, since
                // intent has no target on this path.
                Api.get().signIn(name, pwd, this);
                return;
            case R.id.sign_up:
                // Sign-up starts at the disclaimer screen with MODE 1. Forgot-password goes
                // straight to SignTelUI with MODE 2, which SignTelUI maps to its "forget" flow.
                intent.setClass(this, SignDisclaimerUI.class);
                intent.putExtra(SignTelUI.MODE, 1);
                break;
            case R.id.forgot_pwd:
                intent.setClass(this, SignTelUI.class);
                intent.putExtra(SignTelUI.MODE, 2);
                break;
            case R.id.weibo:
                Share.login(this);
                // Any stored authorization is removed first, so showUser asks the user to
                // authorize again rather than reusing a cached account.
                Platform weibo = ShareSDK.getPlatform(SignInUI.this, SinaWeibo.NAME);
                if (weibo.isValid()) {
                    weibo.removeAccount(true);
                }
                weibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        String userInfo = hashMap.toString();
                        PlatformDb platDB = platform.getDb();//获取平台数据DB
                        Log.e("sos", "id" + platDB.getUserId().toString());
                        Log.e("sos", userInfo);
                        thirdmAccount = platDB.getUserId().toString();
                        thirdmPwd = platDB.getToken().toString();
                        // false makes success copy thirdmAccount and thirdmPwd instead of the
                        // typed credentials.
                        new SharedUtil().setUserInforBoolean(SignInUI.this, false, "loginType");
                        Api.get().postthirdlogin(platDB.getUserId().toString(), platDB.getUserName().toString(), platDB.getUserIcon().toString(), platDB.getToken().toString(), SignInUI.this);
                        platform.removeAccount(true);

                    }

                    // Errors and cancels are ignored, so the user stays on this screen with no
                    // message.
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                // Starts authorization and fetches the user's info; the outcome arrives in one of
                // the three listener methods above.
                weibo.showUser(null);//授权并获取用户信息
                //Platform的SSO设置
                boolean SSOSetting = true;
                weibo.SSOSetting(SSOSetting);  //设置false表示使用SSO授权方式
                return;
            case R.id.QQ:
                Share.login(this);
                // Same flow as the Weibo branch, run against the QQ platform.
                Platform pp = ShareSDK.getPlatform(this, QQ.NAME);
                if (pp.isValid()) {
                    pp.removeAccount(true);
                }

                pp.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        String userInfo = hashMap.toString();
                        PlatformDb platDB = platform.getDb();//获取平台数据DB
                        Log.e("sos", "id" + platDB.getUserId().toString());
                        Log.e("sos", userInfo);
                        thirdmAccount = platDB.getUserId().toString();
                        thirdmPwd = platDB.getToken().toString();
                        new SharedUtil().setUserInforBoolean(SignInUI.this, false, "loginType");

                        Api.get().postthirdlogin(platDB.getUserId().toString(), platDB.getUserName().toString(), platDB.getUserIcon().toString(), platDB.getToken().toString(), SignInUI.this);
                        platform.removeAccount(true);


                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                pp.showUser(null);//授权并获取用户信息
                //Platform的SSO设置
                pp.SSOSetting(true);  //设置false表示使用SSO授权方式


                return;

        }
        startActivity(intent);
    }

    @Override
    public void success(Sign sign, Response response) {
        // The sign-in reply carries only the userid, so the full profile is fetched before
        // anything is stored.
        if (sign.isSuccess()) {
            Api.get().getUserInfo(sign.userid, new Callback<Abs<User>>() {
                @Override
                public void success(Abs<User> userAbs, Response response) {

                    if (userAbs.isSuccess()) {
                        // For a password login the account doubles as the telephone number.
                        // Third-party logins leave tel as the server returned it.
                        if (new SharedUtil().getUserInforBoolean(SignInUI.this, "loginType")) {
                            userAbs.data.setPwd(mPwd);
                            userAbs.data.setAccount(mAccount);
                            userAbs.data.setTel(mAccount);
                        } else {
                            userAbs.data.setPwd(thirdmPwd);
                            userAbs.data.setAccount(thirdmAccount);
                        }
                        // Stored as JSON in the preference store from getPreference. finish then
                        // returns to whichever screen opened sign-in.
                        getPreference().put("key:user", new Gson().toJson(userAbs.data));
                        finish();
                    } else {
                        makeToast(userAbs.msg);
                    }

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    makeToast("网络异常");
                }
            });
        } else {
            makeToast(sign.msg);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // Both request stages show the same network-error toast and retry nothing.
        makeToast("网络异常");
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that stopped before the receiver was registered.
        if (userRegisterBroadCast != null) {
            unregisterReceiver(userRegisterBroadCast);//解除广播
        }
        super.onDestroy();
    }
}
