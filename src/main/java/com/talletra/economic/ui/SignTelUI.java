/*
 * Asks for a phone number and requests a verification code. onCreate maps the MODE extra to a
 * title, type and signType. next validates the number, shows a loading dialog and calls
 * Api.getCode. success forwards the launching intent to SignCodeUI for a result, and when that
 * screen returns RESULT_OK this one passes RESULT_OK up and finishes too.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.R;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.Code;
import com.talletra.economic.util.Regex;
import com.talletra.economic.view.ClearEditText;
import com.talletra.economic.view.LoadingDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignTelUI extends AbsActionUI implements Callback<Code> {
    /**
     * Intent extra keys shared by the sign-up screens; SignInUI and SignPwdUI read MODE and TEL
     * under these names.
     */
    public static final String MODE = "key:mode";
    public static final String TEL = "key:tel";
    public static final String CODE = "key:code";
    public static final String STATUS = "key:status";

    @InjectView(R.id.tel_value)
    ClearEditText mTelValue;
    private LoadingDialog mLoadingDialog;

    private String tel;
    String type;
    int signType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_tel);
        ButterKnife.inject(this);
        // A missing extra defaults to 0 and, like any other unlisted value, shows a toast and
        // finishes.
        int mode = getIntent().getIntExtra(MODE, 0);
        if (mode == 1) {
            setTitle(R.string.sign_up);
            type = "register";
            signType = 1;
        } else if (mode == 2) {
            setTitle(R.string.forget_pwd);
            type = "forget";
            signType = 2;
        } else if (mode == 3) {
            setTitle(R.string.update_pwd);
            type = "update";
        } else {
            makeToast("非法");
            // finish does not leave onCreate, so the loading dialog below is still built.
            finish();
        }
        // Built once and reused for every send. Both success and failure dismiss it.
        mLoadingDialog = LoadingDialog.get(this).setTxt("正在发送验证码...");
    }

    @OnClick(R.id.tel_next)
    void next() {
        tel = "" + mTelValue.getText();

        if (TextUtils.isEmpty(tel)) {
            mTelValue.anim();
            makeToast(R.string.tel_hint);
            return;
        }

        if (!Regex.isValidTelPhone(tel)) {
            mTelValue.anim();
            makeToast(R.string.tel_error);
            return;
        }
        mLoadingDialog.show();
        //发送验证码
        Api.get().getCode(tel, signType, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void success(Code abs, Response response) {
        mLoadingDialog.dismiss();
        // Only status 1 counts as sent; any other status shows the server's message and stays on
        // this screen.
        if (abs.status == 1) {
            makeToast("验证码已经发送到您的手机");
            // Reusing getIntent keeps the extras this screen was started with and overwrites TEL
            // and MODE; MODE now carries signType.
            Intent intent = getIntent();
            intent.setClass(this, SignCodeUI.class);
            intent.putExtra(TEL, tel);
            intent.putExtra(MODE, signType);
            // Request code 1 matches the check in onActivityResult.
            startActivityForResult(intent, 1);
        } else {
            makeToast(abs.msg);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        mLoadingDialog.dismiss();
        makeToast("网络错误");
    }
}
