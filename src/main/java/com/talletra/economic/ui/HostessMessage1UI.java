/*
 * Shows a message board for one hostess passed in the intent, lists its existing messages, and
 * lets the user post text, a picked image or a held-to-record voice clip. Messages load through
 * Api.getMessage into MessageAdapter. Text is sent directly with sendMsg, while images and voice
 * first go through uploadFile, whose background thread uploads with FTPUpload and hands the
 * returned URL to handler, which then calls sendMsg. Voice recording is driven by
 * VoiceTouchListen, a timer thread and mHandler, which share mRecordState, mRecordTime,
 * mRecordVolume and mRecordSession. Voice playback shares mPlayer, mAnimView and
 * mAnimationDrawable between startPlayVoice, stopPlayVoice and the adapter.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.api.FTPUpload;
import com.talletra.economic.data.Hostess;
import com.talletra.economic.data.Message;
import com.talletra.economic.util.DateUtil;
import com.talletra.economic.util.Holder;
import com.talletra.economic.util.Log;
import com.talletra.economic.view.LoadingDialog;
import com.kubility.demo.MP3Recorder;
import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import org.apache.commons.net.io.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own Retrofit callback for the message list, its own MediaPlayer listener for voice
 * playback, and the send-action listener for the text box.
 */
public class HostessMessage1UI extends AbsActionUI implements retrofit.Callback<Abs<List<Message>>>,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, TextView.OnEditorActionListener,
        View.OnTouchListener {
    @InjectView(R.id.hostess_img)
    RoundedImageView mHostessImg;
    @InjectView(R.id.hostess_name)
    TextView mHostessName;
    @InjectView(R.id.hostess_other)
    TextView mHostessOther;
    @InjectView(R.id.hostess_message)
    ListView mHostessMessages;
    @InjectView(R.id.hostess_head_frame)
    RelativeLayout mHostessHeadFrame;
    @InjectView(R.id.chat_switch)
    ImageView mChatSwitch;
    @InjectView(R.id.chat_content)
    EditText mChatContent;
    @InjectView(R.id.chat_voice)
    ImageView mChatVoice;
    @InjectView(R.id.chat_add)
    ImageView mChatAdd;
    MessageAdapter mAdapter;
    Hostess mHostess;
    LoadingDialog mLoading;
    /**
     * mSize caps each list request at 100 messages; mPage is passed to getMessage as it stands.
     */
    int mPage, mSize = 100;
    /**
     * Set by loadData and cleared by both Retrofit callbacks, so at most one list request is in
     * flight at a time.
     */
    boolean isLoading;
    /**
     * Request code matched in onActivityResult to recognise the gallery pick started from
     * chat_add.
     */
    private final int FROM_ALBUM = 1002;
    private MediaPlayer mPlayer;
    /**
     * The voice icon that is currently animating. Its tag holds the audio path being played, which
     * startPlayVoice and bindView compare against.
     */
    private ImageView mAnimView;
    /**
     * Kept so that stopPlayVoice restores the static icon for the same side the playing bubble was
     * on.
     */
    private boolean isLeft;// 是否是左边显示
    private AnimationDrawable mAnimationDrawable;

    //语音上传相关
    //开启录音
    private RelativeLayout layout_record;
    /**
     * The values for mRecordState; the timer thread keeps running only while the state is
     * RECORD_ING.
     */
    private static final int RECORD_NO = 10; // 不在录音
    private static final int RECORD_ING = 11; // 正在录音
    private static final int RECORD_ED = 12; // 完成录音
    private TextView tv_voice_tips, tv_voice_alert;
    private TextView voice_record_time;
    private TextView voice_time, tv_voice_times;
    private boolean isLong = false;

    private ProgressBar voice_record_progressbar;
    private ImageView iv_record;
    private int mRecordState = 0; // 录音的状态
    private static final int MIN_TIME = 1; // 最短录制时间，单位为s
    private static final int MAX_TIME = 90; // 最长录制时间，单位为s
    private String PATH = "";// 保存到sd的路径
    private float mRecordTime;// 录制时间，单位为s
    private double mRecordVolume; // 麦克风获取的音量值
    private static final int COUNTDOWN_TIME = 80; // 倒计时
    /**
     * mRecordPath, the recorder's output and NEW_VOICE_PATH all name the same tmp.mp3 under
     * external storage, so the file deleted for a discarded take is the one voice2Input reads for
     * upload.
     */
    private String mRecordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmp" + ".mp3";
    private MP3Recorder recorder = new MP3Recorder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmp" + ".mp3", 8000);
    private final String NEW_VOICE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmp" + ".mp3";
    private long mStartTime = 0;
    /**
     * Incremented on every press. Each timer thread captures its own value and stops once the
     * counter moves on, so a thread left over from an earlier press cannot update the current one.
     * It is volatile so the background thread sees the UI thread's increments.
     */
    private volatile int mRecordSession = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hostess_message);
        // Injection must run before initLongClick, which attaches a listener to mChatVoice.
        ButterKnife.inject(this);
        initLongClick();
        setTitle("留言板");
        mLoading = new LoadingDialog(this);
        mLoading.setTxt("正在留言...");
        // The extra must be present, because its thumb, name, title and hid are read right away
        // and again by every later request.
        mHostess = getIntent().getParcelableExtra("data");

        setViewWH(mHostessHeadFrame, -1, 278);
        setViewWH(mHostessImg, 200, 200);

        mChatContent.setImeActionLabel("发送", EditorInfo.IME_ACTION_SEND);
        mChatContent.setOnEditorActionListener(this);
        // The thumb path is appended to the media host prefix.
        ImageLoader.getInstance().displayImage("http://media.example:8090" + mHostess.thumb, mHostessImg, DisplayImageOptionSetting.options);
        mHostessName.setText(mHostess.name);
        mHostessOther.setText(mHostess.title);
        // The adapter is created before loadData so that the success callback has somewhere to put
        // the results.
        mHostessMessages.setAdapter(mAdapter = new MessageAdapter(this));
        loadData();

        // 录音开始/结束时切换语音按钮图标
        recorder.setHandle(new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // The recorder posts what 1 and what 2 here; any other value is ignored.
                switch (msg.what) {
                    case 1:
                        mChatVoice.setImageResource(R.drawable.chat_voice_hint_pressed);
                        break;
                    case 2:
                        mChatVoice.setImageResource(R.drawable.chat_voice_hint_normal);
                        break;
                }
            }
        });
    }

    /**
     * Finds the recording overlay views directly by id, because they are not injected, and gives
     * mChatVoice the press-and-hold recording listener.
     */
    private void initLongClick() {
        layout_record = (RelativeLayout) findViewById(R.id.voice_record_layout_wins);//开启录音视图
        tv_voice_tips = (TextView) findViewById(R.id.tv_voice_tips); //状态提示语
        tv_voice_alert = (TextView) findViewById(R.id.tv_voice_alert); // 到达最大录音时长提示语
        voice_record_time = (TextView) findViewById(R.id.voice_record_time);//聊天室中途录音的时间显示
        iv_record = (ImageView) findViewById(R.id.iv_record);//录音图标
        voice_record_progressbar = (ProgressBar) findViewById(R.id.voice_record_progressbar);//进度条

        //设置长按触摸监听
        mChatVoice.setOnTouchListener(new VoiceTouchListen());
    }

    /**
     * Sends the hostess id, the current user id, mPage and mSize; the result arrives in success or
     * failure on this activity. A call made while a request is pending is dropped.
     */
    public void loadData() {
        if (!isLoading) {
            isLoading = true;
            Api.get().getMessage("1", mHostess.hid, getUserId_2(), mPage, mSize, this);
        }
    }

    @Override
    public void success(Abs<List<Message>> listAbs, Response response) {
        isLoading = false;
        if (listAbs.isSuccess() && listAbs.data != null && listAbs.data.size() > 0) {
            mAdapter.refresh(listAbs.data);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        isLoading = false;
    }

    /**
     * Releases the player and resets the animated icon whenever the screen stops being visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopPlayVoice();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartTime = System.currentTimeMillis();
                recorder.start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                try {
                    Thread.sleep(500);
                    long total = System.currentTimeMillis() - mStartTime;
                    recorder.stop();
                    File mp3File = new File(NEW_VOICE_PATH);
                    if (total < 1000) {
                        makeToast("录音时间太短");
                        if (mp3File.exists()) {
                            mp3File.delete();
                        }
                        break;
                    } else {
                        uploadFile(FTPUpload.Type.VOICE, voice2Input());
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String msg = mChatContent.getText().toString();
            if (!TextUtils.isEmpty(msg)) {
                sendMsg("char", msg);
            } else {
                makeToast("说点什么吧！");
            }

        }
        return false;
    }

    @OnClick({R.id.chat_switch, R.id.chat_add})
    void click(View v) {
        switch (v.getId()) {
            case R.id.chat_switch:
                if (mChatContent.getVisibility() == View.VISIBLE) {
                    mChatContent.setVisibility(View.GONE);
                    mChatVoice.setVisibility(View.VISIBLE);
                    mChatSwitch.setImageResource(R.drawable.chat_keyboard);
                    hideSoftInput(mChatContent);
                } else {
                    mChatContent.setVisibility(View.VISIBLE);
                    mChatVoice.setVisibility(View.GONE);
                    mChatSwitch.setImageResource(R.drawable.chat_voice);
                    showSoftInput(mChatContent);
                }
                break;
            case R.id.chat_add:
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, FROM_ALBUM);
                break;
        }
    }

    /**
     * animView's tag carries the audio path. Tapping the bubble that is already playing does
     * nothing. Tapping another bubble first stops the current one, then starts the matching left
     * or right animation and streams the path appended to the media host prefix. An IOException
     * from setDataSource tears the player down again.
     */
    private void startPlayVoice(boolean isLeft, ImageView animView) {
        try {
            if (mAnimView == null || !mAnimView.getTag().equals(animView.getTag())) {
                stopPlayVoice();
                this.isLeft = isLeft;
                mAnimView = animView;
                // 播放动画
                mAnimView.setImageResource(this.isLeft ? R.drawable.list_item_voice_left_anim : R.drawable.list_item_voice_right_anim);

                // The drawable set on the line above is an animation list, so the cast and start()
                // play its frames.
                mAnimationDrawable = (AnimationDrawable) animView.getDrawable();
                mAnimationDrawable.start();

                // 播放音频
                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setOnPreparedListener(this);
                mPlayer.setOnCompletionListener(this);
                mPlayer.reset();
                mPlayer.setDataSource("http://media.example:8090" + animView.getTag());
                // prepareAsync() opens the remote source without blocking the UI thread.
                // Playback itself begins in onPrepared. With no error listener set, a source that
                // fails to open ends in onCompletion, which stops the animation and the player.
                mPlayer.prepareAsync();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            stopPlayVoice();
        }
    }

    /**
     * Does nothing when no player exists. Otherwise it stops the animation, puts back the static
     * icon for the side recorded in isLeft, and stops the player. Release and nulling happen in
     * finally, so a player whose stop throws IllegalStateException is still freed.
     */
    private void stopPlayVoice() {
        if (mPlayer != null) {
            try {
                if (mAnimationDrawable != null) {
                    mAnimationDrawable.stop();
                }
                if (mAnimView != null) {
                    mAnimView.setImageResource(isLeft ? R.drawable.list_item_voice_left : R.drawable.list_item_voice_right);
                }
                mAnimView = null;
                mPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } finally {
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayVoice();
    }

    /**
     * Opens the recorded tmp.mp3. If it cannot be opened, it logs and returns null, and that null
     * is passed on to uploadFile.
     */
    private InputStream voice2Input() {
        InputStream is = null;
        try {
            is = new FileInputStream(NEW_VOICE_PATH);
        } catch (IOException e) {
            Log.e("voice path is wrong!");
        }
        return is;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for FROM_ALBUM is handled; other request codes and cancelled
        // picks are ignored.
        if (Activity.RESULT_OK == resultCode && requestCode == FROM_ALBUM) {
            Uri uri = data.getData();
            try {
                // If the picked image's stream cannot be opened or decoded, nothing is uploaded
                // and a toast says so.
                uploadFile(FTPUpload.Type.IMAGE, getImageInputStream(uri));
            } catch (Exception e) {
                makeToast("上传图片失败");
            }
        }
    }

    // 获取选择的图片流
    private InputStream getImageInputStream(Uri uri) throws FileNotFoundException {
        // Reads the image twice through the content resolver. The first pass uses
        // inJustDecodeBounds to learn the size without allocating pixels; the second uses the
        // computed inSampleSize and needs a fresh stream because the first one has been consumed.
        // Each stream is closed quietly after its decode, and the decoded bitmap goes on to
        // compressImage.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设为true，只读取尺寸
        newOpts.inJustDecodeBounds = true;
        ContentResolver cr = getContentResolver();
        InputStream boundsIn = cr.openInputStream(uri);
        // This decode yields no bitmap; it only fills in outWidth and outHeight.
        Bitmap bitmap1 = BitmapFactory.decodeStream(boundsIn, null, newOpts);
        Util.closeQuietly(boundsIn);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        float hh = 800f;//这里设置高度为800f
        float ww = 400f;//这里设置宽度为400f

        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Only the longer side is checked, against 400 for landscape and 800 for portrait.
        // Example: 1600x1200 gives 1600/400 = 4, and 1000x3000 gives 3000/800 = 3. A square image
        // takes the width branch.
        if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        InputStream imageIn = cr.openInputStream(uri);
        bitmap1 = BitmapFactory.decodeStream(imageIn, null, newOpts);
        Util.closeQuietly(imageIn);

        return compressImage(bitmap1);//压缩好比例大小后再进行质量压缩
    }

    /**
     * Writes the bitmap as JPEG at quality 100, then rewrites it at decreasing quality while the
     * result exceeds 200 KB by integer division. The loop writes at 100, 90, 80 and so on; after
     * writing at 20, options drops to 10 and the loop stops, so 20 is the lowest quality tried
     * even if the output is still larger. The size test stops at 205,823 bytes (200 after
     * division) and continues from 205,824 bytes (201). The final bytes are returned as an
     * in-memory stream.
     */
    private InputStream compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

        int options = 100;
        while (baos.toByteArray().length / 1024 > 200) {  //循环判断如果压缩后图片是否大于200kb,大于继续压缩
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
            if (options == 10) {
                break;
            }
        }
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * Created on the UI thread during construction, so uploadFile's background thread posts here
     * to touch views. what 1 means the upload returned a URL, which is posted through sendMsg as
     * "img" when arg1 is 0 and as "mp3" otherwise. Any other value dismisses the loading dialog
     * and shows a failure toast that names image or voice by arg1. On success the dialog stays up
     * until sendMsg's callback dismisses it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                sendMsg(msg.arg1 == 0 ? "img" : "mp3", msg.obj.toString());
            } else {
                mLoading.dismiss();
                makeToast("上传" + (msg.arg1 == 0 ? "图片" : "语音") + "失败");
            }
        }
    };

    /**
     * Shows the loading dialog, then calls FTPUpload.ftpUpload on a new thread. arg1 records the
     * type for handler: 0 for an image, 1 for voice. Any exception, or a null or empty URL,
     * becomes what 0; otherwise the message is what 1 with the URL in obj.
     */
    public void uploadFile(final FTPUpload.Type type, final InputStream in) {
        mLoading.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                android.os.Message msg = handler.obtainMessage();
                msg.arg1 = type == FTPUpload.Type.IMAGE ? 0 : 1;
                try {
                    url = FTPUpload.ftpUpload(getUserId_2(), type, in);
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

    /**
     * Posts a message of the given type ("char", "img" or "mp3" from the callers shown) with the
     * text or uploaded URL as its content. A successful reply reloads the list, clears the text
     * box and shows a toast. A failed reply, or a reply that is not a success, only dismisses the
     * dialog.
     */
    public void sendMsg(final String type, final String msg) {
        mLoading.show();
        Api.get().sendMessage("1", mHostess.hid, getUserId_2(), type, msg, new retrofit.Callback<Abs>() {
            @Override
            public void success(Abs listAbs, Response response) {
                mLoading.dismiss();
                if (listAbs.isSuccess()) {
                    loadData();
                    mChatContent.setText("");
                    makeToast("留言成功");
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                mLoading.dismiss();
            }
        });
    }

    /**
     * Builds a Message for the current user with the time in whole seconds; for example, 5,250 ms
     * becomes 5.
     */
    public Message newMessage(String cmtType, String msg, String type) {
        Message m = new Message();
        m.uid = getUserId_2();
        m.name = getUser_2().name;
        m.content = msg;
        m.cmtType = cmtType;
        m.type = type;
        m.time = (int) (System.currentTimeMillis() / 1000);
        return m;
    }

    /**
     * Press-and-hold recorder for the voice button. Down starts recording and a timer thread, move
     * toggles the cancel hint, and up or cancel ends recording and either discards the file or
     * uploads it. Actions it does not handle return false.
     */
    class VoiceTouchListen implements View.OnTouchListener {
        /**
         * Threshold in pixels relative to the button's top; a finger more than 50 pixels above the
         * top counts as slide-to-cancel.
         */
        int yLeng = -50;

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            boolean result = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        // Any voice message that is playing is stopped before recording begins.
                        if (mPlayer != null && mPlayer.isPlaying() == true) {
                            Log.v("mPlayer.isPlaying is true");
                            stopPlayVoice();
                        }
                        v.setPressed(true);
                        // 显示录音提示视图
                        layout_record.setVisibility(View.VISIBLE);
                        tv_voice_tips.setText("手指上滑,取消发送");
                        mRecordState = RECORD_ING;
                        try {
                            // Pauses LiveUI playback only when its service is playing and its
                            // state string is "play"; it is resumed later on the upload paths.
                            if (LiveUI.mMediaService != null && LiveUI.mMediaService.isPlaying()
                                    && LiveUI.mCurrentPlayState.equals("play")) {
                                LiveUI.mMediaService.pause();
                            }
                            mStartTime = System.currentTimeMillis();
                            recorder.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final int session = ++mRecordSession;
                        new Thread(new Runnable() { // 录音倒计时的计时线程的启动
                            @Override
                            public void run() {
                                // Every 200 ms the thread adds 0.2 s to mRecordTime, moves the
                                // progress bar and samples the recorder volume for mHandler. At
                                // MAX_TIME (90 s) it posts RECORD_NO instead, so that mHandler
                                // finishes and uploads the take. The loop ends when the state
                                // leaves RECORD_ING or a newer press changes mRecordSession.
                                mRecordTime = 0;
                                voice_record_progressbar.setMax(MAX_TIME);
                                while (mRecordState == RECORD_ING && session == mRecordSession) {
                                    if (mRecordTime >= MAX_TIME) {
                                        mHandler.sendEmptyMessage(RECORD_NO);
                                    } else {
                                        try {
                                            Thread.sleep(200);
                                            // Checked again after the sleep, so a thread whose
                                            // press was superseded during the wait adds no time.
                                            if (session != mRecordSession) {
                                                break;
                                            }
                                            mRecordTime += 0.2;
                                            voice_record_progressbar.setProgress((int) mRecordTime);
                                            if (mRecordState == RECORD_ING) {
                                                mRecordVolume = recorder.getVolume();
                                                mHandler.sendEmptyMessage(RECORD_ING);
                                            }
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    layout_record.setVisibility(View.INVISIBLE);
                    // Only a take still in RECORD_ING is finished here. If mHandler already ended
                    // it at 90 s, the state is RECORD_ED and the release just hides the overlay.
                    if (mRecordState == RECORD_ING) {
                        mRecordState = RECORD_ED;
                        try {
                            recorder.stop();
                            mRecordVolume = 0;
                            iv_record.setBackgroundResource(R.drawable.voice_1);
                            voice_record_progressbar.setProgress(0);  // 录音结束
                            tv_voice_tips.setText("手指上滑,取消发送");
                            tv_voice_tips.setTextColor(Color.WHITE);//Sets the view's text color
                            isLong = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // There are three outcomes. A take of up to MIN_TIME (1 s), counted in the
                        // timer's 0.2 s steps, is discarded with a toast; for example, a release
                        // after four ticks has mRecordTime 0.8. A release above the slide
                        // threshold, or a cancel event, is discarded silently. Anything else is
                        // uploaded, and LiveUI playback resumes if it is paused.
                        if (mRecordTime <= MIN_TIME) {
                            Toast.makeText(HostessMessage1UI.this, "录音时间过短", Toast.LENGTH_SHORT).show();
                            mRecordState = RECORD_NO;
                            mRecordTime = 0;
                            File file = new File(mRecordPath);
                            file.delete();
                        } else if (event.getY() < yLeng || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            mRecordState = RECORD_NO;
                            mRecordTime = 0;
                            File file = new File(mRecordPath);
                            file.delete();
                        } else {
                            uploadFile(FTPUpload.Type.VOICE, voice2Input());
                            recorder.stop();
                            if (LiveUI.mMediaService != null && !LiveUI.mMediaService.isPlaying()
                                    && LiveUI.mMediaService.isPlayed && LiveUI.mCurrentPlayState.equals("pause")) {
                                LiveUI.mMediaService.start();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Updates only the slide-to-cancel hint; isLong also makes mHandler show the
                    // cancel icon in place of the volume icon.
                    if (event.getY() < yLeng) {
                        tv_voice_tips.setText("松开手指，取消发送");
                        isLong = true;
                        tv_voice_tips.setTextColor(Color.RED);//Sets the view's text color
                    } else {
                        tv_voice_tips.setText("手指上滑,取消发送");
                        tv_voice_tips.setTextColor(Color.WHITE);//Sets the view's text color
                        isLong = false;
                    }
                    break;
                default:
                    result = false;
                    break;
            }
            return result;
        }
    }

    //开启录音视图并正在录音
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case RECORD_ING:// 正在录音
                    // The countdown window is strictly between 80 and 90 s. At mRecordTime 83.4,
                    // the truncated 83 shows 7 seconds left, in place of the microphone icon.
                    if (COUNTDOWN_TIME < mRecordTime && mRecordTime < MAX_TIME) {// 录音到达倒计时点
                        int time = (int) mRecordTime;
                        int currentTime = MAX_TIME - time;
                        tv_voice_alert.setText("语音结束：" + currentTime + " S");
                        tv_voice_alert.setVisibility(View.VISIBLE);
                        iv_record.setVisibility(View.GONE);
                    } else { // 录音未到达倒计时点
                        tv_voice_alert.setVisibility(View.GONE);
                        iv_record.setVisibility(View.VISIBLE);
                    }

                    // Elapsed seconds are truncated; for example, 12.8 shows as 12/90.
                    voice_record_time.setText((int) mRecordTime + "/" + MAX_TIME + "″");
                    Log.e("mRecordVolume" + mRecordVolume);

                    if (isLong) {
                        iv_record.setBackgroundResource(R.drawable.voice_cancle);
                    } else {
                        // The volume bands are below 300, from 300 up to 600, from 600 up to 900,
                        // and 900 or more; they pick voice_1 through voice_4.
                        if (mRecordVolume < 300) {
                            iv_record.setBackgroundResource(R.drawable.voice_1);
                        } else if (mRecordVolume >= 300 && mRecordVolume < 600) {
                            iv_record.setBackgroundResource(R.drawable.voice_2);
                        } else if (mRecordVolume >= 600 && mRecordVolume < 900) {
                            iv_record.setBackgroundResource(R.drawable.voice_3);
                        } else if (mRecordVolume >= 900) {
                            iv_record.setBackgroundResource(R.drawable.voice_4);
                        }
                    }
                    break;
                case RECORD_NO: // 不在录音
                    // Acts only while still recording, so once the state is RECORD_ED, further
                    // RECORD_NO posts from the timer thread have no effect.
                    if (mRecordState == RECORD_ING) {
                        mRecordState = RECORD_ED;
                        mChatVoice.setPressed(false);
                        try {
                            recorder.stop();  // 录音结束
                            mRecordVolume = 0;
                            voice_record_progressbar.setProgress(0);
                            uploadFile(FTPUpload.Type.VOICE, voice2Input());
                            recorder.stop();
                            if (LiveUI.mMediaService != null && !LiveUI.mMediaService.isPlaying()
                                    && LiveUI.mMediaService.isPlayed && LiveUI.mCurrentPlayState.equals("pause")) {
                                LiveUI.mMediaService.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        layout_record.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * Lists messages in reverse of the adapter's order. The current user's messages use the
     * right-hand layout and everyone else's the left, and each row is filled according to the
     * message type.
     */
    public class MessageAdapter extends AbsAdapter<Message> {
        public MessageAdapter(Context context) {
            super(context);
        }

        @Override
        public int newView(int position) {
            // The position here is the view type chosen in getView, not a row index: 1 selects the
            // right layout.
            return position == 1 ? R.layout.list_item_message_right : R.layout.list_item_message_left;
        }

        @Override
        public void bindView(final Holder holder, final Message item) {
            // Messages from another user, meaning a non-empty uid that differs from the current
            // user, get a red name with a prefix. The user's own messages and those with an empty
            // uid are shown in black.
            TextView nameView = ((TextView) holder.getView(R.id.item_name));
            if (!TextUtils.isEmpty(item.uid) && !item.uid.equals(getUserId_2())) {
                nameView.setTextColor(0xffff0000);
                nameView.setText("(主播)" + item.name);
            } else {
                nameView.setTextColor(0xff000000);
                nameView.setText(item.name);
            }
            holder.setText(R.id.item_time, DateUtil.parseTimestamp(item.time));
            // mp3
			/* img png mp3 txt file */
            if ("mp3".equals(item.type)) {
                holder.setVisibility(R.id.item_voice, View.VISIBLE);
                holder.setVisibility(R.id.item_img, View.GONE);
                holder.setVisibility(R.id.item_txt, View.GONE);
                holder.setVisibility(R.id.item_file, View.GONE);

                // The voice view's tag carries the audio path, which startPlayVoice streams and
                // compares.
                holder.getView(R.id.item_voice).setTag(item.content);
                final ImageView tmp = (ImageView) holder.getView(R.id.item_voice);
                // left is true only when the name view's tag reads "0"; a null tag becomes "null"
                // and so gives false.
                final boolean left = "0".equals("" + holder.getView(R.id.item_name).getTag());
                // When this row's path is the one playing, mAnimView moves to this freshly bound
                // view and its animation restarts, so playback stays visible after the list is
                // rebound. The animation side comes from isLeft of the playing item.
                if (mAnimView != null && item.content.equals(mAnimView.getTag())) {
                    mAnimView = tmp;
                    mAnimView.setImageResource(isLeft ? R.drawable.list_item_voice_left_anim : R.drawable.list_item_voice_right_anim);
                    mAnimationDrawable = (AnimationDrawable) mAnimView.getDrawable();
                    mAnimationDrawable.start();
                } else {
                    tmp.setImageResource(left ? R.drawable.list_item_voice_left : R.drawable.list_item_voice_right);
                }
                holder.getView(R.id.item_voice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPlayVoice(left, (ImageView) holder.getView(R.id.item_voice));
                    }
                });
            } else if ("img".equals(item.type) || "png".equals(item.type)) {
                holder.setVisibility(R.id.item_voice, View.GONE);
                holder.setVisibility(R.id.item_img, View.VISIBLE);
                holder.setVisibility(R.id.item_txt, View.GONE);
                holder.setVisibility(R.id.item_file, View.GONE);

                // Clears any click listener left on the voice view from an earlier binding of this
                // row.
                holder.getView(R.id.item_voice).setOnClickListener(null);
                final ImageView img = (ImageView) holder.getView(R.id.item_img);

                Picasso.with(HostessMessage1UI.this).load("http://media.example:8090" + item.content).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(img, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // Once the image has loaded, any image wider than the screen minus 100 dp
                        // is scaled down with its aspect ratio kept. With a 1080 px screen at 2x
                        // density, ww is 880, so a 1200x900 image becomes 880x660. Smaller images
                        // keep their intrinsic size.
                        int w = img.getDrawable().getIntrinsicWidth();
                        int h = img.getDrawable().getIntrinsicHeight();

                        int ww = getScreenWidth() - dip2px(100);
                        if (w > ww) {
                            img.setLayoutParams(new FrameLayout.LayoutParams(ww, (int) (ww * h / (w + 0.0))));
                        } else {
                            img.setLayoutParams(new FrameLayout.LayoutParams(w, h));
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping opens ImagePreviewUI with the full URL.
                        Intent intent = new Intent(HostessMessage1UI.this, ImagePreviewUI.class);
                        intent.putExtra("image_url", "http://media.example:8090" + item.content);
                        startActivity(intent);
                    }
                });
            } else if ("file".equals(item.type)) {
                holder.setVisibility(R.id.item_voice, View.GONE);
                holder.setVisibility(R.id.item_img, View.GONE);
                holder.setVisibility(R.id.item_txt, View.GONE);
                holder.setVisibility(R.id.item_file, View.VISIBLE);
                String name = "下载";
                try {
                    // The label is the text after the last '/'; for example, "docs/report.pdf"
                    // gives "report.pdf". Content without a '/' is shown whole, and the default
                    // label stays if content is null.
                    name = item.content.substring(item.content.lastIndexOf("/") + 1, item.content.length());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                holder.setText(R.id.item_file, name);
                TextView file = (TextView) holder.getView(R.id.item_file);
                file.setTag(item.content);
                file.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Downloads the content exactly as stored in the tag, without the media
                        // host prefix, through DownloadManager over mobile or Wi-Fi, visible in
                        // the downloads UI.
                        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        Uri uri = Uri.parse(v.getTag() + "");
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                        request.setVisibleInDownloadsUi(true);
                        downloadManager.enqueue(request);
                    }
                });
            } else {
                // Any other type, including "char" text, shows its content in the text view.
                holder.setVisibility(R.id.item_voice, View.GONE);
                holder.setVisibility(R.id.item_img, View.GONE);
                holder.setVisibility(R.id.item_file, View.GONE);
                holder.setVisibility(R.id.item_txt, View.VISIBLE);
                holder.setText(R.id.item_txt, item.content);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reads rows back to front: with 5 messages, row 0 shows item 4 and row 4 shows item
            // 0. The view type is 1 when the message uid equals the current user, so newView picks
            // the right layout. convertView is not passed on, so a holder is requested for every
            // row.
            position = getCount() - 1 - position;
            Holder viewHolder = getViewHolder(((Message) getItem(position)).uid.equals(getUserId_2()) ? 1 : 0, null, parent);
            bindView(viewHolder, (Message) getItem(position));
            return viewHolder.getContentView();
        }
    }
}
