/*
 * Shows a splash screen that leads to MainUI. onCreate leaves at once when there is no active
 * network. Otherwise it restores the saved channel, reports the device on first start, and fires
 * several requests whose results are cached in preferences or in FTPUpload's static fields. The
 * advert request's success and failure callbacks on this activity either show the first advert
 * with a timed countdown or open MainUI straight away. A handler made with the activity carries
 * the countdown onto the UI thread, and onDestroy clears it. A connectivity receiver and two
 * dialog helpers react to the network type with an update check or a choice to leave.
 */
package com.talletra.economic.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.api.FTPUpload;
import com.talletra.economic.api.Speed;
import com.talletra.economic.data.AdvModel;
import com.talletra.economic.data.Ftpuser;
import com.talletra.economic.data.Home;
import com.talletra.economic.data.MedialModel;
import com.talletra.economic.data.client.ApiClient;
import com.talletra.economic.util.Log;
import com.talletra.economic.util.Network;
import com.talletra.economic.util.NewDialog;
import com.talletra.economic.util.UniqueCodeUtil;
import com.talletra.economic.util.UpdateManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 应用程序欢迎界面
 */
public class WelcomeUI extends AbsUI implements Callback<Abs<List<AdvModel>>> {

    /**
     * Both views are bound by ButterKnife.inject in onCreate, so they are null until that call has
     * run.
     */
    @InjectView(R.id.ad)
    ImageView mAd;
    @InjectView(R.id.imgview_skip)
    ImageView mSkipImgView;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here,
     * including those posted from the Timer thread, run on the UI thread and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Countdown step shown on the skip button; the runnable in success moves it from 3 to 2 and
     * leaves at 1.
     */
    private int number = 3;
    SharedPreferences sp;
    /**
     * Both values are read once when the class loads and are sent with the unique code in
     * statisticsPhone.
     */
    private static String phoneModel = Build.MODEL; // 手机型号
    private static String platformType = Build.VERSION.RELEASE; // 操作平台版本
    private ThisConnectionChangeReceiver netReceiver; // 网络更改监听


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 全屏
        //隐藏手机系统的状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.isSrceenShow(true);

        setContentView(R.layout.activity_welcome);
        // Must follow setContentView, since inject looks the views up in the layout just set.
        ButterKnife.inject(this);

        // Without an active network the activity closes, and the return keeps every request below
        // from being made.
        if(!Network.isActiveNetwork(WelcomeUI.this)){
            makeToast("请打开网络链接");
            finish();
            return;
        }

        // The channel is stored as a MedialModel in JSON. When nothing parses, Gson yields null
        // and Application.mCurrentChannel keeps its current value.
        String channelStr = getPreference().getString("key:channel");
        MedialModel channel = new Gson().fromJson(channelStr,MedialModel.class);
        if(channel!=null)Application.mCurrentChannel = channel.getName();

        sp = getSharedPreferences("Preference_Setting",Context.MODE_PRIVATE);
        // An empty default means the key was never written. It is then set to "false", so later
        // launches skip statisticsPhone.
        if(sp.getString("First_Start_App_Key","").equals("")){
            statisticsPhone();  //统计手机
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("First_Start_App_Key","false");
            editor.commit();
        }


        // The token is set before any request below is issued.
        ApiClient.setToken(getPreference().getString("key:token"));
        // Only the advert request decides navigation, through success and failure on this
        // activity. The other requests only cache results, and their failures are ignored (getFtp's
        // is logged).
        Api.get().reqAdv("1",this);
        Api.get().homeMenu(new Callback<Abs<List<Home>>>() {
            public void success(Abs<List<Home>> listAbs, Response response) {
                if (listAbs.isSuccess()) {
                    getPreference().put("key:home", new Gson().toJson(listAbs.data));
                }
            }

            public void failure(RetrofitError retrofitError) {
            }
        });
        Api.get().getLiveUrl(new Callback<Abs<List<MedialModel>>>() {
            public void success(Abs<List<MedialModel>> listAbs, Response response) {
                if (listAbs.isSuccess()) {
                    getPreference().put("key:media", new Gson().toJson(listAbs.data));
                }
            }

            public void failure(RetrofitError retrofitError) {
            }
        });

