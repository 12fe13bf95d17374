/*
 * Final step of registration and password reset. done checks the new password and its
 * confirmation, then calls Api.register when the mode extra is 1 or Api.updatePwd when it is 2,
 * using the telephone passed in by the caller. On a successful reply it broadcasts
 * SignInUI.USER_ACTION with the phone and password so an open sign-in screen fills them in. It
 * then sets RESULT_OK and finishes.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.view.ClearEditText;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignPwdUI extends AbsActionUI implements Callback<Abs> {
    @InjectView(R.id.pwd_value)
    ClearEditText mPwdValue;
    @InjectView(R.id.confirm_value)
    ClearEditText mConfirmValue;

    /**
     * Read once from the launching intent; -1 when the extra is absent, in which case done sends
     * no request.
     */
    private int mMode;
    private String mTel;
    private String mPwd;
    private String mToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_pwd);
        ButterKnife.inject(this);
        setTitle(R.string.sign_pwd);
        mMode = getIntent().getIntExtra(SignTelUI.MODE, -1);
        mTel = getIntent().getStringExtra(SignTelUI.TEL);
        mToken = getIntent().getStringExtra("key:UID");
    }

    @OnClick(R.id.done)
    void done(View view) {
        String pwd = "" + mPwdValue.getText();
        if (TextUtils.isEmpty(pwd)) {
            mPwdValue.anim();
            makeToast(R.string.pwd_hint);
            return;
        }
        // Lengths from 8 to 16 inclusive pass; for example, 7 characters fail and 16 pass.
        if (!(pwd.length() >= 8 && pwd.length() <= 16)) {
            mPwdValue.anim();
            makeToast(R.string.pwd_error);
            return;
        }
        String pwd2 = "" + mConfirmValue.getText();
        if (TextUtils.isEmpty(pwd2)) {
            mConfirmValue.anim();
            makeToast(R.string.pwd_confirm);
            return;
        }

        if (!(pwd.length() >= 8 && pwd.length() <= 16)) {
            mConfirmValue.anim();
            makeToast(R.string.pwd_error);
            return;
        }

        // Checks run in the order empty, length, empty confirmation, then equality. Only the first
        // failing field shakes and shows its toast.
        if (!pwd.equals(pwd2)) {
            mConfirmValue.anim();
            makeToast(R.string.pwd_confirm_error);
            return;
        }
        mPwd = pwd;
        if (mMode == 1) {
            Api.get().register(mTel, mPwd, this);
        } else if (mMode == 2) {
            Api.get().updatePwd(mTel, pwd, this);
        }
    }

    @Override
    public void success(Abs abs, Response response) {
        if (abs.isSuccess()) {
            if (mMode == 1) makeToast("注册成功");
            else makeToast("密码已经修改");
            // setPackage limits delivery to this app's own receivers, such as the one SignInUI
            // registers.
            Intent intent=new Intent(SignInUI.USER_ACTION);
            intent.setPackage(getPackageName());
            intent.putExtra("telephone",mTel);
            intent.putExtra("password",mPwd);
            sendBroadcast(intent);
            // RESULT_OK tells the caller the step succeeded.
            setResult(RESULT_OK);
            finish();
        } else {
            makeToast(abs.msg);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        makeToast("网络异常");
    }
}
