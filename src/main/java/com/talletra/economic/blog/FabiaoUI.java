/*
 * Composes a circle post from typed text and picked images. Picking goes through an album dialog
 * and ImageChooseActivity, which sends its results back as a broadcast; the receiver appends them
 * to the shared image list and refreshes the grid. Sending first uploads every image over FTP on a
 * worker thread and joins the returned URLs with commas. It then calls the friend-message API on
 * the UI thread, typed img or char depending on whether there is a path, and any upload failure
 * stops the send. On success the screen returns RESULT_OK to its caller and closes.
 */
package com.talletra.economic.blog;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.api.FTPUpload;
import com.talletra.economic.ui.AbsActionUI;
import com.talletra.economic.view.LoadingDialog;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 发表朋友圈：文字加最多 9 张相册图片，图片先经 FTP 上传，再把路径（逗号分隔）随消息发出
 */
public class FabiaoUI extends AbsActionUI {

    private EditText mContent;
    /**
     * Shared by the grid adapter, the broadcast receiver and the upload thread; the adapter is
     * refreshed after each append.
     */
    private List<ImageItem> mImages = new ArrayList<ImageItem>();
    private ImageGridAdapter mAdapter;
    /**
     * Shown for the whole upload and send, and dismissed on every path that ends it.
     */
    private LoadingDialog mDialog;

    // ImageChooseActivity 选完图片后发出的广播
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra must hold a serialized List of ImageItem; images add up across several
            // picks instead of replacing earlier ones.
            mImages.addAll((List<ImageItem>) intent.getSerializableExtra(ImageChooseActivity.KEY_PHOTO));
            mAdapter.refresh(mImages);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabiao);
        setTitle("发表");
        setMoreText("发送");
        mDialog = new LoadingDialog(this);
        mContent = (EditText) findViewById(R.id.evContent);
        mAdapter = new ImageGridAdapter(this, mImages);
        ((GridView) findViewById(R.id.gridview)).setAdapter(mAdapter);
        findViewById(R.id.tvAddBabyPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseBucket();
            }
        });
        // Registered here and unregistered in onDestroy, so results still arrive while this screen
        // is in the background behind the chooser.
        registerReceiver(mReceiver, new IntentFilter(ImageChooseActivity.KEY_ADDRECEIVER));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * 先选相册，再到 ImageChooseActivity 里选这个相册的图片
     */
    private void chooseBucket() {
        final List<ImageBucket> buckets = ImageFetcher.getInstance(getApplicationContext()).getImagesBucketList(false);
        String[] names = new String[buckets.size()];
        for (int i = 0; i < names.length; i++) {
            // Each album is listed as its name followed by its image count, for example
            // Camera(12).
            names[i] = buckets.get(i).bucketName + "(" + buckets.get(i).count + ")";
        }
        new AlertDialog.Builder(this).setTitle("选择相册").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(FabiaoUI.this, ImageChooseActivity.class);
                intent.putExtra(IntentConstants.EXTRA_BUCKET_NAME, buckets.get(which).bucketName);
                // Remaining slots are the maximum minus the images already chosen; with a maximum
                // of 9 and 4 chosen, the chooser may add 5.
                intent.putExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, CustomConstants.MAX_IMAGE_SIZE - mImages.size());
                startActivity(intent);
            }
        }).show();
    }

    @Override
    public void onMore() {
        super.onMore();
        final String msg = mContent.getText().toString();
        // Text or at least one image is required; text made only of spaces passes this check.
        if (msg.isEmpty() && mImages.isEmpty()) {
            makeToast("亲，您还未输入内容哟！");
            return;
        }
        mDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty string means there are no images and the post is sent as text only;
                // null marks a failed upload.
                String path = "";
                if (!mImages.isEmpty()) {
                    try {
                        FTPUpload.Type[] types = new FTPUpload.Type[mImages.size()];
                        InputStream[] ins = new InputStream[mImages.size()];
                        for (int i = 0; i < ins.length; i++) {
                            types[i] = FTPUpload.Type.IMAGE;
                            // Streams are opened in list order, so urls[i] lines up with
                            // mImages.get(i); a missing file throws and fails the whole upload.
                            ins[i] = new FileInputStream(mImages.get(i).sourcePath);
                        }
                        String[] urls = FTPUpload.ftpUploadMore(getUserId_2(), types, ins);
                        // A null in any slot fails the whole post; otherwise, for example, urls
                        // {a, b} become "a,b".
                        path = Arrays.asList(urls).contains(null) ? null : TextUtils.join(",", urls);
                    } catch (Exception e) {
                        path = null;
                    }
                }
                final String uploaded = path;
                // The dialog and the toast must be used on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uploaded == null) {
                            mDialog.dismiss();
                            makeToast("上传图片失败");
                        } else {
                            send(uploaded, msg);
                        }
                    }
                });
            }
        }).start();
    }

    private void send(String path, String msg) {
        // img when the upload produced a path, char for a text-only post.
        String type = path.isEmpty() ? "char" : "img";
        // Retrofit delivers these callbacks on Android's main thread by default, so the dialog and
        // the toast can be used directly.
        Api.get().sendFriendMessage(getUserId_2(), "0", path, msg, type, "1", "0", "0", new Callback<Abs>() {
            @Override
            public void success(Abs abs, Response response) {
                mDialog.dismiss();
                if (abs.isSuccess()) {
                    makeToast("发表成功");
                    // Friend_circle checks for RESULT_OK before it reloads the feed.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // When the server refuses the post, its message is shown and the screen stays
                    // open so the user can try again.
                    makeToast(abs.msg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mDialog.dismiss();
                makeToast("网络异常");
            }
        });
    }
}
