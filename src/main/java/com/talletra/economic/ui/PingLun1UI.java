/*
 * Comment screen for one news item. onCreate reads the title, comment type and GraphicResult from
 * the intent, fills the header, and loading() requests the message list; success then fills the
 * count and refreshes the adapter. Users post text from the keyboard's send key, an album image
 * that is downscaled, compressed to JPEG and uploaded, or a recorded voice clip that is uploaded.
 * Upload results come back on the main thread through handler, which posts the returned URL
 * through sendMsg, and a successful post reloads the list. mPlayer and mAnimView hold the one
 * voice message being played, and mRecorder with mStartTime the recording in progress.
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
import com.talletra.economic.data.GraphicResult;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is its own listener for player preparation and completion, the editor's send
 * action, touches on the voice icon, recorder events and the message-list request.
 */
public class PingLun1UI extends AbsActionUI implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        TextView.OnEditorActionListener, View.OnTouchListener, MediaRecorder.OnInfoListener, Callback<Abs<List<Message>>> {
    @InjectView(R.id.message)
    ListView sMessageListView;
    @InjectView(R.id.chat_switch)
    ImageView mChatSwitch;
    @InjectView(R.id.chat_content)
    EditText mChatContent;
    @InjectView(R.id.chat_voice)
    ImageView mChatVoice;
    @InjectView(R.id.chat_add)
    ImageView mChatAdd;


    @InjectView(R.id.home_news_Title)
    TextView tv_title;//评论内容的新闻标题
    @InjectView(R.id.home_news_time)
    TextView tv_time;//评论新闻的时间
    @InjectView(R.id.home_news_plnumber)
    TextView tv_pl_number;//评论的总条数;

    private OpinionAdapter mOpinionAdapter;

    /**
     * Created anew for each playback in startPlayVoice and released and nulled in stopPlayVoice.
     */
    private MediaPlayer mPlayer;
    private MediaRecorder mRecorder;
    /**
     * Icon of the message being played; its tag holds the audio URL, which is compared to spot a
     * second tap on the same item and to keep the animation when rows are rebound.
     */
    private ImageView mAnimView;
    private AnimationDrawable mAnimationDrawable;
    private LoadingDialog mDialog;
    /**
     * Request code for the album pick, matched in onActivityResult.
     */
    private final int FROM_ALBUM = 1002;
    /**
     * Item being commented on; its id becomes contentid and its publish time fills the header.
     */
    private GraphicResult mGraphic;
    /**
     * Set while the finger in VoiceTouchListen is above yLeng; the RECORD_ING handler then shows
     * the cancel icon instead of the volume level.
     */
    private boolean isLong = false;
    private int mRecordState = 0;//0：安初始状态 10：未录音 11：正在录音 12：录音完毕；
    /**
     * Seconds recorded, advanced by 0.2 every 200 ms by the timer thread in VoiceTouchListen.
     */
    private float mRecordTime;
    private String PATH = "";
    /**
     * Deleted when a VoiceTouchListen recording is too short or cancelled, while the recorder
     * itself writes to VOICE_PATH.
     */
    private String mRecordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmp.mp3";
    /**
     * File the recorder writes to and voice2Input reads for upload.
     */
    private final String VOICE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmp.amr";
    private double mRecordVolume;//麦克风获取的音量值;
    /**
     * Start of the current recording in milliseconds since the epoch; 0 means none is running,
     * which endRecord checks before stopping.
     */
    private long mStartTime = 0;
    private RelativeLayout layout_record;
    private TextView voice_record_time, tv_voice_alert, tv_voice_tips;
    private ImageView iv_record;//录音状态图片，随音量变化
    private ProgressBar voice_record_progressbar;//录音的进度条
    private static final int MAX_TIME = 90;    // 最长录音时间
    private static final int MIN_TIME = 1;     // 最短录音时间
    private static final int COUNTDOWN_TIME = 80;//倒数计时的阶段
    /**
     * These state values are stored in mRecordState and double as the message codes handled by
     * mHandler.
     */
    private static final int RECORD_NO = 10;//不在录音
    private static final int RECORD_ING = 11;//正在录音
    private static final int RECORD_ED = 12;//完成录音
    private String newsTitle;//评论新闻1的标题
    private String pinglunNumber;//新闻的条数
    private TextView voice_time;//录音显示上方的显示总时间
    private boolean isLeft;//当前播放语音的方向，true 为左侧
    private String ctmType;// 评论资讯类型
    private String contentid;// 评论资讯id

