/*
 * Runs the main screen: a bottom bar of four tabs, each paired with a FrameLayout that holds one
 * fragment. onCreate binds the views, defers fragment setup to the bar's first pre-draw, tries to
 * sign in with stored credentials, listens for connectivity changes and checks for an update.
 * onClick is the single tab switcher: it restores the old tab's normal icon and colour, hides its
 * container, then highlights and shows the new one. mSelectedView is the state shared by onClick,
 * jump and onKeyDown, and jump pushes a fragment over the home container.
 */
package com.talletra.economic.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.api.Version;
import com.talletra.economic.data.Sign;
import com.talletra.economic.data.User;
import com.talletra.economic.ui.fragmnet.HomeFragment;
import com.talletra.economic.ui.fragmnet.MallFragment;
import com.talletra.economic.ui.fragmnet.RadioFragment;
import com.talletra.economic.ui.fragmnet.VoiceFragment;
import com.talletra.economic.util.Log;
import com.talletra.economic.util.Network;
import com.talletra.economic.util.UpdateSoftUtil;
import com.talletra.economic.view.LoadingDialog;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainUI extends AbsUI {

	@InjectView(R.id.menu_home_img)
	ImageView mMenuHomeImg;
	@InjectView(R.id.menu_home_txt)
	TextView mMenuHomeTxt;
	@InjectView(R.id.menu_home)
	LinearLayout mMenuHome;
	@InjectView(R.id.menu_shop)
	LinearLayout mMenuShop;

	@InjectView(R.id.ll_bottom_bar)
	LinearLayout mBottomBar;

	@InjectView(R.id.fragment_home)
	FrameLayout mFragmentHome;
	@InjectView(R.id.fragment_mall)
	FrameLayout mFragmentMall;
	@InjectView(R.id.fragment_voice)
	FrameLayout mFragmentVoice;
	@InjectView(R.id.fragment_radio)
	FrameLayout mFragmentRadio;
	
	/**
	 * The highlighted tab. It is null before the first selection and after jump, which makes
	 * onClick skip the restore step and makes the back key return to home.
	 */
	private LinearLayout mSelectedView;

	/**
	 * Measured bar height, written on the first pre-draw; it reads 0 until then.
	 */
	public static int bottomHeight;
	// 网络广播
	private ConnectRecever mConnectRecever;
	public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	/**
	 * Assigned only in onPreDraw, so onClick on the home tab and jump both need that callback to
	 * have run first.
	 */
	FragmentManager mFM;

	/**
	 * The fragment currently showing in the home container; jump hides it before adding the next
	 * one.
	 */
	private Fragment mfragment;
	private HomeFragment mHomeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getWindow().setBackgroundDrawable(null);
		// Must follow setContentView so the ids resolve, and precede setBottomBar, which reads
		// mBottomBar.
		ButterKnife.inject(this);
		setBottomBar();
		autoSignIn();
		// 网络广播注册
		mConnectRecever = new ConnectRecever();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(CONNECTIVITY_CHANGE_ACTION);
		intentFilter.setPriority(1000);
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(mConnectRecever, intentFilter);
		checkVersion();
	}
	
	public void setBottomBar(){
		final ViewTreeObserver observer = mBottomBar.getViewTreeObserver();
		// Pre-draw runs after layout, so getHeight returns the bar's real size rather than 0.
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			// Counts callback runs for the log line only.
			int index = 0;
			@Override
			public boolean onPreDraw() {
				Log.e("Main:" + (index++));
				bottomHeight = mBottomBar.getHeight();
				mFM = getSupportFragmentManager();
				mFM.beginTransaction().add(R.id.fragment_home, mHomeFragment = new HomeFragment()).commitAllowingStateLoss();
				// With mSelectedView still null this selects home, which replaces the home
				// container's fragment with a fresh HomeFragment and sets mfragment.
				onClick(mMenuHome);
				mFM.beginTransaction().add(R.id.fragment_mall, new MallFragment()).commitAllowingStateLoss();
				mFM.beginTransaction().add(R.id.fragment_voice, new VoiceFragment()).commitAllowingStateLoss();
				mFM.beginTransaction().add(R.id.fragment_radio,RadioFragment.get(true)).commitAllowingStateLoss();
				// Removing the listener limits the fragment adds to a single run; returning true
				// lets the frame draw.
				mBottomBar.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});
		
	}

	/**
	 * 自动登录
	 */
	public void autoSignIn() {
		// Does nothing when no user is stored.
		if (getUser_2() != null) {
			final String pwd = getUser_2().pwd;
			final String account = getUser_2().account;
			Api.get().signIn(account, pwd, new Callback<Sign>() {
				@Override
				public void success(Sign sign, Response arg1) {
					if (sign.isSuccess()) {
						// The token is saved before user info is fetched, whatever that second
						// request returns.
						getPreference().put("key:token", sign.tokenId);
						Api.get().getUserInfo(sign.userid, new Callback<Abs<User>>(){
							@Override
							public void success(Abs<User> userAbs,Response rep) {
								if(userAbs.isSuccess()){
									// The account and password captured from the stored user are
									// copied onto the fetched record, so the JSON saved under
									// key:user still carries them.
									userAbs.data.setPwd(pwd);
									userAbs.data.setAccount(account);
									getPreference().put("key:user", new Gson().toJson(userAbs.data));
								}else{
									makeToast(userAbs.msg);
								}
							}
							@Override
							public void failure(RetrofitError error) {
								makeToast("网络异常");
							}
						});
					}else{
						Log.e("xl---->自动登陆失败，请重新登陆");
					}
				}
				@Override
				public void failure(RetrofitError arg0) {
					Log.e("xl---->自动登陆失败，请重新登陆");
				}
			});
		}
	}
	
	@OnClick({ R.id.menu_home, R.id.menu_shop, R.id.menu_voice, R.id.menu_radio })
	void onClick(View v) {
		if (mSelectedView != null) {
			// Tapping the tab that is already selected changes nothing.
			if (mSelectedView.getId() == v.getId()) {
				return;
			}
			mSelectedView.setSelected(false);
			((TextView) mSelectedView.getChildAt(1)).setTextColor(getResources().getColor(R.color.menu_item));
			
			// Puts the old tab's icon back to its normal drawable and hides its container.
			switch (mSelectedView.getId()) {
			case R.id.menu_home:
				((ImageView)mSelectedView.getChildAt(0)).setImageResource(R.drawable.menu_home);
				mFragmentHome.setVisibility(View.GONE);
				break;
			case R.id.menu_shop:
				((ImageView)mSelectedView.getChildAt(0)).setImageResource(R.drawable.menu_shop);
				mFragmentMall.setVisibility(View.GONE);
				break;
			case R.id.menu_voice:
				((ImageView)mSelectedView.getChildAt(0)).setImageResource(R.drawable.menu_voice);
				mFragmentVoice.setVisibility(View.GONE);
				break;
			case R.id.menu_radio:
				((ImageView)mSelectedView.getChildAt(0)).setImageResource(R.drawable.menu_radio);
				mFragmentRadio.setVisibility(View.GONE);
				break;
			}
		}
		// The cast and the getChildAt calls assume each menu item is a LinearLayout whose child 0
		// is an ImageView and child 1 a TextView.
		mSelectedView = (LinearLayout) v;
		((TextView) mSelectedView.getChildAt(1)).setTextColor(getResources().getColor(R.color.menu_item_pressed));

		switch (v.getId()) {
		case R.id.menu_home:
			((ImageView)mSelectedView.getChildAt(0)).setImageResource(R.drawable.menu_home_pressed);
			// Only home builds a new fragment on each selection; the other tabs just show the
			// fragment added in onPreDraw. For example, Shop then Home gives a fresh HomeFragment.
			mFM.beginTransaction().replace(R.id.fragment_home, mfragment = mHomeFragment = new HomeFragment()).commitAllowingStateLoss();
			mFragmentHome.setVisibility(View.VISIBLE);
			break;
		case R.id.menu_shop:
			((ImageView)mSelectedView.getChildAt(0)).setImageResource(R.drawable.menu_shop_pressed);
			mFragmentMall.setVisibility(View.VISIBLE);
			break;
		case R.id.menu_voice:
			((ImageView)mSelectedView.getChildAt(0)).setImageResource(R.drawable.menu_voice_pressed);
			mFragmentVoice.setVisibility(View.VISIBLE);
			break;
		case R.id.menu_radio:
			((ImageView)mSelectedView.getChildAt(0)).setImageResource(R.drawable.menu_radio_pressed);
			mFragmentRadio.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	public void back() {
		onClick(mMenuHome);
	}

    public void jump(Fragment fragment) {
        // A MallFragment is not pushed; the Shop tab is selected instead.
        if (fragment instanceof MallFragment) {
            onClick(mMenuShop);
            return;
        }else{
            // On the first jump, the fragment to hide falls back to the home tab's fragment.
            if (mfragment == null) mfragment = mHomeFragment;
            {
                mMenuHomeTxt.setTextColor(getResources().getColor(R.color.menu_item));
                mMenuHomeImg.setImageResource(R.drawable.menu_home);
                // Clearing the selection makes the next onClick skip the restore step and routes
                // the back key to back().
                mSelectedView = null;
            }
            FragmentTransaction tx = mFM.beginTransaction();
            tx.hide(mfragment);
            tx.add(R.id.fragment_home, fragment, "");
            tx.addToBackStack(null);
            tx.commit();
            mfragment = fragment;
        }
    }
    
    /**
     * True during the 1500 ms window after a first back press on the home tab.
     */
    boolean flag = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// On any other tab, or after jump, back returns to home and the event is consumed.
			if (mSelectedView == null || mSelectedView.getId() != R.id.menu_home) {
				back();
				return false;
			} else {
				// A second press within the window passes to super, which exits. Presses at 0 ms
				// and 1000 ms exit; presses at 0 ms and 2000 ms show the prompt twice.
				if(!flag){
					flag = true;
					makeToast("再按一次退出客户端");
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							flag = false;
						}
					}, 1500);
					return false;
				}else{
					return super.onKeyDown(keyCode, event);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (mConnectRecever != null) {
			unregisterReceiver(mConnectRecever);
		}
		super.onDestroy();
	}
	
	private void checkVersion() {
		new LoadingDialog(this);
		Api.get().checkUpdate("1.9.8", new Callback<Abs<Version>>() {
			@Override
			public void success(final Abs<Version> version, Response arg1) {
				// The dialog appears only while the activity is alive, the status is 1 and the
				// local version code is below the server's number. A local 20 against a server
				// "21" shows it.
				if (!isFinishing() && version.status == 1 && Application.getVersionCode() < Integer.valueOf(version.data.version)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainUI.this).setTitle("发现新版本");
					builder.setPositiveButton("马上更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							try {
								// Starts the download from the server's url, then tells the user
								// to follow its progress in the notification bar.
								new UpdateSoftUtil(MainUI.this, version.data.url).downLoadApk();
								makeToast("请在通知栏查看apk的下载进度");
							} catch (Exception e) {
							}
						}});
					builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				makeToast("网络异常");
			}
		});
	}

	/**
	 * Non-static, so it can use MainUI.this for the network check and the toast.
	 */
	public class ConnectRecever extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(), CONNECTIVITY_CHANGE_ACTION)) {
				// A toast appears only when there is no active network; regaining one shows
				// nothing.
				if (!Network.isActiveNetwork(MainUI.this)) {
					makeToast("网络连接失败，请检查网络设置", 3000);
				}
			}
		}

	}

}
