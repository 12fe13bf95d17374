/*
 * Post-writing screen. The user fills in a title and text and may pick one picture from the
 * gallery. The top-right action checks the fields and shows a loading dialog; with a picture, it
 * first uploads it on a worker thread. send then posts to sendBroke when "publish" is 15615044,
 * and otherwise to sendFocus with the "cid" category. Every path out of the request dismisses the
 * dialog, and only a successful reply closes the screen.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.api.FTPUpload;
import com.talletra.economic.view.LoadingDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Publishes a city tip ("publish" 15615044, from BrokeListUI) or a city focus post into the "cid"
 * category (from TopicUI): title, text and an optional picture uploaded by FTP first.
 */
public class PublishUI extends AbsActionUI {

    private static final int FROM_ALBUM = 1002;
    private EditText mTitleEdit;
    private EditText mContentEdit;
    private ImageView mImageView;
    /**
     * The last picked picture. It stays null until a pick succeeds, and null means the post goes
     * without a picture.
     */
    private Bitmap mPhoto;
    private LoadingDialog mLoading;
    /**
     * This is 0 when the extra is missing, which takes the focus path.
     */
    private int mPublish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        mPublish = getIntent().getIntExtra("publish", 0);
        setTitle(mPublish == 15615044 ? "我要爆料" : "我要发布");
        setMoreText("发布");
        mTitleEdit = (EditText) findViewById(R.id.publish_title);
        mContentEdit = (EditText) findViewById(R.id.publish_content);
        mImageView = (ImageView) findViewById(R.id.publish_img);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, FROM_ALBUM);
            }
        });
        mLoading = new LoadingDialog(this);
        mLoading.setTxt("正在提交...");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back with another result code or no data and leaves any earlier
        // picture in place.
        if (requestCode == FROM_ALBUM && resultCode == RESULT_OK && data != null) {
            try {
                mPhoto = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                mImageView.setImageBitmap(mPhoto);
            } catch (Exception e) {
                makeToast("图片读取失败");
            }
        }
    }

    @Override
    public void onMore() {
        // Both fields must have text after trimming, so whitespace alone counts as empty.
        if (TextUtils.isEmpty(mTitleEdit.getText().toString().trim())
                || TextUtils.isEmpty(mContentEdit.getText().toString().trim())) {
            makeToast("请填写标题和内容");
            return;
        }
        mLoading.show();
        if (mPhoto == null) {
            // Without a picture the post goes straight out with an empty image path.
            send("");
            return;
        }
        // The picture goes up first, off the main thread; its path is what the post carries.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The bitmap is encoded to PNG bytes in memory, which are then fed to the upload.
                mPhoto.compress(Bitmap.CompressFormat.PNG, 70, out);
                final String url = FTPUpload.ftpUpload(getUserId_2(), FTPUpload.Type.IMAGE,
                        new ByteArrayInputStream(out.toByteArray()));
                // The result is handled on the main thread because the dialog, the toasts and the
                // request start all touch the UI.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty path ends the attempt here: the dialog is dismissed and
                        // nothing is posted.
                        if (TextUtils.isEmpty(url)) {
                            mLoading.dismiss();
                            makeToast("上传图片失败");
                        } else {
                            send(url);
                        }
                    }
                });
            }
        }).start();
    }

    private void send(String imgs) {
        // The fields are read again at send time, so edits made during the upload are what gets
        // posted.
        String title = mTitleEdit.getText().toString().trim();
        String content = mContentEdit.getText().toString().trim();
        Callback<Abs> callback = new Callback<Abs>() {
            @Override
            public void success(Abs abs, Response response) {
                mLoading.dismiss();
                // The request can arrive while the server refuses the post; its msg is then shown
                // and the screen stays open for another try.
                if (abs.isSuccess()) {
                    makeToast("发布成功");
                    finish();
                } else {
                    makeToast(abs.msg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mLoading.dismiss();
                makeToast("网络连接失败，请检查网络设置");
            }
        };
        // Only the tip code 15615044 goes to sendBroke. Any other value, including TopicUI's topic
        // types, posts into the category named by the "cid" extra.
        if (mPublish == 15615044) {
            Api.get().sendBroke(title, content, imgs, getUserId_2(), "1", callback);
        } else {
            Api.get().sendFocus(title, content, imgs, getUserId_2(), "1", getIntent().getStringExtra("cid"), callback);
        }
    }
}
