/*
 * Screen for filling in and submitting a treasure entry: text fields, three date fields set
 * through MineProfileEditUI, an agreement toggle and a photo chosen from the gallery and cropped.
 * Sending checks that every field is non-empty, a photo is set and the toggle is on, then uploads
 * the photo on a background thread through FTPUpload. The upload result goes to the main-thread
 * handler, which either reports failure or calls addTreasure with the returned URL. When the
 * server reports success, the handler broadcasts KEY_RECEIVER and closes the screen. Request codes
 * 1001, FROM_ALBUM and FROM_CATE route each result in onActivityResult.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.api.FTPUpload;
import com.talletra.economic.util.DateUtil;
import com.talletra.economic.view.HorizontalListView;
import com.talletra.economic.view.LoadingDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GeocachingUI extends AbsActionUI implements View.OnClickListener {


    /**
     * Action of the broadcast sent once the server accepts the entry.
     */
    public static final String KEY_RECEIVER = "addBaby";
    @InjectView(R.id.lvBabyPhoto)
    HorizontalListView lvBabyPhoto;
    @InjectView(R.id.btnSend)
    Button btnSend;
    @InjectView(R.id.evBabyName)
    EditText evBabyName;
    @InjectView(R.id.evBabyData)
    EditText evBabyData;
    @InjectView(R.id.tvFabuStartTime)
    TextView tvFabuStartTime;
    @InjectView(R.id.tvFabuEndTime)
    TextView tvFabuEndTime;
    @InjectView(R.id.evBabyNumber)
    EditText evBabyNumber;
    @InjectView(R.id.evBabyAddress)
    EditText evBabyAddress;
    @InjectView(R.id.tvLingjiangTime)
    TextView tvLingjiangTime;
    @InjectView(R.id.evUserPhoneNumber)
    EditText evUserPhoneNumber;
    @InjectView(R.id.evQuestion1)
    EditText evQuestion1;
    @InjectView(R.id.evAnswer1)
    EditText evAnswer1;
    @InjectView(R.id.evQuestion2)
    EditText evQuestion2;
    @InjectView(R.id.evAnswer2)
    EditText evAnswer2;
    @InjectView(R.id.evQuestion3)
    EditText evQuestion3;
    @InjectView(R.id.evAnswer3)
    EditText evAnswer3;
    @InjectView(R.id.evDatiTime)
    EditText evDatiTime;
    @InjectView(R.id.ivSelect)
    ImageView ivSelect;
    @InjectView(R.id.ivBabyPhoto)
    ImageView ivBabyPhoto;
    @InjectView(R.id.tvAddBabyPhoto)
    TextView tvAddBabyPhoto;
    /**
     * Request code for the gallery pick; its result is passed on to the crop step, which returns
     * under FROM_CATE. Both values must stay distinct from 1001, used for the date editor, and
     * from TAKE_PICTURE.
     */
    public int FROM_ALBUM = 1002;
    public int FROM_CATE = 1003;
    public static final int imagebuckt_requestCode = 1;
    /**
     * Set only from the crop result; while it is null, sending is refused.
     */
    Bitmap babyPhoto = null;
    private static final int TAKE_PICTURE = 0;
    @InjectView(R.id.scrollFather)
    ScrollView parentScroll;
    @InjectView(R.id.child_scroll)
    ScrollView childScroll;
    /**
     * Agreement toggle state. It starts true, which matches the addbabyd image set in onCreate,
     * and sending is refused while it is false.
     */
    private boolean selectFlag = true;
    LoadingDialog loading;

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the activity,
     * letting the upload thread hand back work that touches views. Message 1 carries the uploaded
     * URL, 2 follows server success, 0 means the upload produced no URL.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                addTreasure(msg.obj.toString());
            } else if (msg.what == 2) {
                getApplicationContext().sendBroadcast(new Intent(KEY_RECEIVER));
                finish();
            } else if (msg.what == 0) {
                loading.dismiss();
                makeToast("上传图片失败");
            }

        }
    };
    /**
     * Set by takePhoto to the file the camera is asked to write.
     */
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geocaching);
        setTitle("我要埋宝");
        // Must run before any injected field is used; every line below depends on it.
        ButterKnife.inject(this);
        // Shown when sending starts and dismissed on each outcome: upload failure, server success
        // and request failure.
        loading = new LoadingDialog(this);
        loading.setTxt("正在提交...");
        ivSelect.setImageResource(R.drawable.addbabyd);

        tvFabuStartTime.setOnClickListener(this);
        tvFabuEndTime.setOnClickListener(this);
        tvLingjiangTime.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        ivSelect.setOnClickListener(this);
        ivBabyPhoto.setOnClickListener(this);

        // Touching the outer scroll view allows the parent to intercept touches again. Both
        // listeners return false, so the scroll views still receive and handle the events.
        parentScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This is childScroll's parent, the same view the inner listener addresses.
                findViewById(R.id.child_scroll).getParent()
                        .requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        childScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking the drag, so the inner scroll view scrolls on its
                // own.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Reads every field, trimmed, when called, after the upload has finished, and sends them with
     * the uploaded image URL as thumb; the second argument is always "1". Retrofit delivers the
     * callbacks on the main thread. A response whose isSuccess() is false only dismisses the
     * loading dialog.
     */
    private void addTreasure(String thumb) {
        Api.get().addTreasure(getUserId_2() + "".trim(), "1", evBabyName.getText().toString().trim()
                , thumb
                , evBabyData.getText().toString().trim()
                , tvFabuStartTime.getText().toString().trim()
                , tvFabuEndTime.getText().toString().trim()
                , tvLingjiangTime.getText().toString().trim()
                , evBabyNumber.getText().toString().trim()
                , evBabyAddress.getText().toString().trim()
                , evUserPhoneNumber.getText().toString().trim()
                , evQuestion1.getText().toString().trim()
                , evAnswer1.getText().toString().trim()
                , evQuestion2.getText().toString().trim()
                , evAnswer2.getText().toString().trim()
                , evQuestion3.getText().toString().trim()
                , evAnswer3.getText().toString().trim()
                , evDatiTime.getText().toString().trim()
                , new retrofit.Callback<Abs>() {
            @Override
            public void success(Abs abs, Response response) {
                loading.dismiss();
                if (abs.isSuccess()) {
                    makeToast("埋宝成功");
                    // Closing goes through handler message 2, which sends the broadcast before
                    // finish().
                    handler.sendEmptyMessage(2);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
                makeToast("埋宝失败" + error.toString());
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBabyPhoto:
                // Gallery pick of any image type; the result returns under FROM_ALBUM and is sent
                // to the crop step.
                Intent intent2 = new Intent(
                        Intent.ACTION_PICK, null);
                // 如果朋友们要限制上传到服务器的图片类型时可以直接写如："image/jpeg 、image/png等的类型"
                intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent2, FROM_ALBUM);
                break;
            case R.id.tvFabuStartTime:
                // Each date field opens the same editor with type 7, 8 or 9 and its current text.
                // The type comes back in the result and selects which field is updated. All three
                // share request code 1001.
                Intent intent = new Intent(GeocachingUI.this, MineProfileEditUI.class);
                intent.putExtra("key:type", 7);
                intent.putExtra("key:value", TextUtils.isEmpty(tvFabuStartTime.getText().toString().trim()) ? "" : tvFabuStartTime.getText().toString().trim());
                intent.putExtra("key:title", "开始时间");
                startActivityForResult(intent, 1001);
                break;
            case R.id.tvFabuEndTime:
                Intent intent1 = new Intent(GeocachingUI.this, MineProfileEditUI.class);
                intent1.putExtra("key:type", 8);
                intent1.putExtra("key:value", TextUtils.isEmpty(tvFabuEndTime.getText().toString().trim()) ? "" : tvFabuEndTime.getText().toString().trim());
                intent1.putExtra("key:title", "结束时间");
                startActivityForResult(intent1, 1001);
                break;
            case R.id.tvLingjiangTime:
                Intent intent12 = new Intent(GeocachingUI.this, MineProfileEditUI.class);
                intent12.putExtra("key:type", 9);
                intent12.putExtra("key:value", TextUtils.isEmpty(tvLingjiangTime.getText().toString().trim()) ? "" : tvLingjiangTime.getText().toString().trim());
                intent12.putExtra("key:title", "领奖时间");
                startActivityForResult(intent12, 1001);
                break;
            case R.id.ivSelect:
                // Flips the toggle and swaps the image so the icon always shows the current state.
                selectFlag = !selectFlag;
                if (selectFlag) {
                    ivSelect.setImageResource(R.drawable.addbabyd);
                } else {
                    ivSelect.setImageResource(R.drawable.addbabyu);
                }
                break;
            case R.id.btnSend:
                // Every text and date field must be non-empty after trimming; if any one is empty,
                // a single generic toast is shown.
                if (!TextUtils.isEmpty(evBabyName.getText().toString().trim())
                        && !TextUtils.isEmpty(evBabyData.getText().toString().trim())
                        && !TextUtils.isEmpty(tvFabuStartTime.getText().toString().trim())
                        && !TextUtils.isEmpty(tvFabuEndTime.getText().toString().trim())
                        && !TextUtils.isEmpty(evBabyNumber.getText().toString().trim())
                        && !TextUtils.isEmpty(evBabyAddress.getText().toString().trim())
                        && !TextUtils.isEmpty(tvLingjiangTime.getText().toString().trim())
                        && !TextUtils.isEmpty(evUserPhoneNumber.getText().toString().trim())
                        && !TextUtils.isEmpty(evQuestion1.getText().toString().trim())
                        && !TextUtils.isEmpty(evAnswer1.getText().toString().trim())
                        && !TextUtils.isEmpty(evQuestion2.getText().toString().trim())
                        && !TextUtils.isEmpty(evAnswer2.getText().toString().trim())
                        && !TextUtils.isEmpty(evQuestion3.getText().toString().trim())
                        && !TextUtils.isEmpty(evAnswer3.getText().toString().trim())
                        && !TextUtils.isEmpty(evDatiTime.getText().toString().trim())) {
                    // The photo and agreement checks run only after all fields pass, so their
                    // messages appear in that order.
                    if (babyPhoto == null) {
                        makeToast("请添加宝贝图片");
                        return;
                    }
                    if (!selectFlag) {
                        makeToast("请仔细阅读并同意埋宝协议");
                        return;
                    }
                    // Shown before the thread starts; the handler or the addTreasure callbacks
                    // dismiss it.
                    loading.show();
                    // The network upload runs off the main thread; its result is passed back
                    // through the handler rather than used here.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Stays null if ftpUpload throws, so an exception ends in message 0
                            // just as an empty URL does.
                            String url = null;
                            Message msg = handler.obtainMessage();
                            try {
                                // The photo is encoded as PNG by bitmap2Stream before upload.
                                url = FTPUpload.ftpUpload(getUserId_2(),
                                        FTPUpload.Type.IMAGE,
                                        bitmap2Stream(babyPhoto));
                            } catch (Exception e) {
                                makeToast(e + "1");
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


                } else {
                    makeToast("请完善宝贝资料");
                }


                break;
        }
    }


    /**
     * 保存图片到文件
     */
    public String saveImage(Bitmap bmp) throws Exception {
        // Writes the bitmap as JPEG at quality 100 to a file named by buildFileName and returns
        // its path. The finally block closes the stream even if compress throws. A second call
        // within the same second reuses the name and overwrites that file.
        File file = new File(buildFileName());
        file.createNewFile();
        FileOutputStream oStream = new FileOutputStream(file);
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, oStream);
            oStream.flush();
        } finally {
            oStream.close();
        }

        return file.getPath();
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        //用于保存调用相机拍照后所生成的文件
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // File named by the current time in milliseconds under myimage on external storage. A
        // missing file gets its parent directories created so the camera can write; an existing
        // one is deleted first. The result returns under TAKE_PICTURE.
        File vFile = new File(Environment.getExternalStorageDirectory()
                + "/myimage/", String.valueOf(System.currentTimeMillis())
                + ".jpg");

        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        path = vFile.getPath();
        Uri cameraUri = Uri.fromFile(vFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * 获取新文件名
     */
    public String buildFileName() {
        // The name is six digits of year, month and day, an underscore, six digits of hour, minute
        // and second, then .jpg, under DCIM/camera, which is created if needed.
        Date now = new java.util.Date();
        SimpleDateFormat formater = new SimpleDateFormat("yyMMdd_HHmmss");
        String SDCARD = Environment.getExternalStorageDirectory() + "/";

        String basePath = SDCARD + "DCIM/camera/";
        File dir = new File(basePath);
        dir.mkdirs();

        return basePath + formater.format(now) + ".jpg";
    }


    /**
     * 将图片旋转degree
     *
     * @param bm
     * @param degree
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        // Returns the original bitmap when createBitmap runs out of memory or returns null. It
        // recycles bm only when a different bitmap came back, so callers must not use bm after a
        // rotation succeeds.
        Bitmap returnBm = null;

        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                    bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (returnBm == null) {
            returnBm = bm;
        }
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    /**
     * 读取照片旋转角度
     *
     * @param path 照片路径
     * @return 角度
     */
    private int getBitmapDegree(String path) {
        // Maps the EXIF orientation tags ROTATE_90, ROTATE_180 and ROTATE_270 to 90, 180 and 270.
        // Any other value, including mirrored ones or a missing tag, gives 0, and so does an
        // IOException while reading.
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {

        }
        return degree;
    }

    /***
     * 压缩图片的方法
     *
     * @param image
     * @return
     */
    private InputStream compressImage1(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);

        // The size test uses integer division, so output stays in the loop from 101 * 1024 =
        // 103424 bytes up. The first pass repeats quality 100 because options drops after
        // compressing; later passes try 90, 80 and so on down to 20, then the loop stops and the
        // quality-20 output is returned even if still large.
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
            if (options == 10) {
                break;
            }
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

        return isBm;
    }

    public void startPhotoZoom(Uri uri) {
        // Asks for a square crop (aspectX and aspectY both 1) and returns the bitmap in the result
        // extras because return-data is true. The side is screen width × 100 / 720, so a
        // 1080-pixel screen gives 150 × 150.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", getScreenWidth() * 100 / 720);
        intent.putExtra("outputY", getScreenWidth() * 100 / 720);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, FROM_CATE);
    }

    private InputStream bitmap2Stream(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 将Bitmap压缩成PNG编码
        bm.compress(Bitmap.CompressFormat.PNG, 70, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored and leave all fields as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                // A missing type defaults to 0, which matches no case.
                int type = data.getIntExtra("key:type", 0);
                String value = data.getStringExtra("key:value");
                switch (type) {

                    case 7: {
                        // The chosen date is checked in yyyy-MM-dd form; when DateUtil.dateGTNow
                        // returns false, the code shows a toast and returns, and the field keeps
                        // its old text.
                        if (!DateUtil.dateGTNow(value, "yyyy-MM-dd")) {
                            makeToast("开始时间必须大于或者等于今天");
                            return;
                        }
                        if (!TextUtils.isEmpty(tvFabuEndTime.getText().toString().trim())) {
                            // This runs only if an end date is already set. The end date is passed
                            // first and the new start second, the same order as case 8 uses with
                            // the new end date.
                            if (!DateUtil.dateCompare(tvFabuEndTime.getText().toString().trim(), value, "yyyy-MM-dd")) {
                                makeToast("开始时间必须小于或等于结束时间");
                                return;
                            }
                        }
                        tvFabuStartTime.setText(value);
                    }
                    break;

                    case 8: {
                        if (!DateUtil.dateGTNow(value, "yyyy-MM-dd")) {
                            makeToast("结束时间必须大于或者等于今天");
                            return;
                        }
                        if (!TextUtils.isEmpty(tvFabuStartTime.getText().toString().trim())) {
                            if (!DateUtil.dateCompare(value, tvFabuStartTime.getText().toString().trim(), "yyyy-MM-dd")) {
                                makeToast("结束时间必须大于或等于开始时间");
                                return;
                            }
                        }

                        tvFabuEndTime.setText(value);
                    }

                    break;

                    // This date is checked only against today, not against the start or end dates.
                    case 9: {
                        if (!DateUtil.dateGTNow(value, "yyyy-MM-dd")) {
                            makeToast("领奖有效期必须大于或者等于今天");
                            return;
                        }
                        tvLingjiangTime.setText(value);
                    }


                    default:
                        break;
                }

            } else if (requestCode == FROM_ALBUM) {
                // The picked image's URI goes straight to the crop step; nothing is stored yet.
                Uri uri = data.getData();
                startPhotoZoom(uri);
            } else if (requestCode == FROM_CATE) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // The cropped bitmap comes from the "data" extra. If there are no extras,
                    // babyPhoto keeps its previous value.
                    babyPhoto = (Bitmap) extras.getParcelable("data");
                    ivBabyPhoto.setImageBitmap(babyPhoto);
                }
            }
        }
    }
}
