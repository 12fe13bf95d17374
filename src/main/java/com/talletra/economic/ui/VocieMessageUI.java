/*
 * Runs a screen that combines a map, which tracks the device's position and draws message markers,
 * with a message list where users send text, pictures or recorded voice, and it auto-plays the
 * newest voice clips. onCreate binds the views, sets up the map and location client, and picks the
 * input panel by role_id. For roles other than 4 and 19 a Runnable repeats every 5 s to fetch
 * voice clips and messages for the current longitude and latitude, which the location listener
 * keeps up to date. A press on the voice control starts the MP3 recorder, and release schedules
 * mEndRecord 500 ms later; it uploads the file by FTP on a worker thread, and handler then posts
 * the returned URL through sendMsg. Three MediaPlayers share onPrepared and onCompletion, and each
 * start method first releases the other two.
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
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.api.FTPUpload;
import com.talletra.economic.data.Hostess;
import com.talletra.economic.data.Message;
import com.talletra.economic.data.Yuyin;
import com.talletra.economic.util.DateUtil;
import com.talletra.economic.util.Holder;
import com.talletra.economic.util.Log;
import com.talletra.economic.view.LoadingDialog;
import com.kubility.demo.MP3Recorder;
import com.kubility.demo.MyOrientationListener;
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
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is itself the Retrofit callback for loadData, the list scroll listener, the prepare
 * and completion listener for all three players, the send-key listener for both text boxes and the
 * touch listener that records voice.
 */
public class VocieMessageUI extends AbsActionUI implements Callback<Abs<List<Message>>>,AbsListView.OnScrollListener,  MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, TextView.OnEditorActionListener, View.OnTouchListener {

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

    @InjectView(R.id.zhubo_content)
    EditText zhubo_content;

    @InjectView(R.id.chat_voice)
    ImageView mChatVoice;
    @InjectView(R.id.chat_add)
    ImageView mChatAdd;
    @InjectView(R.id.zhubo_add)
    ImageView zhubo_add;

    @InjectView(R.id.zhuboView)
    LinearLayout zhuboView;

    @InjectView(R.id.bottom_layout)
    LinearLayout userView;

    @InjectView(R.id.checkBox)
    CheckBox cb_all;

    @InjectView(R.id.checkBox2)
    CheckBox cb_putong;

    @InjectView(R.id.iv_luyin)
    ImageView iv_luyin;

    @InjectView(R.id.zhubo_voice)
    RelativeLayout  rl_zhubo;

    @InjectView(R.id.map)
    RelativeLayout  rl_map;

    @InjectView(R.id.liaotian)
    LinearLayout ll_liaotian;
    @InjectView(R.id.tv_map)
    TextView tv_map;

    @InjectView(R.id.tv_liaotian)
    TextView tv_liaotian;

    @InjectView(R.id.lukuang)
    Button bt_lukuang;

    @InjectView(R.id.request)
    Button request;

    /**
     * The starting Intent must carry this under "data", since onCreate reads its thumb, name and
     * title without a null check.
     */
    Hostess mHostess;
    MessageAdapter mAdapter;
    LoadingDialog mLoading;

    /**
     * These are the last clips loadvoice started: path for reply item 0 and path1 for item 1. A
     * poll that returns the same path does not replay it.
     */
    private String path;
    private String path1;

    private List<String> url = new ArrayList<>();
    private List<String> url1 = new ArrayList<>();

    /**
     * These hold the newest poll values for items 0 and 1, which are compared against path and
     * path1.
     */
    private String url2;
    private String url3;

    public int sdk = Build.VERSION.SDK_INT;
    /**
     * The recorder writes to the same file that NEW_VOICE_PATH names. mEndRecord reads and deletes
     * that file, so both paths must stay equal.
     */
    private MP3Recorder recorder = new MP3Recorder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmp.mp3", 8000);
    private final String NEW_VOICE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmp.mp3";
    /**
     * Holds the press time in ms of a recording whose end is still pending. 0 means none is
     * pending; onTouch tests it to finish an earlier recording first.
     */
    private long mStartTime = 0;

