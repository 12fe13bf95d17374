/*
 * Runs a screen that pairs a Baidu map with a message list: location fixes update longitude and
 * latitude, which every server call then sends. loadData fetches the messages; its success calls
 * loadLocationMark, which redraws the map markers through initOverlay. For users whose role_id is
 * neither "4" nor "19", a self-rescheduling runnable polls loadvoice and loadData every 5 s. New
 * voice clips from that poll autoplay on nPlayer2 or nPlayerl, and tapped list items play on
 * mPlayer. A press-and-hold records to VOICE_PATH, and picked images are scaled and compressed;
 * both are uploaded on a background thread, and handler turns the returned URL into a sendMsg
 * call.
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
import android.os.Build;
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

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is itself the Retrofit callback for the message list and the listener for
 * scrolling, player prepare and completion, editor actions, recorder info and touch. Widgets and
 * players registered with this therefore all land in the methods below.
 */
public class VocieMessage1UI extends AbsActionUI
		implements
			retrofit.Callback<Abs<List<Message>>>,
			AbsListView.OnScrollListener,
			MediaPlayer.OnPreparedListener,
			MediaPlayer.OnCompletionListener,
			TextView.OnEditorActionListener,
			MediaRecorder.OnInfoListener/* 录音监听 */,
			View.OnTouchListener
{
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
	RelativeLayout rl_zhubo;

	@InjectView(R.id.map)
	RelativeLayout rl_map;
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
	 * path holds the clip last started from the first entry loadvoice receives, and path1 the one
	 * from the second entry. A poll that returns the same string again does not replay it.
	 */
	private String path;
	private String path1;
	private String url2;

	private String url3;

	/**
	 * mAnimView is the list icon currently animating. Its tag is the clip path, and startPlayVoice
	 * compares that tag to ignore repeated taps. isLeft picks the left or right drawables for it.
	 */
	private ImageView mAnimView;

	private boolean isLeft;

	private Context context;
	private AnimationDrawable mAnimationDrawable;

	/**
	 * nPlayerl plays a second polled entry (startPlayputong), nPlayer2 the first entry
	 * (startPlayLukuang), and mPlayer a tapped list item. Each start method releases the other two
	 * first.
	 */
	private MediaPlayer nPlayerl;
	private MediaPlayer nPlayer2;

	private MediaPlayer mPlayer;

	MessageAdapter mAdapter;

	Hostess mHostess;

	private MediaRecorder mRecorder;
	private ArrayList<Yuyin> voice_url;
	private ArrayList<Message> msg;
	private ArrayList<Message> msg_1;
	private List<String> url = new ArrayList<String>();
	private List<String> url1 = new ArrayList<String>();

	public String content;

	/**
	 * Request code for the image picker; onActivityResult only handles results carrying it.
	 */
	private final int FROM_ALBUM = 1002;
	public int sdk = Build.VERSION.SDK_INT;

	/**
	 * Every recording overwrites this one file, so an upload must read it before the next press
	 * starts recording again.
	 */
	private final String VOICE_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/tmp.amr";

	/**
	 * mStartTime is nonzero only while a recording still waits for endRecord. onTouch and
	 * endRecord both check it, and endRecord, onInfo and startRecording's caller reset it.
	 */
	private long mStartTime = 0;

	/**
	 * Both are 0.0 until MyLocationListenner gets its first fix, so requests made earlier send
	 * 0,0.
	 */
	private double longitude;
	private double latitude;
	private String cmtype;
	private String role_id;

	int mPage = 0;
	int mSize = 1000;
	LoadingDialog mLoading;

	public MyLocationListenner myListener;

	private MapView mMapView = null;
	private BaiduMap mBaiduMap;
	boolean isLoading;

	// 定位相关
	private LocationClient mLocClient;
	private MyOrientationListener myOrientationListener;
	private float mCurrentAccracy;
	private boolean isRequest = false;
	private boolean isFirstLoc = true;
	BitmapDescriptor mIconLocation;
	BitmapDescriptor bdA;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private float mXDirection;

	/**
	 * thandler carries both the polling runnable and mEndRecord, so removeCallbacks is always
	 * given the specific runnable to drop.
	 */
	Handler thandler = new Handler();

	/**
	 * postDelayed runs first, so the next poll is already queued when loadvoice or loadData throws
	 * into the catch below; polling continues after an error.
	 */
	Runnable runnable = new Runnable()
	{

		@Override
		public void run()
		{
			// handler自带方法实现定时器
			try
			{
				thandler.postDelayed(this, 5000);
				// 每次执行时执行的代码
				loadvoice();

				loadData();

				System.out.println("do...");
			}
			catch (Exception e)
			{
				e.printStackTrace();
				System.out.println("exception...");
			}
		}
	};

	// 上传结果：what == 1 成功并发送消息，否则提示失败；arg1 == 0 为图片，否则为语音
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 1)
			{
				// msg.obj is the URL that FTPUpload returned. The loading dialog shown by
				// uploadFile is shown again by sendMsg and dismissed in that call's callback.
				sendMsg(msg.arg1 == 0 ? "img" : "mp3", msg.obj.toString());
			}
			else
			{
				mLoading.dismiss();
				makeToast("上传" + (msg.arg1 == 0 ? "图片" : "语音") + "失败");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The Baidu SDK is initialised before setContentView because the layout contains a
		// MapView. ButterKnife.inject then needs that layout already set.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_traffic);
		ButterKnife.inject(this);
		setTitle("语音路况");

		setMoreText("刷新");

		context = this;
		// role_id picks the input panel below and whether polling starts; onDestroy repeats the
		// same test to remove the polling runnable.
		role_id = getUser_2().role_id;

		mLoading = new LoadingDialog(this);
		mLoading.setTxt("正在加载...");

		isFirstLoc = true;
		bdA = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		mBaiduMap.setMapStatus(msu);

		// initMyLocation creates mLocClient and myOrientationListener, which onStart and onStop
		// dereference without null checks, so it must run here.
		initMyLocation();

		mBaiduMap.setTrafficEnabled(true);
		bt_lukuang.setText("关闭路况");
		request.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				requestLocation();
			}
		});
		bt_lukuang.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (mBaiduMap.isTrafficEnabled())
				{
					mBaiduMap.setTrafficEnabled(false);
					bt_lukuang.setText("开启路况");
				}
				else
				{
					mBaiduMap.setTrafficEnabled(true);
					bt_lukuang.setText("关闭路况");
				}
			}
		});
		// Role "4" sees zhuboView, and "19" sees zhuboView plus cb_all. Every other role gets
		// userView, cmtype "4" and the poll, first after 2 s and then every 5 s.
		if (role_id.equals("4"))
		{
			zhuboView.setVisibility(View.VISIBLE);
		}
		else if (role_id.equals("19"))
		{
			zhuboView.setVisibility(View.VISIBLE);
			cb_all.setVisibility(View.VISIBLE);
		}
		else
		{
			userView.setVisibility(View.VISIBLE);
			cmtype = "4";
			// 首次执行延迟2秒，之后每5秒执行一次
			thandler.postDelayed(runnable, 2000);
		}

		// Precondition: the starting intent carries a Hostess under "data", because its thumb,
		// name and title are read below without a null check.
		mHostess = (Hostess) getIntent().getParcelableExtra("data");

		setViewWH(mHostessHeadFrame, ViewGroup.LayoutParams.MATCH_PARENT, 278);
		setViewWH(mHostessImg, 200, 200);

		tv_map.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ll_liaotian.setVisibility(View.GONE);
				rl_map.setVisibility(View.VISIBLE);

			}
		});
		// Switching back to the chat panel also refetches the list, so it reflects messages that
		// arrived while the map was shown.
		tv_liaotian.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				rl_map.setVisibility(View.GONE);
				ll_liaotian.setVisibility(View.VISIBLE);
				loadData();

			}
		});
		// Both edit fields share onEditorAction, which reads zhubo_content whenever zhuboView is
		// visible, whichever field fired.
		mChatContent.setImeActionLabel("发送", EditorInfo.IME_ACTION_SEND);
		mChatContent.setOnEditorActionListener(this);

		zhubo_content.setImeActionLabel("发送", EditorInfo.IME_ACTION_SEND);
		zhubo_content.setOnEditorActionListener(this);

		// Both the user's voice button and the rl_zhubo area record through onTouch.
		mChatVoice.setOnTouchListener(this);
		rl_zhubo.setOnTouchListener(this);
		ImageLoader.getInstance().displayImage(
				"http://gbapp.example:8090" + mHostess.thumb, mHostessImg,
				DisplayImageOptionSetting.options);
		mHostessName.setText(mHostess.name);
		mHostessOther.setText(mHostess.title);
		// 创建自定义的适配器
		mHostessMessages.setAdapter(mAdapter = new MessageAdapter(this));
		mHostessMessages.setOnScrollListener(this);
	}

	@Override
	public void onMore()
	{
		super.onMore();
		// The text button set in onCreate refetches the list the same way the poll does.
		loadData();
	}

	@Override
	protected void onStart()
	{
		// Location and orientation tracking restart whenever the screen becomes visible. onStop
		// pairs with this by stopping them.
		super.onStart();
		// 定位初始化
		mBaiduMap.setMyLocationEnabled(true);
		// 开启定位
		if (!mLocClient.isStarted())
		{
			mLocClient.start();
		}
		myOrientationListener.start();
	}

	protected void onDestroy()
	{
		super.onDestroy();
		// Only roles other than "4" and "19" scheduled the poll, so only they need it removed.
		if (!role_id.equals("4") && !role_id.equals("19"))
		{
			thandler.removeCallbacks(runnable);
		}
		// 关闭定位
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		if (mLocClient != null)
		{
			mLocClient.stop();
		}
		// All three players, the pending mEndRecord and the recorder are released here, so no
		// callback or audio outlives the activity.
		stopPlalukuang();
		stopPlayputong();
		stopPlayVoice();
		thandler.removeCallbacks(mEndRecord);
		if (mRecorder != null)
		{
			mRecorder.release();
			mRecorder = null;
		}
	}

	@Override
	public void onBack()
	{
		super.onBack();
		finish();
		// The poll is removed here as well as in onDestroy, so it stops as soon as the user backs
		// out.
		thandler.removeCallbacks(runnable);
	}

	public void loadData()
	{
		// The result comes back through this class's own success and failure methods.
		Api.get().getTriffic(longitude, latitude, this);
	}

	public void loadLocationMark()
	{
		// The markers come from a separate call made with the same coordinates. A non-empty answer
		// replaces msg_1 and redraws through initOverlay, while an empty one leaves the old
		// markers.
		Api.get().getLocation(longitude, latitude,
				new retrofit.Callback<Abs<List<Message>>>()
				{
					@Override
					public void success(Abs<List<Message>> listAbs,
							Response response)
					{
						if (listAbs.isSuccess())
						{
							if (listAbs.data != null && listAbs.data.size() > 0)
							{
								msg_1 = (ArrayList<Message>) listAbs.data;
								initOverlay();

							}
						}
					}

					@Override
					public void failure(RetrofitError error)
					{

					}
				});
	}

	protected void onPause()
	{
		super.onPause();
		mMapView.onPause();
	}

	protected void onResume()
	{
		super.onResume();
		mMapView.onResume();
	}

	/**
	 * The second entry is checked before the first. Example: with path and path1 both null, a
	 * reply [a, b] calls startPlayputong(b) and then startPlayLukuang(a). The latter releases
	 * nPlayerl, so only a is heard, and since path1 is now b, b is not retried on later polls.
	 */
	public void loadvoice()
	{
		Api.get().getTrifficvoice(longitude, latitude,
				new retrofit.Callback<Abs<List<Yuyin>>>()
				{
					@Override
					public void success(Abs<List<Yuyin>> listAbs,
							Response response)
					{
						if (listAbs.isSuccess())
						{
							if (listAbs.data != null && listAbs.data.size() > 0)
							{

								voice_url = (ArrayList<Yuyin>) listAbs.data;

								url2 = voice_url.get(0).getMsg();

								if (listAbs.data.size() > 1)
								{
									url3 = voice_url.get(1).getMsg();

									if (url3.equals(path1))
									{
										int unchanged = 1;
										Log.i("1", unchanged);
									}
									else
									{
										path1 = url3;
										startPlayputong(path1);
									}
								}

								if (url2.equals(path))
								{
									int unchanged = 1;
									Log.i("1", unchanged);
								}

								else
								{
									path = url2;
									startPlayLukuang(path);
								}

							}
						}
					}

					@Override
					public void failure(RetrofitError error)
					{

					}
				});
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{

	}

	@Override
	public void success(Abs<List<Message>> messageAbsL, Response response)
	{
		// An empty or failed reply leaves the current list and markers untouched. A non-empty one
		// refreshes the adapter and also triggers a marker reload.
		if (messageAbsL.isSuccess())
		{
			if (messageAbsL.data != null && messageAbsL.data.size() > 0)
			{
				msg = (ArrayList<Message>) messageAbsL.data;
				loadLocationMark();
				mAdapter.refresh(messageAbsL.data);
			}
		}

	}

	@Override
	public void failure(RetrofitError error)
	{

	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Only mPlayer is released here; nPlayerl and nPlayer2 can keep playing until their own
		// stop paths or onDestroy run.
		stopPlayVoice();
		mBaiduMap.setMyLocationEnabled(false);
		mLocClient.stop();
		myOrientationListener.stop();
	}

	/**
	 * All three players share this listener, and only the one that is prepared starts: another
	 * may still be preparing asynchronously.
	 */
	@Override
	public void onPrepared(MediaPlayer mp)
	{
		mp.start();
	}

	/**
	 * Posted 500 ms after the finger lifts. It ends the recording and restores both record icons,
	 * because either button may have started it.
	 */
	private final Runnable mEndRecord = new Runnable()
	{
		@Override
		public void run()
		{
			endRecord();
			mChatVoice.setImageResource(R.drawable.chat_voice_hint_normal);
			iv_luyin.setImageResource(R.drawable.tingguanggao2);
		}
	};

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Returning true below keeps this view receiving the rest of the gesture, so the release
		// that schedules mEndRecord arrives here.
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN :
				// A press within half a second of the last release ends that recording first.
				if (mStartTime != 0)
				{
					thandler.removeCallbacks(mEndRecord);
					endRecord();
				}
				// Any playing audio is stopped before recording, so the microphone does not pick
				// it up.
				stopPlayVoice();
				stopPlayputong();
				stopPlalukuang();
				mStartTime = System.currentTimeMillis();
				startRecording();
				iv_luyin.setImageResource(R.drawable.tingguanggao3);
				mChatVoice
						.setImageResource(R.drawable.chat_voice_hint_pressed);
				break;
			case MotionEvent.ACTION_CANCEL :
			case MotionEvent.ACTION_UP :
				// The recorder keeps running 500 ms after release, so the end of the speech is
				// kept.
				thandler.postDelayed(mEndRecord, 500);
				break;
			default :
				break;
		}
		return true;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// The fields are cleared only after the server accepts the message, in sendMsg's callback.
		// Returning false leaves the default IME handling in place.
		if (actionId == EditorInfo.IME_ACTION_SEND)
		{
			if (zhuboView.getVisibility() == View.VISIBLE)
			{
				content = zhubo_content.getText().toString();
			}
			else
			{
				content = mChatContent.getText().toString();
			}

			if (!TextUtils.isEmpty(content))
			{
				sendMsg("char", content);
			}
			else
			{
				makeToast("说点什么吧！");
			}
		}
		return false;
	}

	@OnClick({R.id.chat_switch, R.id.chat_add, R.id.zhubo_add})
	void click(View v)
	{
		switch (v.getId())
		{
			case R.id.chat_switch :
				// The toggle swaps the text field and the hold-to-talk button, and moves focus and
				// the keyboard along with them.
				if (mChatContent.getVisibility() == View.VISIBLE)
				{
					mChatContent.setVisibility(View.GONE);
					mChatVoice.setVisibility(View.VISIBLE);
					mChatSwitch.setImageResource(R.drawable.chat_keyboard);
					hideSoftInput(mChatContent);
				}
				else
				{
					mChatContent.setVisibility(View.VISIBLE);
					mChatVoice.setVisibility(View.GONE);
					mChatSwitch.setImageResource(R.drawable.chat_voice);
					showSoftInput(mChatContent);
				}
				break;
			case R.id.chat_add :
				// Both add buttons open the same image picker with FROM_ALBUM, so onActivityResult
				// cannot tell which panel asked.
				Intent intent2 = new Intent(Intent.ACTION_PICK, null);
				intent2.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent2, FROM_ALBUM);
				break;

			case R.id.zhubo_add :
				Intent intent3 = new Intent(Intent.ACTION_PICK, null);
				intent3.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent3, FROM_ALBUM);
				break;
		}
	}

	// ------------------------------语音播放-------------------------------------
	private void startPlayVoice(boolean isLeft, ImageView animView)
	{
		try
		{
			if (mAnimView != null
					&& mAnimView.getTag().equals(animView.getTag()))
			{
				return;
			}
			stopPlayVoice();
			this.isLeft = isLeft;
			mAnimView = animView;
			mAnimView
					.setImageResource(isLeft
							? R.drawable.list_item_voice_left_anim
							: R.drawable.list_item_voice_right_anim);
			mAnimationDrawable = (AnimationDrawable) animView.getDrawable();
			mAnimationDrawable.start();
			mPlayer = new MediaPlayer();
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mPlayer.setOnPreparedListener(this);
			mPlayer.setOnCompletionListener(this);
			mPlayer.reset();
			// arm 录音文件放置的url
			mPlayer.setDataSource("http://gbapp.example:8090" + animView.getTag());
			// prepareAsync opens the remote clip without blocking the UI thread. With no error
			// listener set, a clip that fails to open ends in onCompletion, which stops the
			// animation and the player.
			mPlayer.prepareAsync();

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Stops the other two players first, so only this polled clip is heard. It listens to the same
	 * prepare and completion callbacks as the rest.
	 */
	private void startPlayLukuang(String path)
	{
		try
		{
			stopPlayputong();
			stopPlayVoice();
			nPlayer2 = new MediaPlayer();
			nPlayer2.setAudioStreamType(AudioManager.STREAM_MUSIC);
			nPlayer2.setOnPreparedListener(this);
			nPlayer2.setOnCompletionListener(this);
			nPlayer2.reset();
			// arm 录音文件放置的url
			nPlayer2.setDataSource("http://gbapp.example:8090" + path);
			nPlayer2.prepareAsync();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private void startPlayputong(String path)
	{
		try
		{
			stopPlayVoice();
			stopPlalukuang();
			nPlayerl = new MediaPlayer();
			nPlayerl.setAudioStreamType(AudioManager.STREAM_MUSIC);
			nPlayerl.setOnPreparedListener(this);
			nPlayerl.setOnCompletionListener(this);
			nPlayerl.reset();
			// arm 录音文件放置的url
			nPlayerl.setDataSource("http://gbapp.example:8090" + path);
			nPlayerl.prepareAsync();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Puts the static icon back (left or right by isLeft) and clears mAnimView. That clear lets
	 * the next tap on the same row start playback again.
	 */
	private void stopPlayVoice()
	{
		if (mPlayer != null)
		{
			try
			{
				if (mAnimationDrawable != null)
				{
					mAnimationDrawable.stop();
				}
				if (mAnimView != null)
				{
					mAnimView
							.setImageResource(isLeft
									? R.drawable.list_item_voice_left
									: R.drawable.list_item_voice_right);
				}
				mAnimView = null;
				mPlayer.stop();
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			finally
			{
				mPlayer.release();
				// Nulling after release keeps the null check in startRecording valid.
				mPlayer = null;
			}
		}
	}

	/**
	 * nPlayerl is released without stop, and the field is nulled, so startRecording's null check
	 * no longer pauses it.
	 */
	private void stopPlayputong()
	{
		if (nPlayerl != null)
		{
			try
			{
				nPlayerl.release();
				nPlayerl = null;
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
		}
	}

	private void stopPlalukuang()
	{
		if (nPlayer2 != null)
		{
			try
			{

				nPlayer2.release();
				nPlayer2 = null;
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shared by all three players, whichever one finished: mPlayer and nPlayerl are released here.
	 * nPlayer2 stays until stopPlalukuang runs from onTouch, startPlayputong or onDestroy.
	 */
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		stopPlayVoice();
		stopPlayputong();
	}

	/**
	 * MediaRecorder needs this order (source, format, file, encoder) on a new or reset recorder,
	 * which is why every reset below is followed by a call here. The 20000 ms limit fires onInfo.
	 */
	public void setRecordParams()
	{
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 从麦克风源进行录音
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);// 设置输出格式
		mRecorder.setOutputFile(VOICE_PATH);// 设置输出文件
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);// 设置编码格式
		mRecorder.setMaxDuration(20000);
		mRecorder.setOnInfoListener(this);
	}

	public void startRecording()
	{

		// The toast lasts 20000 ms, the same as the recorder's maximum duration.
		makeToast("正在录音", 20000);
		// 暂停音乐
		if (mPlayer != null)
		{
			mPlayer.pause();
		}
		if (nPlayerl != null)
		{
			nPlayerl.pause();
		}

		// The recorder is created once and reused; endRecord and onInfo reset and reconfigure it,
		// so prepare() can run on the next press.
		if (mRecorder == null)
		{
			mRecorder = new MediaRecorder();
			setRecordParams();
		}
		try
		{
			mStartTime = System.currentTimeMillis();
			mRecorder.prepare();
			mRecorder.start();
		}
		catch (IllegalStateException e)
		{
			Log.e("start recorder failed");
		}
		catch (IOException e)
		{
			Log.e("prepare() failed");
		}
	}

	/**
	 * The length runs from the press to 500 ms after release. Example: a 600 ms hold gives 1100
	 * ms, which is uploaded, while a 300 ms tap gives 800 ms, and the file is deleted.
	 */
	public void endRecord()
	{
		makeToast("停止录音");
		if (mStartTime != 0)
		{
			if (mRecorder != null)
			{
				long totalMillis = System.currentTimeMillis() - mStartTime;
				try
				{
					mRecorder.stop();
					File voiceFile = new File(VOICE_PATH);
					if (totalMillis < 1000)
					{
						makeToast("录音时间太短");
						if (voiceFile.exists())
							voiceFile.delete();
					}
					else
					{
						uploadFile(FTPUpload.Type.VOICE, voice2Input());
					}
				}
				catch (Exception e)
				{
				}
				finally
				{
					// The finally block runs even when stop() throws, so the recorder is always
					// returned to a configured state and mStartTime is cleared.
					mStartTime = 0;
					mRecorder.reset();
					setRecordParams();
				}
			}
		}
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra)
	{
		// 800 is MediaRecorder's max-duration-reached code, set off by the 20000 ms limit.
		// Clearing mStartTime makes the later mEndRecord skip its stop and upload.
		if (what == 800)
		{
			mStartTime = 0;
			uploadFile(FTPUpload.Type.VOICE, voice2Input());
			mr.reset();
			setRecordParams();
		}
	}

	/**
	 * Returns null if the file cannot be opened, and uploadFile passes that on to FTPUpload
	 * unchanged.
	 */
	private InputStream voice2Input()
	{
		FileInputStream inputStream = null;
		try
		{
			inputStream = new FileInputStream(VOICE_PATH);
		}
		catch (IOException e)
		{
			Log.e("voice path is wrong!");
		}
		return inputStream;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. Decode or upload errors are swallowed, so a failed pick just
		// shows nothing.
		if (-1 == resultCode)
		{
			if (requestCode == FROM_ALBUM)
			{
				Uri uri = data.getData();
				try
				{
					uploadFile(FTPUpload.Type.IMAGE, getImageInputStream(uri));

				}
				catch (Exception e)
				{

				}
			}
		}
	}

	private InputStream getImageInputStream(Uri uri)
			throws FileNotFoundException
	{
		// The first pass only fills outWidth and outHeight. The stream is then reopened, because
		// decoding consumed the first one.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = null;
		// 此时返回bm为空
		ContentResolver cr = this.getContentResolver();
		InputStream in = cr.openInputStream(uri);
		bitmap = BitmapFactory.decodeStream(in, null,
				newOpts);
		Util.closeQuietly(in);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;
		// 这里设置高度为800f
		float ww = 400f;
		// 这里设置宽度为400f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// A 3000x2000 image gives be = 3000 / 400 = 7, and a 1000x3000 image gives 3000 / 800 = 3.
		// A square image takes the width branch. The decoder rounds inSampleSize
		// down to a power of two, so 7 acts as 4.
		if (w >= h && w > ww)
		{// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		}
		else if (w < h && h > hh)
		{// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		in = cr.openInputStream(uri);
		bitmap = BitmapFactory.decodeStream(in, null,
				newOpts);
		Util.closeQuietly(in);
		// 压缩好比例大小后再进行质量压缩
		return compressImage(bitmap);
	}

	/**
	 * Encodes at 100, then while the result exceeds 200 KiB re-encodes at 100, 90 and so on down
	 * to 20, where options reaches 10 and the loop ends. 204,799 bytes counts as 199 and passes.
	 */
	private InputStream compressImage(Bitmap image)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		while (baos.toByteArray().length / 1024 > 200)
		{ // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
			if (options == 10)
			{
				break;
			}
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

		return isBm;
	}

	/**
	 * The FTP upload blocks, so it runs on a new thread. The result travels through handler, which
	 * was created with the activity and handles it on the main thread. arg1 is 0 for images and 1
	 * for voice; what is 1 with the URL in obj, or 0 when the URL is empty or the upload threw.
	 */
	public void uploadFile(final FTPUpload.Type type, final InputStream in)
	{
		mLoading.show();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String url = null;
				android.os.Message msg = handler.obtainMessage();
				msg.arg1 = (type == FTPUpload.Type.IMAGE) ? 0 : 1;
				try
				{
					url = FTPUpload.ftpUpload1(getUserId_2(), type, in);
				}
				catch (Exception e)
				{
				}
				if (TextUtils.isEmpty(url))
				{
					msg.what = 0;
				}
				else
				{
					msg.what = 1;
					msg.obj = url;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	public void sendMsg(String type, String msg)
	{

		// cmtype is derived on each send: cb_all checked gives "6" whether or not cb_putong is
		// checked, only cb_putong gives "5", and neither gives "4". This overwrites the value set
		// in onCreate.
		if (cb_all.isChecked() && cb_putong.isChecked())
		{
			cmtype = "6";
		}
		else if (cb_all.isChecked())
		{
			cmtype = "6";
		}
		else if (cb_putong.isChecked())
		{
			cmtype = "5";
		}
		else
		{
			cmtype = "4";
		}

		mLoading.show();
		Api.get().sendTrifficMessage(cmtype, getUserId_2(), type, msg,
				longitude, latitude, new retrofit.Callback<Abs>()
				{
					@Override
					public void success(Abs listAbs, Response response)
					{
						mLoading.dismiss();
						if (listAbs.isSuccess())
						{
							mChatContent.setText("");
							zhubo_content.setText("");
							makeToast("提交意见成功");
							loadData();
						}
					}

					@Override
					public void failure(RetrofitError error)
					{
						mLoading.dismiss();
					}
				});
	}

	public Message newMessage(String cmtType, String msg, String type)
	{
		Message message = new Message();
		message.uid = getUserId_2();
		message.name = getUser_2().name;
		message.content = msg;
		message.cmtType = cmtType;
		message.type = type;
		// time is in Unix seconds, narrowed to int.
		message.time = (int) (System.currentTimeMillis() / 1000);
		return message;
	}

	public class MessageAdapter extends AbsAdapter<Message>
	{

		public MessageAdapter(Context context)
		{
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// The list is shown in reverse: with 5 items, position 0 shows item 4, so the newest
			// entry of the server list appears first.
			int p = getCount() - 1 - position;
			// View type 1, meaning the current user's own message, maps to the right-hand layout
			// through newView; every other message uses the left one.
			Holder viewHolder = getViewHolder(((Message) getItem(p)).uid
					.equals(getUserId_2()) ? 1 : 0, null, parent);
			bindView(viewHolder, (Message) getItem(p));
			return viewHolder.getContentView();
		}

		@Override
		public int newView(int position)
		{
			return (position == 1)
					? R.layout.list_item_message_right
					: R.layout.list_item_message_left;
		}

		@Override
		public void bindView(final Holder holder, final Message item)
		{
			TextView textView = (TextView) holder.getView(R.id.item_name);
			// Messages from other users get a red name with a prefix; the user's own messages and
			// those with an empty uid stay black.
			if (!TextUtils.isEmpty(item.uid) && !item.uid.equals(getUserId_2()))
			{
				textView.setTextColor(Color.RED);
				textView.setText("(主播)" + item.name);
			}
			else
			{
				textView.setTextColor(Color.BLACK);
				textView.setText(item.name);
			}
			holder.setText(R.id.item_time, DateUtil.parseTimestamp(item.time));
			if ("mp3".equals(item.type))
			{
				holder.setVisibility(R.id.item_voice, View.VISIBLE);
				holder.setVisibility(R.id.item_img, View.GONE);
				holder.setVisibility(R.id.item_txt, View.GONE);
				holder.setVisibility(R.id.item_file, View.GONE);
				holder.getView(R.id.item_voice).setTag(item.content);
				final ImageView tmp = (ImageView) holder
						.getView(R.id.item_voice);
				// left comes from the tag on item_name's view rather than from item; it is true
				// only when that tag prints as "0".
				final boolean left = "0".equals(""
						+ holder.getView(R.id.item_name).getTag());
				// When a recycled row shows the clip that is playing, the animation moves to this
				// row's icon, so stopPlayVoice later resets the icon the user can see.
				if (mAnimView != null && item.content.equals(mAnimView.getTag()))
				{
					mAnimView = tmp;
					mAnimView
							.setImageResource(isLeft
									? R.drawable.list_item_voice_left_anim
									: R.drawable.list_item_voice_right_anim);
					mAnimationDrawable = (AnimationDrawable) mAnimView
							.getDrawable();
					mAnimationDrawable.start();
				}
				else
				{
					tmp.setImageResource(left
							? R.drawable.list_item_voice_left
							: R.drawable.list_item_voice_right);
				}
				holder.getView(R.id.item_voice).setOnClickListener(
						new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								startPlayVoice(left,
										(ImageView) holder
												.getView(R.id.item_voice));
							}
						});
			}
			else if ("img".equals(item.type) || "png".equals(item.type))
			{
				holder.setVisibility(R.id.item_voice, View.GONE);
				holder.setVisibility(R.id.item_img, View.VISIBLE);
				holder.setVisibility(R.id.item_txt, View.GONE);
				holder.setVisibility(R.id.item_file, View.GONE);
				// A row reused from a voice message keeps its old listener on the hidden icon, so
				// that listener is dropped here.
				holder.getView(R.id.item_voice).setOnClickListener(null);
				final ImageView img = (ImageView) holder.getView(R.id.item_img);
				Picasso.with(VocieMessage1UI.this)
						.load("http://gbapp.example:8090" + item.content)
						.placeholder(R.drawable.ic_launcher)
						.error(R.drawable.ic_launcher)
						.into(img, new com.squareup.picasso.Callback()
						{
							@Override
							public void onSuccess()
							{
								int width = img.getDrawable()
										.getIntrinsicWidth();
								int height = img.getDrawable()
										.getIntrinsicHeight();
								int screenWidth = getScreenWidth()
										- dip2px(100);
								// Images wider than the screen minus 100 dp are scaled down,
								// keeping their aspect ratio. Example: a 1080 px screen at density
								// 3 gives 780, so a 1560x1000 image becomes 780x500.
								if (width > screenWidth)
								{
									int newHeight = (int) (screenWidth * height / (width * 1.0));
									img.setLayoutParams(new FrameLayout.LayoutParams(
											screenWidth, newHeight));
								}
								else
								{
									img.setLayoutParams(new FrameLayout.LayoutParams(width,
											height));
								}
							}

							@Override
							public void onError()
							{
							}
						});

				img.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent(VocieMessage1UI.this,
								ImagePreviewUI.class);
						intent.putExtra("image_url", "http://gbapp.example:8090"
								+ item.content);
						startActivity(intent);
					}
				});
			}
			else if ("file".equals(item.type))
			{
				holder.setVisibility(R.id.item_voice, View.GONE);
				holder.setVisibility(R.id.item_img, View.GONE);
				holder.setVisibility(R.id.item_txt, View.GONE);
				holder.setVisibility(R.id.item_file, View.VISIBLE);
				String name;
				try
				{
					// With no slash, lastIndexOf gives -1, so the name becomes the whole content
					// string.
					name = item.content.substring(
							item.content.lastIndexOf("/") + 1,
							item.content.length());
				}
				catch (Exception e)
				{
					e.printStackTrace();
					name = "下载";
				}
				holder.setText(R.id.item_file, name);
				TextView textView1 = (TextView) holder.getView(R.id.item_file);
				textView1.setTag(item.content);
				textView1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
						// Unlike images and voice, the stored content is passed to DownloadManager
						// as-is, with no host prefix.
						Uri uri = Uri
								.parse("" + v.getTag());
						DownloadManager.Request request = new DownloadManager.Request(uri);
						// 设置允许使用的网络类型，这里是移动网络和wifi都可以
						request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
								| DownloadManager.Request.NETWORK_WIFI);
						request.setVisibleInDownloadsUi(true);
						downloadManager.enqueue(request);
					}
				});
			}
			else
			{
				holder.setVisibility(R.id.item_voice, View.GONE);
				holder.setVisibility(R.id.item_img, View.GONE);
				holder.setVisibility(R.id.item_file, View.GONE);
				holder.setVisibility(R.id.item_txt, View.VISIBLE);
				holder.setText(R.id.item_txt, item.content);
			}
		}
	}

	public void requestLocation()
	{
		// Recentres on the last fix; before any fix this points at 0,0.
		LatLng ll = new LatLng(latitude, longitude);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.animateMapStatus(u);
	}

	private void initMyLocation()
	{
		{
			// Fixes are requested every 10000 ms in bd09ll coordinates, the system the Baidu map
			// draws in, and each fix arrives in MyLocationListenner.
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
		}
		mIconLocation = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_geo);
		myOrientationListener = new MyOrientationListener(context);
		// 注册传感器监听函数
		myOrientationListener
				.setOnOrientationListener(new MyOrientationListener.OnOrientationListener()
				{
					@Override
					public void onOrientationChanged(float x)
					{
						mXDirection = x;
					}
				});

	}

	public class MyLocationListenner implements BDLocationListener
	{
		/**
		 * Each fix updates the coordinates that every server call sends. The first fix also pans
		 * the map, while later ones rely on FOLLOWING mode. Nulling mMapView in onDestroy makes
		 * late callbacks return early.
		 */
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(mXDirection)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			mCurrentAccracy = location.getRadius();
			// 获得坐标
			latitude = location.getLatitude();
			longitude = location.getLongitude();

			mBaiduMap
					.setMyLocationConfigeration(new MyLocationConfiguration(
							MyLocationConfiguration.LocationMode.FOLLOWING, true, mIconLocation));
			// 第一次定位时，将地图位置移动到当前位置
			if (isFirstLoc)
			{
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				return;
			}
		}
	}

	/**
	 * Replaces the markers with one draggable marker per entry of msg_1, drawn with bdA at zIndex
	 * 9. It is called only after msg_1 is assigned a non-empty list.
	 */
	public void initOverlay()
	{
		if (msg_1.size() > 0)
		{
			mBaiduMap.clear();
			Marker[] marker = new Marker[msg_1.size()];

			for (int i = 0; i < msg_1.size(); i++)
			{
				LatLng ll = new LatLng(msg_1.get(i).getLat(), msg_1.get(i)
						.getLng());

				OverlayOptions ooA = new MarkerOptions().position(ll).icon(bdA)
						.zIndex(9).draggable(true);

				marker[i] = ((Marker) mBaiduMap.addOverlay(ooA));

			}
		}

	}

}
