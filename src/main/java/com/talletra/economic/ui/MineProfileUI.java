/*
 * Shows the signed-in user's profile, read from preferences as JSON, and lets each row be edited
 * in another screen or the avatar be picked, cropped and uploaded. mUser is the working copy and
 * mOldUser the snapshot taken at load; onBackPressed compares the two field by field and sends
 * only what changed. Child screens report back through onActivityResult by request code: 1001 for
 * field edits, FROM_ALBUM for the picked image, FROM_CATE for the cropped one. The upload runs on
 * a background thread and posts to handler, which sets mUser.head on the main thread; the Retrofit
 * callbacks success and failure close the dialog, show a toast and finish the screen.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.api.FTPUpload;
import com.talletra.economic.data.User;
import com.talletra.economic.view.LoadingDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implementing Callback lets the activity itself receive the updateInfo response.
 */
public class MineProfileUI extends AbsActionUI implements Callback<Abs> {

    @InjectView(R.id.profile_head)
    ImageView mProfileHead;
    @InjectView(R.id.profile_name)
    TextView mProfileName;
    @InjectView(R.id.profile_gender)
    TextView mProfileGender;
    @InjectView(R.id.profile_birthday)
    TextView mProfileBirthday;
    @InjectView(R.id.profile_address)
    TextView mProfileAddress;
    @InjectView(R.id.profile_signature)
    TextView mProfileSignature;
    @InjectView(R.id.txt_profile_account)
    TextView mProfileCount;

    LoadingDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_profile);

        // Injection must follow setContentView so that the ids resolve against the inflated
        // layout.
        ButterKnife.inject(this);

        mDialog = new LoadingDialog(this);
        mDialog.setTxt("正在修改资料...");



        setTitle(R.string.mine_profile);

        mUser = new Gson().fromJson(getPreference().getString("key:user"), User.class);
        // The copy is taken before any edit, so it is the baseline for the change check in
        // onBackPressed.
        mOldUser = mUser.copy();

        // A head value starting with "http" is used as a full URL; any other value is treated as a
        // path and gets the image host prefixed, the same prefix the handler uses after an upload.
        if(mUser.head.startsWith("http")){
            ImageLoader.getInstance().displayImage(mUser.head, mProfileHead, DisplayImageOptionSetting.options);
        }else{
            ImageLoader.getInstance().displayImage("http://img.example:8090"  + mUser.head, mProfileHead, DisplayImageOptionSetting.options);
        }

        mProfileName.setText(mUser.name);

        // Gender code 1 shows 男, 2 shows 女, and any other code, such as 0 for unset, shows an
        // empty text.
        String gender = "";
        if (1 == mUser.gender) {
            gender = "男";
        } else if (2 == mUser.gender) {
            gender = "女";
        }

        mProfileGender.setText(gender);
        mProfileBirthday.setText(mUser.birthday);
        mProfileAddress.setText(mUser.address);
        mProfileSignature.setText(mUser.signature);

        mProfileCount.setText(mUser.account);
    }

    @OnClick({R.id.profile_head, R.id.profile_name_frame, R.id.profile_gender_frame, R.id.profile_birthday_frame,
            R.id.profile_address_frame, R.id.profile_signature_frame, R.id.profile_update_pwd_frame})
    void onClick(View target){
        // The edit screen is the default target; the avatar case replaces this intent and the
        // password case retargets it.
        Intent intent = new Intent(this, MineProfileEditUI.class);
        switch (target.getId()) {
            case R.id.profile_head:
                // Returns early, so the shared 1001 start at the end is skipped and the result
                // arrives as FROM_ALBUM.
                intent = new Intent(Intent.ACTION_PICK, null);

                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, FROM_ALBUM);

                return;
            case R.id.profile_name_frame:
                intent.putExtra("key:type", 0);
                intent.putExtra("key:value", mUser.name);
                intent.putExtra("key:title", getResources().getString(R.string.profile_name));
                break;
            case R.id.profile_gender_frame:
                intent.putExtra("key:type", 1);
                // The edit screen gets a zero-based gender: stored 1 is sent as "0" and 2 as "1";
                // onActivityResult adds 1 back.
                intent.putExtra("key:value", "" + (mUser.gender - 1));
                intent.putExtra("key:title", getResources().getString(R.string.profile_gender));
                break;
            case R.id.profile_birthday_frame:
                intent.putExtra("key:type", 2);
                intent.putExtra("key:value", mUser.birthday);
                intent.putExtra("key:title", getResources().getString(R.string.profile_birthday));
                break;
            case R.id.profile_address_frame:
                intent.putExtra("key:type", 3);
                intent.putExtra("key:value", mUser.address);
                intent.putExtra("key:title", getResources().getString(R.string.profile_address));
                break;
            case R.id.profile_signature_frame:
                intent.putExtra("key:type", 4);
                intent.putExtra("key:value", mUser.signature);
                intent.putExtra("key:title", getResources().getString(R.string.profile_signature));
                break;
            // A password change opens SignPwdUI in mode 2 with the user's phone number, without a
            // result, so the profile is untouched.
            case R.id.profile_update_pwd_frame: {
                intent.setClass(this, SignPwdUI.class);
                intent.putExtra("key:mode", 2);
                intent.putExtra("key:tel", getUserTel());

                startActivity(intent);

                return;
            }
        }
        // All five field edits share request code 1001; key:type in the result tells which field
        // came back.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or one with no result data changes nothing.
        if(data != null) {
            if (resultCode == RESULT_OK) {
                if(requestCode == 1001) {
                    // A missing key:type defaults to 0 and is applied as a name change.
                    int type = data.getIntExtra("key:type", 0);
                    String value = data.getStringExtra("key:value");
                    switch (type) {
                        case 0:
                            mUser.name = value;
                            mProfileName.setText(mUser.name);
                            break;
                        case 1:
                            // For example, value "1" gives gender 2, shown as 女; a value that is
                            // not a number throws NumberFormatException.
                            mUser.gender = Integer.parseInt(value) + 1;
                            mProfileGender.setText(mUser.gender == 1 ? "男" : "女");
                            break;
                        case 2:
                            mUser.birthday = value;
                            mProfileBirthday.setText(mUser.birthday);
                            break;
                        case 3:
                            mUser.address = value;
                            mProfileAddress.setText(mUser.address);
                            break;
                        case 4:
                            mUser.signature = value;
                            mProfileSignature.setText(value);
                            break;
                    }
                } else if(requestCode == FROM_ALBUM){
                    //从相册里面取照片
                    startPhotoZoom(data.getData());
                } else if(requestCode == FROM_CATE){
                    //取到裁剪后的图片
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The cropped bitmap comes back inline under "data" because the crop
                        // request set return-data to true.
                        final Bitmap photo = extras.getParcelable("data");

                        // 在后台线程上传头像，结果交给 handler 处理
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String url = null;
                                // The handler belongs to the main thread, so its handleMessage can
                                // update views once the upload ends.
                                Message msg = handler.obtainMessage();
                                try {
                                    url = FTPUpload.ftpUpload(getUserId_2(), FTPUpload.Type.IMAGE, bitmap2Stream(photo));
                                } catch (Exception e) {
                                }

                                if (TextUtils.isEmpty(url)) {
                                    msg.what = 0;
                                } else {
                                    msg.what = 1;
                                    msg.obj = url;
                                }

                                handler.sendMessage(msg);
                            }
                        }).start();
                    }
                }
            }
        }
    }

    User mUser;
    User mOldUser;
    /**
     * Request codes for the pick and crop steps; they must stay distinct from 1001 and from each
     * other.
     */
    public int FROM_ALBUM = 1002;
    public int FROM_CATE = 1003;

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Each of the six fields is sent only if it changed and stays null otherwise; for example,
        // old name "A" and new "B" sends "B", while an empty old and empty new address sends null.
        // isGo becomes true if any one changed.
        String name = null;
        boolean isGo = false;
        if(TextUtils.isEmpty(mOldUser.name)){
            if(!TextUtils.isEmpty(mUser.name)){
                name = mUser.name;
                isGo = true;
            }
        } else {
            if(!mUser.name.equals(mOldUser.name)){
                name = mUser.name;
                isGo = true;
            }
        }

        String pic = null;
        if(TextUtils.isEmpty(mOldUser.head)){
            if(!TextUtils.isEmpty(mUser.head)){
                pic = mUser.head;
                isGo = true;
            }
        } else {
            if(!mUser.head.equals(mOldUser.head)){
                pic = mUser.head;
                isGo = true;
            }
        }

        String sex = null;
        // Gender 0 counts as unset, so any positive code counts as a change; the code is sent as a
        // decimal string.
        if(mOldUser.gender == 0){
            if(mUser.gender > 0){
                sex = "" + mUser.gender;
                isGo = true;
            }
        } else {
            if(mUser.gender != mOldUser.gender){
                sex = "" + mUser.gender;
                isGo = true;
            }
        }

        String birthday = null;
        if(TextUtils.isEmpty(mOldUser.birthday)){
            if(!TextUtils.isEmpty(mUser.birthday)){
                birthday = mUser.birthday;
                isGo = true;
            }
        } else {
            if(!mUser.birthday.equals(mOldUser.birthday)){
                birthday = mUser.birthday;
                isGo = true;
            }
        }

        String address = null;
        if(TextUtils.isEmpty(mOldUser.address)){
            if(!TextUtils.isEmpty(mUser.address)){
                address = mUser.address;
                isGo = true;
            }
        } else {
            if(!mUser.address.equals(mOldUser.address)){
                address = mUser.address;
                isGo = true;
            }
        }

        String sign = null;
        if(TextUtils.isEmpty(mOldUser.signature)){
            if(!TextUtils.isEmpty(mUser.signature)){
                sign = mUser.signature;
                isGo = true;
            }
        } else {
            if(!mUser.signature.equals(mOldUser.signature)){
                sign = mUser.signature;
                isGo = true;
            }
        }

        // If anything changed, the screen waits and is finished by the callback; otherwise it
        // closes at once.
        if(isGo){
            mDialog.show();
            Api.get().updateInfo(mUser.uid, pic, name, sex, birthday, address, sign, this);
        } else {
            finish();
        }
    }

    @Override
    public void success(Abs abs, Response response) {

        mDialog.dismiss();

        if (abs.isSuccess()) {

            makeToast("修改成功");

            // The stored JSON is replaced only on success, so after a failure the next load shows
            // the old profile.
            getPreference().put("key:user", new Gson().toJson(mUser));

        } else {

            makeToast("修改失败");

        }

        finish();
    }

    @Override
    public void failure(RetrofitError error) {

        mDialog.dismiss();

        makeToast("网络异常");

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the change check runs instead of the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 将bitmap转化为stream
     *
     * @param bm
     * @return
     */
    private InputStream bitmap2Stream(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 70 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 70, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * 打开系统裁剪界面裁剪选中的图片
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop=true是设置在开启的Intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", getScreenWidth() * 100 / 720);
        intent.putExtra("outputY", getScreenWidth() * 100 / 720);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, FROM_CATE);
    }

    /**
     * Message code 1 carries the uploaded image path in obj; any other code is shown as an upload
     * failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {   //1 图片上传成功
                // Setting mUser.head makes the avatar count as changed in onBackPressed, so it is
                // sent to the server when the user leaves.
                mUser.head = "" + msg.obj;
                Picasso.with(MineProfileUI.this).load("http://img.example:8090" + mUser.head).placeholder(R.drawable.video_default).into(mProfileHead);
            } else {
                makeToast("上传头像失败");
            }

        }

    };
}