        Api.get().getLiveSpeed(new Callback<Speed>() {
            public void success(Speed speed, Response response) {
                if (speed.isSuccess()) {
                    try {
                        // The reply is a number with a "km" suffix, so "60km" becomes 60. A value
                        // that still fails to parse throws, is swallowed, and leaves key:speed as
                        // it was.
                        getPreference().put("key:speed", Integer.parseInt(speed.speed.replace("km", "")));
                    } catch (Exception e) {
                    }
                }
            }

            public void failure(RetrofitError retrofitError) {
            }
        });

        Api.get().getFtp(new Callback<Ftpuser>() {
            public void success(Ftpuser ftpuser, Response response) {
                // The link and login are kept in FTPUpload's static fields rather than in
                // preferences, so they last only as long as the process.
                FTPUpload.link = ftpuser.data.getLink();
                FTPUpload.username = ftpuser.data.getUsername();
                FTPUpload.password = ftpuser.data.getPassword();
            }
            public void failure(RetrofitError retrofitError) {
                Log.e("getFtp failed: " + retrofitError.getMessage());
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Drops every callback still queued on the handler, so the countdown cannot open MainUI or
        // touch views after this activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * On a successful response, shows the first advert with a countdown and then opens MainUI. A
     * response not marked successful, or one with no advert, goes straight to MainUI.
     */
    public void success(Abs<List<AdvModel>> adAbsL, Response response) {
        if (!adAbsL.isSuccess()) {
            startActivity(new Intent(this, MainUI.class));
            finish();
            return;
        }
        // Any exception while setting up the advert falls through to the catch below, which still
        // opens MainUI and finishes.
        try {
            if (adAbsL.data != null && adAbsL.data.size() > 0) {
                final AdvModel ad = adAbsL.data.get(0);
                // The advert is cached as JSON under "ad" before it is shown.
                getPreference().put("ad", new Gson().toJson(ad));
                // The image path in ad.thumb is appended to a fixed server address.
                Picasso.with(WelcomeUI.this).load("http://app.example:8090" + ad.thumb).into(mAd);
                int height = this.getScreenHeight();
                int width = this.getScreenWidth();
                ViewGroup.LayoutParams para = mAd.getLayoutParams();
                // The advert takes 80% of the screen height and the full width. On a
                // 1920-pixel-tall screen that is 1536 pixels.
                para.height = (int)(height * 0.8);
                para.width = width;
                mAd.setLayoutParams(para);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
                mAd.startAnimation(animation);
                // One Animation instance drives both views, so they fade in together.
                mSkipImgView.startAnimation(animation);

                // First runs about 2 s after the timer fires and shows three. It shows two one
                // second later, then one a second after that while opening MainUI at once, roughly
                // 4 s in all. number is never reset, so the sequence runs once.
                final Runnable runnable=new Runnable() {
                    @Override
                    public void run() {
                        if(number==3){
                            mSkipImgView.setBackgroundResource(R.drawable.ad_time_three);
                            number--;
                            handler.postDelayed(this, 1000);
                        }else if(number==2){
                            mSkipImgView.setBackgroundResource(R.drawable.ad_time_two);
                            number--;
                            handler.postDelayed(this, 1000);
                        }else{
                            mSkipImgView.setBackgroundResource(R.drawable.ad_time_one);
                            startActivity(new Intent(WelcomeUI.this, MainUI.class));
                            finish();
                        }
                    }
                };

                // The Timer thread only posts to the handler. Views change on the UI thread when
                // the runnable runs.
                TimerTask task = new TimerTask() {
                    public void run() {
                        //以下是毫秒
                        handler.postDelayed(runnable, 2000*1);
                    }
                };
                Timer timer = new Timer();
                // A delay of 0 runs the task at once on the Timer's background thread.
                timer.schedule(task, 0);


                // Skipping first removes the queued countdown step, so the runnable does not start
                // MainUI a second time.
                mSkipImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (handler!=null){
                            handler.removeCallbacks(runnable);
                            startActivity(new Intent(WelcomeUI.this, MainUI.class));
                            finish();
                        }
                    }
                });
            } else {
                startActivity(new Intent(this, MainUI.class));
                finish();
            }
        } catch (Exception e) {
            startActivity(new Intent(WelcomeUI.this, MainUI.class));
            finish();
            e.printStackTrace();
        }
    }

