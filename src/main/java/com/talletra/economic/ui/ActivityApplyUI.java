/*
 * Screen for applying to an activity. It reads the activity id and goodsnum from the intent
 * extras, collects sex, phone, real name and a head count, validates them, then submits through
 * Api.registration while a loading dialog is shown. A goodsnum of "0" means no limit and hides the
 * hint; any other value is shown in the hint and caps the count that plus can reach. The selected
 * state of the minus and plus buttons shows whether each can still change the count.
 */
package com.talletra.economic.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.util.Regex;
import com.talletra.economic.view.ClearEditText;
import com.talletra.economic.view.LoadingDialog;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivityApplyUI extends AbsActionUI {

    @InjectView(R.id.choose_sex)
    RadioGroup mChooseSex;
    @InjectView(R.id.input_phone)
    ClearEditText mInputPhone;
    @InjectView(R.id.input_real_name)
    ClearEditText mInputRealName;
    @InjectView(R.id.tishi)
    TextView mTishi;
    @InjectView(R.id.product_count)
    TextView mProductCountView;
    @InjectView(R.id.product_minus)
    ImageView mProductMinusView;
    @InjectView(R.id.product_plus)
    ImageView mProductPlusView;

    private String mActivityId;
    private String goodsnum;
    /**
     * The number of people applying starts at 1, and the minus button never takes it below 1.
     */
    private int peopleCount = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_apply);
        ButterKnife.inject(this);
        setTitle(R.string.apply);
        mActivityId = getIntent().getStringExtra("id");
        goodsnum = getIntent().getStringExtra("goodsnum");
        mProductCountView.setText(String.valueOf(peopleCount));
        if(goodsnum.equals("0")){
            mTishi.setVisibility(View.GONE);
        }else{
            mTishi.setVisibility(View.VISIBLE);
            mTishi.setText("友情提示：当前你可报名人数为" + goodsnum + "人");
        }

    }

    @OnClick(R.id.commit_apply_info)
    void toApplyInfo() {
        // Any checked id other than man, including no selection, maps to "2".
        String sex = mChooseSex.getCheckedRadioButtonId() == R.id.man ? "1" : "2";
        // Concatenating with "" turns the Editable into a String for the checks below.
        String tel = "" + mInputPhone.getText();
        if (TextUtils.isEmpty(tel)) {
            mInputPhone.anim();
            makeToast("请输入手机号码");
            return;
        }
        // The checks run in order: phone empty, phone format, then name. The first failure shakes
        // its field, shows a toast and stops the submit.
        if (!Regex.isValidTelPhone(tel)) {
            mInputPhone.anim();
            makeToast(R.string.tel_error);
            return;
        }
        String name = "" + mInputRealName.getText();
        if (TextUtils.isEmpty(name)) {
            mInputRealName.anim();
            makeToast("请输入真实姓名");
            return;
        }
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        // The count is sent as the displayed text, which refreshView keeps in step with
        // peopleCount.
        Api.get().registration(mActivityId, getUser_2().uid, mProductCountView.getText().toString(), tel, sex, name, new retrofit.Callback<Abs>() {
            @Override
            public void success(Abs abs, Response response) {
                if (abs.isSuccess()) {
                    makeToast("报名成功，谢谢参与");
                    ActivityApplyUI.this.finish();
                } else {
                    makeToast(abs.msg);
                }
                // The dialog is dismissed on both outcomes; on success, finish is called before
                // it.
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                makeToast("网络异常");
                dialog.dismiss();
            }
        });
    }

    @OnClick({R.id.product_minus, R.id.product_plus})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_minus:
                // At 1 the count stays unchanged and minus is shown unselected.
                if (peopleCount < 2) {
                    mProductMinusView.setSelected(false);
                    break;
                }
                // Going from 2 to 1 unselects minus because the floor is reached; from 3 to 2 it
                // stays selected.
                mProductMinusView.setSelected(peopleCount == 2 ? false : true);
                peopleCount--;
                break;
            case R.id.product_plus:
                // With a cap, e.g. goodsnum "3": at a count of 3 plus becomes unselected and the
                // count stays, while below the cap the count goes up by one.
                if (!goodsnum.equals("0")) {
                    if(peopleCount==Integer.parseInt(goodsnum)){
                        mProductPlusView.setSelected(false);
                        mProductMinusView.setSelected(true);
                        break;
                    }
                    mProductPlusView.setSelected(true);
                    mProductMinusView.setSelected(true);
                    peopleCount++;
                    break;
                }
                // Reached only when goodsnum is "0", which means no cap, so plus always adds one.
                mProductMinusView.setSelected(true);
                mProductPlusView.setSelected(true);
                peopleCount++;
                break;
        }
        // The display is refreshed after every click, even when the count did not change.
        refreshView();
    }

    private void refreshView() {
        mProductCountView.setText(String.valueOf(peopleCount));
    }
}
