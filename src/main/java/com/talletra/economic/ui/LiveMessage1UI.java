/*
 * Shows the viewer message thread for one item id and lets the user post text, album images or
 * recorded voice clips to it. Messages load through a Retrofit call into MessageAdapter, which
 * draws them in reverse list order and plays voice clips through a single MediaPlayer. Images and
 * voice files go to FTPUpload on a background thread, and the result is posted to handler, which
 * sends the returned URL as an "img" or "mp3" message and reloads the list. Recording uses one
 * shared MediaRecorder driven by touch events on the voice button. The static media service in
 * LiveUI is paused and resumed around recording and playback.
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
 * The activity acts as its own Retrofit callback for the message list, as the MediaPlayer prepared
 * and completion listener, as the MediaRecorder info listener, as the editor action listener for
 * the send key and as the touch listener for the voice button; onCreate and startPlayVoice wire
 * these up.
 */
public class LiveMessage1UI extends AbsActionUI implements retrofit.Callback<Abs<List<Message>>>, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaRecorder.OnInfoListener, TextView.OnEditorActionListener, View.OnTouchListener {

    /**
     * The RECORD_* values serve both as mRecordState values and as what codes for mHandler:
     * RECORD_NO asks the handler to stop a recording that reached MAX_TIME, and RECORD_ING asks it
     * to redraw the timer and volume.
     */
    private static final int RECORD_NO = 10;//不在录音
    private static final int RECORD_ING = 11;//正在录音
    private static final int RECORD_ED = 12;//完成录音

    @InjectView(R.id.chat_message)
    ListView mChatMessage;

    @InjectView(R.id.chat_switch)
    ImageView mChatSwitch;
    @InjectView(R.id.chat_content)
    EditText mChatContent;
    @InjectView(R.id.chat_voice)
    ImageView mChatVoice;
    @InjectView(R.id.chat_add)
    ImageView mChatAdd;

    MessageAdapter mAdapter;
    String pid;
    LoadingDialog loading;
    /**
     * Guards loadData so only one list request is in flight at a time; success and failure both
     * clear it.
     */
    boolean isLoading;

    /**
     * These limits are compared with mRecordTime, which the VoiceTouchListen thread advances by
     * 0.2 on each 200 ms tick, so COUNTDOWN_TIME works out to 80 seconds.
     */
    private static final int MAX_TIME = 90;    //最长录音时间，单位秒
    private static final int MIN_TIME = 1;        //最短录音时间，单位秒
    private static final int COUNTDOWN_TIME = MAX_TIME - 10; //剩余10秒的时候开启倒计时

    private long mStartTime;
    private boolean isLong = false;
    private RelativeLayout layout_record;
    private ImageView iv_record;
    private ProgressBar voice_record_progressbar;
    private TextView voice_record_time, tv_voice_tips, tv_voice_times, voice_time, tv_voice_alert;
    /**
     * Starts at 0, which matches none of the RECORD_* values, until VoiceTouchListen sets it to
     * RECORD_ING.
     */
    private int mRecordState = 0;//录音的状态
    private float mRecordTime; //录音的时间
    private double mRecordVolume; //麦克风获取的音量值
    private String PATH = "";
    private String mRecordPath = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/tmp.mp3";

    /**
     * mPlayer, mAnimView, mAnimationDrawable and isLeft together describe the one voice clip now
     * playing; stopPlayVoice clears them, and bindView moves the animation onto a new view when
     * the playing row is rebound.
     */
    private MediaPlayer mPlayer;
    private ImageView mAnimView;
    private AnimationDrawable mAnimationDrawable;
    private boolean isLeft;

    /**
     * 从相册获取照片
     */
    private final int FROM_ALBUM = 1002;
    /**
     * Every recording here is written to this one fixed file and read back by voice2Input for
     * upload, so each new take overwrites the last.
     */
    private final String VOICE_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath()
            + "/" + "tmp" + ".amr";

