/*
 * Collects and submits a merchant application: company, area, address, contact, phone, product
 * type and description. On done, onClick checks the fields in order and stops at the first failure
 * with a toast. The area and type fields instead open MineProfileEditUI, and onActivityResult
 * writes the picked value back. The activity is its own Retrofit callback. Both outcomes close the
 * loading dialog shown before the request, and an accepted application disables the form.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.util.Regex;
import com.talletra.economic.view.LoadingDialog;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MineInUI extends AbsActionUI implements retrofit.Callback<Abs>{

    @InjectView(R.id.in_company) EditText mInCompany;
    @InjectView(R.id.in_area) TextView mInArea;
    @InjectView(R.id.in_addr) EditText mInAddr;
    @InjectView(R.id.in_name) EditText mInName;
    @InjectView(R.id.in_tel) EditText mInTel;
    @InjectView(R.id.in_type) TextView mInType;
    @InjectView(R.id.in_des) EditText mInDes;
    @InjectView(R.id.done) TextView mDone;

    private LoadingDialog loadingDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_in);
        ButterKnife.inject(this);
        setTitle(R.string.mine_in);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTxt("正在申请...");
    }

    @OnClick({R.id.done, R.id.in_area, R.id.in_type}) void onClick(View v){

        // Built on every click, though only the two picker cases use it.
        Intent intent = new Intent(this, MineProfileEditUI.class);

        switch (v.getId()){
            case R.id.done:
                // Concatenating with "" turns the field's CharSequence into a String for the
                // checks and the request.
                String cpmpany = mInCompany.getText() + "";
                if(TextUtils.isEmpty(cpmpany)){
                    makeToast("公司名称不能为空！");
                    // break leaves the switch, so the first empty or invalid field stops
                    // validation and nothing is sent.
                    break;
                }

                String area = mInArea.getText() + "";
                if(TextUtils.isEmpty(area)){
                    makeToast("公司所在地不能为空！");
                    break;
                }

                String address = mInAddr.getText() + "";
                if(TextUtils.isEmpty(address)){
                    makeToast("公司地址不能为空！");
                    break;
                }

                String name = mInName.getText() + "";
                if(TextUtils.isEmpty(name)){
                    makeToast("联系人不能为空！");
                    break;
                }

                String phone = mInTel.getText() + "";
                if(TextUtils.isEmpty(phone)){
                    makeToast("联系人电话不能为空！");
                    break;
                }

                if(!Regex.isValidTelPhone(phone)){
                    makeToast("请输入有效的电话号码！");
                    break;
                }

                String type = mInType.getText() + "";
                if(TextUtils.isEmpty(type)){
                    makeToast("产品类型不能为空！");
                    break;
                }

                // The type id comes from the tag set in onActivityResult, not from the shown text;
                // an unset tag becomes the string "null".
                String typeId = mInType.getTag() + "";

                String dess = mInDes.getText() + "";
                if(TextUtils.isEmpty(dess)){
                    makeToast("公司描述不能为空！");
                    break;
                }

                loadingDialog.show();
                // shangJiaIn takes address before area, unlike the order the form checks them.
                Api.get().shangJiaIn(getUserId_2(), cpmpany, address, area, phone, dess, typeId, name, this);
                break;
            case R.id.in_area:
                intent.putExtra("key:value", mInArea.getText() + "");
                // key:type is 3 for the area and 5 for the product type; key:value passes the
                // current value to the editor.
                intent.putExtra("key:type", 3);
                intent.putExtra("key:title", getResources().getString(R.string.profile_address));
                // 1001 and 1002 let onActivityResult tell the two picks apart.
                startActivityForResult(intent, 1001);
                break;
            case R.id.in_type:
                // Passes the tag, the type id, rather than the displayed type name.
                intent.putExtra("key:value", mInType.getTag() + "");
                intent.putExtra("key:type", 5);
                intent.putExtra("key:title", "产品类型");
                startActivityForResult(intent, 1002);
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if(requestCode == 1001){
                mInArea.setText(data.getStringExtra("key:value"));
            }else {
                try {
                    String[] t = data.getStringExtra("key:value").split("&");
                    mInType.setText(t[1]);
                    mInType.setTag(t[0]);
                }catch (Exception e){}
            }
        }
    }

    /**
     * Dismissing first closes the dialog on every path, including an exception thrown while
     * reading the reply.
     */
    @Override public void success(Abs inAbsT, Response response) {
        loadingDialog.dismiss();
        try {
            if (inAbsT.isSuccess()) {
                // Once the application is accepted, every field and the done button are disabled,
                // so it cannot be sent again from this screen.
                mInCompany.setEnabled(false);
                mInArea.setEnabled(false);
                mInAddr.setEnabled(false);
                mInName.setEnabled(false);
                mInTel.setEnabled(false);
                mInType.setEnabled(false);
                mInDes.setEnabled(false);
                mDone.setEnabled(false);
                makeToast("申请成功");
            } else
                makeToast("申请失败");
        } catch (Exception e) {
            makeToast("申请失败");
        }
    }

    @Override public void failure(RetrofitError error) {
        loadingDialog.dismiss();
        makeToast("网络异常");
    }
}