    /**
     * Applies on the main thread the updates sent by the recording timer thread: RECORD_ING
     * refreshes the countdown, the elapsed-time label and the volume icon, and RECORD_NO ends a
     * recording that reached the time limit.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case RECORD_ING:
                    // For example, mRecordTime 84.6 gives countdownTime 84 and shows 6 seconds
                    // left; at exactly 80 or 90 the volume icon shows instead.
                    if (80 < mRecordTime && mRecordTime < 90) {
                        int countdownTime = (int) mRecordTime;
                        int showtime = 90 - countdownTime;
                        tv_voice_alert.setText("语音结束：" + showtime + " S");
                        tv_voice_alert.setVisibility(View.VISIBLE);
                        iv_record.setVisibility(View.GONE);
                    } else {
                        tv_voice_alert.setVisibility(View.GONE);
                        iv_record.setVisibility(View.VISIBLE);
                    }
                    // Truncates to whole seconds, so 12.8 shows as 12/90.
                    voice_record_time.setText((int) mRecordTime + "/90″");
                    Log.e("mRecordVolume" + mRecordVolume);

                    if (isLong) {
                        iv_record.setBackgroundResource(R.drawable.voice_cancle);
                    } else {
                        // The amplitude from getMaxAmplitude picks one of four icons in steps of
                        // 300; for example 750 selects voice_3.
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
                case RECORD_NO:
                    // Acts only while recording; setting RECORD_ED first makes any later RECORD_NO
                    // messages do nothing.
                    if (mRecordState == RECORD_ING) {//达到最长时间，结束录音
                        mRecordState = RECORD_ED;
                        try {
                            mRecorder.stop();
                            mRecordVolume = 0;
                            voice_record_progressbar.setProgress(0);

                            // The returned URL comes back through handler and is posted as an mp3
                            // message.
                            uploadFile(FTPUpload.Type.VOICE, voice2Input());
                            mRecorder.stop();
                            // Resumes the live player only if it is in the pause state and had
                            // played before, undoing the pause made when recording began.
                            if (LiveUI.mMediaService != null && !LiveUI.mMediaService.isPlaying() && LiveUI.mMediaService.isPlayed && LiveUI.mCurrentPlayState.equals("pause")) {//播放器是暂停状态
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinglun);
        // inject must follow setContentView so the annotated views are found in this layout.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        newsTitle = intent.getStringExtra("title");
        ctmType = intent.getStringExtra("cmtType");
        // The intent must carry a GraphicResult: its publish time and id are read just below.
        mGraphic = (GraphicResult) intent.getSerializableExtra("GraphicResult");
        tv_title.setText(newsTitle);
        tv_time.setText(DateUtil.parseTimestamp(mGraphic.getPublished()));
        contentid = mGraphic.getId();
        setTitle("评论");
        mDialog = new LoadingDialog(this);
        mOpinionAdapter = new OpinionAdapter(this);
        sMessageListView.setAdapter(mOpinionAdapter);
        // Turns the keyboard's action key into send, which onEditorAction handles.
        mChatContent.setImeActionLabel("发送", EditorInfo.IME_ACTION_SEND);
        mChatContent.setOnEditorActionListener(this);
        // Press-and-hold on the voice icon records through onTouch.
        mChatVoice.setOnTouchListener(this);
        loading();
    }

    /**
     * Looks up the recording overlay views and hands the voice icon's touches to VoiceTouchListen,
     * whose handlers rely on these views being set.
     */
    private void initLongClick() {
        layout_record = (RelativeLayout) findViewById(R.id.voice_record_layout_wins);
        tv_voice_tips = (TextView) findViewById(R.id.tv_voice_tips);
        tv_voice_alert = (TextView) findViewById(R.id.tv_voice_alert);
        voice_record_time = (TextView) findViewById(R.id.voice_record_time);
        iv_record = (ImageView) findViewById(R.id.iv_record);
        voice_record_progressbar = (ProgressBar) findViewById(R.id.voice_record_progressbar);
        mChatVoice.setOnTouchListener(new VoiceTouchListen());
    }

    public void loading() {
        // The reply goes to success or failure below, since the activity is the callback.
        Api.get().getMessage(ctmType, contentid, getUserId_2(), 0, 10000, this);
    }