    /**
     * An error on the advert request is not retried, and the user goes straight on to MainUI.
     */
    public void failure(RetrofitError retrofitError) {
        startActivity(new Intent(WelcomeUI.this, MainUI.class));
        finish();
    }

    private void statisticsPhone(){
        // A stored unique code means the device was already reported, so nothing is sent again.
        String code = sp.getString("Unique_code_key",null);
        if (code != null)  // 有唯一码
            return;

        UniqueCodeUtil.calculate();  //生成唯一码
        code = UniqueCodeUtil.getM_szUniqueID();

        // The code is saved before the report is sent, so a failed report is not repeated by later
        // calls.
        SharedPreferences.Editor editor = sp.edit(); // 保存唯一码
        editor.putString("Unique_code_key", code);
        editor.commit();

        // The server's reply is only logged, whether it succeeds or fails.
        Api.get().statisticalDownloads(code, phoneModel, platformType, new Callback<Abs<String>>() {
            @Override
            public void success(Abs<String> stringResult, Response response) {
                com.talletra.economic.util.Log.e("success");
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                com.talletra.economic.util.Log.e("failure");
            }
        });
    }

    // 检测手机网络
    private void registRecive(){
        // Listens for the system connectivity-change broadcast and hands each change to
        // ThisConnectionChangeReceiver.
        netReceiver = new ThisConnectionChangeReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netReceiver, mFilter);
    }

    /**
     * Exit finishes this activity. Confirm runs the version check with checkUpdateFromLeftMenu
     * cleared, and an IOException from it shows the detection-failed message instead.
     */
    public void Show3GDialog(String text){
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("提示")
                .setMessage(text)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // 点击"退出"按钮之后退出程序

                        WelcomeUI.this.finish();
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        UpdateManager.checkUpdateFromLeftMenu = false;
                        UpdateManager mUpdateManager = new UpdateManager(WelcomeUI.this);
                        try {
                            mUpdateManager.checkUpdate();
                        } catch (IOException e) {
                            NewDialog.ShowErrorDialog(WelcomeUI.this, getResources().getString(R.string.Version_detection_fail));
                        }
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Cancel closes this activity. Confirm opens MainUI but, unlike the other paths to MainUI,
     * does not finish this one.
     */
    public void ShowDialog(String text){
        new AlertDialog.Builder(WelcomeUI.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("提示")
                .setMessage(text)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        WelcomeUI.this.finish();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                Intent intent1 = new Intent();
                intent1.setClass(WelcomeUI.this, MainUI.class);
                startActivity(intent1);
            }
        }).create().show();
    }


    /**
     * Mobile data asks the user through Show3GDialog before any update check, Wi-Fi checks
     * straight away, and no active network offers ShowDialog. Other network types get no reaction.
     */
    public class ThisConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 判断是否打开网络
            ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetInfo = mConnMgr.getActiveNetworkInfo();
            if(mNetInfo != null){
                int mCurNetType = mNetInfo.getType();
                if(mCurNetType == ConnectivityManager.TYPE_MOBILE){ // 手机网络
                    String message = getResources().getString(R.string.Net_statu_3g);
                    Show3GDialog(message);
                } else if (mCurNetType == ConnectivityManager.TYPE_WIFI) {// wifi网络
                    // Runs the same update check as the confirm button of Show3GDialog, without
                    // asking first.
                    UpdateManager.checkUpdateFromLeftMenu = false;
                    UpdateManager mUpdateManager = new UpdateManager(WelcomeUI.this);
                    try {
                        mUpdateManager.checkUpdate();
                    } catch (IOException e) {
                        NewDialog.ShowErrorDialog(WelcomeUI.this, getResources().getString(R.string.Version_detection_fail));
                    }
                }
            }else{
                String message = getResources().getString(R.string.Net_not_load);
                ShowDialog(message);
            }
        }
    }
}
