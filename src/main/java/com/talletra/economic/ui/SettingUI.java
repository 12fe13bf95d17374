/*
 * Settings screen that shows the safe-driving switch and the current channel name, and routes taps
 * on six rows through one click handler. The switch state is kept in preferences as an inverted
 * flag. The channel name is read from stored JSON on start and later replaced by the channel
 * picker's result. The version check and the cache clearing each run behind a dialog.
 */
package com.talletra.economic.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.api.Version;
import com.talletra.economic.data.MedialModel;
import com.talletra.economic.util.FileUtil;
import com.talletra.economic.util.UpdateSoftUtil;
import com.talletra.economic.view.LoadingDialog;
import com.talletra.economic.view.SwitchView;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 设置界面
 */
public class SettingUI extends AbsActionUI implements SwitchView.OnCheckedChangeListener {

    /**
     * Preference key for the safe-driving flag; the stored value is the inverse of what the switch
     * shows.
     */
    public static final String KEY_SAFETY_DRIVE_MODE = "key:safety_drive_enable";
    /**
     * Extra key used both to send the current channel to the picker and to read the chosen one
     * back.
     */
    public static final String NOW_CHANNEL = "key:value";


    @InjectView(R.id.safety_switch)
    SwitchView mSafetySwitchView;
    @InjectView(R.id.cunrrent_channel)
    TextView mCurrentChannel;


    /**
     * Channel name shared by initChannel, onActivityResult and the extra sent to the picker; it is
     * kept in step with the text view.
     */
    public String CurrentChannel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView so the required views exist; the switch and text view are
        // used right below.
        ButterKnife.inject(this);
        setTitle(R.string.setting);
        boolean safetyEnable = getPreference().getBoolean(KEY_SAFETY_DRIVE_MODE);
        // The switch shows the negation of the stored flag: a stored true leaves it unchecked, a
        // stored false checks it.
        mSafetySwitchView.setChecked(!safetyEnable);
        mSafetySwitchView.setOnCheckedChangeListener(this);
        initChannel();
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Writes the inverse back, keeping the rule from onCreate: checking the switch stores
        // false.
        getPreference().put(KEY_SAFETY_DRIVE_MODE, !isChecked);
    }

    @OnClick({R.id.feedback, R.id.about_us, R.id.check_new_version, R.id.clear_cache, R.id.safety_drive_mode, R.id.select_channel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                Intent feedback = new Intent(this, FeedbackUI.class);
                startActivity(feedback);
                break;
            case R.id.select_channel:
                Intent intent = new Intent(this, SettingChannelUI.class);
                intent.putExtra(NOW_CHANNEL, CurrentChannel);
                // Request code 1001 is matched in onActivityResult to pick up the chosen channel.
                startActivityForResult(intent, 1001);
                break;
            case R.id.clear_cache:
                clearAppCache();
                break;
            case R.id.check_new_version:
                checkVersion();
                break;
            case R.id.about_us:
                Intent aboutUs = new Intent(this, AboutUsUI.class);
                startActivity(aboutUs);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must hold; a cancelled picker or a null intent leaves the current
        // channel unchanged.
        if (data != null && resultCode == RESULT_OK && requestCode == 1001) {
            CurrentChannel = data.getStringExtra(NOW_CHANNEL);
            mCurrentChannel.setText(CurrentChannel);
        }
    }

    private void initChannel() {
        // The saved channel is JSON under its own key, separate from NOW_CHANNEL; when Gson yields
        // null, the fixed default name below is shown.
        MedialModel model = new Gson().fromJson(getPreference().getString("key:channel"), MedialModel.class);
        if (model != null) {
            CurrentChannel = model.getName();
        } else {
            CurrentChannel = "经济频率";
        }
        mCurrentChannel.setText(CurrentChannel);
    }

    private void checkVersion() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        // The loading dialog is dismissed first in both callbacks, so it closes on success and on
        // failure alike.
        Api.get().checkUpdate("1.9.8", new Callback<Abs<Version>>() {
            @Override
            public void success(final Abs<Version> version, Response response) {
                dialog.dismiss();
                // A status other than 1 is reported as already up to date. Otherwise the installed
                // code is compared with the server's version string: installed 10 against "12"
                // gives 10 >= 12 false, so the update dialog is offered; "10" or lower gives the
                // up-to-date toast.
                if (version.status == 1) {
                    //请求成功后比较服务器数组版本与当前安装版本 决定是否需要更新版本
                    if (Application.getVersionCode() >= Integer
                            .valueOf(version.data.version)) {
                        //不需要更新
                        makeToast("你已经是最新版本");
                    } else {
                        //更新提示
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                SettingUI.this).setTitle("发现新版本");
                        builder.setPositiveButton("马上更新",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface arg0, int arg1) {
                                        // Exceptions thrown while starting the download are caught
                                        // and shown as a failure toast inside the dialog callback.
                                        try {
                                            // 下载apk
                                            // 提示消息
                                            UpdateSoftUtil mUpdate = new UpdateSoftUtil(
                                                    SettingUI.this,
                                                    version.data.url);
                                            mUpdate.downLoadApk();
                                            makeToast("请在通知栏查看apk的下载进度");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            makeToast("更新下载失败");
                                        }
                                    }
                                });
                        builder.setNegativeButton("下次再说",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // This parameter shadows the outer loading dialog, so the
                                        // call closes the alert itself.
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                } else {
                    makeToast("你已经是最新版本");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
                makeToast("网络异常");
            }
        });
    }


    /**
     * 清理应用缓存的对话框
     */
    private void clearAppCache() {
        // The cache size is measured when the dialog is built. Files are deleted only if the
        // positive button is pressed.
        AlertDialog.Builder clearDirDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.clear_cache)
                .setMessage(String.format(getString(R.string.cache_size), FileUtil.formatFileSize(FileUtil.getFolderSize(FileUtil.getCacheFile(this)))))
                .setPositiveButton(R.string.clear, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //to clear file
                        FileUtil.deleteFolderFile(FileUtil.getCacheFile(SettingUI.this));
                    }
                });
        clearDirDialog.create().show();
    }
}
