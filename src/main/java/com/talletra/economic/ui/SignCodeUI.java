/*
 * Verification-code step of a multi-screen flow; the phone number, mode and code arrive as intent
 * extras. The resend button requests a new code at most once per 60 seconds. The next button
 * checks the entered code with the server, then passes the same intent on to SignPwdUI. A
 * successful result from that screen is relayed back by finishing with RESULT_OK.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.R;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.Code;
import com.talletra.economic.view.ClearEditText;
import com.talletra.economic.view.LoadingDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 验证码界面
 */
public class SignCodeUI extends AbsActionUI {

    public static final String UID = "key:UID";
    @InjectView(R.id.code_value)
    ClearEditText mCodeValue;
    @InjectView(R.id.code_resend)
    ImageView mCodeResend;
    private LoadingDialog mDialog1;
    /**
     * Time of the last send request in milliseconds; 0 lets the next resend go through at once.
     */
    private long mClickTime;
    private String mKey;
    private int mMode;
    private String mTel;
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_code);
        ButterKnife.inject(this);
        setTitle(R.string.sign_code);
        mDialog1 = LoadingDialog.get(this).setTxt("正在发送验证码...");

        mMode = getIntent().getIntExtra("key:mode", 0);
        // The mode number is sent to the server in its decimal string form.
        mKey = String.valueOf(mMode);
        mTel = getIntent().getStringExtra("key:tel");
        mCode = getIntent().getStringExtra("key:code");

    }


    public void sendCode() {
        // Set before the request, so further taps are throttled while it is in flight. Failure
        // resets it to 0 so the user can retry at once.
        mClickTime = System.currentTimeMillis();
        mDialog1.show();
        Api.get().getCode(mTel, mKey, new Callback<Code>() {
            @Override
            public void success(Code code, Response response) {
                if (code.isSuccess()) {
                    makeToast("验证码已经发送到您的手机");
                    mCode = code.code;
                } else {
                    makeToast(code.msg);
                }
                mDialog1.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                mClickTime = 0;
                makeToast("网络错误");
                mDialog1.dismiss();
            }
        });

    }

    @OnClick({R.id.code_resend, R.id.code_next})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_resend:
                //判断间隔时间为 60 秒
                float temp = System.currentTimeMillis() - mClickTime;
                if (temp > 60 * 1000) {
                    sendCode();
                } else {
                    makeToast(((int) ((60 * 1000 - temp) / 1000)) + "秒后再试");
                }
                break;
            case R.id.code_next:
                // Concatenation with an empty string turns the field's text into a String for the
                // empty check.
                final String code = "" + mCodeValue.getText();
                if (TextUtils.isEmpty(code)) {
                    mCodeValue.anim();
                    makeToast(R.string.code_hint);
                    return;
                }

                Api.get().idencode(mTel, Integer.valueOf(code), new Callback<Code>() {
                    @Override
                    public void success(Code code, Response response) {
                        if (code.status == 1) {
                            // Reuses the received intent, so its extras travel on to SignPwdUI
                            // along with the mode and phone set here.
                            Intent intent = getIntent();
                            intent.setClass(SignCodeUI.this, SignPwdUI.class);
                            intent.putExtra("key:mode", mMode);
                            intent.putExtra("key:tel", mTel);
                            startActivityForResult(intent, 1);
                        } else {
                            makeToast("验证码错误");
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        makeToast("网络错误");
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays success up the chain: RESULT_OK from the password screen closes this screen with
        // RESULT_OK too.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
