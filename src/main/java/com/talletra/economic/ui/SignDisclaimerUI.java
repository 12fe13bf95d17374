/*
 * Terms screen that gates the sign-up flow: accepting works only once the checkbox is ticked, and
 * then forwards the received intent to SignTelUI with mode 1. Declining just closes the screen.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.R;

/**
 * 服务条款
 */
public class SignDisclaimerUI extends AbsActionUI {

    @InjectView(R.id.read)
    CheckBox mRead;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_disclaimer);
        setTitle("注册协议");
        ButterKnife.inject(this);
    }


    @OnClick({R.id.undone, R.id.done})
    void dothings(View v) {
        switch (v.getId()) {
            case R.id.done:
                if (mRead.isChecked()) {
                    // The incoming intent is reused, so any extras it carried reach SignTelUI.
                    Intent intent = getIntent();
                    intent.setClass(this, SignTelUI.class);
                    intent.putExtra("key:mode", 1);
                    startActivityForResult(intent, 1);
                } else {
                    makeToast("请先勾选 已详细阅读以上条款");
                }
                break;
            case R.id.undone:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When SignTelUI reports RESULT_OK, this screen also closes with RESULT_OK, passing
        // success to whatever started it.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
