/*
 * Shows one prize item fetched by id and decides whether the user may go on to BabyXunbaoUI to
 * hunt it. onCreate binds the views, registers a receiver that marks the item answered, reads the
 * type flag and starts getData, whose success replaces modle and fills the views through initData.
 * The get button allows entry only while isanswer is "0". When the loginType flag is false it
 * first asks for a phone number in a PopuDialog, and a changed number is saved through
 * sendPhoneNumber before entry. onDestroy unregisters the receiver registered in onCreate.
 */
package com.talletra.economic.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.BabyDataModle;
import com.talletra.economic.data.User;
import com.talletra.economic.util.SharedUtil;
import com.talletra.economic.view.LoadingDialog;
import com.talletra.economic.view.PopuDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BabyDataUI extends com.talletra.economic.ui.AbsActionUI {
    @InjectView(R.id.ivBabyPhoto)
    ImageView ivBabyPhoto;
    @InjectView(R.id.tvBabyTitle)
    TextView tvBabyTitle;
    @InjectView(R.id.tvBabyContent)
    TextView tvBabyContent;
    @InjectView(R.id.bvGetBaby)
    Button bvGetBaby;
    @InjectView(R.id.tvBabyPhone)
    TextView tvBabyPhone;


    public static final String KEY_BABY_ID = "baby_id";
    public static final String KEY_BABY_NAME = "baby_name";
    public static final String KEY_TYPE = "babytype";
    LoadingDialog dialog;
    /**
     * Starts as an empty model so the click handlers and onMore have an object to read before
     * getData succeeds; success replaces it with the server data.
     */
    private BabyDataModle modle = new BabyDataModle();
    private PopuDialog popuDialog = null;
    /**
     * True unless the KEY_TYPE extra says false. False swaps the get button for a callable phone
     * line and adds the address to the details.
     */
    boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_babydata);
        ButterKnife.inject(this);
        setTitle("宝贝详情");
        setMoreText("排行榜");
        recevier = new BabyReceiver();
        dialog = new LoadingDialog(this);
        //注册一个接收器，收到广播后将是否回答设置为1
        registerReceiver(recevier, new IntentFilter("receivier"));

        // The request is asynchronous and Retrofit delivers the callback on the main thread, so
        // initData runs after onCreate returns and sees flag already set on the next line.
        getData(getIntent().getStringExtra(KEY_BABY_ID));
        flag = getIntent().getBooleanExtra(KEY_TYPE, true);
        if (!flag) {
            bvGetBaby.setVisibility(View.GONE);
            tvBabyPhone.setVisibility(View.VISIBLE);
        }
        tvBabyPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the phone of the loaded model at click time; this line is visible only
                // when flag is false.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri
                        .parse("tel:" + modle.getPhone()));
                startActivity(intent);
            }
        });
        bvGetBaby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" means not yet answered today. BabyReceiver sets it to "1", after which a
                // click only shows the come-back-tomorrow toast.
                if ("0".equals(modle.getIsanswer())) {
                    boolean b = new SharedUtil().getUserInforBoolean(BabyDataUI.this, "loginType");
                    if (!b) {//判断是否是第三方登录
                        // An empty stored number opens the dialog with no number filled in;
                        // otherwise the current number is shown for confirmation.
                        if ("".equals(getUserTel())) {
                            //检测是第三方登录且未绑定手机号
                            popuDialog = new PopuDialog(BabyDataUI.this, "检测您是第三方登录且未绑定手机号,为了方便联系您,请绑定手机号继续寻宝", "");
                        } else {
                            popuDialog = new PopuDialog(BabyDataUI.this, "您当前的手机号为", getUserTel());
                        }

                        popuDialog.setOnLeft(new PopuDialog.OnLeft() {
                            @Override
                            public void Left() {
                                popuDialog.dismiss();
                            }
                        });
                        popuDialog.setOnRight(new PopuDialog.OnRight() {
                            @Override
                            public void Right(String phoneNumber) {
                                // Only the length is checked: a 10-character entry shows a toast
                                // and leaves the dialog open for another try.
                                if (phoneNumber.length() != 11) {
                                    makeToast("请输入正确的手机号");
                                    return;
                                }
                                // An unchanged number needs no server call and goes straight on. A
                                // different one is saved first, and entry follows only on success.
                                if (phoneNumber.equals(getUserTel())) {
                                    popuDialog.dismiss();
                                    Intent intent = new Intent(BabyDataUI.this, BabyXunbaoUI.class);
                                    intent.putExtra("babydata", modle);
                                    startActivity(intent);
                                    return;
                                }
                                sendPhoneNumber(phoneNumber);
                            }
                        });

                        popuDialog.showAtLocationCenter(LayoutInflater.from(BabyDataUI.this).inflate(R.layout.activity_babydata, null));
                    } else {// 账号登录
                        Intent intent = new Intent(BabyDataUI.this, BabyXunbaoUI.class);
                        intent.putExtra("babydata", modle);
                        startActivity(intent);
                    }

                } else {
                    makeToast("您今天已经寻过此宝了,明天再来吧。");
                }
            }
        });


    }

    private BabyReceiver recevier;

    class BabyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the matching action marks the loaded item answered, which the get
            // button checks on its next click.
            modle.setIsanswer("1");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(recevier);
    }

    @Override
    public void onMore() {
        Intent intent = new Intent(this, BabyHeroesUI.class);
        // Type false makes BabyHeroesUI mask the middle digits of each listed phone.
        intent.putExtra("baby_id", modle.getId());
        intent.putExtra("type", false);
        intent.putExtra("baby_name", modle.getTitle());
        startActivity(intent);
    }

    /**
     * 设置手机号
     */
    public void sendPhoneNumber(final String phonenumber) {
        // The popup stays open until the server accepts the number, so on failure the user can
        // edit it and retry.
        dialog.show();
        Api.get().setThreeLoginPhone(getUserId_2(), phonenumber, new retrofit.Callback<Abs>() {

            @Override
            public void success(Abs abs, Response response) {
                dialog.dismiss();
                popuDialog.dismiss();
                makeToast("设置手机号成功");
                // The stored user is updated with the new number and written back as JSON under
                // key:user before moving on.
                User user = getUser_2();
                user.setTel(phonenumber);
                getPreference().put("key:user", new Gson().toJson(user));
                Intent intent = new Intent(BabyDataUI.this, BabyXunbaoUI.class);
                intent.putExtra("babydata", modle);
                startActivity(intent);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                makeToast("设置手机号失败");
                dialog.dismiss();

            }
        });
    }

    private void getData(String id) {
        dialog.show();
        Api.get().getBabyData(id, getUserId_2(), new retrofit.Callback<Abs<BabyDataModle>>() {

            @Override
            public void success(Abs<BabyDataModle> babyDataModleAbs, Response response) {
                dialog.dismiss();
                modle = babyDataModleAbs.data;
                initData();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                dialog.dismiss();
                makeToast("获取宝贝详情失败");
                // Without loaded data the get button is disabled, so the empty model never reaches
                // BabyXunbaoUI.
                bvGetBaby.setEnabled(false);

            }
        });
    }

    private void initData() {
        // The thumb value is used as a path appended to a fixed server base.
        ImageLoader.getInstance().displayImage("http://gbapp.example:8090" + modle.getThumb(), ivBabyPhoto,
                DisplayImageOptionSetting.options);
        tvBabyTitle.setText(modle.getTitle());
        // Details list the description, validity range and claim deadline. The flag-false branch
        // adds the address and a separate phone line.
        if (flag) {
            tvBabyContent.setText("宝贝信息:" + modle.getDescription() + "\n\n宝贝有效期:" + modle.getStart_time()
                    + "一" + modle.getEnd_time() + "\n\n领奖截止期:" + modle.getGetend_time());
        } else {
            tvBabyContent.setText("宝贝信息：" + modle.getDescription() + "\n\n宝贝有效期:" + modle.getStart_time()
                    + "一" + modle.getEnd_time() + "\n\n领奖截止期:" + modle.getGetend_time() + "\n\n宝贝地址:" + modle.getAddress());
            tvBabyPhone.setText("\n联系电话:" + modle.getPhone());
            // setFlags replaces every paint flag with underline alone, which drops anti-aliasing,
            // so the next line turns it back on.
            tvBabyPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvBabyPhone.getPaint().setAntiAlias(true);
        }

    }
}