    @Override
    protected void onStop() {
        // Stops playback and frees the recorder; with mStartTime back at 0, endRecord skips it,
        // and the next startRecording creates a new one.
        super.onStop();
        stopPlayVoice();
        if (mRecorder != null) {
            mStartTime = 0;
            mRecorder.release();
            mRecorder = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback begins only once asynchronous preparation ends; the null check skips a player
        // that stopPlayVoice already released.
        if (mPlayer != null)
            mPlayer.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press starts recording; release or cancel ends it on the main thread after a 500 ms
        // delay, so that time is part of the recording.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                mChatVoice.setImageResource(R.drawable.chat_voice_hint_pressed);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        endRecord();
                        mChatVoice.setImageResource(R.drawable.chat_voice_hint_normal);
                    }
                }, 500);
                break;
        }

        // Returning true keeps the icon receiving the rest of the gesture, including the release.
        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Empty text shows a prompt instead; text is sent as type char, the type the adapter shows
        // as plain text.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String content = mChatContent.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                sendMsg("char", content);
            } else
                makeToast("发表点什么吧！");
        }
        return false;
    }

    @OnClick({R.id.chat_switch, R.id.chat_add})
    void click(View v) {
        // The switch toggles between the text box with keyboard and the hold-to-record voice icon,
        // swapping its own icon to match.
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
                // Lets the user pick an image; the result arrives in onActivityResult under
                // FROM_ALBUM.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, FROM_ALBUM);
                break;
        }
    }

    /**
     * Plays the audio URL stored in animView's tag. A tap on the icon already playing does
     * nothing; any other tap first stops the current playback. The icon animates at once while the
     * player prepares asynchronously, starts in onPrepared and is reset by onCompletion.
     */
    private void startPlayVoice(boolean isLeft, ImageView animView) {
        try {
            if (mAnimView == null || !mAnimView.getTag().equals(animView.getTag())) {
                stopPlayVoice();
                this.isLeft = isLeft;
                mAnimView = animView;
                mAnimView.setImageResource(isLeft ? R.drawable.list_item_voice_left_anim : R.drawable.list_item_voice_right_anim);
                mAnimationDrawable = (AnimationDrawable) animView.getDrawable();
                mAnimationDrawable.start();

                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setOnPreparedListener(this);
                mPlayer.setOnCompletionListener(this);
                mPlayer.reset();
                mPlayer.setDataSource("" + animView.getTag());
                mPlayer.prepareAsync();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a player. It restores the still icon for the side saved in isLeft, and
     * the finally block releases and nulls the player even when stop throws for an invalid state.
     */
    private void stopPlayVoice() {
        if (mPlayer != null) {
            try {
                if (mAnimationDrawable != null)
                    mAnimationDrawable.stop();
                if (mAnimView != null)
                    mAnimView.setImageResource(isLeft ? R.drawable.list_item_voice_left : R.drawable.list_item_voice_right);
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
     * Opens the recorded file; if it can't be opened the error is logged and null is returned and
     * passed on to uploadFile as is.
     */
    private InputStream voice2Input() {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(VOICE_PATH);
        } catch (IOException e) {
            Log.e("voice path is wrong!");
        }
        return inputStream;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A failure while reading the picked image is reported with a
        // toast, and nothing is uploaded.
        if (-1 == resultCode
                && requestCode == FROM_ALBUM) {
            // data holds the content URI of the picked image.
            Uri uri = data.getData();
            ContentResolver cr = getContentResolver();
            Bitmap photo = null;
            try {
                InputStream in = getImageInputStream(uri);
                uploadFile(FTPUpload.Type.IMAGE, in);
            } catch (Exception e) {
                makeToast("上传图片失败");
            } finally {
                try {
                    if (photo != null && !photo.isRecycled())
                        photo.recycle();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Decodes the image in two passes over separate streams: first only its bounds, to choose a
     * sampling factor, then the pixels at that factor. The smaller bitmap is then re-encoded as
     * JPEG by compressImage.
     */
    private InputStream getImageInputStream(Uri uri) throws FileNotFoundException {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        ContentResolver cr = getContentResolver();
        InputStream boundsIn = cr.openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(boundsIn, null, newOpts);
        Util.closeQuietly(boundsIn);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 400f;
        int be = 1;
        // Landscape and square images are scaled against 400 px of width, portrait ones against
        // 800 px of height. For example, 1600×1200 gives be = 4, roughly 400×300; 1000×2400 gives
        // be = 3.
        if (w >= h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        // Keeps the factor at least 1, the value that means no downscaling.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;
        InputStream decodeIn = cr.openInputStream(uri);
        bitmap = BitmapFactory.decodeStream(decodeIn, null, newOpts);
        Util.closeQuietly(decodeIn);
        return compressImage(bitmap);
    }

    /**
     * Re-encodes at falling JPEG quality until length/1024 is 200 or less, so under 201 KB. Trace:
     * if the first encode at 100 is too big, the loop encodes at 100 again, then 90, 80 and so on;
     * after quality 20 options becomes 10 and the loop stops, so 20 is the lowest tried.
     */
    private InputStream compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 200) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
            if (options == 10)
                break;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return isBm;
    }

    /**
     * Gets upload results from uploadFile's thread on the main thread. what 1 carries the URL in
     * obj and posts it as img when arg1 is 0 or as mp3 when arg1 is 1; what 0 closes the dialog
     * and says which kind failed.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1)
                sendMsg(msg.arg1 == 0 ? "img" : "mp3", msg.obj.toString());
            else {
                mDialog.dismiss();
                makeToast("上传" + (msg.arg1 == 0 ? "图片" : "语音") + "失败");
            }
        }

    };

    /**
     * Shows the loading dialog and runs FTPUpload.ftpUpload on a new thread, sending the result to
     * handler. An exception or an empty URL counts as failure. The dialog stays open until handler
     * closes it on failure, or until sendMsg's reply closes it on success.
     */
    public void uploadFile(final FTPUpload.Type type, final InputStream in) {
        mDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                android.os.Message msg = handler.obtainMessage();
                // arg1 tells handler the kind: 0 for image, 1 for voice.
                msg.arg1 = type == FTPUpload.Type.IMAGE ? 0 : 1;
                try {
                    url = FTPUpload.ftpUpload(getUserId_2(), type, in);
                } catch (Exception e) {
                }
                if (TextUtils.isEmpty(url))
                    msg.what = 0;
                else {
                    msg.what = 1;
                    msg.obj = url;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Posts a message of type char, img or mp3 whose content is the text or the uploaded URL. A
     * successful reply reloads the list and clears the input; any other outcome only closes the
     * dialog.
     */
    public void sendMsg(String type, String msg) {
        mDialog.show();
        Api.get().sendMessage(ctmType, contentid, getUserId_2(), type, msg, new Callback<Abs>() {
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

    @Override
    public void success(Abs<List<Message>> listAbs, Response response) {
        if (listAbs.isSuccess()) {
            tv_pl_number.setText(listAbs.total + "评论");
            mOpinionAdapter.refresh(listAbs.data);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Log.v("error", error.toString());
    }

    /**
     * Hold-to-record handler used after initLongClick: press pauses the live player, starts
     * mRecorder and a timer thread, a move above yLeng arms cancel, and release stops and either
     * discards or uploads. It calls start without prepare, so it expects mRecorder to be prepared
     * already; failures are only printed.
     */
    class VoiceTouchListen implements View.OnTouchListener {

        /**
         * Threshold in pixels in the touched view's coordinates: a finger more than 50 px above
         * its top counts as slid up to cancel.
         */
        int yLeng = -50;

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            boolean ret = true;
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        if (mPlayer != null && mPlayer.isPlaying()) {
                            Log.v("mPlayer.isPlaying is true");
                            stopPlayVoice();
                        }
                        v.setPressed(true);
                        layout_record.setVisibility(View.VISIBLE);
                        tv_voice_tips.setText("松开手指，取消发送");
                        mRecordState = RECORD_ING;
                        try {
                            if (LiveUI.mMediaService != null && LiveUI.mMediaService.isPlaying() && LiveUI.mCurrentPlayState.equals("play")) {//播放器是正在播放状态
                                LiveUI.mMediaService.pause();
                            }
                            mStartTime = System.currentTimeMillis();
                            mRecorder.start();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Ticks every 200 ms while recording, adding 0.2 s per tick, so 90 s takes
                        // about 450 ticks; each tick samples the amplitude and posts RECORD_ING.
                        // At MAX_TIME it sends RECORD_NO, which ends the recording on the main
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mRecordTime = 0.0f;
                                voice_record_progressbar.setMax(MAX_TIME);
                                while (mRecordState == RECORD_ING) {
                                    if (mRecordTime >= MAX_TIME) {
                                        v.setPressed(false);
                                        mHandler.sendEmptyMessage(RECORD_NO);
                                    } else {
                                        try {
                                            Thread.sleep(200);
                                            mRecordTime += 0.2;
                                            voice_record_progressbar.setProgress((int) mRecordTime);
                                            if (mRecordState == RECORD_ING) {
                                                mRecordVolume = mRecorder.getMaxAmplitude();//获取振幅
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
                case MotionEvent.ACTION_MOVE: {
                    // Above the threshold the tip turns red and isLong is set; otherwise the white
                    // slide-up tip returns.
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
                }

                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    layout_record.setVisibility(View.INVISIBLE);
                    if (mRecordState == RECORD_ING) {//松开手指，结束录音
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

                        // Clips of MIN_TIME or less are discarded with a toast; for example,
                        // releasing after 0.8 s leaves mRecordTime near 0.8.
                        if (mRecordTime <= MIN_TIME) {
                            Toast.makeText(PingLun1UI.this, "录音时间过短", Toast.LENGTH_SHORT).show();
                            mRecordState = RECORD_NO;
                            mRecordTime = 0;
                            File mFile = new File(mRecordPath);
                            mFile.delete();
                            return ret;
                        }

                        // A release above the threshold discards the clip; otherwise it is
                        // uploaded and a paused live player is resumed.
                        if (event.getY() < yLeng) {//上滑取消发送
                            mRecordState = RECORD_NO;
                            mRecordTime = 0;
                            File mFile = new File(mRecordPath);
                            mFile.delete();
                        } else {
                            uploadFile(FTPUpload.Type.VOICE, voice2Input());
                            mRecorder.stop();
                            if (LiveUI.mMediaService != null && !LiveUI.mMediaService.isPlaying() && LiveUI.mMediaService.isPlayed && LiveUI.mCurrentPlayState.equals("pause")) {//播放器是暂停状态
                                LiveUI.mMediaService.start();
                            }
                        }
                    }
                    break;
                default:
                    // Other actions are left unhandled by returning false.
                    ret = false;
                    break;
            }
            return ret;
        }
    }

    /**
     * Configures the recorder for microphone input into VOICE_PATH with a 20000 ms limit reported
     * to onInfo. The calls keep MediaRecorder's order, source before output format and encoder
     * after it, and must run on a new or reset recorder before prepare, which is why endRecord and
     * onInfo call it after reset.
     */
    public void setRecordParams() {
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mRecorder.setOutputFile(VOICE_PATH);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        mRecorder.setMaxDuration(20000);
        mRecorder.setOnInfoListener(this);
    }

    /**
     * Stops any playback, creates and configures the recorder on first use, then prepares and
     * starts it, saving the start time for endRecord's length check. Failures are only logged.
     */
    public void startRecording() {
        makeToast("正在录音", 20000);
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
     * Acts only when a recording was started and the recorder exists. Under 1000 ms the file is
     * deleted, else uploaded; since this runs 500 ms after release, a 600 ms press measures 1100
     * ms and is uploaded. The finally block clears mStartTime and resets and reconfigures the
     * recorder even when stop throws and the method returns early.
     */
    public void endRecord() {
        makeToast("停止录音");
        if (mStartTime != 0 && mRecorder != null) {
            long totalMillis = System.currentTimeMillis() - mStartTime;
            try {
                try {
                    mRecorder.stop();
                    File voiceFile = new File(VOICE_PATH);
                    if (totalMillis < 1000) {
                        makeToast("录音时间太短");
                        if (voiceFile.exists())
                            voiceFile.delete();
                    } else
                        uploadFile(FTPUpload.Type.VOICE, voice2Input());
                } catch (Exception e) {
                    return;
                }
            } finally {
                mStartTime = 0;
                mRecorder.reset();
                setRecordParams();
            }
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // At the 20000 ms limit the recorder stops by itself; the clip is uploaded, mStartTime
        // cleared so a later endRecord skips, and the recorder reset and reconfigured.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            mStartTime = 0;
            uploadFile(FTPUpload.Type.VOICE, voice2Input());
            mr.reset();
            setRecordParams();
        }
    }

    /**
     * Lists messages in reverse of the data order, with the current user's messages in the
     * right-hand layout and others in the left.
     */
    private class OpinionAdapter extends AbsAdapter<Message> {

        public OpinionAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // With 5 messages, row 0 shows item 4 and row 4 shows item 0.
            position = getCount() - 1 - position;
            // 1 is passed when the message uid matches the current user's, 0 otherwise.
            Holder holder = getViewHolder(getUser_2().uid.equals(((Message) getItem(position)).uid) ? 1 : 0, null,
                    parent);
            bindView(holder, (Message) getItem(position));
            return holder.getContentView();
        }
        @Override
        public int newView(int position) {
            // 1 selects the right-hand layout, any other value the left.
            return position == 1 ? R.layout.list_item_message_right : R.layout.list_item_message_left;
        }

        @Override
        public void bindView(final Holder holder, Message val) {
            TextView textView = (TextView) holder.getView(R.id.item_name);
            // Names of other users show in red; the user's own name, or an empty uid, shows in
            // black.
            if (!TextUtils.isEmpty(val.uid) && !val.uid.equals(getUserId_2())) {
                textView.setTextColor(Color.RED);
            } else {
                textView.setTextColor(Color.BLACK);
            }
            holder.setText(R.id.item_name, val.name);
            holder.setText(R.id.item_time, DateUtil.parseTimestamp(val.time));
            // Shows one of voice, image or text by type; any other type leaves the visibilities as
            // they were.
            if ("mp3".equals(val.type)) {
                holder.setVisibility(R.id.item_voice, ImageView.VISIBLE);
                holder.setVisibility(R.id.item_img, ImageView.GONE);
                holder.setVisibility(R.id.item_txt, TextView.GONE);
                // The full audio URL in the tag is what startPlayVoice plays and compares.
                holder.getView(R.id.item_voice).setTag("http://media.example:8090" + val.content);
                final ImageView img = (ImageView) holder.getView(R.id.item_voice);
                // The side comes from the name view's tag: 0 means left.
                final boolean left = "0".equals("" + holder.getView(R.id.item_name).getTag());
                // If this row holds the audio now playing, the rebound icon takes over as
                // mAnimView and restarts the animation.
                if (mAnimView != null && ("http://media.example:8090" + val.content).equals(mAnimView.getTag())) {
                    mAnimView = img;
                    mAnimView.setImageResource(isLeft ? R.drawable.list_item_voice_left_anim : R.drawable.list_item_voice_right_anim);
                    mAnimationDrawable = (AnimationDrawable) mAnimView.getDrawable();
                    mAnimationDrawable.start();
                } else
                    img.setImageResource(left ? R.drawable.list_item_voice_left : R.drawable.list_item_voice_right);
                holder.getView(R.id.item_voice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPlayVoice(left, (ImageView) holder.getView(R.id.item_voice));
                    }
                });
            } else if ("img".equals(val.type)) {
                holder.setVisibility(R.id.item_voice, ImageView.GONE);
                holder.setVisibility(R.id.item_img, ImageView.VISIBLE);
                holder.setVisibility(R.id.item_txt, TextView.GONE);
                // Removes a voice click handler that a recycled row may still carry.
                holder.getView(R.id.item_voice).setOnClickListener(null);
                final ImageView img = (ImageView) holder.getView(R.id.item_img);
                Picasso picasso = Picasso.with(PingLun1UI.this);
                picasso.load("http://media.example:8090" + val.content)
                        .placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(img, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // Fits the image to the screen width less 100 dp, keeping its aspect; if
                        // that gives 780 px, a 1560×1000 image becomes 780×500, while a smaller
                        // one keeps its own size.
                        int width = img.getDrawable().getIntrinsicWidth();
                        int height = img.getDrawable().getIntrinsicHeight();
                        int scaleWidth = getScreenWidth() - dip2px(100f);
                        if (width > scaleWidth)
                            img.setLayoutParams(new FrameLayout.LayoutParams(scaleWidth, (int) (scaleWidth * height
                                    / (width + 0.0))));
                        else {
                            img.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });

            } else if ("char".equals(val.type)) {
                // Text messages show their content directly.
                holder.setVisibility(R.id.item_voice, ImageView.GONE);
                holder.setVisibility(R.id.item_img, ImageView.GONE);
                holder.setVisibility(R.id.item_txt, TextView.VISIBLE);
                holder.setText(R.id.item_txt, val.content);
            }
        }
    }
}