    /**
     * mPlayer plays a voice message tapped in the list, nPlayerl plays reply item 1 of a poll, and
     * nPlayer2 plays item 0.
     */
    private MediaPlayer mPlayer;
    private MediaPlayer nPlayerl;
    private MediaPlayer nPlayer2;

    /**
     * These track the row icon of the playing tapped message, its animation and whether it uses
     * left-side drawables. bindView matches the icon's tag to move the animation onto a recycled
     * row.
     */
    private ImageView mAnimView;
    private AnimationDrawable mAnimationDrawable;
    private boolean isLeft;

    /**
     * sendMsg sets this from the two checkboxes before every send, so the value assigned in
     * onCreate is replaced.
     */
    private String cmtype;
    /**
     * Comes from getUser_2 in onCreate and selects which input panel is shown and whether polling
     * starts.
     */
    private String role_id;

    int mPage = 0;
    int mSize = 1000;

    private ArrayList<Yuyin> voice_url;
    private ArrayList<Message> msg;
    private ArrayList<Message> msg_1;

    /**
     * This request code is matched in onActivityResult for both picture buttons.
     */
    private final int FROM_ALBUM = 1002;

    public String content;

    public MyLocationListenner myListener;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private MyOrientationListener myOrientationListener;
    /**
     * Heading from the orientation listener; each location fix passes it as the direction of the
     * own-location dot.
     */
    private float mXDirection;
    /**
     * These stay 0.0 until the first fix; every API request and requestLocation use the current
     * values.
     */
    private double latitude;
    private double longitude;
    private float mCurrentAccracy;
    private Context context;
    /**
     * mIconLocation draws the own-location dot, and bdA draws each message marker.
     */
    BitmapDescriptor mIconLocation;
    BitmapDescriptor bdA;
    private MapView mMapView = null;
    private boolean isRequest = false;
    /**
     * Set to true in onCreate so that only the first fix moves the camera.
     */
    private boolean isFirstLoc = true;
    private com.baidu.mapapi.map.MyLocationConfiguration.LocationMode mCurrentMode;

    /**
     * Main-thread handler that runs both the polling Runnable and the delayed mEndRecord;
     * onDestroy removes both.
     */
    Handler thandler = new Handler();
    /**
     * The Runnable reschedules itself before doing any work, so polling continues every 5 s even
     * if loadvoice or loadData throws. Only removeCallbacks in onDestroy or onBack stops it.
     */
    Runnable runnable = new Runnable(){
        @Override
        public void run() {
            try {
                thandler.postDelayed(this, 5000);
                // Both calls only queue asynchronous requests, and their replies arrive in the
                // callbacks.
                loadvoice();
                loadData();
                System.out.println("do...");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK must be initialized before setContentView inflates the MapView in the
        // layout.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_traffic);
        // This fills every @InjectView field, and all view access below depends on it.
        ButterKnife.inject(this);

        setTitle("语音路况");
        setMoreText("刷新");

        context = this;
        role_id = getUser_2().role_id;
        mLoading = new LoadingDialog(this);
        mLoading.setTxt("正在加载...");

        isFirstLoc = true;
        bdA = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
        // Creates mLocClient and myOrientationListener. It must run here because onStart starts
        // both and onStop and onDestroy stop them.
        initMyLocation();

        // The traffic layer starts on, so the button label offers to turn it off; the listener
        // below flips the layer and the label together.
        mBaiduMap.setTrafficEnabled(true);
        bt_lukuang.setText("关闭路况");

        // Moves the camera back to the last stored fix.
        request.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                requestLocation();
            }
        });

