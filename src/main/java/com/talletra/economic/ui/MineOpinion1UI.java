/*
 * Runs a feedback chat: loading() fetches messages into OpinionAdapter, which shows text, image
 * and voice items in reverse of the returned order, with the user's own items on the right. Typed
 * text goes to sendMsg. An album image or a recorded clip is uploaded on a worker thread, and the
 * handler field turns the returned URL into a sendMsg call whose success reloads the list. Voice
 * is recorded while the button is held, through onTouch, startRecording and endRecord, which share
 * mRecorder and mStartTime. VoiceTouchListen with mHandler is a second recording path with a
 * timer, a volume icon and slide-up cancel.
 */
package com.talletra.economic.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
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

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.api.FTPUpload;
import com.talletra.economic.data.Message;
import com.talletra.economic.util.DateUtil;
import com.talletra.economic.util.Holder;
import com.talletra.economic.util.Log;
import com.talletra.economic.view.LoadingDialog;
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
 * 我的-意见反馈
 */
public class MineOpinion1UI extends AbsActionUI
        implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        TextView.OnEditorActionListener, View.OnTouchListener, MediaRecorder.OnInfoListener, retrofit.Callback<Abs<List<Message>>> {
    @InjectView(R.id.message)
    ListView sMessageListView;

    /**
     * Request code for the album picker; onActivityResult acts only on this value.
     */
    private final int FROM_ALBUM = 1002;
    /**
     * Side of the row whose clip is playing; stopPlayVoice and bindView use it to pick the left or
     * right voice icon.
     */
    private boolean isLeft;

    @InjectView(R.id.chat_switch)
    ImageView mChatSwitch;
    @InjectView(R.id.chat_content)
    EditText mChatContent;
    @InjectView(R.id.chat_voice)
    ImageView mChatVoice;
    @InjectView(R.id.chat_add)
    ImageView mChatAdd;
    private LoadingDialog mDialog;
    private OpinionAdapter mOpinionAdapter;

    /**
     * Start of the onTouch recording in milliseconds. 0 means no recording is open, which makes
     * endRecord do nothing and lets onTouch skip ending an earlier clip.
     */
    private long mStartTime = 0;
    /**
     * Created lazily by startRecording and reconfigured by setRecordParams after every reset,
     * because a reset MediaRecorder loses its source, format and output file.
     */
    private MediaRecorder mRecorder;
    /**
     * At most one player exists; stopPlayVoice releases it and sets the field back to null.
     */
    private MediaPlayer mPlayer;
    /**
     * Row icon that is animating now; its tag is the clip URL, and tags are compared to tell which
     * row is playing.
     */
    private ImageView mAnimView;
    private AnimationDrawable mAnimationDrawable;

    ////////////////////////////////////////////////////////////////////////
    //语音录制
    private boolean isLong = false;
    private RelativeLayout layout_record;
    private TextView tv_voice_tips;
    private TextView tv_voice_times;
    private TextView voice_time;
    private TextView tv_voice_alert;
    private ImageView iv_record;
    private TextView voice_record_time;
    private ProgressBar voice_record_progressbar;
    /**
     * State of the VoiceTouchListen recording, one of RECORD_NO, RECORD_ING and RECORD_ED; the
     * timer thread reads it to know when to stop. It starts at 0, which is none of them.
     */
    private int mRecordState = 0;
    /**
     * Seconds counted by the timer thread in 0.2 steps, read on the UI thread for the display and
     * for the too-short check.
     */
    private float mRecordTime;
    /**
     * Last getMaxAmplitude sample; it picks the volume icon.
     */
    private double mRecordVolume;
    /**
     * Handles the timer thread's messages on the thread that creates the activity; onTouch also
     * posts and cancels mEndRecord through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // The timer thread keeps sending this once 90 seconds are counted. The state check
                // makes only the first message act, because that message sets RECORD_ED.
                case RECORD_NO:
                    // 录音时间到，停止并上传
                    if (mRecordState == RECORD_ING) {
                        mRecordState = RECORD_ED;
                        try {
                            mRecorder.stop();
                            mRecordVolume = 0;
                            voice_record_progressbar.setProgress(0);
                            uploadFile(FTPUpload.Type.VOICE, voice2Input());
                            mRecorder.stop();
                            // Resumes LiveUI's media service only when it is left paused, undoing
                            // the pause made when VoiceTouchListen began recording.
                            if (LiveUI.mMediaService != null && !LiveUI.mMediaService.isPlaying() && LiveUI.mMediaService.isPlayed && LiveUI.mCurrentPlayState.equals("pause")) {
                                LiveUI.mMediaService.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        layout_record.setVisibility(View.INVISIBLE);
                    }
                    break;
                case RECORD_ING:
                    // 录音结束前倒计时提示
                    if (COUNTDOWN_TIME < mRecordTime && mRecordTime < MAX_TIME) {
                        // Between 80 and 90 seconds the icon gives way to a countdown: at
                        // mRecordTime 83.4, recordTime is 83 and the text shows 7 S.
                        int recordTime = (int) mRecordTime;
                        int remainTime = MAX_TIME - recordTime;
                        tv_voice_alert.setText("语音结束：" + remainTime + " S");
                        tv_voice_alert.setVisibility(View.VISIBLE);
                        iv_record.setVisibility(View.GONE);
                    } else {
                        tv_voice_alert.setVisibility(View.GONE);
                        iv_record.setVisibility(View.VISIBLE);
                    }
                    // The cast truncates, so 12.8 seconds shows as 12 against the 90 second limit.
                    voice_record_time.setText((int) mRecordTime + "/90\u2033");
                    Log.e("mRecordVolume" + mRecordVolume);
                    // 根据音量显示图标
                    if (isLong) {
                        // A slide-up cancel shows the cancel icon whatever the volume. Otherwise
                        // the amplitude picks one of four icons in steps of 300, so 750 gives
                        // voice_3.
                        iv_record.setBackgroundResource(R.drawable.voice_cancle);
                    } else if (mRecordVolume < 300) {
                        iv_record.setBackgroundResource(R.drawable.voice_1);
                    } else if (mRecordVolume >= 300 && mRecordVolume < 600) {
                        iv_record.setBackgroundResource(R.drawable.voice_2);
                    } else if (mRecordVolume >= 600 && mRecordVolume < 900) {
                        iv_record.setBackgroundResource(R.drawable.voice_3);
                    } else if (mRecordVolume >= 900) {
                        iv_record.setBackgroundResource(R.drawable.voice_4);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Values for mRecordState.
     */
    private final static int RECORD_NO = 10;//不在录音
    private final static int RECORD_ING = 11;//正在录音
    private final static int RECORD_ED = 12;//完成录音

    /**
     * Seconds after which the countdown appears, and the limit at which the timer thread ends the
     * recording.
     */
    private final static int COUNTDOWN_TIME = 80;//录音结束前
    private final static int MAX_TIME = 90;//最长录音时间
    private final static int MIN_TIME = 1;//最短录音时间
    private String PATH = "";
    /**
     * File deleted when a VoiceTouchListen recording is too short or cancelled.
     */
    private String mRecordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmp.mp3";

    /**
     * Layout, view injection and the adapter must exist before loading(), whose callback refreshes
     * mOpinionAdapter. The voice button gets this activity's onTouch, so holding it records
     * through startRecording and endRecord.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_opinion);
        ButterKnife.inject(this);
        setTitle(R.string.mine_opinion);
        mDialog = new LoadingDialog(this);
        mOpinionAdapter = new OpinionAdapter(this);
        sMessageListView.setAdapter(mOpinionAdapter);
        // The keyboard's send key reaches onEditorAction with IME_ACTION_SEND.
        mChatContent.setImeActionLabel("发送", EditorInfo.IME_ACTION_SEND);
        mChatContent.setOnEditorActionListener(this);
        mChatVoice.setOnTouchListener(this);
        loading();
    }

    /**
     * 初始化
     */
    private void initLongClick() {
        // Binds the recording overlay views used by mHandler and VoiceTouchListen; these fields
        // are assigned only here. It then replaces the voice button's touch listener, so recording
        // goes through VoiceTouchListen instead of onTouch.
        layout_record = (RelativeLayout) findViewById(R.id.voice_record_layout_wins);
        tv_voice_tips = (TextView) findViewById(R.id.tv_voice_tips);
        tv_voice_alert = (TextView) findViewById(R.id.tv_voice_alert);
        voice_record_time = (TextView) findViewById(R.id.voice_record_time);
        iv_record = (ImageView) findViewById(R.id.iv_record);
        voice_record_progressbar = (ProgressBar) findViewById(R.id.voice_record_progressbar);
        mChatVoice.setOnTouchListener(new VoiceTouchListen());
    }

    /**
     * 获取数据
     */
    public void loading() {
        // The reply arrives in success or failure below. sendMsg calls this again to reload the
        // list after a message is accepted.
        Api.get().getMessage("3", "0", getUserId_2(), 0, 10000, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any playing clip when the screen is no longer visible, which releases the player.
        stopPlayVoice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops an mEndRecord still pending from onTouch, then releases the recorder; a later
        // startRecording would build a new one.
        mHandler.removeCallbacks(mEndRecord);
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * 开始播放事件
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The player is started here, once the prepareAsync begun in startPlayVoice completes, not
        // right after setDataSource.
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    /**
     * Posted 500 ms after the button is released; ends the clip through endRecord and restores the
     * normal button image.
     */
    private final Runnable mEndRecord = new Runnable() {
        @Override
        public void run() {
            endRecord();
            mChatVoice.setImageResource(R.drawable.chat_voice_hint_normal);
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every event, so the button keeps receiving the UP or CANCEL that
        // follows its DOWN.
        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                // A press within half a second of the last release ends that recording first.
                if (mStartTime != 0) {
                    mHandler.removeCallbacks(mEndRecord);
                    mEndRecord.run();
                }
                //开始录音
                startRecording();
                mChatVoice.setImageResource(R.drawable.chat_voice_hint_pressed);
                break;
            case MotionEvent.ACTION_UP://松开
            case MotionEvent.ACTION_CANCEL://取消
                //结束录音
                // The recorder keeps running for half a second after release, so those 500 ms are
                // still captured.
                mHandler.postDelayed(mEndRecord, 500);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Only the send action is handled; empty text shows a prompt instead of sending. Returning
        // false leaves the action unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String content = mChatContent.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                sendMsg("char", content);
            } else {
                makeToast("发表点什么吧！");
            }
        }
        return false;
    }

    /**
     * Wired by the view injector to the switch and add buttons.
     */
    @OnClick({R.id.chat_switch, R.id.chat_add})
    void click(View view) {
        switch (view.getId()) {
            case R.id.chat_switch:
                // Toggles between typing and hold-to-talk: the edit box and the voice button swap
                // visibility, and the switch icon and soft keyboard follow.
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
                // Opens an image picker; the chosen image returns in onActivityResult under
                // FROM_ALBUM.
                Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent2, FROM_ALBUM);
                break;
        }
    }

    /**
     * 开始播放语音
     */
    private void startPlayVoice(boolean isLeft, ImageView imageView) {
        // Plays the clip whose URL is the icon's tag. A tap on the row already playing does
        // nothing. Any other tap stops the current clip, animates the new icon and prepares a
        // fresh player asynchronously, and onPrepared then starts it.
        try {
            if (mAnimView == null || !mAnimView.getTag().equals(imageView.getTag())) {
                stopPlayVoice();
                this.isLeft = isLeft;

                mAnimView = imageView;
                mAnimView.setImageResource(
                        isLeft ? R.drawable.list_item_voice_left_anim : R.drawable.list_item_voice_right_anim);

                mAnimationDrawable = (AnimationDrawable) imageView.getDrawable();
                mAnimationDrawable.start();

                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setOnPreparedListener(this);
                mPlayer.setOnCompletionListener(this);
                mPlayer.reset();
                mPlayer.setDataSource(imageView.getTag() + "");
                mPlayer.prepareAsync();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止语音
     */
    private void stopPlayVoice() {
        // Does nothing when no player exists. Otherwise the animation stops, the icon goes back to
        // the still image for the side kept in isLeft, and the finally block releases the player
        // even if stop throws IllegalStateException.
        if (mPlayer != null) {
            try {
                if (mAnimationDrawable != null) {
                    mAnimationDrawable.stop();
                }

                if (mAnimView != null) {
                    mAnimView.setImageResource(isLeft ? R.drawable.list_item_voice_left : R.drawable.list_item_voice_right);
                }

                // With mAnimView cleared, the next tap on any row, the same row included, starts
                // playback again.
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
    public void onCompletion(MediaPlayer mediaPlayer) {
        // A finished clip resets its icon and frees the player, just as a manual stop does.
        stopPlayVoice();
    }

    /**
     * Output file for mRecorder; voice2Input reads it back for upload.
     */
    private final String VOICE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmp.amr";

    /**
     * 将录音 放入流
     */
    private InputStream voice2Input() {
        // Returns null when the file cannot be opened, and uploadFile then receives that null
        // stream. Nothing here closes the stream.
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(VOICE_PATH);
        } catch (IOException e) {
            Log.e("voice path is wrong!");
        }
        return inputStream;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick is handled. A failure while reading or uploading the image shows
        // a message.
        if (RESULT_OK == resultCode) {
            Bitmap photo = null;
            switch (requestCode) {
                case FROM_ALBUM:
                    Uri uri = data.getData();
                    ContentResolver resolver = getContentResolver();
                    try {
                        // Reading and downscaling the image run here on the UI thread; only the
                        // upload moves to a worker thread.
                        uploadFile(FTPUpload.Type.IMAGE, getImageInputStream(uri));
                    } catch (Exception e) {
                        makeToast("上传图片失败");
                    } finally {
                        try {
                            if (photo != null && !photo.isRecycled()) {
                                photo.recycle();
                                photo = null;
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Decodes the picked image twice, each time from a fresh stream: first the bounds only, to
     * size the sample factor, then the pixels at that factor, before compressImage re-encodes
     * them.
     */
    private InputStream getImageInputStream(Uri uri) throws FileNotFoundException {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
        // allocating pixels.
        newOpts.inJustDecodeBounds = true;
        ContentResolver resolver = getContentResolver();
        InputStream boundsIn = resolver.openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(boundsIn, null, newOpts);
        } finally {
            // Each stream is closed before the next is opened, because a stream that has been read
            // cannot be decoded again.
            Util.closeQuietly(boundsIn);
        }
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 400f;
        int be = 1;
        // Landscape and square images are brought down to about 400 px wide and portrait images to
        // about 800 px high. For 3000x2000, be = 7; for 1080x1920, be = 2.
        if (w >= h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        // Images within 400 wide and 800 high match neither branch and keep factor 1; for example,
        // 300x200 decodes at full size.
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置采样率
        InputStream pixelsIn = resolver.openInputStream(uri);
        try {
            bitmap = BitmapFactory.decodeStream(pixelsIn, null, newOpts);
        } finally {
            Util.closeQuietly(pixelsIn);
        }
        return compressImage(bitmap);//压缩好比例大小后再进行质量压缩
    }

    /**
     * Re-encodes as JPEG, lowering quality by 10 on each pass while the output is over 200 KB, and
     * returns the last bytes as an in-memory stream.
     */
    private InputStream compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Integer division counts 204,799 bytes as 199 KB, which ends the loop; 205,824 bytes
        // count as 201 KB and go on.
        while (baos.toByteArray().length / 1024 > 200) {  //循环判断如果压缩后图片是否大于200kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
            // Qualities tried are 100, then 100 again, then 90 down to 20; the loop ends after the
            // pass at 20 even if the output is still over 200 KB.
            if (options == 10) break;
        }
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * 上传文件
     *
     * @param type 上传类型
     * @param in   流
     */
    public void uploadFile(final FTPUpload.Type type, final InputStream in) {
        // The dialog is dismissed by handler when the upload fails, or by sendMsg's callback after
        // a successful upload.
        mDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                // arg1 carries the type, 0 for image and 1 for voice, so handler can choose the
                // message type and the failure text.
                android.os.Message msgObj = handler.obtainMessage();
                msgObj.arg1 = type == FTPUpload.Type.IMAGE ? 0 : 1;
                try {
                    // A thrown exception leaves url null, which counts as a failure below.
                    url = FTPUpload.ftpUpload(getUserId_2(), type, in);
                } catch (Exception e) {
                }
                if (TextUtils.isEmpty(url)) {
                    msgObj.what = 0;
                } else {
                    msgObj.what = 1;
                    msgObj.obj = url;
                }
                // Sending through handler brings the result back to the UI thread, where dialogs
                // and views can be changed.
                handler.sendMessage(msgObj);
            }
        }).start();
    }


    /**
     * Created with the activity, so it runs on that thread. what 1 carries the uploaded URL in
     * obj; any other value is a failed upload.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The URL becomes an img or mp3 message; sendMsg shows the dialog again until the
                // server replies.
                sendMsg(msg.arg1 == 0 ? "img" : "mp3", msg.obj.toString());
            } else {
                mDialog.dismiss();
                makeToast("上传" + (msg.arg1 == 0 ? "图片" : "语音") + "失败");
            }
        }
    };

    /**
     * 发送消息
     *
     * @param type 消息类型
     * @param msg  消息内容
     */
    public void sendMsg(String type, String msg) {
        // Sends one message of the given type (char, img or mp3 on this screen). On a successful
        // reply it reloads the list and clears the edit box, also after image and voice sends. Any
        // reply dismisses the dialog; a reply that is not a success shows nothing.
        mDialog.show();
        Api.get().sendMessage("3", "0", getUserId_2(), type, msg,
                new retrofit.Callback<Abs>() {
                    @Override
                    public void success(Abs listAbs, Response response) {
                        mDialog.dismiss();
                        if (listAbs.isSuccess()) {
                            loading();
                            mChatContent.setText("");
                            makeToast("提交意见成功");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mDialog.dismiss();
                    }
                });
    }

    /**
     * Callback for loading(); the adapter is refreshed only when the reply reports success,
     * otherwise the old list stays.
     */
    @Override
    public void success(Abs<List<Message>> listAbs, Response response) {
        if (listAbs.isSuccess())
            mOpinionAdapter.refresh(listAbs.data);
    }

    @Override
    public void failure(RetrofitError error) {
        Log.v("error", error.toString());
    }

   
    /**
     * Must run on a new or reset recorder before prepare. MediaRecorder needs this order: the
     * source before the output format, and the format before the encoder. It also sets the 20
     * second limit and makes onInfo the listener.
     */
    public void setRecordParams() {
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mRecorder.setOutputFile(VOICE_PATH);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        mRecorder.setMaxDuration(20 * 1000);
        mRecorder.setOnInfoListener(this);
    }

    /**
     * Prepares on every start, because endRecord and onInfo leave the recorder reset and
     * reconfigured but not prepared.
     */
    public void startRecording() {
        makeToast("正在录音", 1000 * 20);
        stopPlayVoice();
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
            setRecordParams();
        }
        try {
            mStartTime = System.currentTimeMillis();
            mRecorder.prepare();
            mRecorder.start();
        } catch (IllegalStateException e) {
            Log.e("start recorder failed");
        } catch (IOException e) {
            Log.e("prepare() failed");
        }
    }

    /**
     * Acts only while a recording is open. A clip under 1000 ms, measured including onTouch's 500
     * ms tail, is deleted instead of uploaded. The finally block also runs after the early return,
     * so every path through the if ends with the recorder reset, reconfigured and mStartTime at 0.
     */
    public void endRecord() {
        makeToast("停止录音");
        if (mStartTime != 0 && mRecorder != null) {
            long result = System.currentTimeMillis() - mStartTime;
            try {
                mRecorder.stop();
                File file = new File(VOICE_PATH);
                if (result < 1000) {
                    makeToast("录音时间太短");
                    if (file.exists()) file.delete();
                    return;
                }
                // voice2Input opens VOICE_PATH only after stop has finished writing it.
                uploadFile(FTPUpload.Type.VOICE, voice2Input());
            } catch (Exception e) {
                makeToast("录音失败");
            } finally {
                mStartTime = 0;
                mRecorder.reset();
                setRecordParams();
            }
        }
    }


    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // At the 20 second limit the recorder stops by itself; the clip is uploaded and the
        // recorder is reset and reconfigured. Setting mStartTime to 0 makes the mEndRecord posted
        // on the later button release skip endRecord's stop and upload.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            mStartTime = 0;
            uploadFile(FTPUpload.Type.VOICE, voice2Input());
            mr.reset();
            setRecordParams();
        }
    }


    private class OpinionAdapter extends AbsAdapter<Message> {

        public OpinionAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 倒序显示，自己发的消息显示在右侧
            int index = getCount() - 1 - position;
            // The view type is 1 when the item's uid equals the current user's uid and 0
            // otherwise. Rows run in reverse, so with five items, position 0 shows item 4.
            Holder viewHolder = getViewHolder(getUser_2().uid.equals(((Message) getItem(index)).uid) ? 1 : 0, null, parent);
            bindView(viewHolder, (Message) getItem(index));
            return viewHolder.getContentView();
        }

        /**
         * Receives the view type chosen in getView, not a list position: 1 gives the right-hand
         * layout and any other value the left.
         */
        @Override
        public int newView(int position) {
            return position == 1 ?
                    R.layout.list_item_message_right : R.layout.list_item_message_left;
        }

        /**
         * Fills one row by message type: mp3 shows the voice icon, img loads the picture and char
         * shows the text. Any other type changes no visibility.
         */
        @Override
        public void bindView(final Holder holder, final Message item) {
            TextView itemName = (TextView) holder.getView(R.id.item_name);
            // The name is black for the current user and for items without a uid, and red for
            // everyone else.
            if (TextUtils.isEmpty(item.uid)) {
                itemName.setTextColor(Color.BLACK);
            } else if (item.uid.equals(getUserId_2())) {
                itemName.setTextColor(Color.BLACK);
            } else {
                itemName.setTextColor(Color.RED);
            }
            holder.setText(R.id.item_name, item.name);
            holder.setText(R.id.item_time, DateUtil.parseTimestamp(item.time));
            if ("mp3".equals(item.type)) {
                holder.setVisibility(R.id.item_voice, View.VISIBLE);
                holder.setVisibility(R.id.item_img, View.GONE);
                holder.setVisibility(R.id.item_txt, View.GONE);
                // The full clip URL lives in the icon's tag; startPlayVoice plays it and compares
                // tags to find the playing row.
                holder.getView(R.id.item_voice).setTag("http://media.example:8090" + item.content);
                final ImageView imageView = (ImageView) holder.getView(R.id.item_voice);
                // isLeft is true when the name view's tag reads "0".
                final boolean isLeft = "0".equals(holder.getView(R.id.item_name).getTag() + "");
                // Rows are rebound whenever the list redraws. If this row holds the playing clip,
                // its new icon takes over mAnimView and the animation, so playback stays visible;
                // other rows get the still icon.
                if (mAnimView != null && imageView.getTag().equals(mAnimView.getTag())) {
                    mAnimView = imageView;
                    mAnimView.setImageResource(
                            MineOpinion1UI.this.isLeft ? R.drawable.list_item_voice_left_anim : R.drawable.list_item_voice_right_anim);
                    mAnimationDrawable = (AnimationDrawable) mAnimView.getDrawable();
                    mAnimationDrawable.start();
                } else {
                    imageView.setImageResource(isLeft ? R.drawable.list_item_voice_left : R.drawable.list_item_voice_right);
                }
                holder.getView(R.id.item_voice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startPlayVoice(isLeft, (ImageView) holder.getView(R.id.item_voice));
                    }
                });
            } else if ("img".equals(item.type)) {
                holder.setVisibility(R.id.item_voice, View.GONE);
                holder.setVisibility(R.id.item_img, View.VISIBLE);
                holder.setVisibility(R.id.item_txt, View.GONE);
                holder.getView(R.id.item_voice).setOnClickListener(null);
                final ImageView img = (ImageView) holder.getView(R.id.item_img);
                // Shows the launcher icon while loading and on error; after a successful load the
                // view is resized to the image.
                Picasso.with(MineOpinion1UI.this)
                        .load("http://media.example:8090" + item.content)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(img, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                int width = img.getDrawable().getIntrinsicWidth();
                                int height = img.getDrawable().getIntrinsicHeight();
                                // Maximum width is the screen width less 100 dp.
                                int w = getScreenWidth() - dip2px(100f);
                                // 超过最大宽度时按比例缩放
                                if (width > w) {
                                    // Scales down with the aspect ratio kept: with w 780 and a
                                    // 1560x1000 image the view becomes 780x500. Adding 0.0 makes
                                    // the division floating point.
                                    img.setLayoutParams(new FrameLayout.LayoutParams(w, (int) (w * height / (width + 0.0))));
                                } else {
                                    img.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
            } else if ("char".equals(item.type)) {
                holder.setVisibility(R.id.item_voice, View.GONE);
                holder.setVisibility(R.id.item_img, View.GONE);
                holder.setVisibility(R.id.item_txt, View.VISIBLE);
                holder.setText(R.id.item_txt, item.content);
            }
        }
    }

    /**
     * Hold-to-talk handler installed by initLongClick. DOWN starts mRecorder and a timer thread,
     * MOVE tracks whether the finger has slid up past yLeng, and UP stops the recording and either
     * discards or uploads it.
     */
    class VoiceTouchListen implements View.OnTouchListener {

        /**
         * getY is relative to the button, so a finger more than 50 px above its top counts as a
         * slide-up cancel.
         */
        int yLeng = -50;

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            // Actions other than DOWN, MOVE and UP return false; ACTION_CANCEL, for example, is
            // not consumed and leaves mRecordState unchanged.
            boolean ret = true;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        if (mPlayer != null && mPlayer.isPlaying()) {
                            Log.v("mPlayer.isPlaying is true");
                            stopPlayVoice();
                        }
                        v.setPressed(true);

                        // 显示
                        layout_record.setVisibility(View.VISIBLE);
                        tv_voice_tips.setText("松开手指，取消发送");
                        // 开始录音
                        mRecordState = RECORD_ING;

                        try {
                            // A LiveUI media service that is playing is paused during recording;
                            // mHandler or ACTION_UP resumes it afterwards.
                            if (LiveUI.mMediaService != null && LiveUI.mMediaService.isPlaying() && LiveUI.mCurrentPlayState.equals("play")) {
                                LiveUI.mMediaService.pause();
                            }
                            mStartTime = System.currentTimeMillis();
                            mRecorder.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Every 200 ms the timer thread adds 0.2 s, moves the progress bar, and
                        // while still recording samples getMaxAmplitude and posts RECORD_ING.
                        // After 90 s it posts RECORD_NO. It leaves the loop once mHandler or
                        // ACTION_UP moves the state off RECORD_ING.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mRecordTime = 0;
                                voice_record_progressbar.setMax(MAX_TIME);
                                while (mRecordState == RECORD_ING) {
                                    if (mRecordTime >= 90) {
                                        v.setPressed(false);
                                        mHandler.sendEmptyMessage(RECORD_NO);
                                    } else {
                                        try {
                                            Thread.sleep(200);
                                            mRecordTime += 0.2;
                                            // The bar's maximum was set to 90, so it moves one
                                            // unit per second.
                                            voice_record_progressbar.setProgress((int) mRecordTime);

                                            if (mRecordState == RECORD_ING) {
                                                mRecordVolume = mRecorder.getMaxAmplitude();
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
                // The tips and isLong follow the finger as it moves, and isLong also switches
                // mHandler's icon to the cancel image.
                case MotionEvent.ACTION_MOVE:
                    if (event.getY() < yLeng) {
                        tv_voice_tips.setText("松开手指，取消发送");
                        isLong = true;
                        tv_voice_tips.setTextColor(Color.RED);
                    } else {
                        tv_voice_tips.setText("手指上滑,取消发送");
                        tv_voice_tips.setTextColor(Color.WHITE);
                        isLong = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    layout_record.setVisibility(View.INVISIBLE);

                    // 停止录音
                    if (mRecordState == RECORD_ING) {
                        // RECORD_ED is set first, so the timer thread stops sampling and leaves
                        // its loop.
                        mRecordState = RECORD_ED;

                        try {
                            mRecorder.stop();
                            mRecordVolume = 0;
                            iv_record.setBackgroundResource(R.drawable.voice_1);
                            voice_record_progressbar.setProgress(0);
                            tv_voice_tips.setText("手指上滑,取消发送");
                            tv_voice_tips.setTextColor(Color.WHITE);
                            isLong = false;


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // mRecordTime rises in 0.2 s ticks, so a hold of about one second or less
                        // counts as too short and is discarded.
                        if (mRecordTime <= 1) {
                            Toast.makeText(MineOpinion1UI.this, "录音时间过短", Toast.LENGTH_SHORT).show();
                            mRecordState = RECORD_NO;
                            mRecordTime = 0;
                            File file = new File(mRecordPath);
                            file.delete();
                            break;
                        }

                        // 上滑取消发送
                        if (event.getY() < yLeng) {
                            // Releasing while slid up discards the clip the same way.
                            mRecordState = RECORD_NO;
                            mRecordTime = 0;
                            File file = new File(mRecordPath);
                            file.delete();
                            break;
                        }

                        // Any other release uploads the clip, and LiveUI's media service is
                        // resumed if it was paused.
                        uploadFile(FTPUpload.Type.VOICE, voice2Input());
                        mRecorder.stop();

                        if (LiveUI.mMediaService != null && !LiveUI.mMediaService.isPlaying() && LiveUI.mMediaService.isPlayed && LiveUI.mCurrentPlayState.equals("pause")) {
                            LiveUI.mMediaService.start();
                        }

                    }

                    break;
                default:
                    ret = false;
                    break;
            }

            return ret;
        }
    }


}