    private MediaRecorder mRecorder;
    /**
     * Created during activity construction, so it runs on the main thread; the VoiceTouchListen
     * polling thread posts RECORD_NO or RECORD_ING here instead of changing texts and icons
     * itself.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case RECORD_NO:
                    // 达到最长录音时间，自动结束录音
                    if (mRecordState == RECORD_ING) {
                        //===正在录音====
                        //录音结束，存储录音
                        mRecordState = RECORD_ED;
                        try {
                            mRecorder.stop();
                            mRecordVolume = 0.0;
                            voice_record_progressbar.setProgress(0);
                            // The upload runs on its own thread and reads from the VOICE_PATH
                            // stream opened here.
                            uploadFile(FTPUpload.Type.VOICE, voice2Input());

                            mRecorder.stop();
                            // Resumes the LiveUI media service only when it is not playing, has
                            // played before and its recorded state string is "pause".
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
                //====正在录音====
                // 显示音量动画
                // 剩10S倒计时提示

                if (MAX_TIME > mRecordTime && mRecordTime > COUNTDOWN_TIME) {
                    int recordTime = (int) mRecordTime;
                    int remainderTime = MAX_TIME - recordTime;

                    tv_voice_alert.setText("语音结束：" + remainderTime + " S");
                    tv_voice_alert.setVisibility(View.VISIBLE);
                    iv_record.setVisibility(View.GONE);

                } else {
                    tv_voice_alert.setVisibility(View.GONE);
                    iv_record.setVisibility(View.VISIBLE);
                }

                // 设置录音的实时时间
                voice_record_time.setText(((int) mRecordTime + "/" + MAX_TIME + "″"));
                Log.e("mRecordVolume" + mRecordVolume);

                // ACTION_MOVE sets isLong when the finger slides above the button, and the cancel
                // icon then replaces the volume level.
                if (isLong == true) {
                    iv_record.setBackgroundResource(R.drawable.voice_cancle);
                } else {
                    // Amplitude buckets: below 300 picks level 1, 300 up to 600 level 2, 600 up to
                    // 900 level 3, and 900 or more level 4; a reading of 750 picks voice_3.
                    if (mRecordVolume < 300.0) {
                        iv_record.setBackgroundResource(R.drawable.voice_1);
                    } else if (mRecordVolume >= 300.0 && mRecordVolume < 600.00) {
                        iv_record.setBackgroundResource(R.drawable.voice_2);
                    } else if (mRecordVolume >= 600.0 && mRecordVolume < 900.0) {
                        iv_record.setBackgroundResource(R.drawable.voice_3);
                    } else if (mRecordVolume >= 900.00) {
                        iv_record.setBackgroundResource(R.drawable.voice_4);
                    }
                }
                break;
            }

        }

    };
    String mLastId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.inject so the ids resolve, and the adapter
        // and loading dialog must exist before loadData runs at the end.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_message);
        ButterKnife.inject(this);
        setMoreText("刷新");
        setTitle("观众留言");
        setMoreTextColor(Color.WHITE);

        // pid is the intent's "id" extra and goes with every load and post; getStringExtra gives
        // null when the extra is absent.
        pid = getIntent().getStringExtra("id");
        mChatMessage.setAdapter(mAdapter = new MessageAdapter(this));

        setMoreTextColor(Color.WHITE);

        loading = new LoadingDialog(this);
        loading.setTxt("正在刷新...");
        // The keyboard's send action goes to onEditorAction, and touches on the voice button go to
        // this activity's onTouch.
        mChatContent.setImeActionLabel("发送", EditorInfo.IME_ACTION_SEND);
        mChatContent.setOnEditorActionListener(this);
        mChatVoice.setOnTouchListener(this);

        loadData();
    }

    /**
     * Looks up the overlay views that mHandler and VoiceTouchListen draw on and gives the voice
     * button VoiceTouchListen as its touch handler instead of onTouch; those overlay fields stay
     * null until this runs.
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

    @Override
    public void onMore() {
        super.onMore();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending end-of-recording runnable so it cannot fire after destruction, then
        // releases the recorder.
        super.onDestroy();
        mHandler.removeCallbacks(runnable);
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    Runnable runnable;

    /**
     * Fetches the list with the fixed arguments "2", 0 and 1000 plus pid and the current user id;
     * the result arrives in this class's success or failure.
     */
    public void loadData() {
        if (!isLoading) {
            isLoading = true;
            loading.show();
            Api.get().getMessage("2", pid, getUserId_2(), 0, 1000, this);
        }
    }

