/*
 * Shows the signed-in user's screen: a header image, the name, a sign-time text and three count
 * labels, plus a menu of entries that open other screens. onCreate loads the cached user from
 * preferences, and every onResume refreshes it from the server through getData, which merges and
 * stores it back and renders it with bindData. onEvent re-reads the cache when a preference change
 * event matches. All menu clicks reach the single onClick, which builds one Intent per view id and
 * starts it, except logout and the published entry, which return early.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.User;
import com.talletra.economic.util.Preference;
import com.talletra.economic.util.SharedUtil;
import com.talletra.economic.view.LoadingDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MineUI extends AbsActionUI {

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @InjectView(R.id.user_img)
    ImageView mUserImg;
    @InjectView(R.id.user_name)
    TextView mUserName;
    @InjectView(R.id.user_frame)
    RelativeLayout mUserFrame;

    /**
     * Current user parsed from the JSON stored under key:user. getData's success callback copies
     * pwd, account and tel from it, so it has to be non-null by then.
     */
    User mUser;
    @InjectView(R.id.tv_signtime)
    TextView tv_signtime;
    @InjectView(R.id.mine_published)
    TextView tv_mine_published;
    @InjectView(R.id.mine_concern)
    TextView tv_mine_concern;
    @InjectView(R.id.mine_fans)
    TextView tv_mine_fans;

    public int sdk = Build.VERSION.SDK_INT;
    Bitmap btp;
    Drawable drawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.inject(this);
        setTitle(R.string.menu_me);

        // The header background is decoded at half the screen width and half the adapted 550
        // height, so the bitmap is smaller than the frame. For example, a 1080-pixel-wide screen
        // gives a 540-pixel-wide bitmap.
        Picasso.with(this)
                .load(R.drawable.mine_head_bg)
                .resize(getPreference().getScreenWidth() / 2, adapterSize(550.0F) / 2)
                .into((ImageView) findViewById(R.id.usr_frame_bg));
        // Uses the same 550 figure as the image height above, so the frame and its background are
        // sized from one value.
        setViewWH(mUserFrame, -1, 550);
        // After logout the stored JSON is an empty string; Gson then returns null, and bindData
        // skips all work while mUser is null.
        mUser = new Gson().fromJson(getPreference().getString("key:user"), User.class);
        // getData, called from every onResume, shows this dialog, and the activity lifecycle runs
        // onCreate before onResume, so the dialog is always set by then.
        dialog = new LoadingDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen returns to the foreground, so changes made on screens
        // launched from onClick show up when the user comes back.
        getData();
    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        // Dismissing a still-showing dialog before the activity is torn down keeps its window from
        // outliving the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and then still passes the key on to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    private void getData() {
        dialog.show();
        // Both callbacks dismiss the dialog first. Only a success whose isSuccess is true changes
        // mUser or the stored JSON.
        Api.get().getUserInfo(getUserId_2(), new Callback<Abs<User>>() {
            @Override
            public void success(Abs<User> userAbs, Response response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (userAbs.isSuccess()) {
                    // Values from the cached mUser override what the server sent: pwd and account
                    // always, and tel only when the loginType flag is true. Otherwise tel keeps
                    // the server's value.
                    boolean loginType = new SharedUtil().getUserInforBoolean(MineUI.this, "loginType");
                    if (loginType) {
                        userAbs.data.setPwd(mUser.getPwd());
                        userAbs.data.setAccount(mUser.getAccount());
                        userAbs.data.setTel(mUser.getTel());
                    } else {
                        userAbs.data.setPwd(mUser.getPwd());
                        userAbs.data.setAccount(mUser.getAccount());
                    }
                    mUser = userAbs.data;
                    // Saving the merged user keeps key:user in step with the screen, so a later
                    // onCreate or onEvent reload sees the same data.
                    getPreference().put("key:user", new Gson().toJson(userAbs.data));
                    bindData();
                } else {
                    // On an unsuccessful result, the old mUser and stored JSON stay as they were
                    // and only the server message is shown.
                    makeToast(userAbs.msg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * A head value starting with http is used as is. Any other value is treated as a path and
     * prefixed with a fixed media host; for example, /img/a.jpg becomes that host followed by
     * /img/a.jpg.
     */
    public void bindData() {
        if (mUser != null) {
            if (mUser.head.startsWith("http")) {
                ImageLoader.getInstance().displayImage(mUser.head,mUserImg,DisplayImageOptionSetting.options);

            } else {
                ImageLoader.getInstance().displayImage("http://media.example:8090" + mUser.head,mUserImg,DisplayImageOptionSetting.options);

            }
            mUserName.setText(mUser.name);
            tv_signtime.setText(mUser.getMine_signtime());
            tv_mine_published.setText("我的发布：" + mUser.getMine_published());
            tv_mine_concern.setText("关注：" + mUser.getMine_concern());
            tv_mine_fans.setText("粉丝：" + mUser.getFans());
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(Preference.ChangeEvent event) {
        // Reloads and rebinds only when event.equals reports a match with the key:user string.
        if (event.equals("key:user")) {
            mUser = new Gson().fromJson(getPreference().getString("key:user"), User.class);
            bindData();
        }
    }


    /**
     * Every id listed here also gets a forwarding listener in the injector; a new entry needs an
     * id here and a case below.
     */
    @OnClick({R.id.mine_setting, R.id.mine_logout, R.id.mine_order, R.id.mine_prize, R.id.mine_opinion, R.id.mine_address,
            R.id.mine_baoming, R.id.mine_profile, R.id.mine_points, R.id.mine_in, R.id.mine_published, R.id.mine_concern, R.id.mine_fans})
    void onClick(final View v) {
        // One Intent is shared by all branches. Branches that break reach the single startActivity
        // at the end, while logout and published return before it.
        final Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.mine_profile:
                intent.setClass(MineUI.this, MineProfileUI.class);
                break;
            case R.id.mine_order:
                intent.setClass(MineUI.this, MineOrdersUI.class);
                break;
            case R.id.mine_prize:
                intent.setClass(MineUI.this, MinePrizeUI.class);
                break;
            case R.id.mine_opinion: {
                // The opinion entry opens a different screen when the device's reported primary
                // ABI is arm64-v8a.
                if (Build.CPU_ABI.equals("arm64-v8a")) {
                    intent.setClass(MineUI.this, MineOpinion1UI.class);
                } else {
                    intent.setClass(MineUI.this, MineOpinionUI.class);
                }
            }
            break;
            case R.id.mine_address:
                intent.setClass(MineUI.this, MineConsigneeAddressUI.class);
                break;

            case R.id.mine_setting:
                intent.setClass(MineUI.this, SettingUI.class);
                break;
            case R.id.mine_logout:
                // Logout writes empty strings to the four stored user keys rather than removing
                // them, then closes this screen without starting anything.
                getPreference().put("key:user", "");
                getPreference().put("key:user_name", "");
                getPreference().put("key:user_phone", "");
                getPreference().put("key:user_address", "");
                finish();
                return;
            case R.id.mine_in:
                intent.setClass(MineUI.this, MineInUI.class);
                break;
            case R.id.mine_published:
                // Fetches the user again and starts Mine_PublishedUI from the callback, using the
                // same userdata and ismy keys that screen reads. The intent is final so the
                // callback can fill it in, and the early return keeps the shared startActivity
                // from running without a target. On failure nothing is started.
                dialog.show();
                Api.get().getUserInfo(getUserId_2(), new Callback<Abs<User>>() {
                    @Override
                    public void success(Abs<User> userAbs, Response response) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        intent.setClass(MineUI.this, Mine_PublishedUI.class);
                        intent.putExtra("userdata", userAbs.data);
                        intent.putExtra("ismy", true);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                return;
            case R.id.mine_points:
                intent.setClass(MineUI.this, MinePointsUI.class);
                break;
            case R.id.mine_baoming:
                intent.setClass(MineUI.this, MineBaomingUI.class);
                break;
            case R.id.mine_concern:
                // Concern and fans open the same screen with the current user id; the two branches
                // differ only in the myrelationship value.
                intent.setClass(MineUI.this, MyrelationshipUI.class);
                intent.putExtra("user_id", getUserId_2());
                intent.putExtra("myrelationship", 11141121);
                break;
            case R.id.mine_fans:
                intent.setClass(MineUI.this, MyrelationshipUI.class);
                intent.putExtra("user_id", getUserId_2());
                intent.putExtra("myrelationship", 11141120);
                break;
        }
        startActivity(intent);
    }

    /**
     * Created in onCreate and shared by getData, the published click and onDestroy.
     */
    LoadingDialog dialog;
}
