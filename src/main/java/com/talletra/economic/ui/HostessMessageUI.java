/*
 * Shows a message board for one hostess taken from the intent, loads her messages through Api, and
 * lets the user leave text, picture or voice messages. Text goes straight to sendMsg. A picked
 * picture is downscaled and JPEG-compressed, and a voice clip is recorded to a file on external
 * storage; uploadFile sends either one through FTPUpload on a worker thread, and handler turns the
 * returned url into a sendMsg call. After a successful send, loadData fetches the list again, and
 * MessageAdapter draws it in reverse order with one shared MediaPlayer for voice clips. Two
 * recording paths share mRecorder and mHandler: onTouch with its delayed stop, and
 * VoiceTouchListen with its on-screen timer.
 */
package com.talletra.economic.ui;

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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HostessMessageUI extends AbsActionUI implements Callback<Abs<List<Message>>>, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, TextView.OnEditorActionListener, MediaRecorder.OnInfoListener, View.OnTouchListener{
    @InjectView(R.id.hostess_img) RoundedImageView mHostessImg;
    @InjectView(R.id.hostess_name) TextView mHostessName;
    @InjectView(R.id.hostess_other) TextView mHostessOther;
    @InjectView(R.id.hostess_message) ListView mHostessMessages;
    @InjectView(R.id.hostess_head_frame) RelativeLayout mHostessHeadFrame;
    @InjectView(R.id.chat_switch) ImageView mChatSwitch;
    @InjectView(R.id.chat_content) EditText mChatContent;
    @InjectView(R.id.chat_voice) ImageView mChatVoice;
    @InjectView(R.id.chat_add) ImageView mChatAdd;

    /**
     * Shown while a message is uploaded or sent. handler dismisses it when an upload fails, and
     * sendMsg's callback dismisses it on either outcome.
     */
    LoadingDialog mLoading;

    /**
     * Read from the intent's data extra in onCreate. Its hid keys every load and send, so the
     * activity cannot work without that extra.
     */
    Hostess mHostess;

    /**
     * Non-null only while a clip is being fetched or played. stopPlayVoice releases it and sets it
     * back to null.
     */
    private MediaPlayer mPlayer;

    /**
     * Created on the first recording and then reused. Each stop resets it and calls
     * setRecordParams again, so the next prepare() finds it configured.
     */
    private MediaRecorder mRecorder;

    /**
     * Side of the clip now playing. It picks the still or animated drawable when playback stops or
     * when a row is rebound.
     */
    private boolean isLeft;

    private final int FROM_ALBUM = 1002;

    /**
     * View whose animation marks the clip now playing. Its tag, the clip path, identifies that
     * clip when rows are rebound.
     */
    private ImageView mAnimView;
    private AnimationDrawable mAnimationDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hostess_message);
        ButterKnife.inject(this);
        setTitle("留言板");
        mLoading = new LoadingDialog(this);
        mLoading.setTxt("正在留言...");
        mHostess = getIntent().getParcelableExtra("data");

        setViewWH(mHostessHeadFrame, ViewGroup.LayoutParams.MATCH_PARENT, 278);
        setViewWH(mHostessImg, 200, 200);

        // Turns the keyboard's action key into a send key, which onEditorAction handles.
        mChatContent.setImeActionLabel("发送", EditorInfo.IME_ACTION_SEND);
        mChatContent.setOnEditorActionListener(this);
        // The voice button starts on this class's own onTouch press-to-record path.
        mChatVoice.setOnTouchListener(this);

        // thumb is a relative path and is joined to the media host, as every media path in this
        // class is.
        ImageLoader.getInstance().displayImage("http://media.example:8090" + mHostess.thumb, mHostessImg, DisplayImageOptionSetting.options);
        mHostessName.setText(mHostess.name);
        mHostessOther.setText(mHostess.title);
        // The adapter is also kept in mAdapter, which success refreshes with each loaded list.
        mHostessMessages.setAdapter(mAdapter = new MessageAdapter(this));

        loadData();
    }
    private RelativeLayout layout_record;
    private TextView tv_voice_tips, tv_voice_alert;
    private TextView voice_record_time;
    private ImageView iv_record;
    private ProgressBar voice_record_progressbar;
    /**
     * Latest getMaxAmplitude reading from the timer thread. mHandler maps it to one of four level
     * images, with breaks at 300, 600 and 900.
     */
    private double mRecordVolume;
    /**
     * Seconds recorded on the VoiceTouchListen path, raised by 0.2 every 200 ms by its timer
     * thread.
     */
    private float mRecordTime;
    /**
     * True while the finger is above the cancel line; mHandler then shows the cancel image instead
     * of the volume level.
     */
    private boolean isLong = false;
    /**
     * Holds RECORD_NO, RECORD_ING or RECORD_ED once a press has happened, and starts at 0. The
     * timer thread runs only while it is RECORD_ING.
     */
    private int mRecordState = 0;
    private String PATH = "";
    private String mRecordPath = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/tmp.mp3";
    /**
     * Every recording is written to this one file and read back by voice2Input for upload, so each
     * new recording overwrites the last one.
     */
    private final String VOICE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/tmp.amr";;
    private static final int MIN_TIME = 1;
    /**
     * Cap in seconds for the VoiceTouchListen timer; the progress bar maximum and the time label
     * use the same figure.
     */
    private static final int MAX_TIME = 90 ;
    /**
     * 80 seconds, after which mHandler swaps the level image for a countdown.
     */
    private static final int COUNTDOWN_TIME = MAX_TIME - 10;
    private static final int RECORD_NO = 10; // 不在录音
    private static final int RECORD_ING = 11; // 正在录音
    private static final int RECORD_ED = 12; // 完成录音
    private TextView voice_time;

    /**
     * Looks up the recording overlay views, then replaces the voice button's listener (onTouch)
     * with VoiceTouchListen, which needs those views before its first press.
     */
    private void initLongClick(){
        layout_record = (RelativeLayout) findViewById(R.id.voice_record_layout_wins);
        tv_voice_tips = (TextView) findViewById(R.id.tv_voice_tips);
        tv_voice_alert = (TextView) findViewById(R.id.tv_voice_alert);
        voice_record_time = (TextView) findViewById(R.id.voice_record_time);
        iv_record = (ImageView) findViewById(R.id.iv_record);
        voice_record_progressbar = (ProgressBar) findViewById(R.id.voice_record_progressbar);
        mChatVoice.setOnTouchListener(new VoiceTouchListen());
    }

    MessageAdapter mAdapter;

    /**
     * Page and page size sent with every load. mPage stays 0 here, so each load asks for the first
     * 100 messages.
     */
    int mPage = 0, mSize = 100;
    boolean isLoading;

    /**
     * Starts at most one request at a time. success and failure clear isLoading, so a call made
     * while a request is in flight is dropped, not queued.
     */
    public void loadData(){
        if(!isLoading) {
            isLoading = true;
            // Passes this activity as the Retrofit callback, so the reply arrives in success or
            // failure.
            Api.get().getMessage("1", mHostess.hid, getUserId_2(), mPage, mSize, this);
        }
    }


    @Override
    public void success(Abs<List<Message>> abs, Response response) {
        isLoading = false;
        // A failed or empty reply leaves the current list on screen instead of clearing it.
        if(abs.isSuccess() && abs.data != null && abs.data.size() > 0){
            mAdapter.refresh(abs.data);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        isLoading = false;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops and the player is released whenever the screen leaves view.
        stopPlayVoice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a delayed endRecord still pending from onTouch, so it cannot run after the
        // activity is gone.
        mHandler.removeCallbacks(runnable);
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts playback once the asynchronous prepare begun in startPlayVoice finishes.
        if(mPlayer != null){
            mPlayer.start();
        }
    }

    /**
     * Latest delayed stop posted by onTouch, kept so that a new press or onDestroy can cancel it.
     */
    Runnable runnable;

    /**
     * Press-and-hold recording: a press starts the recorder, and a release or cancel schedules
     * endRecord for later. Returning true keeps the following move and up events coming to this
     * listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN :
                // A press within half a second of the last release ends that recording first.
                if (mStartTime != 0) {
                    mHandler.removeCallbacks(runnable);
                    endRecord();
                }
                startRecording();
                mChatVoice.setImageResource(R.drawable.chat_voice_hint_pressed);
                break;
            case MotionEvent.ACTION_UP :
            case MotionEvent.ACTION_CANCEL:
                // Stops 500 ms after the release, so the tail of the speech is kept in the file.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        endRecord();
                        mChatVoice.setImageResource(R.drawable.chat_voice_hint_normal);
                    }
                };
                mHandler.postDelayed(runnable, 500);
                break;
        }
        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions fall through, and returning false lets the system handle them as
        // usual.
        if(actionId == EditorInfo.IME_ACTION_SEND){
            String content = mChatContent.getText().toString();
            if(!TextUtils.isEmpty(content)){
                // Text is sent with the type char; bindView draws any type other than mp3, file,
                // img or png as plain text.
                sendMsg("char", content);
            } else {
                makeToast("说点什么吧！");
            }
        }
        return false;
    }

    @OnClick({R.id.chat_switch, R.id.chat_add})
    void click(View v){
        switch(v.getId()){
            case R.id.chat_switch:
                // The text box and the voice button swap places, and the switch icon changes to
                // show the other mode.
                if(mChatContent.getVisibility() == View.VISIBLE){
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
                // Opens an image picker; the chosen image comes back through onActivityResult
                // under FROM_ALBUM.
                Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent2, FROM_ALBUM);
                break;
        }
    }

    /**
     * Each voice view's tag holds the clip path. Tapping the clip that is already animating does
     * nothing. Any other tap stops the current clip first. prepareAsync() fetches the clip without
     * blocking the UI thread; a fetch that fails ends in onError.
     */
    private void startPlayVoice(boolean isLeft, ImageView animView){
        try {
            //点击的不是当前正在播放的音频时才开始播放
            if (mAnimView == null || !mAnimView.getTag().equals(animView.getTag())) {
                //停止播放
                stopPlayVoice();
                // isLeft and mAnimView are set only after stopPlayVoice, because it reads their
                // old values to restore the previous clip's still image.
                this.isLeft = isLeft;
                mAnimView = animView;
                mAnimView.setImageResource(isLeft ? R.drawable.list_item_voice_left_anim : R.drawable.list_item_voice_right_anim);
                // The cast works only if the animated voice drawables are animation lists.
                mAnimationDrawable = (AnimationDrawable) animView.getDrawable();
                mAnimationDrawable.start();

                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setOnPreparedListener(this);
                mPlayer.setOnCompletionListener(this);
                mPlayer.setOnErrorListener(this);
                mPlayer.reset();
                // The tag holds a relative clip path, joined here to the media host.
                mPlayer.setDataSource("http://media.example:8090" + animView.getTag());
                mPlayer.prepareAsync();
            }


        } catch (IOException e) {
            e.printStackTrace();
            // A bad data source leads here; stopPlayVoice releases the new player and resets its
            // animation.
            stopPlayVoice();
            makeToast("语音播放失败");
        }
    }

    /**
     * Reverses startPlayVoice: it stops the animation and restores the still image for the saved
     * side. The player is released in finally, so a stop() that throws IllegalStateException still
     * frees it.
     */
    private void stopPlayVoice(){
        if(mPlayer != null) {
            try{
                if(mAnimationDrawable != null){
                    mAnimationDrawable.stop();
                }
                if(mAnimView != null){
                    mAnimView.setImageResource(isLeft ? R.drawable.list_item_voice_left : R.drawable.list_item_voice_right);
                }
                // Clearing mAnimView lets the next tap on the same clip start it again.
                mAnimView = null;
                mPlayer.stop();
            } catch (IllegalStateException e){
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

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopPlayVoice();
        makeToast("语音播放失败");
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    /**
     * Configures mRecorder from its idle state in the order MediaRecorder requires: source before
     * format, and encoder after format. The 20000 ms cap limits a clip to 20 s, and onInfo handles
     * reaching it.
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
     * Wall-clock start of the current onTouch recording, or 0 when none is running. endRecord and
     * onInfo reset it, and onTouch reads a non-zero value as a stop still pending.
     */
    private long mStartTime = 0;

    /**
     * Stops any playback, creates and configures the recorder only once, then prepares and starts
     * it. mStartTime is stamped before prepare(), so even a failed start leaves endRecord a
     * recording to stop and reset.
     */
    public void startRecording() {
        makeToast("正在录音", 20000);
        stopPlayVoice();
        //初始化
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
            setRecordParams();
        }
        try {
            mStartTime = System.currentTimeMillis();
            mRecorder.prepare();
            mRecorder.start();   // Recording is now started
        } catch (IllegalStateException e) {
            Log.e("start recorder failed");
        } catch (IOException e) {
            Log.e( "prepare() failed");
        }
    }

    /**
     * Stops the onTouch recording, drops clips under one second and uploads the rest. In finally
     * it clears mStartTime and resets and reconfigures the recorder for the next press. With no
     * recording under way, only the toast shows.
     */
    public void endRecord(){
        makeToast("停止录音");
        if(mStartTime != 0 && mRecorder != null){
            long totalMillis = System.currentTimeMillis() - mStartTime;
            try {
                mRecorder.stop();
                File voiceFile = new File(VOICE_PATH);
                // totalMillis includes the 500 ms wait after release. A 400 ms press gives about
                // 900 and is deleted; a 600 ms press gives about 1100 and is uploaded.
                if(totalMillis < 1000){
                    makeToast("录音时间太短");
                    if(voiceFile.exists()){
                        voiceFile.delete();
                    }
                } else {
                    // stop() has already finished the file. voice2Input opens it, and uploadFile
                    // reads it on its own thread.
                    uploadFile(FTPUpload.Type.VOICE, voice2Input());
                }
            } catch (Exception e){

            } finally {
                mStartTime = 0;
                mRecorder.reset();
                setRecordParams();
            }
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // 800 is MediaRecorder's max-duration-reached code. The 20 s cap was hit, so the clip is
        // uploaded and the recorder is reconfigured. Clearing mStartTime keeps a later endRecord
        // from stopping it again.
        if(what == 800){
            mStartTime = 0;
            uploadFile(FTPUpload.Type.VOICE, voice2Input());
            mr.reset();
            setRecordParams();
        }
    }

    /**
     * Returns null when the file cannot be opened; the error is only logged.
     */
    private InputStream voice2Input(){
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
        // -1 is Activity.RESULT_OK, so a cancelled pick uploads nothing.
        if(-1 == resultCode && requestCode == FROM_ALBUM){
            Uri uri = data.getData();
            try{
                // Any failure in opening or decoding the picked image ends in a toast instead of
                // an upload.
                uploadFile(FTPUpload.Type.IMAGE, getImageInputStream(uri));
            } catch (Exception e){
                makeToast("上传图片失败");
            }
        }
    }

    /**
     * The first decode reads only the bounds and returns no bitmap. That consumes the stream, so a
     * second stream is opened for the real decode. Landscape images wider than 400 px scale by
     * width: 3000x2000 gives 3000/400 = 7. Portrait images taller than 800 px scale by height:
     * 1000x2400 gives 3. Square images scale by width. BitmapFactory rounds the sample size down
     * to a power of two, so 7 acts as 4.
     */
    private InputStream getImageInputStream(Uri uri) throws FileNotFoundException {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        ContentResolver cr = getContentResolver();
        InputStream in = cr.openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, newOpts);
        Util.closeQuietly(in);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;//这里设置高度为800f
        float ww = 400f;//这里设置宽度为400f
        int be = 1;//be=1表示不缩放
        if (w >= h && w > ww) {
            //如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            //如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        in = cr.openInputStream(uri);
        bitmap = BitmapFactory.decodeStream(in, null, newOpts);
        Util.closeQuietly(in);
        // The downsampled bitmap goes on to compressImage to meet the size limit.
        return compressImage(bitmap);
    }

    /**
     * 压缩图片
     *
     * @param image
     */
    private InputStream compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // While the JPEG is over 200 KB, it is encoded again at a quality 10 points lower. The
        // first pass repeats 100, then 90, 80 and so on. Reaching 10 stops the loop, so 20 is the
        // lowest quality tried and the result can still be over 200 KB. Integer division lets up
        // to 205823 bytes pass, since 205823/1024 is 200.
        while (baos.toByteArray().length / 1024 > 200) {  //循环判断如果压缩后图片是否大于200kb
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;
            if (options == 10) {
                break;
            }
        }
        InputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        return isBm;
    }

    /**
     * Handles upload results on the main thread. what 1 carries the uploaded url, which is sent as
     * an img or mp3 message depending on arg1 being 0 or 1. Any other value closes the dialog and
     * shows an upload failure.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                // The dialog stays up here, because sendMsg shows it again and its callback closes
                // it.
                sendMsg(msg.arg1 == 0 ? "img" : "mp3", msg.obj.toString());
            } else {
                mLoading.dismiss();
                makeToast("上传" + (msg.arg1 == 0 ? "图片" : "语音") + "失败");
            }
        }
    };

    /**
     * Shows the loading dialog, runs the blocking FTP upload on a new thread, and reports back
     * through handler, because views may only be touched on the main thread.
     */
    public void uploadFile(final FTPUpload.Type type, final InputStream in){
        mLoading.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                android.os.Message msg = handler.obtainMessage();
                // arg1 records the type, 0 for image and 1 for voice, which handler uses for the
                // message type and the failure text.
                msg.arg1 = type == FTPUpload.Type.IMAGE ? 0 : 1;
                try{
                    url = FTPUpload.ftpUpload1(getUserId_2(), type,  in);
                } catch (Exception e){

                }
                // An exception leaves url null, so it counts as a failure just like an empty url.
                if(TextUtils.isEmpty(url)){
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
     * 发送图片、语音、文字留言
     * @param type
     * @param msg
     */
    public void sendMsg(String type, String msg){
        mLoading.show();

        // The reply is a bare Abs. On success the list is reloaded and the text box cleared; a
        // reply that is not a success only closes the dialog.
        Api.get().sendMessage("1", mHostess.hid, getUserId_2(), type, msg , new Callback<Abs>(){
            @Override
            public void success(Abs listAbs, Response response) {
                mLoading.dismiss();
                if(listAbs.isSuccess()){
                    // loadData's isLoading guard skips this reload if a load is already in flight.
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
     * Builds a local Message for the current user, with the time in whole seconds since the epoch,
     * stored as an int.
     */
    public Message newMessage(String cmtType, String msg, String type){
        Message message = new Message();
        message.uid = getUserId_2();
        message.name = getUser_2().name;
        message.content = msg;
        message.cmtType = cmtType;
        message.type = type;
        message.time = (int) (System.currentTimeMillis() / 1000);
        return message;
    }

    /**
     * Renders the loaded messages through AbsAdapter's Holder scheme. getView reverses the order
     * and picks a layout by sender, and bindView fills in one of four kinds of content.
     */
    public class MessageAdapter extends AbsAdapter<Message>{


        public MessageAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are drawn from the end: with 5 items, position 0 shows item 4 and position 4
            // shows item 0.
            position = getCount() - 1  - position;
            // View type 1 means the current user's own message. convertView is passed as null, so
            // no recycled row is handed to getViewHolder.
            Holder viewHolder = getViewHolder(getItem(position).uid.equals(getUserId_2()) ? 1 : 0 , null , parent);
            bindView(viewHolder, getItem(position));
            return viewHolder.getContentView();
        }

        @Override
        public int newView(int position) {
            // Maps the view type chosen in getView to a layout: 1 gives the right-hand layout, any
            // other value the left.
            return position == 1 ? R.layout.list_item_message_right : R.layout.list_item_message_left;
        }

        @Override
        public void bindView(Holder holder, final Message item) {

            TextView textView = (TextView) holder.getView(R.id.item_name);
            // Messages from anyone other than the current user get the host label in red. An empty
            // uid is drawn like the user's own name.
            if(!TextUtils.isEmpty(item.uid) && !item.uid.equals(getUserId_2())) {
                textView.setTextColor(0xFFFF0000);
                textView.setText("(主播)"+item.name);
            } else {
                textView.setTextColor(0xFF000000);
                textView.setText(item.name);
            }

            holder.setText(R.id.item_time, DateUtil.parseTimestamp(item.time));

            // Exactly one of the four content views is shown for each type: voice for mp3, picture
            // for img or png, a link for file, and text for anything else.
            if("mp3".equals(item.type)){
                holder.setVisibility(R.id.item_voice, View.VISIBLE);
                holder.setVisibility(R.id.item_img, View.GONE);
                holder.setVisibility(R.id.item_txt, View.GONE);
                holder.setVisibility(R.id.item_file, View.GONE);
                // The tag carries the clip path that startPlayVoice plays and compares.
                holder.getView(R.id.item_voice).setTag(item.content);
                ImageView tmp = (ImageView) holder.getView(R.id.item_voice);
                // left is true only when the name view's tag reads 0.
                final boolean left = "0".equals("" + holder.getView(R.id.item_name).getTag());
                // When this row shows the clip now playing, the animation moves to this view, so a
                // rebound row keeps showing playback.
                if(mAnimView != null && item.content.equals(mAnimView.getTag())){
                    mAnimView = tmp;
                    mAnimView.setImageResource(HostessMessageUI.this.isLeft ? R.drawable.list_item_voice_left_anim : R.drawable.list_item_voice_right_anim);
                    mAnimationDrawable = (AnimationDrawable) mAnimView.getDrawable();
                    mAnimationDrawable.start();
                } else {
                    tmp.setImageResource(left ? R.drawable.list_item_voice_left : R.drawable.list_item_voice_right);
                }
                holder.getView(R.id.item_voice).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        startPlayVoice(left, (ImageView) holder.getView(R.id.item_voice));
                    }
                });
            } else if(!"img".equals(item.type) && !"png".equals(item.type)){
                if("file".equals(item.type)){
                    holder.setVisibility(R.id.item_voice, View.GONE);
                    holder.setVisibility(R.id.item_img, View.GONE);
                    holder.setVisibility(R.id.item_txt, View.GONE);
                    holder.setVisibility(R.id.item_file, View.VISIBLE);
                    String name = "下载";
                    try{
                        // The label is the text after the last slash; with no slash the whole
                        // content is used. If an exception is thrown, the fallback label stays.
                        name = item.content.substring(item.content.lastIndexOf("/") + 1 , item.content.length());
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    holder.setText(R.id.item_file, name);
                    TextView textView1= (TextView) holder.getView(R.id.item_file);
                    textView1.setTag(item.content);
                    textView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DownloadManager downloadManager=(DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                            // The tag holds the raw content, used as the download URI.
                            // DownloadManager fetches it in the background and lists it in its
                            // downloads screen.
                            Uri uri=Uri.parse(""+v.getTag());
                            DownloadManager.Request request=new DownloadManager.Request(uri);
                            //设置允许使用的网络类型，这里是移动网络和wifi都可以
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                            request.setVisibleInDownloadsUi(true);
                            downloadManager.enqueue(request);//启动下载
                        }
                    });
                } else {
                    holder.setVisibility(R.id.item_voice, View.GONE);
                    holder.setVisibility(R.id.item_img, View.GONE);
                    holder.setVisibility(R.id.item_file, View.GONE);
                    holder.setVisibility(R.id.item_txt, View.VISIBLE);
                    holder.setText(R.id.item_txt , item.content);
                }
            } else {
                holder.setVisibility(R.id.item_voice, View.GONE);
                holder.setVisibility(R.id.item_img, View.VISIBLE);
                holder.setVisibility(R.id.item_txt, View.GONE);
                holder.setVisibility(R.id.item_file, View.GONE);
                // Removes any click listener left on the voice view of this row.
                holder.getView(R.id.item_voice).setOnClickListener(null);

                final ImageView img = (ImageView) holder.getView(R.id.item_img);

                Picasso.with(HostessMessageUI.this)
                        .load("http://media.example:8090" + item.content)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(img, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        int width = img.getDrawable().getIntrinsicWidth();
                        int height = img.getDrawable().getIntrinsicHeight();
                        // maxW is the screen width minus dip2px(100). With 1080 and 300 it is 780,
                        // and a 1200x900 image is set to 780x585. Smaller images keep their own
                        // size.
                        int maxW = getScreenWidth() - dip2px(100);
                        if(width > maxW){
                            img.setLayoutParams(new FrameLayout.LayoutParams(maxW, (int) (maxW * height / (width+0.0))));
                        } else {
                            img.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The full image url goes to the preview screen under image_url.
                        Intent intent = new Intent(HostessMessageUI.this, ImagePreviewUI.class);
                        intent.putExtra("image_url", "http://media.example:8090" + item.content);
                        startActivity(intent);
                    }
                });
            }
        }
    }
    /**
     * Main-thread side of recording. RECORD_NO ends a VoiceTouchListen recording that hit the time
     * cap, and RECORD_ING refreshes the timer, countdown and volume image. onTouch also posts its
     * delayed stop here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case RECORD_NO:
                    // Acts only while still recording, so the repeated RECORD_NO messages from the
                    // timer thread are handled once.
                    if (mRecordState ==  RECORD_ING) {
                        mRecordState = RECORD_ED;
                        try {
                            mRecorder.stop();
                            mRecordVolume = 0.0;
                            voice_record_progressbar.setProgress(0);
                            uploadFile(FTPUpload.Type.VOICE, voice2Input());
                            mRecorder.stop();
                            // After the clip is handed off, LiveUI's media service is restarted if
                            // it is still paused.
                            if(LiveUI.mMediaService != null && !LiveUI.mMediaService.isPlaying() && LiveUI.mMediaService.isPlayed && LiveUI.mCurrentPlayState.equals("pause")){
                                LiveUI.mMediaService.start();
                            }
                            } catch (Exception e) {
                            e.printStackTrace();
                        }
                        layout_record.setVisibility(View.INVISIBLE);
                    }
                    break;

                case RECORD_ING:
                    // Between 80 and 90 seconds the countdown replaces the level image: at 85.6 s,
                    // recordTime is 85 and 5 s remain.
                    if(COUNTDOWN_TIME<mRecordTime&&mRecordTime<MAX_TIME){
                        int recordTime=(int)mRecordTime;
                        int remainTime = MAX_TIME - recordTime;
                        tv_voice_alert.setText("语音结束：" + remainTime + " S");
                        tv_voice_alert.setVisibility(View.VISIBLE);
                        iv_record.setVisibility(View.GONE);

                    }else {
                        tv_voice_alert.setVisibility(View.GONE);
                        iv_record.setVisibility(View.VISIBLE);
                    }
                    voice_record_time.setText((int) mRecordTime + "/90″");


                    Log.e("mRecordVolume"+mRecordVolume);
                    // The cancel image takes priority over the volume level while the finger is
                    // above the cancel line.
                    if(isLong){
                        iv_record.setBackgroundResource(R.drawable.voice_cancle);
                    }
                    else{

                        // An amplitude of 450 falls in the second band and shows voice_2.
                        if (mRecordVolume < 300.0) {
                            iv_record.setBackgroundResource(R.drawable.voice_1);

                        } else if (mRecordVolume >= 300.0
                                && mRecordVolume < 600.0) {
                            iv_record.setBackgroundResource(R.drawable.voice_2);

                        } else if (mRecordVolume >= 600.0
                                && mRecordVolume < 900.0) {
                            iv_record.setBackgroundResource(R.drawable.voice_3);

                        } else if (mRecordVolume >= 900.0) {
                            iv_record.setBackgroundResource(R.drawable.voice_4);

                        }
                    }



                    break;
            }
        }
    };
    /**
     * Press-to-talk with a cancel gesture. A press shows the overlay, pauses live playback, and
     * starts recording along with a timer thread. Sliding above yLeng arms the cancel. On release
     * the recording stops, and short or cancelled clips are dropped while the rest are uploaded.
     */
    class VoiceTouchListen  implements View.OnTouchListener {

        /**
         * getY is in the button's own coordinates, so a value under -50 means the finger is more
         * than 50 px above the button's top.
         */
        int yLeng=-50;
        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        if(mPlayer != null && mPlayer.isPlaying()){
                            Log.v("mPlayer.isPlaying is true");
                            stopPlayVoice();
                            }
                        v.setPressed(true);
                        layout_record.setVisibility(View.VISIBLE);
                        tv_voice_tips.setText("松开手指，取消发送");
                        mRecordState = RECORD_ING;//设置录音状态为正在录音
                        try {
                            if(LiveUI.mMediaService!=null && LiveUI.mMediaService.isPlaying() && LiveUI.mCurrentPlayState.equals("play")){
                                LiveUI.mMediaService.pause();
                            }
                            startRecording();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Timer thread: every 200 ms it adds 0.2 s, samples the amplitude, and
                        // posts RECORD_ING. At 90 s it posts RECORD_NO, again and again until
                        // mHandler leaves the recording state, and that ends the loop.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mRecordTime = 0;//录音计时器置为0
                                voice_record_progressbar.setMax(90);
                                while (mRecordState == RECORD_ING) {// 录音进行中时循环计时
                                    if (mRecordTime >= MAX_TIME) {//如果到达最大录音时间，即自动结束录音
                                        v.setPressed(false);
                                        mHandler.sendEmptyMessage(RECORD_NO);

                                    } else {
                                        try {
                                            Thread.sleep(200);
                                            mRecordTime += 0.2;//增加长度
                                            voice_record_progressbar.setProgress((int) mRecordTime);
                                            if (mRecordState == RECORD_ING) {

                                                mRecordVolume =mRecorder.getMaxAmplitude();//获取振幅大小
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
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    layout_record.setVisibility(View.INVISIBLE);

                    if(mRecordState == RECORD_ING) {
                        mRecordState = RECORD_ED;
                        try
                        {
                            mRecorder.stop();
                            mRecordVolume = 0.0;
                            iv_record.setBackgroundResource(R.drawable.voice_1);
                            voice_record_progressbar.setProgress(0);
                            tv_voice_tips.setText("手指上滑,取消发送");
                            tv_voice_tips.setTextColor(Color.WHITE);

                            isLong=false;
                                } catch (Exception e) {
                                e.printStackTrace();
                            }
                        // A hold of 1 s or less is too short: 1.2 s passes, and 0.8 s is dropped.
                        if (mRecordTime <= 1) {//如果录音时间太短
                            Toast.makeText(HostessMessageUI.this, "录音时间过短", Toast.LENGTH_SHORT).show();
                            mRecordState = RECORD_NO;
                            mRecordTime = 0;
                            File file = new File(mRecordPath);
                            file.delete();
                            break;
                        }
                        // Released above the cancel line, so the clip is dropped instead of sent.
                        if(event.getY()<yLeng){
                            mRecordState = RECORD_NO;
                            mRecordTime = 0;
                            File file = new File(mRecordPath);
                            file.delete();
                            break;
                        }



                        uploadFile(FTPUpload.Type.VOICE, voice2Input());
                        mRecorder.stop();
                        if(LiveUI.mMediaService != null && !LiveUI.mMediaService.isPlaying() && LiveUI.mMediaService.isPlayed && LiveUI.mCurrentPlayState.equals("pause")){
                            LiveUI.mMediaService.start();
                        }

                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(event.getY()<yLeng){
                        tv_voice_tips.setText("松开手指，取消发送");
                        isLong=true;
                        tv_voice_tips.setTextColor(Color.RED);
                    }
                    else{
                        tv_voice_tips.setText("手指上滑,取消发送");
                        tv_voice_tips.setTextColor(Color.WHITE);
                        isLong=false;

                    }
                    break;
                default:
                    // Other actions are not consumed.
                    return false;
            }
            return true;
        }
    }
}