    @Override
    public void success(Abs<List<Message>> listAbs, Response response) {
        isLoading = false;
        loading.dismiss();
        // An empty or unsuccessful response leaves the list as it was instead of clearing it.
        if (listAbs.isSuccess() && listAbs.data != null && listAbs.data.size() > 0) {
            mAdapter.refresh(listAbs.data);
        }

    }

    @Override
    public void failure(RetrofitError retrofitError) {
        isLoading = false;
        loading.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the activity stops and releases any voice clip that is playing.
        stopPlayVoice();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Sound starts only here, once prepareAsync has finished; the null check covers a player
        // already released by stopPlayVoice.
        if (mPlayer != null) {
            mPlayer.start();
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action is handled, and blank text shows a prompt toast instead of posting.
        // The field is cleared only after sendMsg succeeds, and returning false leaves the
        // editor's default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String content = mChatContent.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                sendMsg("char", content);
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
                Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent2, FROM_ALBUM);
                break;
        }
    }

    /**
     * Plays the clip whose server path is the tapped view's tag. Tapping the row that is already
     * playing does nothing because the tags match, while tapping another row first stops the
     * current clip. The animation starts at once, sound starts in onPrepared, and onCompletion
     * stops it and resumes the LiveUI service.
     */
    private void startPlayVoice(boolean isLeft, ImageView animView) {
        if (LiveUI.mMediaService != null && LiveUI.mMediaService.isPlaying() && LiveUI.mCurrentPlayState.equals("play")) {
            LiveUI.mMediaService.pause();
        }
        try {
            if ((mAnimView == null) || (!mAnimView.getTag().equals(animView.getTag()))) {
                stopPlayVoice();
                this.isLeft = isLeft;
                mAnimView = animView;
                mAnimView.setImageResource(this.isLeft ? R.drawable.list_item_voice_left_anim : R.drawable.list_item_voice_right_anim);

                mAnimationDrawable = (AnimationDrawable) animView.getDrawable();

                mAnimationDrawable.start();

                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setOnPreparedListener(this);
                mPlayer.setOnCompletionListener(this);
                mPlayer.reset();
                // The tag holds a relative path that is appended to the fixed media host.
                mPlayer.setDataSource("http://media.example:8090" + animView.getTag());
                mPlayer.prepareAsync();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the playing row back to its still icon and frees the player. release sits in finally,
     * so the player is dropped even when stop throws IllegalStateException; with no player the
     * method does nothing and leaves mAnimView as it is.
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
        // Uses the same resume rule as the recording paths, so a service the user had paused stays
        // paused.
        if (LiveUI.mMediaService != null && !LiveUI.mMediaService.isPlaying() && LiveUI.mMediaService.isPlayed && LiveUI.mCurrentPlayState.equals("pause")) {
            LiveUI.mMediaService.start();
        }
    }

    /**
     * Opens VOICE_PATH for upload; when the file cannot be opened it logs the problem and returns
     * null, which uploadFile passes on to FTPUpload.
     */
    private InputStream voice2Input() {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(VOICE_PATH);
        } catch (IOException e) {
            Log.e("voice path is wrong!");
        }

        return inputStream;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);

        // -1 is Activity.RESULT_OK, so cancelled picks and other request codes are ignored.
        if (-1 == resultCode) {
            if (requestCode == FROM_ALBUM) {
                Uri uri = imageReturnIntent.getData();
                try {
                    uploadFile(FTPUpload.Type.IMAGE, getImageInputStream(uri));
                } catch (Exception e) {
                    makeToast("上传图片失败");
                }
            }
        }
    }

    /**
     * Reads the picked image twice: first with inJustDecodeBounds to learn its size without
     * decoding any pixels, then with a sample size worked out from that size. The smaller bitmap
     * then goes to compressImage.
     */
    private InputStream getImageInputStream(Uri uri) throws FileNotFoundException {
        InputStream inputStream = null;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        ContentResolver cr = this.getContentResolver();
        // The bounds pass uses up this stream, so the full decode below opens a second one.
        InputStream boundsStream = cr.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(boundsStream, null, newOpts);
        } finally {
            Util.closeQuietly(boundsStream);
        }
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // Sample size comes from the longer side: 1600x1200 gives 1600/400 = 4, and 1000x2400
        // gives 2400/800 = 3. Square images scale by width, and images within the bounds keep 1.
        // The decoder rounds inSampleSize down to a power of two, so 3 decodes like 2.
        float hh = 800f;
        float ww = 400f;
        int be = 1;
        if (w >= h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;
        // A null bitmap here makes compressImage throw; onActivityResult catches it, so nothing
        // is uploaded and a failure message is shown.
        InputStream imageStream = cr.openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(imageStream, null, newOpts);
        } finally {
            Util.closeQuietly(imageStream);
        }

        inputStream = compressImage(bitmap);

        return inputStream;
    }

    /**
     * Re-encodes as JPEG, starting at quality 100 and stepping down by 10 while the output exceeds
     * 200 in whole KB. Because of integer division anything under 201*1024 bytes passes. The
     * loop's first pass repeats quality 100, and it stops after quality 20 has been tried, so a
     * large image can still come out above the limit.
     */
    private InputStream compressImage(Bitmap image) {
        InputStream inputStream;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 200) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
            if (options == 10) {
                break;
            }
        }
        inputStream = new ByteArrayInputStream(baos.toByteArray());

        return inputStream;
    }

    /**
     * Shows the dialog and runs the FTP transfer on a new thread to keep network work off the main
     * thread. The result returns through handler with what 1 and the URL in obj, or what 0 on
     * failure; arg1 is 0 for images and 1 for voice.
     */
    public void uploadFile(final FTPUpload.Type type, final InputStream in) {
        loading.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                String url = null;
                android.os.Message message = handler.obtainMessage();
                message.arg1 = type == FTPUpload.Type.IMAGE ? 0 : 1;
                try {
                    // Exceptions are swallowed here; url stays null, so they are reported as a
                    // failed upload.
                    url = FTPUpload.ftpUpload1(getUserId_2(), type, in);
                } catch (Exception e) {

                }
                if (TextUtils.isEmpty(url)) {
                    message.what = 0;
                } else {
                    message.what = 1;
                    message.obj = url;
                }
                handler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Posts one message of the given type ("char" for text, "img" or "mp3" carrying an uploaded
     * URL) for pid. On success it clears the text field, shows a toast and reloads the list; on
     * failure or an unsuccessful response it only hides the dialog.
     */
    public void sendMsg(String type, String msg) {
        loading.show();
        Api.get().sendMessage("2", pid, getUserId_2(), type, msg, new retrofit.Callback<Abs>() {
            @Override
            public void success(Abs listAbs, Response response) {
                loading.dismiss();
                if (listAbs.isSuccess()) {
                    mChatContent.setText("");
                    makeToast("留言成功");
                    loadData();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                loading.dismiss();
            }
        });
    }

    /**
     * Receives uploadFile's result on the main thread; on success the dialog stays up because
     * sendMsg shows it again and hides it when the post returns.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // For example, an image upload sets arg1 to 0, so its URL is posted as type "img".
                sendMsg(msg.arg1 == 0 ? "img" : "mp3", msg.obj.toString());
            } else {
                loading.dismiss();
                makeToast("上传" + (msg.arg1 == 0 ? "图片" : "语音") + "失败");
            }
        }
    };

    /**
     * Draws each message with one of two row layouts: the right layout for the signed-in user's
     * own messages and the left one for everyone else's.
     */
    public class MessageAdapter extends AbsAdapter<Message> {

        public MessageAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows run in reverse of the data order: with 5 items, position 0 shows item 4 and
            // position 4 shows item 0.
            position = getCount() - 1 - position;
            // The view type is 1 when the item's uid equals the current user's uid, and newView
            // maps 1 to the right layout and anything else to the left.
            Holder holder = getViewHolder(getUser_2().uid.equals(getItem(position).uid) ? 1 : 0, null, parent);
            bindView(holder, getItem(position));
            return holder.getContentView();
        }

        @Override
        public int newView(int position) {
            return position == 1 ? R.layout.list_item_message_right : R.layout.list_item_message_left;
        }

        @Override
        public void bindView(final Holder holder, final Message item) {
            holder.setText(R.id.item_name, item.name);
            holder.getView(R.id.item_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(LiveMessage1UI.this, UserActivity.class);
                    intent.putExtra("DETIAL", item.uid);
                    startActivity(intent);
                }
            });
            holder.setText(R.id.item_time, DateUtil.parseTimestamp(item.time));
            if ("mp3".equals(item.type)) {
                holder.setVisibility(R.id.item_voice, View.VISIBLE);
                holder.setVisibility(R.id.item_img, View.GONE);
                holder.setVisibility(R.id.item_txt, View.GONE);
                holder.setVisibility(R.id.item_file, View.GONE);
                holder.getView(R.id.item_voice).setTag(item.content);
                ImageView img = (ImageView) holder.getView(R.id.item_voice);
                // left is true only when the name view's tag, turned into text, equals "0"; a null
                // tag becomes "null" and gives false.
                final boolean left = "0".equals(holder.getView(R.id.item_name).getTag() + "");

                // If this row holds the clip now playing, the running animation moves to this view
                // so it keeps animating after scrolling. It uses the stored isLeft rather than
                // this row's left.
                if (mAnimView != null && item.content.equals(mAnimView.getTag())) {
                    mAnimView = img;
                    mAnimView.setImageResource(isLeft ? R.drawable.list_item_voice_left_anim : R.drawable.list_item_voice_right_anim);
                    mAnimationDrawable = (AnimationDrawable) mAnimView.getDrawable();
                    mAnimationDrawable.start();
                } else {
                    img.setImageResource(left ? R.drawable.list_item_voice_left : R.drawable.list_item_voice_right);
                }
                holder.getView(R.id.item_voice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPlayVoice(left, (ImageView) holder.getView(R.id.item_voice));
                    }
                });
            } else if ("img".equals(item.type)) {
                holder.setVisibility(R.id.item_voice, View.GONE);
                holder.setVisibility(R.id.item_img, View.VISIBLE);
                holder.setVisibility(R.id.item_txt, View.GONE);
                holder.setVisibility(R.id.item_file, View.GONE);
                // Clears the voice click handler so a reused row that once showed a clip does not
                // start playback.
                holder.getView(R.id.item_voice).setOnClickListener(null);

                final ImageView img = (ImageView) holder.getView(R.id.item_img);
                Picasso.with(LiveMessage1UI.this)
                        .load("http://media.example:8090" + item.content)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(img, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                // Fits the loaded image within the screen width minus 100 dp and
                                // keeps its aspect ratio. On a 1080 px screen where 100 dp is 300
                                // px, max is 780, so a 1560x1000 image becomes 780x500; smaller
                                // images keep their intrinsic size.
                                int w = img.getDrawable().getIntrinsicWidth();
                                int h = img.getDrawable().getIntrinsicHeight();
                                int max = getScreenWidth() - dip2px(100);
                                if (w > max) {
                                    img.setLayoutParams(new FrameLayout.LayoutParams(max, (int) (max * h / (w + 0.0))));
                                } else {
                                    img.setLayoutParams(new FrameLayout.LayoutParams(w, h));
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        });
                // Tapping the image opens ImagePreviewUI with the full URL under "image_url".
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LiveMessage1UI.this, ImagePreviewUI.class);
                        intent.putExtra("image_url", "http://media.example:8090" + item.content);
                        startActivity(intent);
                    }
                });
            } else {
                holder.setVisibility(R.id.item_voice, View.GONE);
                holder.setVisibility(R.id.item_img, View.GONE);
                holder.setVisibility(R.id.item_txt, View.VISIBLE);
                holder.setVisibility(R.id.item_file, View.GONE);
                holder.setText(R.id.item_txt, item.content);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press within half a second of the last release ends that recording first.
                if (mStartTime != 0) {
                    mHandler.removeCallbacks(runnable);
                    endRecord();
                }
                // The LiveUI service is paused here without checking its state, unlike in
                // startPlayVoice.
                if (LiveUI.mMediaService != null) {
                    LiveUI.mMediaService.pause();
                }
                startRecording();
                mChatVoice.setImageResource(R.drawable.chat_voice_hint_pressed);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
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

    /**
     * Sets the recorder up for microphone capture into VOICE_PATH with a 20 000 ms cap, after
     * which onInfo gets MAX_DURATION_REACHED. The calls follow MediaRecorder's required order of
     * source, then format, then encoder. A reset clears this setup, so endRecord and onInfo call
     * this again after each reset.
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
     * Stops any clip that is playing and creates and configures the recorder on first use.
     * mStartTime is set before prepare, so it is non-zero even when prepare or start fails and
     * only a log line is written.
     */
    public void startRecording() {
        makeToast("正在录音", 20000);

        stopPlayVoice();
        if (null == mRecorder) {
            mRecorder = new MediaRecorder();
            setRecordParams();
        }
        try {
            mStartTime = System.currentTimeMillis();
            mRecorder.prepare();
            mRecorder.start();
        } catch (java.lang.IllegalStateException ex) {
            Log.e("start recorder failed");
        } catch (java.io.IOException e) {
            Log.e("prepare() failed");
        }
    }

    /**
     * Acts only when a take is marked as started. totalMillis counts from the press to this call,
     * so after a release it includes the 500 ms posting delay: holding for 600 ms gives about 1100
     * ms and uploads, while a cut shorter than 1000 ms deletes the file. finally zeroes mStartTime
     * and resets and reconfigures the recorder so the next startRecording can prepare it again.
     */
    public void endRecord() {
        makeToast("停止录音");
        if (mStartTime != 0 && mRecorder != null) {
            long totalMillis = System.currentTimeMillis() - mStartTime;

            try {
                mRecorder.stop();
                File voiceFile = new File(VOICE_PATH);
                if (totalMillis < 1000) {
                    makeToast("录音时间太短");
                    if (voiceFile.exists()) {
                        voiceFile.delete();
                    }
                } else {
                    uploadFile(FTPUpload.Type.VOICE, voice2Input());
                }
            } catch (Exception e) {

            } finally {
                mStartTime = 0;
                mRecorder.reset();
                setRecordParams();
            }
        }

    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {

        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            mStartTime = 0;
            uploadFile(FTPUpload.Type.VOICE, voice2Input());
            mr.reset();
            setRecordParams();
        }
    }

    /**
     * A hold-to-record handler with an on-screen overlay, using the views found by initLongClick.
     * A press starts mRecorder and a polling thread, sliding above yLeng marks the take as
     * cancelled, and releasing stops the take and then discards or uploads it.
     */
    class VoiceTouchListen implements View.OnTouchListener {
        /**
         * yLeng is in the button's own coordinates, so a cancel means the finger is more than 50
         * px above the button's top edge.
         */
        int yLeng = -50;

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            boolean ret = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    try {
                        if (mPlayer != null && mPlayer.isPlaying()) {
                            Log.v("mPlayer.isPlaying is true");
                            stopPlayVoice();
                        }

                        v.setPressed(true);

                        //控制状态
                        layout_record.setVisibility(View.VISIBLE);

                        tv_voice_tips.setText("松开手指，取消发送");

                        // Setting RECORD_ING before the thread starts keeps its loop running; any
                        // other state ends the loop.
                        mRecordState = RECORD_ING;

                        try {
                            // 录音前先暂停当前应用中的播放器
                            if (LiveUI.mMediaService != null && LiveUI.mMediaService.isPlaying() && LiveUI.mCurrentPlayState.equals("play")) {
                                LiveUI.mMediaService.pause();
                            }

                            mStartTime = System.currentTimeMillis();
                            mRecorder.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //开启线程更新音量显示
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // Once mRecordTime reaches MAX_TIME after about 90 s of holding,
                                // the loop sends RECORD_NO until the handler moves the state off
                                // RECORD_ING.
                                mRecordTime = 0;
                                voice_record_progressbar.setMax(90);
                                while (mRecordState == RECORD_ING) {
                                    if (mRecordTime >= MAX_TIME) {
                                        v.setPressed(false);
                                        mHandler.sendEmptyMessage(RECORD_NO);
                                    } else {
                                        try {
                                            // 每0.2秒获取一次音量数据
                                            Thread.sleep(200);
                                            mRecordTime += 0.2;
                                            voice_record_progressbar.setProgress((int) mRecordTime);
                                            if (mRecordState == RECORD_ING) {
                                                // getMaxAmplitude returns the peak since its
                                                // previous call, so each reading covers roughly the
                                                // last 200 ms tick.
                                                mRecordVolume = mRecorder.getMaxAmplitude(); //获取最大振幅
                                                //更新音量显示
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

                    ret = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A negative y is above the button; below -50 the hint switches to its red
                    // cancel text.
                    if (event.getY() < yLeng) {
                        tv_voice_tips.setText("松开手指，取消发送");
                        isLong = true;
                        tv_voice_tips.setTextColor(Color.RED);
                    } else {
                        tv_voice_tips.setText("手指上滑,取消发送");
                        tv_voice_tips.setTextColor(Color.WHITE);
                        isLong = false;
                    }
                    ret = true;
                    break;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    layout_record.setVisibility(View.INVISIBLE);
                    //判断是否是 " 正在录音 "的状态
                    if (mRecordState == RECORD_ING) {
                        //===正在录音====
                        //录音结束，存储录音
                        mRecordState = RECORD_ED;
                        try {
                            mRecorder.stop();
                            mRecordVolume = 0.0;
                            iv_record.setBackgroundResource(R.drawable.voice_1);
                            voice_record_progressbar.setProgress(0);
                            tv_voice_tips.setText("手指上滑,取消发送");
                            tv_voice_tips.setTextColor(Color.WHITE);
                            isLong = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // With MIN_TIME at 1, a take whose polled time is 1 s or less is dropped
                        // with a toast, and the file at mRecordPath is deleted.
                        if (mRecordTime <= MIN_TIME) {
                            //小于1s，认为录音时间太短
                            //设置提示 时间过短
                            Toast.makeText(LiveMessage1UI.this, "录音时间过短", Toast.LENGTH_SHORT).show();
                            //复原标记位和录音时间
                            mRecordState = RECORD_NO;
                            mRecordTime = 0;
                            //删除录音文件
                            File file = new File(mRecordPath);
                            file.delete();
                        } else {
                            // The release position decides the outcome: a finger still above yLeng
                            // cancels and deletes the file at mRecordPath, and anywhere else
                            // uploads the take.
                            if (event.getY() < yLeng) {
                                //取消了录音
                                //复原标记位和录音时间
                                mRecordState = RECORD_NO;
                                mRecordTime = 0;
                                //删除录音文件
                                File file = new File(mRecordPath);
                                file.delete();
                            } else {
                                //正常录音结束
                                uploadFile(FTPUpload.Type.VOICE, voice2Input());
                                mRecorder.stop();
                                if (LiveUI.mMediaService != null && !LiveUI.mMediaService.isPlaying() && LiveUI.mMediaService.isPlayed && LiveUI.mCurrentPlayState.equals("pause")) {
                                    LiveUI.mMediaService.start();
                                }
                            }
                        }
                    }
                    ret = true;
                    break;
            }
            return ret;
        }
    }
}