        bt_lukuang.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if(mBaiduMap.isTrafficEnabled()){
                    mBaiduMap.setTrafficEnabled(false);
                    bt_lukuang.setText("开启路况");
                }else{
                    mBaiduMap.setTrafficEnabled(true);
                    bt_lukuang.setText("关闭路况");
                }

            }
        });

        // Roles 4 and 19 get zhuboView, and 19 also shows cb_all. Any other role gets userView,
        // and only this branch starts polling, with the first run 2 s after creation.
        if (role_id.equals("4")) {

            zhuboView.setVisibility(View.VISIBLE);

        } else if (role_id.equals("19")) {

            zhuboView.setVisibility(View.VISIBLE);
            cb_all.setVisibility(View.VISIBLE);

        } else {
            userView.setVisibility(View.VISIBLE);
            cmtype = "4";
            thandler.postDelayed(runnable, 2000);
        }

        mHostess = (Hostess)getIntent().getParcelableExtra("data");
        setViewWH(mHostessHeadFrame, ViewGroup.LayoutParams.MATCH_PARENT, 278);
        setViewWH(mHostessImg, 200, 200);

        // The two tabs swap between the map and the chat list. Opening the chat list also reloads
        // messages.
        tv_map.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_liaotian.setVisibility(View.GONE);
                rl_map.setVisibility(View.VISIBLE);
            }


        });

        tv_liaotian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_map.setVisibility(View.GONE);
                ll_liaotian.setVisibility(View.VISIBLE);
                loadData();
            }
        });

        // Both boxes send the IME action to onEditorAction, which reads the box whose panel is
        // visible.
        mChatContent.setImeActionLabel("发送", EditorInfo.IME_ACTION_SEND);
        mChatContent.setOnEditorActionListener(this);

        zhubo_content.setImeActionLabel("发送", EditorInfo.IME_ACTION_SEND);
        zhubo_content.setOnEditorActionListener(this);

        // The chat voice button and the zhubo_voice area both record through onTouch.
        mChatVoice.setOnTouchListener(this);

        rl_zhubo.setOnTouchListener(this);

        // Media URLs are the server base prefixed to the relative path from the data; images,
        // voice and picture previews below use the same prefix.
        ImageLoader.getInstance().displayImage("http://gbapp.example:8090" + mHostess.thumb, mHostessImg, DisplayImageOptionSetting.options);
        mHostessName.setText(mHostess.name);
        mHostessOther.setText(mHostess.title);

        mHostessMessages.setAdapter(mAdapter = new MessageAdapter(this));
        mHostessMessages.setOnScrollListener(this);
        // The recorder posts to this handler: what 1 switches both record icons to the pressed
        // images, and what 2 restores the normal ones.
        recorder.setHandle(new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 1:
                        iv_luyin.setImageResource(R.drawable.tingguanggao3);
                        mChatVoice.setImageResource(R.drawable.chat_voice_hint_pressed);
                        break;
                    case 2:
                        mChatVoice.setImageResource(R.drawable.chat_voice_hint_normal);
                        iv_luyin.setImageResource(R.drawable.tingguanggao2);
                        break;
                }
            }
        });
    }


    /**
     * The title bar's extra action, labelled in onCreate, reloads the message list.
     */
    @Override
    public void onMore() {
        super.onMore();
        loadData();
    }

    /**
     * Restarts the location and orientation updates that onStop halts; isStarted keeps an already
     * running client from being started again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mBaiduMap.setMyLocationEnabled(true);
        if (!mLocClient.isStarted())
            mLocClient.start();
        myOrientationListener.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both scheduled Runnables are removed before the recorder stops, so neither fires after
        // destruction.
        thandler.removeCallbacks(runnable);
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // MyLocationListenner checks for null here and ignores fixes that arrive later.
        mMapView = null;
        if (mLocClient != null)
            mLocClient.stop();
        stopPlalukuang();
        stopPlayputong();
        stopPlayVoice();
        thandler.removeCallbacks(mEndRecord);
        recorder.stop();
    }

    @Override
    public void onBack() {
        super.onBack();
        finish();
        thandler.removeCallbacks(runnable);
    }

    /**
     * Requests messages for the current coordinates; the activity's own success method handles the
     * reply.
     */
    public void loadData() {
            Api.get().getTriffic(longitude,latitude,this);
    }


    /**
     * Fetches the messages to place on the map. It redraws the markers only for a non-empty list,
     * so an empty or failed reply keeps the existing markers.
     */
    public void loadLocationMark(){
        Api.get().getLocation(longitude,latitude,new Callback<Abs<List<Message>>>(){
            @Override
            public void success(Abs<List<Message>> listAbs, Response response) {
                if(listAbs.isSuccess()&&null!=listAbs.data &&listAbs.data.size()>0){
                    msg_1 = (ArrayList<Message>) listAbs.data;
                    initOverlay();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }


    /**
     * Item 0 of the reply goes to nPlayer2 and item 1 to nPlayerl, each only when its path differs
     * from the last one started. Item 1 starts first, and starting item 0 releases it. A first
     * poll [a,b] therefore ends with only a playing, and a later [a,c] starts c, which releases a.
     */
    public void loadvoice() {
        Api.get().getTrifficvoice(longitude, latitude, new Callback<Abs<List<Yuyin>>>() {

            @Override
            public void success(Abs<List<Yuyin>> listAbs, Response response) {
                if (listAbs.isSuccess() && null != listAbs.data && listAbs.data.size() > 0) {
                    voice_url = (ArrayList<Yuyin>) listAbs.data;
                    url2 = voice_url.get(0).getMsg();
                    if(listAbs.data.size()>1){
                        url3 = voice_url.get(1).getMsg();
                        if(url3.equals(path1)){
                            Log.i("1",1);
                        }else{
                            path1 = url3;
                            startPlayputong(path1);
                        }
                    }
                    if(url2.equals(path)){
                        Log.i("1",1);
                    }else{
                        path = url2;
                        startPlayLukuang(path);
                    }

                }
            }
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    /**
     * A non-empty reply replaces the adapter contents and triggers a marker reload. An empty one
     * leaves the shown messages as they are.
     */
    @Override
    public void success(Abs<List<Message>> messageAbsL, Response response) {
        if (messageAbsL.isSuccess() && null != messageAbsL.data && messageAbsL.data.size() > 0) {
            msg = (ArrayList<Message>) messageAbsL.data;
            loadLocationMark();
            mAdapter.refresh(messageAbsL.data);
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }

    /**
     * Only the tapped-message player is released here; nPlayerl and nPlayer2 are left as they are.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopPlayVoice();
        mBaiduMap.setMyLocationEnabled(false);
        mLocClient.stop();
        myOrientationListener.stop();
    }

    /**
     * One listener serves all three players, and only the one that is prepared starts: another
     * may still be preparing asynchronously.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    private final Runnable mEndRecord = new Runnable() {
        @Override
        public void run() {
            // The 500 ms delay after release counts toward interval. Holding for 400 ms gives
            // about 900 ms and the file is dropped. Holding for 600 ms gives about 1100 ms and it
            // is uploaded.
            long interval = System.currentTimeMillis() - mStartTime;
            // Cleared first so that a new press does not run this Runnable a second time.
            mStartTime = 0;
            // The recorder stops before the file is opened or deleted, so the upload reads the
            // finished recording.
            recorder.stop();
            File voiceFile = new File(NEW_VOICE_PATH);
            if (interval < 1000) {
                makeToast("录音时间太短");
                if (voiceFile.exists()) {
                    voiceFile.delete();
                }
            } else {
                // voice2Input returns null when the file cannot be opened, and that null is passed
                // to uploadFile.
                uploadFile(FTPUpload.Type.VOICE, voice2Input());

            }
        }
    };

    /**
     * Returns true for every event so that the view keeps getting the gesture through release or
     * cancel.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A press within half a second of the last release ends that recording first.
                if (mStartTime != 0) {
                    thandler.removeCallbacks(mEndRecord);
                    mEndRecord.run();
                }
                // All three players stop before recording starts.
                stopPlayVoice();
                stopPlayputong();
                stopPlalukuang();
                mStartTime = System.currentTimeMillis();
                recorder.start();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The recorder keeps running for half a second after release, so those 500 ms are
                // still captured.
                thandler.postDelayed(mEndRecord, 500);
                break;
            }
        }
        return true;
    }

    /**
     * Empty text shows a hint toast and sends nothing. Returning false leaves the IME's default
     * handling in place.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (zhuboView.getVisibility()==View.VISIBLE){
                this.content = zhubo_content.getText().toString();
            }else {
                this.content = mChatContent.getText().toString();
            }
            if (!TextUtils.isEmpty(content)) {
                sendMsg("char", content);
            } else {
                makeToast("说点什么吧！");
            }
        }
        return false;
    }

    /**
     * The injector also wires these three ids to this method. chat_switch toggles between the text
     * box and the voice button and shows or hides the keyboard to match. Both add buttons open the
     * same picture picker under FROM_ALBUM.
     */
    @OnClick({R.id.chat_switch, R.id.chat_add, R.id.zhubo_add})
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
            case R.id.chat_add: {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, FROM_ALBUM);
                break;
            }
            case R.id.zhubo_add: {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, FROM_ALBUM);
                break;
            }

        }
    }

    /**
     * Tapping the row that is already playing does nothing. Tapping another row stops the current
     * one and streams the new one, and the rows are told apart by the tag that bindView sets to
     * the message path.
     */
    private void startPlayVoice(boolean isLeft, ImageView animView) {
        stopPlayputong();
        stopPlalukuang();
        try {
            // mAnimView is null when nothing plays, so the first tap always starts playback.
            if (mAnimView == null || !mAnimView.getTag().equals(animView.getTag())) {
                stopPlayVoice();
                this.isLeft = isLeft;
                mAnimView = animView;
                mAnimView.setImageResource(this.isLeft ? R.drawable.list_item_voice_left_anim : R.drawable.list_item_voice_right_anim);
                mAnimationDrawable = (AnimationDrawable) animView.getDrawable();
                mAnimationDrawable.start();

                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
                mPlayer.setOnPreparedListener(this);
                mPlayer.setOnCompletionListener(this);
                mPlayer.reset();
                mPlayer.setDataSource("http://gbapp.example:8090" + animView.getTag());
                // prepareAsync opens the stream from the server without blocking the UI thread.
                // With no error listener set, a stream that fails to open ends in onCompletion,
                // which stops the animation and the player.
                mPlayer.prepareAsync();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays a reply item-0 clip on nPlayer2 after releasing nPlayerl and mPlayer; onPrepared
     * starts it.
     */
    private void startPlayLukuang(String path) {
        try {
            stopPlayputong();
            stopPlayVoice();
            nPlayer2 = new MediaPlayer();
            nPlayer2.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
            nPlayer2.setOnPreparedListener(this);
            nPlayer2.setOnCompletionListener(this);
            nPlayer2.reset();
            nPlayer2.setDataSource("http://gbapp.example:8090" + path);
            nPlayer2.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays a reply item-1 clip on nPlayerl after releasing mPlayer and nPlayer2.
     */
    private void startPlayputong(String path) {
        try {
            stopPlayVoice();
            stopPlalukuang();
            nPlayerl = new MediaPlayer();
            nPlayerl.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
            nPlayerl.setOnPreparedListener(this);
            nPlayerl.setOnCompletionListener(this);
            nPlayerl.reset();
            nPlayerl.setDataSource("http://gbapp.example:8090" + path);
            nPlayerl.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also restores the static voice icon and clears mAnimView, so bindView no longer treats any
     * row as playing. An IllegalStateException from a player in the wrong state is printed, and
     * the player is still released.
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

    /**
     * release alone ends playback, so stop() is not called first; the field is nulled so later
     * calls do nothing.
     */
    private void stopPlalukuang() {
        if (nPlayer2 != null) {
            try {
                nPlayer2.release();
                nPlayer2 = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void stopPlayputong() {
        if (nPlayerl != null) {
            try {
                nPlayerl.release();
                nPlayerl = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mp is not checked, so the end of any clip also releases the tapped-message player and
     * nPlayerl; nPlayer2 is not released here.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayVoice();
        stopPlayputong();
    }

    /**
     * Opens the recording file written by the recorder; on failure it logs and returns null.
     */
    private InputStream voice2Input() {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(NEW_VOICE_PATH);
        } catch (IOException e) {
            Log.e("voice path is wrong!");
        }
        return inputStream;
    }

    /**
     * Only a successful picture pick uploads. Any exception while reading or scaling the picture
     * is caught and ignored, so the user sees nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case FROM_ALBUM:
                    Uri uri = data.getData();
                    try {
                        uploadFile(FTPUpload.Type.IMAGE, getImageInputStream(uri));
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }

    /**
     * Makes two passes over the same Uri. The first, with inJustDecodeBounds, reads only the size,
     * and the second decodes with an inSampleSize chosen so the long side comes near 400 wide or
     * 800 tall.
     */
    private InputStream getImageInputStream(Uri uri) throws FileNotFoundException {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        ContentResolver cr = getContentResolver();
        InputStream boundsIn = cr.openInputStream(uri);
        BitmapFactory.decodeStream(boundsIn, null, newOpts);
        Util.closeQuietly(boundsIn);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 400f;
        int be = 1;
        // A 3000x2000 image gives be = 7, and a 1080x1920 one gives be = 2. A square image takes
        // the width branch. BitmapFactory rounds inSampleSize down to a power of two, so 7 acts
        // as 4.
        if (w >= h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;
        // The first stream was used up by the bounds pass, so a fresh one is opened for decoding.
        InputStream imageIn = cr.openInputStream(uri);
        Bitmap bitmap1 = BitmapFactory.decodeStream(imageIn, null, newOpts);
        Util.closeQuietly(imageIn);
        return compressImage(bitmap1);
    }

    /**
     * Lowers JPEG quality in steps of 10 until the output is no more than 200 KB, with 20 as the
     * lowest quality tried. Example: a 250 KB result at 100 is re-encoded at 100 on the first
     * pass, then at 90, and so on while it stays too large.
     */
    private InputStream compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Integer division truncates, so up to 205823 bytes still counts as 200 and ends the loop.
        while (baos.toByteArray().length / 1024 > 200) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
            if (options == 10) {
                break;
            }
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return isBm;
    }

    /**
     * Shows the loading dialog and uploads on a new thread. The result returns to the main thread
     * through handler: what 1 with the URL in obj, or what 0 on failure, and arg1 0 for pictures
     * or 1 for voice.
     */
    public void uploadFile(final FTPUpload.Type type, final InputStream in) {
        mLoading.show();
        new Thread(new Runnable() {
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
     * Created as a field on the main thread, so handleMessage runs there. On success the dialog
     * stays up, and sendMsg's callback dismisses it.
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
     * cb_all checked gives 6 whatever cb_putong is, cb_putong alone gives 5, and neither gives 4.
     * A successful reply clears both boxes and reloads the list; a failure only dismisses the
     * dialog.
     */
    public void sendMsg(String type, final String msg) {

        if (cb_all.isChecked() && cb_putong.isChecked()) {
            cmtype = "6";
        } else if (cb_all.isChecked()) {
            cmtype = "6";
        } else if (cb_putong.isChecked()) {
            cmtype = "5";
        } else {
            cmtype = "4";
        }
        mLoading.show();
        Api.get().sendTrifficMessage(cmtype, getUserId_2(), type, msg,longitude,latitude, new Callback<Abs>() {

            @Override
            public void success(Abs listAbs, Response response) {
                mLoading.dismiss();
                if (listAbs.isSuccess()) {
                    // Both boxes are cleared because either one may have supplied the text.
                    mChatContent.setText("");
                    zhubo_content.setText("");
                    makeToast("提交意见成功");
                    loadData();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mLoading.dismiss();
            }
        });
    }

    /**
     * time is whole seconds since the epoch, cast to int to fit the field.
     */
    public Message newMessage(String cmtType, String msg, String type) {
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
     * Uses two row layouts: messages whose uid matches the current user use the right layout, and
     * all others the left.
     */
    public class MessageAdapter extends AbsAdapter<Message> {

        public MessageAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // items are shown in reverse order
            position = getCount() - 1 - position;
            // The type is 1 when the message uid matches the current user and 0 otherwise.
            Holder viewHolder = getViewHolder(((Message) getItem(position)).uid.equals(getUserId_2()) ? 1 : 0, null, parent);
            bindView(viewHolder, (Message) getItem(position));
            return viewHolder.getContentView();
        }

        @Override
        public int newView(int position) {
            return position == 1 ? R.layout.list_item_message_right : R.layout.list_item_message_left;
        }

        @Override
        public void bindView(final Holder holder, final Message item) {
            final TextView textView =  (TextView)holder.getView(R.id.item_name);
            // Names from other users are red. The user's own messages and those with an empty uid
            // are black.
            if (!TextUtils.isEmpty(item.uid) && !item.uid.equals(getUserId_2())) {
                textView.setTextColor(Color.RED);
                textView.setText(item.name);
            } else {
                textView.setTextColor(Color.BLACK);
                textView.setText(item.name);
            }

            holder.setText(R.id.item_time, DateUtil.parseTimestamp(item.time));
            if ("mp3".equals(item.type)) {
                holder.setVisibility(R.id.item_voice, View.VISIBLE);
                holder.setVisibility(R.id.item_img, View.GONE);
                holder.setVisibility(R.id.item_txt, View.GONE);
                holder.setVisibility(R.id.item_file, View.GONE);

                // The tag holds the relative audio path; startPlayVoice uses it both for the
                // stream URL and to tell rows apart.
                holder.getView(R.id.item_voice).setTag(item.content);
                final ImageView tmp = (ImageView) holder.getView(R.id.item_voice);
                // left is true only when item_name's tag reads "0", and it picks the left or right
                // voice drawables.
                final boolean left = "0".equals(holder.getView(R.id.item_name).getTag()+"");
                // When this message is the one playing, the row being bound takes over the
                // animation, so the playing icon follows the item when rows are reused.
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
                // Removes a click listener left over from a voice row that this row view may have
                // been before.
                holder.getView(R.id.item_voice).setOnClickListener(null);
                final ImageView img = (ImageView) holder.getView(R.id.item_img);
                Picasso.with(VocieMessageUI.this)
                        .load("http://gbapp.example:8090" + item.content)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(img, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                // Pictures wider than the screen minus 100 dp are shrunk to that
                                // width with the aspect ratio kept. Example: 2000x1000 with
                                // maxWidth 980 becomes 980x490.
                                int width = img.getDrawable().getIntrinsicWidth();
                                int height = img.getDrawable().getIntrinsicHeight();
                                int maxWidth = getScreenWidth() - dip2px(100);
                                if (width > maxWidth) {
                                    img.setLayoutParams(new FrameLayout.LayoutParams(maxWidth, (int)(maxWidth * height / (width + 0.0))));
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
                    public void onClick(View v) {
                        Intent intent = new Intent(VocieMessageUI.this, ImagePreviewUI.class);
                        intent.putExtra("image_url", "http://gbapp.example:8090" + item.content);
                        startActivity(intent);
                    }
                });
            } else if ("file".equals(item.type)) {
                holder.setVisibility(R.id.item_voice, View.GONE);
                holder.setVisibility(R.id.item_img, View.GONE);
                holder.setVisibility(R.id.item_txt, View.GONE);
                holder.setVisibility(R.id.item_file, View.VISIBLE);
                String name;
                try {
                    // The label is the text after the last slash; with no slash, lastIndexOf gives
                    // -1 and the whole content is used. A null content throws and falls back to
                    // the fixed label.
                    name = item.content.substring(item.content.lastIndexOf("/") + 1, item.content.length());
                } catch (Exception e) {
                    e.printStackTrace();
                    name = "下载";
                }
                holder.setText(R.id.item_file, name);
                TextView fileView = (TextView)holder.getView(R.id.item_file);
                fileView.setTag(item.content);
                fileView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                        // The content is handed to DownloadManager as it is, without the server
                        // prefix that pictures and voice get.
                        Uri uri = Uri.parse(v.getTag() + "");
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                                | DownloadManager.Request.NETWORK_WIFI);
                        request.setVisibleInDownloadsUi(true);
                        downloadManager.enqueue(request);
                    }
                });
            } else {
                // Any other type, including the "char" type that text messages use, shows the
                // content as text.
                holder.setVisibility(R.id.item_voice, View.GONE);
                holder.setVisibility(R.id.item_img, View.GONE);
                holder.setVisibility(R.id.item_file, View.GONE);
                holder.setVisibility(R.id.item_txt, View.VISIBLE);
                holder.setText(R.id.item_txt, item.content);
            }
        }
    }
    /**
     * Before the first fix, both coordinates are still 0.
     */
    public void requestLocation(){
        LatLng ll = new LatLng(latitude,longitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that are null, or that arrive after onDestroy nulls mMapView, are ignored.
            if (location == null || mMapView == null)
                return;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(mXDirection)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            mCurrentAccracy = location.getRadius();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // FOLLOWING mode with mIconLocation is applied again on every fix.
            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                        com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.FOLLOWING, true, mIconLocation));
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
            }
        }
    }


    /**
     * Asks for a fix every 10 s in bd09ll, the map SDK's own coordinate system, so fixes go
     * straight onto the map. The client is only configured here; onStart starts it.
     */
    private void initMyLocation() {
        // 定位初始化
        mLocClient = new LocationClient(this);
        myListener = new MyLocationListenner();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(10000);
        option.setTimeOut(10000);
        mLocClient.setLocOption(option);
        mIconLocation = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_geo);
        // context must already be set, and onCreate assigns it before calling this method.
        myOrientationListener = new MyOrientationListener(context);
        myOrientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                    @Override
                    public void onOrientationChanged(float x) {
                        mXDirection = x;
                    }
                });
    }

    /**
     * Replaces the markers with one per message in msg_1 at its getLat/getLng, drawn with bdA at
     * zIndex 9. msg_1 must be non-null, and the call in loadLocationMark sets it first.
     */
    public void initOverlay() {
        if(msg_1.size()>0){
            // clear removes every overlay, so the markers from the previous reply are dropped
            // before the new ones are drawn.
            mBaiduMap.clear();
            final Marker[] markers = new Marker[msg_1.size()];
            for(int i = 0; i< msg_1.size(); i++){
                LatLng ll = new LatLng(msg_1.get(i).getLat(),msg_1.get(i).getLng());
                OverlayOptions ooA = new MarkerOptions().position(ll).icon(bdA)
                        .zIndex(9).draggable(true);
                if(mBaiduMap != null && null != markers){
                    markers[i] = (Marker) mBaiduMap.addOverlay(ooA);
                }
            }
        }
    }
}
