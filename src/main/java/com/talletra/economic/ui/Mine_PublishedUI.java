/*
 * Shows a user's home page from a User passed in the launching Intent: name, signature, avatar,
 * details and an attention button, plus entries for that user's circle and two publish lists.
 * onCreate reads the extras, sets the title, sizes the header, attaches four click listeners and
 * fills the views once in initData; nothing is refetched afterward. getConcern sends the toggle to
 * the server and, on success, flips userInfor.isfriend locally. It then updates the button,
 * inverts a stored flag and broadcasts a refresh intent.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.blog.Mine_circle;
import com.talletra.economic.data.User;
import com.talletra.economic.view.LoadingDialog;
import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Mine_PublishedUI extends AbsActionUI implements View.OnClickListener {//主页

    @InjectView(R.id.user_frame)
    FrameLayout mUserFrame;
    @InjectView(R.id.user_name)
    TextView tv_user_name;
    @InjectView(R.id.tv_qianming)
    TextView tv_qianming;
    @InjectView(R.id.user_img)
    RoundedImageView user_img;
    @InjectView(R.id.user_img)
    ImageView mUserImg;
    @InjectView(R.id.tv_zhuye)
    TextView tv_zhuye;
    @InjectView(R.id.tv_circle)
    TextView tv_circle;
    @InjectView(R.id.tv_baoliao)
    TextView tv_baoliao;
    @InjectView(R.id.tv_jujiao)
    TextView tv_jujiao;
    @InjectView(R.id.bvAttention)
    Button bvAttention;
    @InjectView(R.id.ll_bottom_bar)
    LinearLayout mBottomBar;

    @InjectView(R.id.name)
    TextView tv_name;
    @InjectView(R.id.sex)
    TextView tv_sex;
    @InjectView(R.id.birth)
    TextView tv_birth;
    @InjectView(R.id.address)
    TextView tv_address;
    @InjectView(R.id.signtime)
    TextView tv_signtime;
    @InjectView(R.id.qianming)
    TextView qianming;
    @InjectView(R.id.tv_beizhu)
    TextView tv_beizhu;
    @InjectView(R.id.beizhu)
    LinearLayout ll_beizhu;

    /**
     * Replaced in onCreate by the userdata extra. Without that extra it becomes null and initData
     * cannot read it, so callers must supply the extra, as MineUI does.
     */
    private User userInfor = new User();

    private TextView mSelectedView;
    FragmentManager mFM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minepublished);
        ButterKnife.inject(this);
        userInfor = (User) getIntent().getSerializableExtra(KEY_USERDATA);
        // With ismy true the title is fixed text; otherwise it is the shown user's name.
        if (getIntent().getBooleanExtra(KEY_ISMY, false)) {
            setTitle("我的发布");
        } else {
            setTitle(userInfor.getName());
        }

        dialog = new LoadingDialog(this);
        // The same half-size header decoding and 550 frame height as MineUI; for example, a
        // 720-pixel-wide screen gives a 360-pixel-wide bitmap.
        Picasso.with(this)
                .load(R.drawable.mine_head_bg)
                .resize(getPreference().getScreenWidth() / 2, adapterSize(550.0F) / 2)
                .into((ImageView) findViewById(R.id.usr_frame_bg));
        setViewWH(mUserFrame, -1, 550);

        // Only these four views get listeners. tv_zhuye and the remaining fields are display-only,
        // so onClick needs cases for just these ids.
        tv_circle.setOnClickListener(this);
        tv_baoliao.setOnClickListener(this);
        tv_jujiao.setOnClickListener(this);
        bvAttention.setOnClickListener(this);

        initData();
    }

    private void initData() {
        tv_user_name.setText(userInfor.getName());
        tv_qianming.setText("个性签名:" + userInfor.getSignature());
        // A head value starting with http is loaded as is; any other value is prefixed with the
        // same fixed media host MineUI uses.
        if (userInfor.head.startsWith("http")) {
            ImageLoader.getInstance().displayImage(userInfor.getHead(), user_img, DisplayImageOptionSetting.options);
        } else {
            ImageLoader.getInstance().displayImage("http://media.example:8090" + userInfor.getHead(), user_img, DisplayImageOptionSetting.options);
        }

        tv_name.setText(userInfor.getName());
        // Gender 1 shows the first label, and every other value, including 0 or any unknown code,
        // shows the second.
        tv_sex.setText(userInfor.getGender() == 1 ? "男" : "女");
        tv_birth.setText(userInfor.getBirthday());
        tv_address.setText(userInfor.getAddress());
        tv_signtime.setText(userInfor.getMine_signtime());
        qianming.setText(userInfor.getSignature());
        // The button is hidden when the shown uid equals the current user's id from getUserId_2,
        // so nobody sees it on their own page.
        bvAttention.setVisibility(userInfor.getUid().equals(getUserId_2()) ? View.GONE : View.VISIBLE);
        // Here the label test is isfriend equal to 0; the tests in getConcern check for 1 instead.
        bvAttention.setText("0".equals(userInfor.getIsfriend()) ? "关 注" : "取消关注");
    }

    LoadingDialog dialog;

    @Override
    public void onClick(View v) {
        // tv_circle builds its own Intent carrying the whole User. The two publish entries share
        // intent and differ only in the userpublish value, each passing the shown uid.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_circle://个人圈
                Intent intent2 = new Intent();
                intent2.setClass(Mine_PublishedUI.this, Mine_circle.class);
                intent2.putExtra("userinfor", userInfor);
                startActivity(intent2);
                break;
            case R.id.tv_baoliao:
                intent = new Intent(this, UserPublishUI.class);
                intent.putExtra("userpublish", 11272194);
                intent.putExtra("userid", userInfor.getUid());
                startActivity(intent);
                break;
            case R.id.tv_jujiao:
                intent = new Intent(this, UserPublishUI.class);
                intent.putExtra("userpublish", 11272193);
                intent.putExtra("userid", userInfor.getUid());
                startActivity(intent);
                break;
            case R.id.bvAttention:
                getConcern();
                break;
            default:
                break;
        }
    }

    /**
     * 请求网络接口实现关注和取消关注
     */
    private void getConcern() {
        dialog.show();
        // The action value sent is 3 when isfriend is 1 and 1 otherwise. For example, isfriend 1
        // sends 3, and on success isfriend becomes 0.
        Api.get().Concern(userInfor.getUid(), getUserId_2(), "1".equals(userInfor.isfriend) ? "3" : "1", new Callback<Abs>() {
            @Override
            public void success(Abs abs, Response response) {
                dialog.dismiss();
                if (abs.isSuccess()) {
                    if ("1".equals(userInfor.isfriend)) {
                        userInfor.isfriend = "0";
                    } else {
                        userInfor.isfriend = "1";
                    }
                    bvAttention.setText("1".equals(userInfor.isfriend) ? "取消关注" : "关注");
                    // Inverting the stored boolean, rather than setting it, guarantees that every
                    // successful toggle changes its value, even when the same user is toggled
                    // twice.
                    getPreference().put("hostessChange", !getPreference().getBoolean("hostessChange"));
                    // Sent through the application context with KEY_REFRSH as the action and
                    // KEY_TAG set to 1.
                    getApplicationContext().sendBroadcast(new Intent(Mine_PublishedUI.KEY_REFRSH).putExtra(Mine_PublishedUI.KEY_TAG, 1));
                    makeToast("操作成功");
                } else {
                    makeToast(abs.msg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure isfriend and the button text are left unchanged.
                dialog.dismiss();
                makeToast("操作失败");
            }
        });
    }

    /**
     * Extra keys read in onCreate; MineUI puts the same literal strings when it starts this
     * screen.
     */
    public static final String KEY_USERDATA = "userdata";
    public static final String KEY_ISMY = "ismy";
    /**
     * Action and extra key of the broadcast sent after a successful getConcern.
     */
    public static final String KEY_REFRSH = "refrsh";
    public static final String KEY_TAG = "tag";
    public static int bottomHeight;


}
