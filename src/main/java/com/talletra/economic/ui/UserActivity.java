/*
 * Shows another user's profile and lets the signed-in user follow or unfollow them. The profile id
 * comes from the Intent extra "DETIAL". loadusermsg requests that profile together with the
 * viewer's id, and the activity itself, acting as the Retrofit callback, fills the text views and
 * picture on success. The follow button sends a Concern request and, on success, flips the cached
 * user's isfriend flag and its own label. When the profile is the viewer's own, the button is
 * hidden and tapping the picture opens the profile editor instead.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.User;
import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserActivity extends AbsActionUI implements
		retrofit.Callback<Abs<User>> {

	@InjectView(R.id.user_img)
	RoundedImageView headpicture;
	@InjectView(R.id.address)
	TextView tv_address;
	@InjectView(R.id.sex)
	TextView tv_sex;
	@InjectView(R.id.qianming)
	TextView tv_qianming;
	@InjectView(R.id.birth)
	TextView tv_birth;
	@InjectView(R.id.user_name)
	TextView username;
	@InjectView(R.id.concern)
	Button bt_concern;

    @InjectView(R.id.friend_fans)
    TextView tv_friendfans;
    @InjectView(R.id.user_frame)
    RelativeLayout mUserFrame;

	/**
	 * Id of the profile being shown, compared with the signed-in id to detect the viewer's own
	 * page.
	 */
	private String value;
	/**
	 * Last profile returned by the server. It stays null until the first success, which the follow
	 * handler checks before acting.
	 */
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		setTitle("用户资料");
		ButterKnife.inject(this);

		value = getIntent().getStringExtra("DETIAL");
		String userid = getUserId_2();

		if (value.equals(userid)) {
			bt_concern.setVisibility(View.GONE);
			// 修改用户信息
			headpicture.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(UserActivity.this,
							MineProfileUI.class);
					startActivity(i);
				}
			});
		}

        Picasso.with(this).load(R.drawable.mine_head_bg).resize(getScreenWidth() / 2, dip2px(500) / 2).into((ImageView) findViewById(R.id.bg));

		setViewWH(mUserFrame, -1, 550);

		loadusermsg();

		bt_concern.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isSign()) {
					makeToast("请先登陆");
					startActivity(new Intent(UserActivity.this, SignInUI.class));
				} else {
					if (user == null) {
						return;
					}
					// An empty flag counts as not following, so the request below sends "1".
					if (TextUtils.isEmpty(user.isfriend)) {
						user.isfriend = "0";
					}
					// Chooses the action from the current flag: "1" (following) sends "3", and
					// anything else sends "1". For example, flag "0" sends "1", and on success the
					// flag becomes "1" and the label turns to 取消关注.
					Api.get()
							.Concern(value, getUserId_2(),
									"1".equals(user.isfriend) ? "3" : "1",
									new retrofit.Callback<Abs>() {

										@Override
										public void success(Abs abs,
												Response response) {
											if (abs.isSuccess()) {
												if ("1".equals(user.isfriend)) {
													user.isfriend = "0";
												} else {
													user.isfriend = "1";
												}
												bt_concern.setText("1"
														.equals(user.isfriend) ? "取消关注"
														: "关注");
												// Inverts the stored boolean "hostessChange" on
												// every successful toggle.
												getPreference().put(
														"hostessChange",
														!getPreference()
																.getBoolean(
																		"hostessChange"));
											} else {
												makeToast(abs.msg);
											}
										}

										@Override
										public void failure(RetrofitError error) {
											makeToast("网络错误，请稍后重试");
										}
									});
				}

			}
		});

	}

	/**
	 * Also runs from onResume, which Android calls after onCreate. The profile is therefore
	 * requested twice on first start and again on each return to this screen.
	 */
	public void loadusermsg() {

		Api.get().getFriendInfo(getUserId_2(), value, this);

	}

	@Override
	public void success(Abs<User> userAbs, Response response) {

		user = userAbs.data;
		bt_concern.setText("1".equals(user.isfriend) ? "取消关注" : "关注");
		String birth = userAbs.data.getBirthday();
		int sex = userAbs.data.getGender();
		String name = userAbs.data.getName();
		String qianming = userAbs.data.getSignature();
		String headpic = userAbs.data.getHead();
		String address = userAbs.data.getAddress();
        String fans = userAbs.data.getFans();

		tv_address.setText(address);
		tv_qianming.setText(qianming);
		tv_birth.setText(birth);
		username.setText(name);
        tv_friendfans.setText("粉丝数："+fans+"人");
		// Gender 2 shows 女. Any other value, including 0, shows 男.
		if (sex == 2) {
			tv_sex.setText("女");
		} else {
			tv_sex.setText("男");
		}
		// Absolute http(s) addresses are loaded as given. Other values are treated as
		// server-relative paths and get the fixed server prefix.
		if (headpic.startsWith("http")) {
			ImageLoader.getInstance().displayImage(headpic, headpicture,
					DisplayImageOptionSetting.options);
		} else {
			ImageLoader.getInstance().displayImage(
					"http://app.example:8090" + headpic, headpicture,
					DisplayImageOptionSetting.options);

		}

	}

	@Override
	public void failure(RetrofitError error) {
		makeToast("网络错误，请稍后重试");
	}
	@Override
	protected void onResume() {
		super.onResume();
		loadusermsg();
	}
}
