/*
 * Shows the comments on one published item and lets the user add text, image or voice comments to
 * it. onCreate reads the item from the intent, binds the views and asks Api for the comment list;
 * the list arrives in success and fills OpinionAdapter newest-first. A picked image is downsampled
 * and JPEG-compressed, and voice is recorded to one shared tmp.mp3 file. Either one goes through
 * uploadFile on a worker thread, and handler turns the returned path into a sendMsg call. An
 * accepted comment reloads the list, and a single MediaPlayer with an animated icon plays at most
 * one voice comment at a time.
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
import com.kubility.demo.MP3Recorder;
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
 * Acts as its own listener for playback, the send key, touches and the list request. success and
 * failure here handle only the list fetched by loading; sendMsg uses a callback of its own.
 */
public class PingLunUI extends AbsActionUI implements android.media.MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, TextView.OnEditorActionListener, View.OnTouchListener, retrofit.Callback<Abs<List<Message>>> {
    @InjectView(R.id.message)
    ListView                     sMessageListView;
    @InjectView(R.id.chat_switch)
    ImageView                    mChatSwitch;
    @InjectView(R.id.chat_content)
    EditText                     mChatContent;
    @InjectView(R.id.chat_voice)
    ImageView                    mChatVoice;
    @InjectView(R.id.chat_add)
    ImageView                    mChatAdd;
    @InjectView(R.id.home_news_Title)
    TextView                     tv_title;
    @InjectView(R.id.home_news_time)
    TextView                     tv_time;
    @InjectView(R.id.home_news_plnumber)
    TextView                     tv_pl_number;
    /**
     * Shown while an upload or send is in flight. It is closed by sendMsg's callbacks or by
     * handler's failure branch.
     */
    private LoadingDialog        mDialog;
    private OpinionAdapter       mOpinionAdapter;
    /**
     * mAnimationDrawable and mAnimView are the animated icon of the voice now playing. mAnimView's
     * tag is the audio address and marks which bubble is playing.
     */
    private AnimationDrawable    mAnimationDrawable;
    private ImageView            mAnimView;
    /**
     * The side of the playing bubble, kept so that stopPlayVoice and rebinding can restore or
     * animate the matching left or right icon.
     */
    private boolean              isLeft;
    private MediaPlayer          mPlayer;

    /**
     * Recording states held in mRecordState; VoiceTouchListen also writes RECORD_ING as the
     * literal 11.
     */
    private static final int RECORD_NO = 10;
    private static final int RECORD_ING = 11;
    private static final int RECORD_ED = 12;
    private static final int MIN_TIME = 1;// 最短录制时间，单位秒
    private static final int MAX_TIME = 90;// 最长录制时间，单位秒
    /**
     * Once mRecordTime passes this many seconds, the overlay swaps the volume icon for a countdown
     * to MAX_TIME.
     */
    private static final int COUNTDOWN_TIME = 80;

    /**
     * The recording overlay and its parts, shown while the voice button is held; initLongClick
     * looks them up by id.
     */
    private RelativeLayout layout_record;
    private ImageView iv_record;
    private TextView tv_voice_tips;
    private TextView tv_voice_alert;
    private ProgressBar voice_record_progressbar;
    private TextView voice_record_time;

    /**
     * Seconds recorded so far. The timer thread adds 0.2 on each 200 ms tick, and mHandler reads
     * the value.
     */
    private float mRecordTime;
    /**
     * Starts at 0, which matches none of the RECORD_ states, so a release before any press changes
     * nothing.
     */
    private int mRecordState = 0;
    /**
     * True while the finger is dragged into the cancel zone; mHandler then shows the cancel icon
     * instead of a volume level.
     */
    private boolean isLong;
    private String mRecordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmp.mp3";
    private MediaRecorder mRecorder;
    /**
     * Latest level from recorder.getVolume; mHandler picks voice_1 to voice_4 from it in bands of
     * 300.
     */
    private double mRecordVolume;
    private final int FROM_ALBUM = 1002;// 打开相册返回值
    private String pl_content;// 评论内容
    private String newsTitle;// 新闻标题
    private String pinglunNumber;// 评论数量

