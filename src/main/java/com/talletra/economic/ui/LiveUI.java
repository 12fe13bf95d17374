/*
 * Runs the live radio screen: it plays a channel's stream as audio through a bound MediaService or
 * as video in a VideoView, and switches between the two modes. onCreate binds the service and
 * fetches the channel list, then the program list, which builds the channel gallery; selecting a
 * gallery item changes the current channel, program and stream URLs. A Refresh runnable on
 * mHandler polls messages, radio items and ads every 20 seconds while the screen is resumed. An
 * optional safe-driving mode watches the location speed and forces audio mode above a limit.
 * Shared mutable state includes the static mCurrentChannel, mMediaService and mCurrentPlayState,
 * plus the mode flags read by playStream and onClick.
 */
package com.talletra.economic.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talletra.economic.R;
import com.talletra.economic.adapter.adGallery_Adapt;
import com.talletra.economic.afinal.core.AsyncTask;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.blog.Mine_circle;
import com.talletra.economic.data.AbsT;
import com.talletra.economic.data.AdvModel;
import com.talletra.economic.data.Hd;
import com.talletra.economic.data.MedialModel;
import com.talletra.economic.data.Message;
import com.talletra.economic.data.Program;
import com.talletra.economic.data.RadioModel;
import com.talletra.economic.data.User;
import com.talletra.economic.data.client.ApiClient;
import com.talletra.economic.data.client.api.HostApi;
import com.talletra.economic.service.MediaService;
import com.talletra.economic.service.OnMediaChangeListener;
import com.talletra.economic.util.BitMapUtil;
import com.talletra.economic.util.GPSManager;
import com.talletra.economic.util.Holder;
import com.talletra.economic.util.Network;
import com.talletra.economic.view.HorizontalListView;
import com.talletra.economic.view.LoadingDialog;
import com.talletra.economic.view.MarqueeText;
import com.talletra.economic.view.UGallery;
import com.talletra.economic.view.VideoView;
import com.talletra.economic.wxapi.Share;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Registers itself as the service's media-change listener, the recommendation list's item-click
 * listener and the audio-focus listener, so the service, the list and AudioManager all call back
 * into this activity.
 */