    private GraphicResult mGraphic;
    private TextView voice_time;
    private String ctmType;// 评论列表type
    private String contentid;// 评论列表id
    /**
     * Writes to the same tmp.mp3 path as mRecordPath and NEW_VOICE_PATH, so deleting one and
     * reading the other both act on this recorder's output.
     */
    private MP3Recorder recorder = new MP3Recorder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmp.mp3", 8000);
    private final String NEW_VOICE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmp.mp3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinglun);
        // Must come after setContentView, because the injected fields are used just below and by
        // initLongClick.
        ButterKnife.inject(PingLunUI.this);
        Intent intent = getIntent();
        newsTitle = intent.getStringExtra("title");
        ctmType = intent.getStringExtra("cmtType");
        // The intent must carry a GraphicResult, because its publish time and id are read without
        // a null check.
        mGraphic = (GraphicResult) intent.getSerializableExtra("GraphicResult");
        tv_title.setText(newsTitle);
        tv_time.setText(DateUtil.parseTimestamp(mGraphic.getPublished()));
        contentid = mGraphic.getId();
        setTitle("评论");
        initLongClick();
        mDialog = new LoadingDialog(this);
        mOpinionAdapter = new OpinionAdapter(this);
        sMessageListView.setAdapter(mOpinionAdapter);
        // Action id 4 is EditorInfo.IME_ACTION_SEND, the value onEditorAction checks for.
        mChatContent.setImeActionLabel("发送", 4);
        mChatContent.setOnEditorActionListener(this);
        loading();

        // MP3Recorder posts what 1 and 2 here, which switch the voice button between its pressed
        // and normal hint images.
        recorder.setHandle(new android.os.Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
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
     * Looks up the overlay views, which are not injected, before attaching the hold-to-talk
     * listener to the voice button.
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
        // Fetches the whole comment list each time. The response comes back to this activity's
        // success or failure, and success hands the data to the adapter's refresh.
        Api.get().getMessage(ctmType, contentid, getUserId_2(), 0, 10000, PingLunUI.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends any voice playback and releases the player when the activity stops.
        stopPlayVoice();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Called when prepareAsync completes. mPlayer is checked first because stopPlayVoice sets
        // it to null.
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press-and-hold recording: down starts the recorder and stamps mStartTime, and up or
        // cancel stops it, then either discards or uploads the file.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartTime = System.currentTimeMillis();
                recorder.start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                try {
                    // The 500 ms wait comes before the length is measured, so it counts toward the
                    // length. A 600 ms press measures 1100 ms and is uploaded; a 400 ms press
                    // measures 900 ms and its file is deleted.
                    Thread.sleep(500);// 强制延时
                    long time1 = System.currentTimeMillis();
                    long length = time1 - mStartTime;
                    recorder.stop();
                    File files = new File(NEW_VOICE_PATH);
                    if (length < 1000) {
                        makeToast("录音时间太短");
                        if (files.exists())
                            files.delete();

                    } else {
                        uploadFile(FTPUpload.Type.VOICE, voice2Input());
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Always consumes the event, so up and cancel reach this listener after down.
        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 4) {
            String content = mChatContent.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                // Text comments are sent with type "char", the same type bindView draws as plain
                // text.
                sendMsg("char", content);
            } else {
                makeToast("发表点什么吧！");
            }
        }
        // Returning false lets the editor's default action handling run as well.
        return false;
    }

    @OnClick({ R.id.chat_switch, R.id.chat_add })
    void click(View v) {
        Intent intent;
        switch (v.getId()) {
            // Toggles between typing and hold-to-talk. The switch icon shows the mode the next tap
            // leads to, and the keyboard follows the text box.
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
                // Opens the image picker; the chosen image comes back in onActivityResult under
                // FROM_ALBUM.
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, FROM_ALBUM);
                break;
        }
    }

    /**
     * 开始播放语音
     *
     * @param left 是否是左边把放按钮
     * @param v 语音按钮，tag 为语音地址
     */
    private void startPlayVoice(boolean left, ImageView v) {
        try {
            // A tap on the bubble whose tag matches the playing one leaves playback running. Any
            // other bubble stops the current voice first.
            if (mAnimView == null || !mAnimView.getTag().equals(v.getTag())) {
                stopPlayVoice();
                isLeft = left;
                mAnimView = v;
                // The animated drawable must be set before getDrawable is cast to
                // AnimationDrawable.
                mAnimView.setImageResource(left ? R.drawable.list_item_voice_left_anim : R.drawable.list_item_voice_right_anim);
                mAnimationDrawable = (AnimationDrawable) v.getDrawable();
                mAnimationDrawable.start();
                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setOnPreparedListener(this);
                mPlayer.setOnCompletionListener(this);
                mPlayer.reset();
                mPlayer.setDataSource("" + v.getTag());
                // Playback begins in onPrepared once the remote source is ready.
                mPlayer.prepareAsync();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放语音，清空
     */
    private void stopPlayVoice() {
        // With no player it does nothing, so onStop, onCompletion and startPlayVoice can call it
        // unconditionally.
        if (mPlayer != null) {
            try {
                if (mAnimationDrawable != null) {
                    mAnimationDrawable.stop();
                }
                if (mAnimView != null) {
                    // isLeft, not the view, decides which static icon comes back, because the side
                    // was stored when playback began.
                    mAnimView.setImageResource(isLeft ? R.drawable.list_item_voice_left : R.drawable.list_item_voice_right);
                }
                mAnimView = null;
                // stop can throw IllegalStateException in some player states. The finally block
                // still releases the player and clears mPlayer, so the next playback builds a
                // fresh one.
                mPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } finally {
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

    /**
     * 语音播放的回调，关闭音频流，停止动画并释放资源
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayVoice();
    }

    private InputStream voice2Input() {
        // Returns null when the recording file cannot be opened, and that null is passed on to
        // uploadFile.
        FileInputStream ddd = null;
        try {
            ddd = new FileInputStream(NEW_VOICE_PATH);
        } catch (IOException e) {
            Log.e("voice path is wrong!");
        }
        return ddd;
    }

    /** 执行完相机或者相册后回调此方法，uri为相片或者图片保存路径 */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled pick does nothing.
        if (-1 == resultCode) {
            if (requestCode == FROM_ALBUM) {
                // The picked image's content URI, which getImageInputStream reads back through the
                // ContentResolver.
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                Bitmap photo = null;
                boolean isOK = false;
                try {
                    // A decode or compression error is reported with a toast, and uploadFile is then
                    // never called.
                    uploadFile(FTPUpload.Type.IMAGE, getImageInputStream(uri));
                } catch (Exception e1) {
                    makeToast("上传图片失败");
                } finally {
                    try {
                        if (isOK && photo != null && !photo.isRecycled()) {
                            photo.recycle();
                            photo = null;
                        }
                    } catch (Exception e) {
                    }
                }

            }
        }
    }

    /**
     * 根据图片地址返回图片inputstream
     */
    private InputStream getImageInputStream(Uri uri) throws FileNotFoundException {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;
        ContentResolver cr = this.getContentResolver();
        InputStream boundsIn = cr.openInputStream(uri);
        try {
            // With inJustDecodeBounds set, this pass only fills outWidth and outHeight. It also
            // uses up the stream, which is why the URI is opened again below.
            bitmap = BitmapFactory.decodeStream(boundsIn, null, newOpts);
        } finally {
            Util.closeQuietly(boundsIn);
        }

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;// 这里设置高度为800f
        float ww = 400f;// 这里设置宽度为400f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            // For example, 1200x900 takes this branch and gives (int)(1200 / 400) = 3; a 300x200
            // image matches neither branch and stays at 1.
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            // For example, 600x1800 takes the height branch and gives (int)(1800 / 800) = 2.
            be = (int) (newOpts.outHeight / hh);
        }
        // Keeps the sample size at 1 or more before it goes to the decoder.
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意这次要把options.inJustDecodeBounds 设为false哦
        InputStream sampledIn = cr.openInputStream(uri);
        try {
            bitmap = BitmapFactory.decodeStream(sampledIn, null, newOpts);
        } finally {
            Util.closeQuietly(sampledIn);
        }
        // compressImage JPEG-encodes the downsampled bitmap, so the caller gets bytes in memory,
        // not a file.
        return compressImage(bitmap);
    }

    /** 质量压缩方法 */
    private InputStream compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // While the result is over 200 KB, the loop re-encodes at 100, 90, 80 and so on down to
        // 20, then stops after the 20 pass even if the result is still larger. Because of integer
        // division, the check fires only from 201 * 1024 = 205824 bytes up.
        int options = 100;
        while (baos.toByteArray().length / 1024 > 200) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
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

    public void uploadFile(final FTPUpload.Type type, final InputStream in) {
        // After a successful upload this dialog stays open until sendMsg's callback closes it;
        // handler closes it only on failure.
        mDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                // arg1 carries the kind, 0 for an image and 1 for voice, which handler uses to
                // pick the comment type and the failure text.
                final android.os.Message msg = handler.obtainMessage();
                msg.arg1 = type == FTPUpload.Type.IMAGE ? 0 : 1;
                try {
                    // Any upload exception is swallowed and leaves url null, which is reported as
                    // a failure below.
                    url = FTPUpload.ftpUpload(getUserId_2(), type, in);
                } catch (Exception e) {
                }
                if (TextUtils.isEmpty(url)) {
                    msg.what = 0;
                } else {
                    msg.what = 1;
                    msg.obj = url;
                }
                // handler was created on the main thread, so the follow-up UI work runs there and
                // not on this worker.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /** 发送评论消息 */
    public void sendMsg(final String msgType, final String msg) {
        mDialog.show();
        // In the calls shown, msgType is "char", "img" or "mp3", and msg is the typed text or the
        // path that FTPUpload returned.
        Api.get().sendMessage(ctmType, contentid, getUserId_2(), msgType, msg, new retrofit.Callback<Abs>() {
            @Override
            public void success(Abs listAbs, Response response) {
                mDialog.dismiss();
                // An accepted comment fetches the list again so the new entry appears. A rejected
                // one only closes the dialog and keeps the typed text.
                if (listAbs.isSuccess()) {
                    loading();// 重新加载列表
                    mChatContent.setText("");
                    makeToast("提交意见成功");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network failure only closes the dialog and leaves the input text in place.
                mDialog.dismiss();
            }
        });
    }

    /** 评论适配器 */
    private class OpinionAdapter extends AbsAdapter<Message> {
        public OpinionAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Items are shown in reverse: with 5 items, position 0 shows item 4 and position 4
            // shows item 0.
            int reverPosition = getCount() - 1 - position;
            // View type 1, the right-hand layout from newView, is used when the item's uid equals
            // the current user's uid; everything else gets the left layout.
            Holder viewHolder = getViewHolder(getUser_2().uid.equals((((Message) getItem(reverPosition)).uid)) ? 1 : 0, null, parent);
            bindView(viewHolder, (Message) getItem(reverPosition));
            return viewHolder.getContentView();
        }

        @Override
        public int newView(int type) {
            return type == 1 ? R.layout.list_item_message_right : R.layout.list_item_message_left;
        }

        @Override
        public void bindView(final Holder holder, final Message item) {
            // An item without a uid is treated like the user's own and its name is shown in black.
            TextView textView = (TextView) holder.getView(R.id.item_name);
            // 其他用户发的评论名字设为红色字体
            if (!TextUtils.isEmpty(item.uid) && !item.uid.equals(getUserId_2())) {
                textView.setTextColor(Color.RED);
            } else {
                textView.setTextColor(Color.BLACK);
            }
            holder.setText(R.id.item_name, item.name);
            holder.setText(R.id.item_time, DateUtil.parseTimestamp(item.time));
            // Each known type shows exactly one of the voice, image or text views; an unknown type
            // leaves those views as they were.
            if ("mp3".equals(item.type)) {
                holder.setVisibility(R.id.item_voice, View.VISIBLE);
                holder.setVisibility(R.id.item_img, View.GONE);
                holder.setVisibility(R.id.item_txt, View.GONE);
                // The tag holds the full audio address, the server prefix plus item.content.
                // startPlayVoice plays it and compares tags to find the playing bubble.
                holder.getView(R.id.item_voice).setTag("http://gbapp.example:8090" + item.content);
                final ImageView voiceImage = (ImageView) holder.getView(R.id.item_voice);
                // The side comes from the tag on item_name, compared with the string "0".
                final boolean left = "0".equals("" + holder.getView(R.id.item_name).getTag());
                // If this row holds the voice that is playing, the animation moves onto this view,
                // so it keeps running after loading rebuilds the list.
                if (mAnimView != null && ("http://gbapp.example:8090" + item.content).equals(mAnimView.getTag())) {
                    mAnimView = voiceImage;
                    mAnimView.setImageResource(isLeft ? R.drawable.list_item_voice_left_anim : R.drawable.list_item_voice_right_anim);
                    mAnimationDrawable = (AnimationDrawable) mAnimView.getDrawable();
                    mAnimationDrawable.start();
                } else {
                    voiceImage.setImageResource(left ? R.drawable.list_item_voice_left : R.drawable.list_item_voice_right);
                }
                holder.getView(R.id.item_voice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // left is fixed when the row is bound, and startPlayVoice stores it in
                        // isLeft.
                        startPlayVoice(left, (ImageView) holder.getView(R.id.item_voice));
                    }
                });
            } else if ("img".equals(item.type)) {
                holder.setVisibility(R.id.item_voice, View.GONE);
                holder.setVisibility(R.id.item_img, View.VISIBLE);
                holder.setVisibility(R.id.item_txt, View.GONE);
                // Removes any click listener that the holder's voice view may still carry.
                holder.getView(R.id.item_voice).setOnClickListener(null);
                final ImageView img = (ImageView) holder.getView(R.id.item_img);
                Picasso.with(PingLunUI.this).load("http://gbapp.example:8090" + item.content).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(img, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        int imgWidth = img.getDrawable().getIntrinsicWidth();
                        int imgHeight = img.getDrawable().getIntrinsicHeight();

                        // The widest allowed size is the screen width less 100 dp. If that is 780
                        // px, a 1560x1000 image is shown at 780x500, while a 600x400 image keeps
                        // its own size.
                        int width = getScreenWidth() - dip2px(100.0F);
                        if (imgWidth > width) { // 加载完成后如果图片宽度大于图片显示的最大宽度就设置小一点比例
                            img.setLayoutParams(new FrameLayout.LayoutParams(width, (int) (width * imgHeight / (imgWidth + 0.0))));
                        } else {
                            img.setLayoutParams(new FrameLayout.LayoutParams(imgWidth, imgHeight));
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
     * Receives uploadFile's result on the main thread. what 1 turns the path in obj into an "img"
     * or "mp3" comment, chosen by arg1; anything else closes the dialog and shows a failure toast
     * naming the image or the voice.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                sendMsg(msg.arg1 == 0 ? "img" : "mp3", msg.obj.toString());
            } else {
                mDialog.dismiss();
                makeToast("上传" + (msg.arg1 == 0 ? "图片" : "语音") + "失败");
            }
        }
    };

    @Override
    public void success(Abs<List<Message>> listAbs, Response response) {
        // The count label and the list change only when the server reports success; otherwise the
        // previous list stays.
        if (listAbs.isSuccess()) {
            tv_pl_number.setText(listAbs.total + "评论");// 显示评论数量
            mOpinionAdapter.refresh(listAbs.data);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // A failed list load is only logged, and the screen keeps what it showed before.
        Log.v("error", error.toString());
    }


    /*-----------------聊天长按回调-----------------------*/

    private long mStartTime = 0;
    /**
     * Counts presses on the voice button. Each timer thread keeps its own number and leaves its
     * loop once a newer press changes this value.
     */
    private volatile int mRecordSeq;

    /**
     * Handles the recording timer on the main thread: RECORD_NO means the timer reached MAX_TIME
     * and ends the take, and RECORD_ING refreshes the overlay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case RECORD_NO:
                    // Acts only while still recording. The timer can post RECORD_NO more than once
                    // before the state changes, and the finger release may already have ended the
                    // take.
                    if (mRecordState == RECORD_ING) {
                        mRecordState = RECORD_ED;
                        mChatVoice.setPressed(false);
                        try {
                            recorder.stop();
                            mRecordVolume = 0;
                            voice_record_progressbar.setProgress(0);
                            // A take that reaches the time limit is uploaded without the
                            // cancel-zone check that a release gets.
                            uploadFile(FTPUpload.Type.VOICE, voice2Input());
                            recorder.stop();
                            // Resumes LiveUI's player only when it is not playing, has played
                            // before and its state is "pause".
                            if (LiveUI.mMediaService != null && !LiveUI.mMediaService.isPlaying()) {
                                if (LiveUI.mMediaService.isPlayed && LiveUI.mCurrentPlayState.equals("pause"))
                                    LiveUI.mMediaService.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        layout_record.setVisibility(View.INVISIBLE);
                    }

                    break;
                case RECORD_ING:
                    // Between 80 and 90 s the remaining time replaces the icon: at 85.4 s, now is
                    // 85 and the alert reads 5 S.
                    if (COUNTDOWN_TIME < mRecordTime && mRecordTime < MAX_TIME) {
                        int now = (int) mRecordTime;
                        int h = MAX_TIME - now;
                        tv_voice_alert.setText("语音结束：" + h + " S");
                        tv_voice_alert.setVisibility(View.VISIBLE);
                        iv_record.setVisibility(View.GONE);
                    } else {
                        tv_voice_alert.setVisibility(View.GONE);
                        iv_record.setVisibility(View.VISIBLE);
                    }
                    voice_record_time.setText((int) mRecordTime + "/" + MAX_TIME + "″");
                    Log.e("mRecordVolume" + mRecordVolume);
                    // Volume bands: below 300 shows voice_1, 300 to under 600 voice_2, 600 to
                    // under 900 voice_3, and 900 and up voice_4. In the cancel zone the cancel
                    // icon is shown instead.
                    if (isLong) {
                        iv_record.setBackgroundResource(R.drawable.voice_cancle);
                    } else {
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
                default:
                    break;
            }
        }
    };

    private String PATH = "";

    class VoiceTouchListen implements View.OnTouchListener {
        /**
         * The finger's y is relative to the voice button, so a release more than 50 px above its
         * top edge cancels the take.
         */
        int yLeng = -50;

        @Override
        public boolean onTouch(final View v, MotionEvent event) {

            // Down, up, cancel and move return true so the button keeps receiving the gesture.
            // Other actions return false.
            boolean mflag = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        if (mPlayer != null && mPlayer.isPlaying()) {
                            Log.v("mPlayer.isPlaying is true");
                            stopPlayVoice();
                        }
                        v.setPressed(true);
                        layout_record.setVisibility(View.VISIBLE);
                        tv_voice_tips.setText("手指上滑,取消发送");
                        // 11 is RECORD_ING; the timer thread and mHandler both read this state.
                        mRecordState = 11;
                        try {
                            // LiveUI's player is paused for the recording when it is playing and
                            // its state is "play".
                            if (LiveUI.mMediaService != null && LiveUI.mMediaService.isPlaying() && (LiveUI.mCurrentPlayState.equals("play"))) {
                                LiveUI.mMediaService.pause();
                            }
                            mStartTime = System.currentTimeMillis();
                            recorder.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Taking a new number here makes any timer thread from an earlier press
                        // leave its loop.
                        final int seq = ++mRecordSeq;
                        new Thread(new Runnable() {
                            public void run() {
                                // The thread resets the elapsed time, so each press counts from 0.
                                mRecordTime = 0;
                                voice_record_progressbar.setMax(MAX_TIME);
                                while (mRecordState == 11 && seq == mRecordSeq) {
                                    // At MAX_TIME the thread asks mHandler to end the take, and
                                    // the loop ends once the state is no longer recording.
                                    if (mRecordTime >= MAX_TIME) {
                                        mHandler.sendEmptyMessage(RECORD_NO);
                                    } else {
                                        try {
                                            Thread.sleep(200);
                                            if (seq != mRecordSeq) {
                                                break;
                                            }
                                            // Each 200 ms tick adds 0.2 s, so about 450 ticks
                                            // reach the MAX_TIME of 90.
                                            mRecordTime = (float) (mRecordTime + 0.2);
                                            voice_record_progressbar.setProgress((int) mRecordTime);
                                            // Volume is sampled and the overlay refreshed only
                                            // while still recording, because the release may have
                                            // come during the sleep.
                                            if (mRecordState == 11) {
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
                    // Only a press that is still recording is finished here; after a timeout,
                    // mRecordState is already RECORD_ED.
                    if (mRecordState == RECORD_ING) {
                        mRecordState = RECORD_ED;
                        try {
                            recorder.stop();
                            mRecordVolume = 0;
                            iv_record.setBackgroundResource(R.drawable.voice_1);
                            voice_record_progressbar.setProgress(0);
                            tv_voice_tips.setText("手指上滑,取消发送");
                            tv_voice_tips.setTextColor(Color.WHITE);
                            isLong = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // MIN_TIME is 1 s, so a take of about one second or less counts as too
                        // short and its file is deleted.
                        if (mRecordTime <= MIN_TIME) {
                            Toast.makeText(PingLunUI.this, "录音时间过短", Toast.LENGTH_SHORT).show();
                            mRecordState = RECORD_NO;
                            mRecordTime = 0;
                            File file = new File(mRecordPath);
                            file.delete();
                        } else {
                            // Released above the cancel line, or the touch was cancelled: the
                            // file is deleted and not uploaded.
                            if (event.getY() < yLeng || event.getAction() == MotionEvent.ACTION_CANCEL) {
                                mRecordState = RECORD_NO;
                                mRecordTime = 0;
                                File file = new File(mRecordPath);
                                file.delete();
                            } else {
                                // voice2Input reads the file that the recorder stopped writing
                                // above.
                                uploadFile(FTPUpload.Type.VOICE, voice2Input());
                                recorder.stop();
                                if (LiveUI.mMediaService != null && !LiveUI.mMediaService.isPlaying()) {
                                    if (LiveUI.mMediaService.isPlayed && LiveUI.mCurrentPlayState.equals("pause"))
                                        LiveUI.mMediaService.start();
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Dragging above the cancel line turns the tip red and sets isLong, which
                    // makes mHandler show the cancel icon; moving back below undoes both.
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
                default:
                    mflag = false;
                    break;
            }
            return mflag;
        }
    }
}