public class LiveUI extends AbsActionUI implements MediaPlayer.OnErrorListener, AdapterView.OnItemClickListener, OnMediaChangeListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Static, so the selected channel survives after the activity is gone and is shared by all
     * instances. It starts as an empty model until getChannle or a gallery selection replaces it.
     */
    public static MedialModel mCurrentChannel = new MedialModel();
    private AudioManager audiomanager;
    /**
     * Holds the string "play" or "pause". It is updated on user toggles, focus changes, phone
     * broadcasts and service callbacks; onResume reads it to decide whether to resume audio.
     */
    public static String mCurrentPlayState = "pause";
    
    @InjectView(R.id.ll_circle)
    LinearLayout ll_circle;
    String background;
    String name;
    String head;
    @InjectView(R.id.circle_type)
    TextView tv_circletype;
    @InjectView(R.id.ll_main)
    LinearLayout mLlMain;
    @InjectView(R.id.live_frame)
    FrameLayout mLiveFrame;
    @InjectView(R.id.live_ad)
    MarqueeText mLiveAd;
    @InjectView(R.id.live_video_full)
    ImageView mLiveVideoFull;
    @InjectView(R.id.live_video)
    VideoView mLiveVideo;
    @InjectView(R.id.live_switch_txt)
    TextView mLiveSwitchTxt;
    @InjectView(R.id.imgview_switch)
    ImageView mLiveSwitchImg;
    @InjectView(R.id.live_switch)
    View mLiveSwitch;
    @InjectView(R.id.live_message_1)
    TextView mLiveMessage1;
    @InjectView(R.id.live_message_2)
    TextView mLiveMessage2;
    @InjectView(R.id.live_recommend_list)
    HorizontalListView mLiveRecommendList;
    @InjectView(R.id.live_listen)
    ImageView listen;
    @InjectView(R.id.live_other_message)
    TextView mLiveOtherMessage;
    @InjectView(R.id.live_other_info)
    TextView mLiveOtherInfo;
    @InjectView(R.id.live_other_message_line)
    View mLiveOtherMessageLine;
    @InjectView(R.id.live_other_info_line)
    View mLiveOtherInfoLine;
    @InjectView(R.id.live_pauseorplay)
    ImageView mLivePauseOrPlay;
    @InjectView(R.id.action_bar_back)
    ImageView mBack;
    @InjectView(R.id.live_loading)
    ProgressBar mLiveLoading;
    @InjectView(R.id.relative_audio)
    RelativeLayout mRelativeAudio;
    @InjectView(R.id.home_ad_gallery)
    UGallery home_ad_gallery;
    @InjectView(R.id.btn_broadcast_presvoius)
   ImageView mbroadcastPrevious;
    @InjectView(R.id.btn_broadcast_next)
    ImageView mbroadcastNext;
    private LinearLayout point_layout;
    public adGallery_Adapt adGallery_Adapt;
    private TextView mSelectedView;
    /**
     * One indicator dot per program, built in initSlider. The selected index gets the selectedflag
     * drawable and every other index gets unselectedflag.
     */
    private ImageView[] imgs;
    @InjectView(R.id.live_detail_list)
	ImageView live_detail_list;
    @InjectView(R.id.mCurrentChannel)
    TextView tv_mCurrentChannel;
    private AdAdapter mAdAdapter;
    private Program mProgram;
    private String userid;
    /**
     * Created during construction on the main thread, so runnables posted to it, such as Refresh
     * and the share step, run on the UI thread.
     */
    public Handler mHandler = new Handler();
    public LocationClient mLocationClient;
    public int sdk = Build.VERSION.SDK_INT;

    /**
     * Fields 1 and 2 hold the two latest program messages and fields 3 and 4 the two latest radio
     * item descriptions. showLiveMessage shows one pair, depending on the selected tab, and the
     * dashes remain until a fetch fills them.
     */
    private String mLiveMsg1 = "- - - - - -";
    private String mLiveMsg2 = "- - - - - -";
    private String mLiveMsg3 = "- - - - - -";
    private String mLiveMsg4 = "- - - - - -";
    /**
     * true when in video mode, false when in audio mode. playStream and pauseStream both branch on
     * this flag, so it must be flipped between a pause and a play to move the player from one mode
     * to the other.
     */
    private boolean isVideo = false;
    private GPSManager gpsManager = null;
    /**
     * Speed limit for safe-driving mode, in the units computed in the location listener.
     * initSafeDiver replaces it with the stored "key:speed" value and keeps 30 only as the
     * default.
     */
    private int mSpeed = 30;
    /**
     * isLimit records that the limit was exceeded, isOpen that safe driving is enabled, and isAuto
     * that the location listener, not the user, triggered the switch; the live_switch case reads
     * all three.
     */
    private boolean isLimit = false;
    private boolean isOpen = false;
    private boolean isAuto = false;
    /**
     * isPlay lets an already loaded video resume in playStream; isPlayed marks that mVideoUrl has
     * been set on the VideoView, so the next play resumes it instead of loading it again.
     */
    private boolean isPlay = false;
    private boolean isPlayed = false;
    /**
     * Default stream addresses; initSlider and each gallery selection overwrite both with the
     * current channel's URLs.
     */
    public String mVideoUrl = "http://video-live.example:1935/app_2/_definst_/ls_1.stream/playlist.m3u8";
    public String mAudioUrl = "http://audio-live.example:1935/app_2/ls_15.stream/playlist.m3u8";
    private int initI = 0;
    private int currentPoint = 0;
    private List<MedialModel> mAllChannel = new ArrayList<MedialModel>();
    private ArrayList<Program> mFirstProgramList = new ArrayList<>();
    private List<Program> mProgramList = new ArrayList<>();
    private String mCurrentPlayMode = "audio";
    private boolean isFirst = true;
    LoadingDialog loading;
    Bitmap btp;
    private Refresh mRefresh;
    
    /**
     * Called for each location fix. The raw speed is multiplied by 3600 and by 0.001, which is a
     * factor of 3.6: a raw value of 10 gives 36, which exceeds the default limit of 30.
     */
    private BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            float rawSpeed = bdLocation.getSpeed();
            double speed = rawSpeed * 3600f * 0.001;
            if (speed > mSpeed) {
                isLimit = true;
                isAuto = true;
                // Stops and unregisters after the first fix over the limit, so the forced switch
                // happens only once per activity instance.
                mLocationClient.stop();
                mLocationClient.unRegisterLocationListener(this);
                // Goes through the normal switch handler. With isOpen, isLimit and isAuto all
                // true, that case clears isAuto and forces audio mode.
                onClick(mLiveSwitch);
            }
        }
    };
    public MediaService.MediaBinder mMediaBinder;
    public static MediaService mMediaService;

    /**
     * The binding is asynchronous, so mMediaService stays null until onServiceConnected runs. Code
     * that touches it earlier either checks for null or lands in a catch.
     */
    ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("Demo", "<-----onServiceDisconnected---->");
        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("Demo", "onServiceConnected---->");
            mMediaBinder = (MediaService.MediaBinder) service;
            mMediaService = mMediaBinder.getMediaService();
            // Adding this activity as a listener is what later drives onMediaPlay and
            // onMediaPause.
            mMediaService.addOnMediaChangeListener(LiveUI.this);
            mMediaService.setPlayPath(mAudioUrl);
            // Leaves the service marked as not yet played, so the first playStream in audio mode
            // sets the path and starts, rather than only resuming.
            mMediaService.isPlayed = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        // Must follow setContentView, because injection looks the views up in the layout that has
        // just been set. Every later view access depends on it.
        ButterKnife.inject(this);

        //添加标题栏
        setTitle("直播空间");
        audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Requests permanent music focus. Later gains and losses arrive in onAudioFocusChange.
        audiomanager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        setViewWH(mLiveFrame, -1, 608);
        setViewWH(mLiveRecommendList, -1, 320);
        mLivePauseOrPlay.setVisibility(View.GONE);

        //注册广播
        receiver = new LiveReceiver();
        // LiveReceiver listens for the "phone" broadcast action and pauses playback; onDestroy
        // unregisters it.
        registerReceiver(receiver, new IntentFilter("phone"));

        Picasso.with(this)
                .load(R.drawable.hostess_middle_bg)
                .resize(getScreenWidth() / 3, adapterSize(700) / 3)
                .into((ImageView) findViewById(R.id.bg));
        //开启service
        bindService();

        // Without a connection nothing is fetched, the listeners in initUrl are never attached and
        // mSelectedView stays null.
        if (Network.isConnected(this)) {
        	// getChannle is asynchronous; it in turn triggers initProgramList, and that triggers
        	// initSlider, so the gallery appears only after both requests succeed.
        	getChannle();
            loading = new LoadingDialog(this);
            loading.setTxt("正在加载...");
            initUrl();
            initSafeDiver();
            changeLeftRightBorder();
            // Selects the message tab through the click handler. This sets mSelectedView, which
            // showLiveMessage reads without a null check, so this call has to come before any
            // message fetch completes.
            onClick(mLiveOtherMessage);
        } else {
            makeToast("网络连接失败，请检查网络设置", 3000);
        }
    }
    
    public void setBanckGoround() {
        InputStream is = getResources().openRawResource(
                R.raw.live_fm_bg);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // A sample size of 10 decodes every tenth pixel in each direction: a 1000 by 2000 resource
        // becomes a 100 by 200 bitmap, about one hundredth of the memory.
        options.inSampleSize = 10; // width，hight设为原来的十分一
        btp = BitmapFactory.decodeStream(is, null, options);

        new BitmapDrawable(btp);
    }


    /**
     * Fetches the channel list and caches its JSON under "key:media". It prefers the channel saved
     * as JSON under "key:channel" and falls back to the first channel in the list. The channel
     * name label is set here as well and again when the slider is built.
     */
    private void getChannle() {
    	Api.get().getLiveUrl(new Callback<Abs<List<MedialModel>>>() {

    		@Override
    		public void success(Abs<List<MedialModel>> medialModelAbs, Response response) {
    			if (medialModelAbs.isSuccess()) {
    				getPreference().put("key:media", new Gson().toJson(medialModelAbs.data));
                    if(medialModelAbs.data!=null){
                        mAllChannel = medialModelAbs.data;
                        Log.e("medialModelAbs", ":  "+(medialModelAbs.data==null));
                        initProgramList();
                        MedialModel model = new Gson().fromJson(getPreference().getString("key:channel"), MedialModel.class);
                        if (model != null) {
                            mCurrentChannel = model;
                        } else if (mAllChannel.size() > 0) {
                            mCurrentChannel = mAllChannel.get(0);
                        }
                        tv_mCurrentChannel.setText(mCurrentChannel.getName());
                        // The circle label is the first two characters of the channel name
                        // followed by 圈, so a name shorter than two characters makes substring
                        // throw.
                        tv_circletype.setText(mCurrentChannel.getName().substring(0, 2) + "圈");
                    }else{
                        makeToast("网络不稳定，请重新安装");
                    }
    			}
    
    		}
    
    		@Override
    		public void failure(RetrofitError error) {
    			makeToast("网络不稳定！", 1000);
    		}
    	});
    }
    
    
    public void bindService() {
        Intent intent = new Intent(this, MediaService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The result arrives later
        // through mConnection.
        bindService(intent, mConnection, BIND_AUTO_CREATE);
    }

    /**
     * Attaches the listeners for the back button, the pause/play button and the video view. It is
     * called only from onCreate, and only when the network is connected.
     */
    public void initUrl() {

        //返回按钮
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
      //暂停播放按钮
        mLivePauseOrPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle does nothing when there is no active network. Setting isPlay lets
                // playStream start a video that is already prepared.
                if (Network.isActiveNetwork(LiveUI.this)) {
                    isPlay = true;
                    if (mCurrentPlayState.equals("pause")) {
                        mLivePauseOrPlay.setBackgroundResource(R.drawable.voice_pause);
                        mCurrentPlayState = "play";
                        playStream();

                    } else {
                        mLivePauseOrPlay.setBackgroundResource(R.drawable.voice_play);
                        mCurrentPlayState = "pause";
                        pauseStream();
                    }
                }
            }
        });

        // Once the video is ready, the spinner is hidden and playback starts. In video mode the
        // pauseStream call pauses this same VideoView just before start.
        mLiveVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mLiveLoading.setVisibility(View.GONE);
                pauseStream();
                mLiveVideo.start();
            }
        });
        mLiveVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mLiveVideo.isPlaying()) {
                    mLivePauseOrPlay.setBackgroundResource(R.drawable.voice_play);
                    mCurrentPlayState = "pause";
                    pauseStream();
                } else {
                    mLivePauseOrPlay.setBackgroundResource(R.drawable.voice_pause);
                    mCurrentPlayState = "play";
                    playStream();

                }
                return false;
            }
        });
    }
    
    /**
     * Requests ads of type "4" for the current channel and loads them into the recommendation
     * list. It relies on mAdAdapter, which initProgramList creates before the slider can exist.
     * Failures are ignored and leave the list unchanged.
     */
    public void goods_add(){
    	Api.get().reqAdvLive("4", mCurrentChannel.getId(), new Callback<Abs<List<AdvModel>>>() {
			
			@Override
			public void success(Abs<List<AdvModel>> listAbs, Response response) {
				if(listAbs.isSuccess()){
	    			mAdAdapter.refresh(listAbs.data);
	    		}
			}
			
			@Override
			public void failure(RetrofitError error) {
				
			}
		});
    }
    
    /**
     * Builds the channel gallery and its dots from mProgramList. It finds the current channel's
     * index in mAllChannel by id; if several channels match, the last one wins, and if none
     * matches the index is 0. The same index then selects the program. For example, if the current
     * channel matches index 2, the gallery is centred on position 2 and mProgram becomes
     * mProgramList.get(2), so the two lists are used as parallel by position.
     */
    public void initSlider() {
        point_layout = (LinearLayout) findViewById(R.id.point_layout);
        imgs = new ImageView[mProgramList.size()];
        for (int i = 0; i < mProgramList.size(); i++) {
            imgs[i] = new ImageView(this);
            if (i == 0)
                imgs[i].setBackgroundResource(R.drawable.selectedflag);
            else
                imgs[i].setBackgroundResource(R.drawable.unselectedflag);
            point_layout.addView(imgs[i]);
        }
        // The adapter is created once and refreshed on later calls, so the gallery keeps a single
        // adapter instance.
        if (adGallery_Adapt == null) {
            adGallery_Adapt = new adGallery_Adapt(this,mProgramList);
            home_ad_gallery.setAdapter(adGallery_Adapt);
        } else {
            adGallery_Adapt.refresh(mProgramList);
        }
        int selectedPosition = 0;
        if (mAllChannel != null) {
        	for (int i = 0; i < mAllChannel.size(); i++) {
				if (mAllChannel.get(i).id.equals(mCurrentChannel.id)) {
					selectedPosition = i;
				}
			}
		}
        home_ad_gallery.setSelection(selectedPosition);//让选中的频道在中间
        currentPoint = selectedPosition;
        if (mProgramList.size()>selectedPosition) {
        	mProgram = mProgramList.get(selectedPosition);
		}else {
			// With no program at all, mProgram stays as it was.
			if (!mProgramList.isEmpty()) {
				mProgram = mProgramList.get(0);
			}
		}
        
        if (mAllChannel!=null) {
        	tv_mCurrentChannel.setText(mAllChannel.get(selectedPosition).getName());
        			tv_circletype.setText(mAllChannel.get(selectedPosition).getName().substring(0, 2) + "圈");
		}
        mAudioUrl = mCurrentChannel.getSoundUrl();
        mVideoUrl = mCurrentChannel.getVideoUrl();
        mRefresh = new Refresh();
        // Starts the polling loop: the first Refresh runs after 20000 ms and then reschedules
        // itself.
        mHandler.postDelayed(mRefresh, 20000);
        home_ad_gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The gallery position is reduced modulo the program count. With 5 programs,
                // position 7 becomes index 2, so the dots, mProgram and mCurrentChannel all use
                // the same index.
                currentPoint = position % mProgramList.size();
                imgs[currentPoint].setBackgroundResource(R.drawable.selectedflag);
                for (int i = 0; i < mProgramList.size(); i++) {
                    if (i % mProgramList.size() != currentPoint)
                        imgs[i % mProgramList.size()].setBackgroundResource(R.drawable.unselectedflag);
                }
                changeLeftRightBorder();
                mProgram = mProgramList.get(currentPoint);
                // The channel is taken from mAllChannel at the program's index, which again
                // assumes the two lists line up.
                mCurrentChannel = mAllChannel.get(currentPoint);
                tv_mCurrentChannel.setText(mCurrentChannel.getName());
                tv_circletype.setText(mCurrentChannel.getName().substring(0, 2) + "圈");
                showliuyan();
                goods_add();
                // Clears both played flags so that the next playStream loads the new channel's
                // URLs instead of resuming the previous stream.
                if (mMediaService != null){
                	isPlayed = false;
                	mMediaService.isPlayed = false;
                }
                mAudioUrl = mCurrentChannel.getSoundUrl();
                mVideoUrl = mCurrentChannel.getVideoUrl();
            	mLivePauseOrPlay.setVisibility(View.VISIBLE);
            	CountingTask task = new CountingTask();
				task.execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Only a permanent gain or a permanent loss changes playback. Transient losses and ducking
     * fall through the switch and leave the player as it is.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                mLivePauseOrPlay.setBackgroundResource(R.drawable.voice_pause);
                mCurrentPlayState = "play";
                playStream();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                mLivePauseOrPlay.setBackgroundResource(R.drawable.voice_play);
                mCurrentPlayState = "pause";
                pauseStream();
                break;
        }
    }

    /**
     * Reads the stored limit and enable flag. Only when safe driving is enabled does it start the
     * location client in high-accuracy mode, with bd09ll coordinates and a fix every 1000 ms.
     */
    public void initSafeDiver() {
        mSpeed = getPreference().getInt("key:speed", mSpeed);
        isOpen = getPreference().getBoolean("key:safety_drive_enable");
        if (isOpen) {
            mLocationClient = new LocationClient(this);
            mLocationClient.registerLocationListener(mLocationListener);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setScanSpan(1000);
            mLocationClient.setLocOption(option);
            mLocationClient.start();
        }
    }

   


    /**
     * Hides the previous button at the first channel and the next button at the last one. With a
     * single program, index 0 takes the first branch, so next stays visible. The buttons move the
     * gallery by sending it left and right key events, which fire onItemSelected.
     */
    public void changeLeftRightBorder() {
        if (currentPoint == 0) {
            //if min music gone min btn
            mbroadcastPrevious.setVisibility(View.GONE);
            mbroadcastNext.setVisibility(View.VISIBLE);
        } else if (currentPoint == mProgramList.size() - 1) {
            //if max music gone max btn
            mbroadcastNext.setVisibility(View.GONE);
            mbroadcastPrevious.setVisibility(View.VISIBLE);
        } else {
            //since if min&max music gone,so else when setvisible pre & next both
            mbroadcastPrevious.setVisibility(View.VISIBLE);
            mbroadcastNext.setVisibility(View.VISIBLE);
        }
        mbroadcastPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    int keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
                    home_ad_gallery.onKeyDown(keyCode, null);

            }
        });
        mbroadcastNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    int keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
                    home_ad_gallery.onKeyDown(keyCode, null);

            }
        });

    }
    /**
     * Creates the recommendation adapter before the request goes out, so goods_add always has an
     * adapter once the slider exists. Only status 1 counts as success, and it replaces
     * mProgramList and builds the slider.
     */
    private void initProgramList() {
        mLiveRecommendList.setAdapter(mAdAdapter = new AdAdapter(this));
        mLiveRecommendList.setOnItemClickListener(this);
       
        Api.get().getprogrambytimeall(new Callback<Abs<List<Program>>>() {

            @Override
            public void success(Abs<List<Program>> listAbs, Response response) {
                if (listAbs.status == 1) {
					mProgramList = listAbs.data;
                    initSlider();
                }
                
            }

            @Override
            public void failure(RetrofitError error) {
                makeToast("网络不稳定！", 1000);
            }
        });
    }

	/**
	 * Resets the two message texts, then fetches the current program's two latest messages and the
	 * two latest radio items in parallel. Each callback calls showLiveMessage itself, so the
	 * screen updates twice when both succeed.
	 */
	public void showliuyan() {
        mLiveMsg1 = "- - - - - -";
        mLiveMsg2 = "- - - - - -";
        if (mProgram != null) {
            Api.get().getMessage("2", mProgram.id, getUserId_2(), 0, 2, new Callback<Abs<List<Message>>>() {

                @Override
                public void success(Abs<List<Message>> listAbs, Response response) {
                    if (listAbs.isSuccess()) {
                        try {
                            // A message ending in .mp3 or .png is shown as a voice or image notice
                            // instead of its raw content. If fewer than two messages come back,
                            // get throws, the catch leaves the dashes in place, and the other
                            // message is handled separately.
                            if (listAbs.data.get(0).getContent().endsWith(".mp3")) {
                                mLiveMsg1 = "有新的语音消息";
                            } else if (listAbs.data.get(0).getContent().endsWith(".png")) {
                                mLiveMsg1 = "有新的图片消息";
                            } else {
                                mLiveMsg1 = listAbs.data.get(0).getContent();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (listAbs.data.get(1).getContent().endsWith(".mp3")) {
                                mLiveMsg2 = "有新的语音消息";
                            } else if (listAbs.data.get(1).getContent().endsWith(".png")) {
                                mLiveMsg2 = "有新的图片消息";
                            } else {
                                mLiveMsg2 = listAbs.data.get(1).getContent();
                            }
                        } catch (Exception e) {
                        }

                        showLiveMessage();
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });

        }
        // The radio texts are not reset first, so a failed fetch keeps the previous values.
        Api.get().getRadioList("2", 0, 2, new Callback<Abs<List<RadioModel.Item>>>() {

            @Override
            public void success(Abs<List<RadioModel.Item>> listAbs, Response response) {
                if (listAbs.isSuccess()) {

                    try {
                        mLiveMsg3 = listAbs.data.get(0).getDesct();
                    } catch (Exception e) {
                    }

                    try {
                        mLiveMsg4 = listAbs.data.get(1).getDesct();
                    } catch (Exception e) {
                    }
                    showLiveMessage();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


    /**
     * Shows the views for the current mode and starts its player. In video mode, a stream already
     * loaded is only resumed when isPlay is set; otherwise the URL is set and playback begins from
     * the prepared listener. In audio mode, the service resumes a stream it has already loaded, or
     * gets the new path and starts it.
     */
    public void playStream() {
        if (isVideo) {
            if (!TextUtils.isEmpty(mVideoUrl)) {
            	mLiveVideo.setVisibility(View.VISIBLE);
                 mLiveLoading.setVisibility(View.VISIBLE);
                 mLiveVideoFull.setVisibility(View.VISIBLE);
                mRelativeAudio.setVisibility(View.GONE);
                home_ad_gallery.setVisibility(View.GONE);
                live_detail_list.setVisibility(View.GONE);
                listen.setVisibility(View.GONE);
                
                try {
                	if (isPlayed) {					
	                    if (isPlay) {
	                        mLiveLoading.setVisibility(View.GONE);
	                        mLiveVideo.start();
	                    }
					}else {
						mLiveVideo.setVisibility(View.VISIBLE);
						isPlay = true;
						mLivePauseOrPlay.setBackgroundResource(R.drawable.voice_pause);
						// Setting the path starts preparation; the onPrepared listener in initUrl
						// then hides the spinner and calls start.
						mLiveVideo.setVideoPath(mVideoUrl);
						isPlayed = true;
					}

                } catch (Exception e) {
                    e.printStackTrace();
                }
                
            }
        } else {
            if (!TextUtils.isEmpty(mAudioUrl)) {
                mLiveVideo.setVisibility(View.GONE);
                mLiveLoading.setVisibility(View.GONE);
                mLiveVideoFull.setVisibility(View.GONE);
                mRelativeAudio.setVisibility(View.VISIBLE);
                home_ad_gallery.setVisibility(View.VISIBLE);
                live_detail_list.setVisibility(View.VISIBLE);
                try {
                    // Before the service is bound, mMediaService is null. This access then throws,
                    // and the catch below only prints the stack trace, so nothing plays.
                    if (mMediaService.isPlayed) {
						mMediaService.play();
					}else {						
						mLivePauseOrPlay.setBackgroundResource(R.drawable.voice_pause);
	                    mMediaService.setPlayPath(mAudioUrl);
	                    mMediaService.play();
	                    mMediaService.isPlayed = true;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
                
            }else{
            	makeToast("当前频道暂未开启视频模式");
            }
        }

    }

    /**
     * Pauses only the player that belongs to the current mode, which is why callers pause before
     * flipping isVideo.
     */
    public void pauseStream() {
        if (isVideo) {
            mLiveVideo.pause();
        } else {
            if (mMediaService != null) {
                mMediaService.pause();
            }
        }

    }

    /**
     * Video mode restarts through playStream. Audio resumes only if the service exists, is idle,
     * has played before, and the saved state is "play". The message texts are refreshed and the
     * polling loop is rescheduled if a slider was ever built.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mLiveAd.setFocusable(true);
        if (isVideo) {
        	playStream();
        } else {
            if (mMediaService != null && !mMediaService.isPlaying() && mMediaService.isPlayed && mCurrentPlayState.equals("play")) {
                mMediaService.start();
            }
        }
        showliuyan();
        if (mRefresh != null) {
            mHandler.postDelayed(mRefresh, 20000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the state as "pause". After the activity has been stopped, onResume's audio
        // condition therefore no longer holds, and audio stays paused until the user plays it
        // again.
        mLivePauseOrPlay.setBackgroundResource(R.drawable.voice_play);
        mCurrentPlayState = "pause";
        pauseStream();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending Refresh ends the 20 second polling while the screen is not in the
        // foreground; onResume posts it again.
        mHandler.removeCallbacks(mRefresh);
    }

    @Override
    protected void onDestroy() {
        if (mProgram != null) {
            mProgram = null;
        }
        if (mProgramList != null) {
            mProgramList = null;
        }

        if (mAllChannel != null) {
            mAllChannel = null;
        }
        // The static service reference is released and cleared before unbinding, so other code
        // checking it for null sees no service.
        if (mMediaService != null) {
            mMediaService.release();
            mMediaService = null;
        }
        unbindService(mConnection);
        if (gpsManager != null) {
            gpsManager.stopListening();
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(mLocationListener);
        }
        System.gc();
        // Unregisters the receiver from onCreate and gives up audio focus. Both were set up
        // unconditionally in onCreate, so they are undone unconditionally here.
        unregisterReceiver(receiver);
        audiomanager.abandonAudioFocus(this);
        super.onDestroy();
    }

    /**
     * Handles every view listed in the annotation, dispatching on the view id.
     */
    @OnClick({R.id.live_listen, R.id.live_video_full, R.id.ll_circle, R.id.live_detail_list, R.id.live_hostess, R.id.live_program, R.id.live_switch, R.id.live_other_message, R.id.live_other_info, R.id.live_home, R.id.live_hd, R.id.live_share, R.id.live_message, R.id.live_message_1, R.id.live_message_2})
    void onClick(View v) {
        // mSelectedView is only ever one of the two tab views, so this ignores a second tap on the
        // tab that is already selected.
        if (mSelectedView != null && mSelectedView.getId() == v.getId()) {
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.live_message:
                if (mProgram == null) {
                    makeToast("未获取到节目信息");
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", mProgram.id);
                if (Build.CPU_ABI.equals("arm64-v8a")) {
                    signOrJump(LiveMessage1UI.class, bundle);
                } else {
                    signOrJump(LiveMessage1UI.class, bundle);
                }
                break;
            case R.id.live_home:
                finish();
                break;
            case R.id.live_program:
                if (mProgram == null) {
                    makeToast("未获取到节目信息");
                    break;
                }
                intent.setClass(this, ProgramDetailUI.class);
                intent.putExtra("data", mProgram);
                startActivity(intent);
                break;
            case R.id.live_hd:
            	// Video interaction is refused on devices whose primary ABI is arm64-v8a.
            	if (Build.CPU_ABI.equals("arm64-v8a")) {
					makeToast("手机暂不支持该功能");
					break;
				}
                ApiClient.get(HostApi.class).reqIsOpen(new Callback<AbsT<Hd>>() {
                    @Override
                    public void success(AbsT<Hd> abs, Response response) {
                        // The server must report success and a ret of "true". The service is then
                        // paused and the video-call screen opens; any other answer shows a toast.
                        if (abs.isSuccess() && "true".equals(abs.data.ret)) {
                            if (mMediaService.isPlaying()) {
                                mMediaService.pause();
                            }
                            signOrJump(VideoCallUI.class, null);
                        } else {
                            makeToast("暂时没有开启视频互动");
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        makeToast("网络连接失败，请检查网络设置");
                    }
                });
                break;
            case R.id.live_hostess:
            	if (mProgram != null  && !TextUtils.isEmpty(mProgram.hid)){
            		intent.setClass(this, HostessCurrentUI.class);
            		intent.putExtra("id", mProgram.id);
            		startActivity(intent);
				} else {
					makeToast("未获取到当前节目主持人信息");
				}
            	
            	break;
            case R.id.live_switch:
                // Returns instead of breaking, so without an active network the switch has no
                // effect at all.
                if (!Network.isActiveNetwork(this)) {
                    return;
                }
                // Safe-driving path. If the listener triggered it automatically, audio mode is
                // forced. A manual tap instead asks to turn safe driving off; on yes, the stored
                // flag and isOpen are cleared and this handler runs again, this time taking the
                // normal toggle below.
                if (isOpen && isLimit) {
                    if (isAuto) {
                        isAuto = false;
                        mLiveSwitchTxt.setText("视频模式");
                        mLiveSwitchImg.setBackgroundResource(R.drawable.live_video);
                        pauseStream();
                        isVideo = false;
                        playStream();
                    } else {
                        new AlertDialog.Builder(this).setTitle("温馨提示")
                                .setMessage("是否关闭安全驾驶模式？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    dialog.dismiss();
                                                    getPreference().put("key:safety_drive_enable", false);
                                                    isOpen = false;
                                                    LiveUI.this.onClick(mLiveSwitch);
                                                } catch (Exception e) {
                                                }
                                            }
                                        }

                                ).setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                        ).create().show();
                    }
                } else {
                    // Normal toggle. The target mode's URL must not be empty. The old player is
                    // paused, isVideo is flipped and the new mode is started, and the switch label
                    // shows the mode a further tap would select.
                    if (isVideo) {
                        if (!TextUtils.isEmpty(mAudioUrl)) {
                        	mLivePauseOrPlay.setVisibility(View.VISIBLE);
                            mLiveSwitchTxt.setText("视频模式");
                            mLiveSwitchImg.setBackgroundResource(R.drawable.live_video);
                            pauseStream();
                            isVideo = !isVideo;
                            playStream();
                        } else {
                            makeToast("直播间关闭中...");
                        }

                    } else {
                        if (!TextUtils.isEmpty(mVideoUrl)) {
                        	mLivePauseOrPlay.setVisibility(View.GONE);
                            mLiveSwitchTxt.setText("音频模式");
                            mLiveSwitchImg.setBackgroundResource(R.drawable.live_listen);
                            pauseStream();
                            isVideo = !isVideo;
                            playStream();
                        } else {
                            makeToast("没有获取到直播流");
                        }
                    }
                }

                break;
            case R.id.ll_circle:// 跳转到圈子
                // Maps a fixed set of channel ids to user ids. A channel id outside the list
                // leaves userid at its previous value, which is null on first use. Users who are
                // not signed in are sent to the sign-in screen instead.
                if (mCurrentChannel.id != null) {
                    if (mCurrentChannel.id.equals(1 + "")) {
                        userid = "258653";
                    } else if (mCurrentChannel.id.equals(3 + "")) {
                        userid = "258363";
                    } else if (mCurrentChannel.id.equals(5 + "")) {
                        userid = "257941";
                    } else if (mCurrentChannel.id.equals(7 + "")) {
                        userid = "259055";
                    } else if (mCurrentChannel.id.equals(9 + "")) {
                        userid = "258845";
                    } else if (mCurrentChannel.id.equals(11 + "")) {
                        userid = "198003";
                    } else if (mCurrentChannel.id.equals(21 + "")) {
                        userid = "259363";
                    }
                    if (!isSign()) {
                        makeToast("请先登陆");
                        startActivity(new Intent(this, SignInUI.class));
                    } else {
                        loaduesrinfo(userid);
                    }
                }
                break;
            case R.id.live_detail_list:
       
                // Passes the channel id and name as a two-element array under "DETIAL"; if either
                // is empty, nothing opens.
                String[] value = {mCurrentChannel.id,mCurrentChannel.name};
                if (TextUtils.isEmpty(mCurrentChannel.id) || TextUtils.isEmpty(mCurrentChannel.name)) return;
                intent.setClass(this, LiveDetailListUI.class);
                intent.putExtra("DETIAL",value);
                startActivity(intent);
                break;
            case R.id.live_video_full:
                intent.setClass(this,MediaPlayerActivity.class);
                intent.putExtra("type","live");
                intent.putExtra("url",mVideoUrl);
                startActivity(intent);
                break;
            // Selecting a tab makes its underline visible, hides the other one, and redraws the
            // two message lines from the matching pair of texts.
            case R.id.live_other_message:
                mSelectedView = (TextView) v;
                mLiveOtherMessageLine.setVisibility(View.VISIBLE);
                mLiveOtherInfoLine.setVisibility(View.INVISIBLE);
                showLiveMessage();
                break;
            case R.id.live_other_info:
                mSelectedView = (TextView) v;
                mLiveOtherMessageLine.setVisibility(View.INVISIBLE);
                mLiveOtherInfoLine.setVisibility(View.VISIBLE);
                showLiveMessage();
                break;
            // The share runs only after the thread has saved the image, because Share.gotoShare reads the image file
            // the thread writes.
            case R.id.live_share:// 分享 - /sdcard/economic/share.jpg
            	if (Network.isActiveNetwork(this)) {
            		// The download and the file write run on a new thread. The share call is
            		// posted back through mHandler, so it runs on the UI thread after the save has
            		// been attempted.
            		Thread bitmapThread = new Thread(new Runnable() {

            			@Override
            			public void run() {
            				// Without a program or thumbnail nothing is written, and the share
            				// still reads whatever file is already at that path.
            				if (mProgram != null && mProgram.getThumb()!=null) {
            					Bitmap bitmap = BitMapUtil
            							.returnBitMap("http://app.example:8090"+mProgram.getThumb());
            					try {
            						bitmap = BitMapUtil.compressImage(bitmap);
            						BitMapUtil.saveBitmapToSD("share", bitmap);
            					} catch (Exception e) {
            						e.printStackTrace();
            					}
            				}
            				mHandler.post(new Runnable() {
            					@Override
            					public void run() {
            						try {
            							Share.gotoShare(LiveUI.this, "掌上广播", "/sdcard/economic/share.jpg",
            									"http://www.broadcaster.example/mobile/");
            						} catch (Exception e) {
            							e.printStackTrace();
            						}
            					}
            				});
            			}
            		});
            		bitmapThread.start();
            	}

                break;
            case R.id.live_listen:// 广告
                String[] detail = {mCurrentChannel.id,mCurrentChannel.name};
                if (TextUtils.isEmpty(mCurrentChannel.id) || TextUtils.isEmpty(mCurrentChannel.name)) return;
                intent.setClass(this, GuanggaoActivity.class);
                intent.putExtra("DETIAL",detail);
                startActivity(intent);
                break;
            // Reached by the two message lines. When the info tab is selected they open the radio
            // screen; otherwise they open the current program's message screen.
            default:
                if (Network.isActiveNetwork(this)) {
                    if (mSelectedView.getId() == R.id.live_other_info) {
                        startActivity(new Intent(this, RadioUI.class));
                    } else {
                    	if (mProgram == null) {
                            makeToast("未获取到节目信息");
                            break;
                        }
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("id", mProgram.id);
                        if (Build.CPU_ABI.equals("arm64-v8a")) {
                            signOrJump(LiveMessage1UI.class, bundle2);
                        } else {
                            signOrJump(LiveMessage1UI.class, bundle2);
                        }
                    }

                }
                break;
        }

    }

    /**
     * Retries by calling playStream again. Returning true tells MediaPlayer that the error has
     * been handled.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        playStream();
        return true;
    }

    /**
     * The selected tab decides which pair of texts is shown. mSelectedView must already be set,
     * which onCreate's onClick(mLiveOtherMessage) ensures.
     */
    public void showLiveMessage() {
        if (mSelectedView.getId() == R.id.live_other_message) {
            mLiveMessage1.setText(mLiveMsg1);
            mLiveMessage2.setText(mLiveMsg2);
        } else {
            mLiveMessage1.setText(mLiveMsg3);
            mLiveMessage2.setText(mLiveMsg4);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The click is reported to the server first, then the ad type picks the screen to open.
        // "text" and unknown types set no component, so the check at the end starts nothing, and
        // "img" returns at once.
        AdvModel ad = mAdAdapter.getItem(position);
        Api.get().reqAdvClick(ad.id, getUserId_2());
        Intent intent = new Intent();
        if ("url".equals(ad.type)) {
            intent.setClass(this, AdWebUI.class);
            intent.putExtra("url", ad.url);
        } else if ("text".equals(ad.type)) {

        } else if ("video".equals(ad.type)) {
            intent.setClass(this, MediaPlayerActivity.class);
        } else if ("img".equals(ad.type)) {
            return;
        } else if ("product".equals(ad.type)) {
            intent.setClass(this, ProductDetailedUI.class);
            intent.putExtra("productId", ad.relationid);
        } else if ("merchant".equals(ad.type)) {
            intent.setClass(this, StoreDetailedUI.class);
            intent.putExtra("sellId", ad.relationid);
        }
        if (intent.getComponent() != null) startActivity(intent);
    }

    @Override
    public void onMediaPlay() {
        // loading is created only in onCreate's connected branch, and this callback dismisses it
        // once the service starts playing.
        loading.dismiss();
        mCurrentPlayState = "play";
    }

    @Override
    public void onMediaPause() {
        mCurrentPlayState = "pause";
    }

    @Override
    public void onMediaStop() {
    }

    @Override
    public void onMediaCompletion() {

    }
    
    /**
     * Runs after a gallery selection. If the service is still playing, it pauses and plays again;
     * since the played flags were cleared, the play loads the new channel's audio URL.
     */
    private class CountingTask extends AsyncTask<Void, Integer, Integer>{

		@Override
		protected Integer doInBackground(Void... params) {
			if (mMediaService!=null) {
				if (mMediaService.isPlaying()) {
					pauseStream();
					playStream();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer integer) {
			super.onPostExecute(integer);

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

		}
		
	}

    /**
     * Rows of the recommendation list. Each row is adapterSize(320) high and shows a square image
     * of adapterSize(250). Picasso loads the thumbnail only when the ad has one, with
     * video_default as both placeholder and error image.
     */
    public class AdAdapter extends AbsAdapter<AdvModel> {

        public AdAdapter(Context context) {
            super(context);
        }


        public AdAdapter(Context context, List<AdvModel> data) {
            super(context, data);
        }

        @Override
        public int newView(int position) {
            return R.layout.list_item_live_recommed;
        }

        @Override
        public void bindView(Holder holder, AdvModel item) {
            holder.getContentView().setLayoutParams(new AbsListView.LayoutParams(-1, adapterSize(320)));
            holder.setText(R.id.item_name, item.name);

            holder.getView(R.id.item_img).setLayoutParams(new FrameLayout.LayoutParams(adapterSize(250), adapterSize(250)));
            if (!TextUtils.isEmpty(item.thumb))

                holder.setImageBuilder(R.id.item_img, Picasso.with(LiveUI.this)
                        .load("http://app.example:8090" + item.thumb)
                        .placeholder(R.drawable.video_default)
                        .error(R.drawable.video_default));
        }
    }

    @Override
    public void onBack() {
        finish();
    }
    
	/**
	 * Fetches the circle owner's profile. If the data is null nothing happens; null background,
	 * head or name fields are stored as empty strings before the circle screen opens with the User
	 * object. Failures are ignored.
	 */
	public void loaduesrinfo(String userid) {
		Api.get().getFriendInfo(getUserId_2(), userid, new Callback<Abs<User>>() {

			@Override
			public void success(Abs<User> muserAbs, Response response) {
				if (muserAbs.data == null) {
					return;
				}
				if (muserAbs.data.cfbackimg != null) {
					background = muserAbs.data.cfbackimg;
				} else {
					background = "";
				}
				if (muserAbs.data.head != null) {
					head = muserAbs.data.head;
				} else {
					head = "";
				}
				if (muserAbs.data.name != null) {
					name = muserAbs.data.name;
				} else {
					name = "";
				}
				if (muserAbs.data != null) {
					User muser = muserAbs.data;
					Intent intent2 = new Intent();
					intent2.setClass(LiveUI.this, Mine_circle.class);
					intent2.putExtra("userinfor", muser);
					startActivity(intent2);
				}
			}

			@Override
			public void failure(RetrofitError error) {

			}
		});
	}
    /**
     * One polling cycle. While a program is known, the current channel's live program is refreshed
     * and then its messages; it also fetches radio items, the channel's ads and the scrolling
     * banner text. The banner text is the words of the first type "3" ad, and an empty list is
     * caught.
     */
    public class Refresh implements Runnable {

        @Override
        public void run() {
            if (mProgram != null) {
                Api.get().getLiveInfo(mCurrentChannel.id, new Callback<Abs<Program>>() {
                    @Override
                    public void success(Abs<Program> programAbs, Response rsp) {
                        if (programAbs.isSuccess() && programAbs.data != null) {
                            mProgram = programAbs.data;
                            Api.get().getMessage("2", mProgram.id, getUserId_2(), 0, 2, new Callback<Abs<List<Message>>>() {

                                @Override
                                public void success(Abs<List<Message>> listAbs, Response response) {
                                    if (listAbs.isSuccess()) {
                                        try {
                                            if (listAbs.data.get(0).getContent().endsWith(".mp3")) {
                                                mLiveMsg1 = "有新的语音消息";
                                            } else if (listAbs.data.get(0).getContent().endsWith(".png")) {
                                                mLiveMsg1 = "有新的图片消息";
                                            } else {
                                                mLiveMsg1 = listAbs.data.get(0).getContent();
                                            }
                                        } catch (Exception e) {
                                        }
                                        try {
                                            if (listAbs.data.get(1).getContent().endsWith(".mp3")) {
                                                mLiveMsg2 = "有新的语音消息";
                                            } else if (listAbs.data.get(1).getContent().endsWith(".png")) {
                                                mLiveMsg2 = "有新的图片消息";
                                            } else {
                                                mLiveMsg2 = listAbs.data.get(1).getContent();
                                            }
                                        } catch (Exception e) {
                                        }

                                        showLiveMessage();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {

                                }
                            });
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }
                });
            }
            Api.get().getRadioList("2", 0, 2, new Callback<Abs<List<RadioModel.Item>>>() {
                @Override
                public void success(Abs<List<RadioModel.Item>> listAbs, Response response) {
                    if (listAbs.isSuccess()) {

                        try {
                            mLiveMsg3 = listAbs.data.get(0).getDesct();
                        } catch (Exception e) {
                        }

                        try {
                            mLiveMsg4 = listAbs.data.get(1).getDesct();
                        } catch (Exception e) {
                        }

                        showLiveMessage();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {

                }
            });
            
            goods_add();
            Api.get().reqAdv("3", new Callback<Abs<List<AdvModel>>>() {

				@Override
				public void success(Abs<List<AdvModel>> result, Response response) {
					if (result.isSuccess()) {
						try {
							mLiveAd.setText(result.data.get(0).words);
							mLiveAd.startScroll();
						} catch (Exception e) {
						    e.printStackTrace();
						}
					}
					
				}

				@Override
				public void failure(RetrofitError error) {
					
				}
			});
            // Reschedules itself whatever the results of the requests, so the cycle repeats every
            // 20000 ms until onPause removes it.
            mHandler.postDelayed(this, 20000);
        }


    }
    
    
    private LiveReceiver receiver;

    /**
     * Pauses playback and marks the state as paused whenever the "phone" broadcast arrives.
     */
    class LiveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mLivePauseOrPlay.setBackgroundResource(R.drawable.voice_play);
            mCurrentPlayState = "pause";
            pauseStream();
        }
    }
    
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * On a connectivity change it dismisses the loading dialog, and shows a failure toast first
     * when there is no active network.
     */
    public class NetWorkReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(), CONNECTIVITY_CHANGE_ACTION)) {
				if (Network.isActiveNetwork(LiveUI.this)) {
                    loading.dismiss();
				}else {
                    makeToast("网络连接失败，请检查网络设置", 3000);
                    loading.dismiss();
				}
			}
		}
		
	}

    private NetWorkReceiver mReceiver;

}
