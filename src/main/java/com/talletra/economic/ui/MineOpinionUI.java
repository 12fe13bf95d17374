/*
 * A feedback chat screen that loads the user's message thread through Api and shows it in a list
 * with text, image and voice rows. The user can type text, pick an album image (downsampled and
 * JPEG-compressed to roughly 200 KB), or hold a button to record MP3 voice to a fixed file on
 * external storage. Images and voice are uploaded through FTPUpload on a background thread. The
 * returned URL goes through a Handler back to the main thread, which sends it as a message and
 * then reloads the list. Recording state is shared by the touch listener, a timer thread and
 * mHandler through mRecordState, mRecordTime and mTimerGen. LiveUI's media service is paused while
 * recording and resumed afterwards.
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity itself is the Retrofit callback for loading(), so every list reload arrives in
 * success or failure at the bottom of the class.
 */
public class MineOpinionUI extends AbsActionUI implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, TextView.OnEditorActionListener, View.OnTouchListener, Callback<Abs<List<Message>>> {

	/**
	 * Request code checked in onActivityResult to recognise the album pick started from click.
	 */
	private final int FROM_ALBUM = 1002;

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
	private OpinionAdapter mOpinionAdapter;

	private MediaPlayer mPlayer;
	private AnimationDrawable mAnimationDrawable;

	private LoadingDialog mDialog;

	/**
	 * True while the finger has slid far enough up to cancel; mHandler then shows the cancel icon
	 * instead of the volume level.
	 */
	private boolean isLong = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_opinion);
		ButterKnife.inject(this);
		initLongClick();
		setTitle(R.string.mine_opinion);
		mDialog = new LoadingDialog(this);
		mOpinionAdapter = new OpinionAdapter(this);
		sMessageListView.setAdapter(mOpinionAdapter);
		// Shows a send action on the keyboard; pressing it reaches onEditorAction with
		// IME_ACTION_SEND.
		mChatContent.setImeActionLabel("发送", EditorInfo.IME_ACTION_SEND);
		mChatContent.setOnEditorActionListener(this);
		loading();
		// Message 1 shows the pressed voice-hint icon and message 2 restores the normal one.
		recorder.setHandle(new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					mChatVoice.setImageResource(R.drawable.chat_voice_hint_pressed);
					break;
				case 2:
					mChatVoice.setImageResource(R.drawable.chat_voice_hint_normal);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops and releases any voice message that is still playing when the screen leaves view.
		stopPlayVoice();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback starts only once asynchronous preparation finishes. The null check covers a
		// stopPlayVoice that ran in the meantime.
		if (mPlayer != null) {
			mPlayer.start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stopPlayVoice();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			String content = mChatContent.getText().toString();
			// Empty input shows a prompt instead of sending. The "char" type marks a text message,
			// matching the type bindView checks.
			if (!TextUtils.isEmpty(content)) {
				sendMsg("char", content);
			} else {
				makeToast("发表点什么吧！");
			}
		}
		// Returning false lets the editor's default action handling continue.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartTime = System.currentTimeMillis();
			recorder.start();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			try {
				// The 500 ms wait runs before the end time is taken, so it counts toward the
				// length. A 600 ms press measures about 1100 ms and is uploaded rather than
				// rejected.
				Thread.sleep(500);
				long mEndTime = System.currentTimeMillis();
				long mTime = mEndTime - mStartTime;
				recorder.stop();

				File file = new File(NEW_VOICE_PATH);
				if (mTime < 1000) {
					makeToast("录音时间太短");
					if (file.exists()) {
						file.delete();
					}
				} else {
					uploadFile(FTPUpload.Type.VOICE, voice2Input());
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		default:
			break;
		}
		// Consumes every event so the view keeps receiving the rest of the gesture.
		return true;
	}

	/**
	 * Hold-to-record listener attached to the voice button by initLongClick. Pressing starts
	 * recording and a timer thread. Sliding up marks the recording as cancelled. Lifting the
	 * finger either discards the file or uploads it.
	 */
	class VoiceTouchListen implements View.OnTouchListener {

		/**
		 * Y offset in pixels relative to the view's top. A finger more than 50 px above the button
		 * cancels the recording.
		 */
		int yLeng = -50;

		@Override
		public boolean onTouch(final View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				v.setPressed(false);
				layout_record.setVisibility(View.INVISIBLE);
				// Only an active recording is finished here. After the 90 s limit mHandler has
				// already moved the state to RECORD_ED, so a later lift does nothing more.
				if (mRecordState == RECORD_ING) {
					mRecordState = RECORD_ED;
					try {
						recorder.stop();
						mRecordVolume = 0.0f;
						iv_record.setBackgroundResource(R.drawable.voice_1);
						voice_record_progressbar.setProgress(0);
						tv_voice_tips.setText("手指上滑,取消发送");
						tv_voice_tips.setTextColor(Color.WHITE);
						isLong = false;
					} catch (Exception e) {
						e.printStackTrace();
					}
					// mRecordTime grows by 0.2 per 200 ms tick, so a recording of about a second
					// or less is deleted instead of sent.
					if (mRecordTime <= MIN_TIME) {
						Toast.makeText(MineOpinionUI.this, "录音时间过短", Toast.LENGTH_SHORT).show();
						mRecordState = RECORD_NO;
						mRecordTime = 0;
						File file = new File(mRecordPath);
						file.delete();
					} else {
						// The file is discarded when the finger was released above the threshold
						// or the gesture was cancelled by the system.
						if (event.getY() < yLeng || event.getAction() == MotionEvent.ACTION_CANCEL) {
							mRecordState = RECORD_NO;
							mRecordTime = 0;
							File file = new File(mRecordPath);
							file.delete();
						} else {
							uploadFile(FTPUpload.Type.VOICE, voice2Input());
							recorder.stop();

							//开启播放
							String currentPlayState = LiveUI.mCurrentPlayState;// 播放状态
							if (LiveUI.mMediaService != null) {
								if (!LiveUI.mMediaService.isPlaying() && LiveUI.mMediaService.isPlayed) {
									if(currentPlayState.equals("pause")){
										LiveUI.mMediaService.start();
									}
								}
							}
						}
					}
				}
				return true;
			case MotionEvent.ACTION_DOWN:
				try {
					// Stops any voice message that is playing before recording begins.
					if (mPlayer != null && mPlayer.isPlaying()) {
						Log.v("mPlayer.isPlaying is true");
						stopPlayVoice();
					}
					v.setPressed(true);
					layout_record.setVisibility(View.VISIBLE);
					tv_voice_tips.setText("手指上滑,取消发送");
					mRecordState = RECORD_ING;
					try {
						//停止播放
						String currentPlayState = LiveUI.mCurrentPlayState;// 播放状态
						// Pauses LiveUI's service when it is playing with state "play", so it can
						// be resumed when recording ends.
						if (LiveUI.mMediaService != null) {
							if (LiveUI.mMediaService.isPlaying()) {
								if(currentPlayState.equals("play")){
									LiveUI.mMediaService.pause();
								}
							}
						}

						mStartTime = System.currentTimeMillis();

						recorder.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Each press bumps the generation counter, so a timer thread left over from an
					// earlier press sees a mismatch and exits instead of advancing the new
					// recording's time.
					final int gen = ++mTimerGen;
					new Thread(new Runnable() {
						@Override
						public void run() {
							mRecordTime = 0;
							voice_record_progressbar.setMax(MAX_TIME);
							// Ticks every 200 ms, adding 0.2 s and sending the volume to mHandler
							// for display. Once MAX_TIME is reached it keeps posting RECORD_NO
							// until mHandler moves the state off RECORD_ING, which ends the loop.
							while (mRecordState == RECORD_ING && gen == mTimerGen) {
								if (mRecordTime >= MAX_TIME) {
									mHandler.sendEmptyMessage(RECORD_NO);
								} else {
									try {
										Thread.sleep(200);
										if (gen != mTimerGen) {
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
				return true;

			case MotionEvent.ACTION_MOVE:
				// Moving above the threshold switches the tip to release-to-cancel in red. Moving
				// back restores the white slide-up tip.
				if (event.getY() < yLeng) {// 上滑取消
					tv_voice_tips.setText("松开手指，取消发送");
					isLong  = true;
					tv_voice_tips.setTextColor(Color.RED);
				} else {
					tv_voice_tips.setText("手指上滑,取消发送");
					tv_voice_tips.setTextColor(Color.WHITE);
					isLong  = false;
				}
				return true;
			}
			// Events other than down, up, cancel and move are not consumed.
			return false;
		}

	}

	@OnClick({ R.id.chat_switch, R.id.chat_add })
	void click(View v) {
		switch (v.getId()) {
		case R.id.chat_switch:
			// Toggles between text mode (edit box and keyboard shown) and voice mode (record
			// button shown, keyboard hidden). The switch icon shows the mode the next tap will
			// enter.
			if (mChatContent.getVisibility() == View.VISIBLE) {
				// 进入语音输入模式
				mChatContent.setVisibility(View.GONE);
				mChatVoice.setVisibility(View.VISIBLE);
				mChatSwitch.setImageResource(R.drawable.chat_keyboard);
				hideSoftInput(mChatContent);
			} else {
				// 进入文本输入模式
				mChatContent.setVisibility(View.VISIBLE);
				mChatVoice.setVisibility(View.GONE);
				mChatSwitch.setImageResource(R.drawable.chat_voice);
				showSoftInput(mChatContent);
			}
			break;
		case R.id.chat_add:
			// Opens an image picker over external media; the result comes back in onActivityResult
			// under FROM_ALBUM.
			Intent intent2 = new Intent(Intent.ACTION_PICK, null);
			intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent2, FROM_ALBUM);
			break;
		}
	}

	/**
	 * The row icon currently animating for playback. Its tag holds the audio URL and identifies
	 * which message is playing.
	 */
	private ImageView mAnimView;

	private boolean isLeft;

	/**
	 * Tapping the message that is already playing does nothing because the tags match. Tapping
	 * another one stops the current playback, starts the row's animation and prepares a new player
	 * asynchronously from the URL in the tag.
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
	 * Restores the playing row's static icon for the side recorded in isLeft. It releases the
	 * player in finally, so a stop that throws IllegalStateException still frees it.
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
	 * Records MP3 at a sample rate of 8000 into the same external-storage file that NEW_VOICE_PATH
	 * and mRecordPath point to. Every recording overwrites the previous one.
	 */
	private MP3Recorder recorder = new MP3Recorder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmp.mp3", 8000);

	private final String NEW_VOICE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmp.mp3";

	private long mStartTime = 0;

	/**
	 * Returns null when the file cannot be opened; the failure is only logged.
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

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result of -1 is Activity.RESULT_OK.
		super.onActivityResult(requestCode, resultCode, data);
		// 如果是直接从相册获取
		if (-1 == resultCode && requestCode == this.FROM_ALBUM) {
			Bitmap photo = null;
			Uri photo_uri = data.getData();
			ContentResolver resolver = getContentResolver();
			try {
				// Any failure while decoding, compressing or starting the upload shows an
				// upload-failed toast.
				uploadFile(FTPUpload.Type.IMAGE, getImageInputStream(photo_uri));
			} catch (Exception e) {
				// 捕捉异常
				makeToast("上传图片失败");
			} finally {
				// 如果photo没有进行内存回收，则回收之。
				try {
					if (photo != null && !photo.isRecycled()) {
						photo.recycle();
						photo = null;
					}
				} catch (Exception exception) {
				}
			}
		}
	}

	/**
	 * Two-pass decode. The first pass reads only the bounds, and the stream is reopened because
	 * that pass consumed it. For example, a 4000x3000 image gets a sample size of 4000/400 = 10,
	 * and a 1000x3000 image gets 3000/800 = 3. Square images are sampled by width.
	 */
	private InputStream getImageInputStream(Uri photo_uri) throws FileNotFoundException {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		ContentResolver resolver = getContentResolver(); // 使用BitmapFactory.Options设置对极图片进行解析压缩
		InputStream input = resolver.openInputStream(photo_uri);
		BitmapFactory.decodeStream(input, null, newOpts);
		Util.closeQuietly(input);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 400f;// 这里设置宽度为400f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Picks the sample size from the longer side. A 500x500 image gets 500/400 = 1, so it is
		// not reduced.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Keeps the sample size at least 1.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例

		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		input = resolver.openInputStream(photo_uri);
		Bitmap bitmap1 = BitmapFactory.decodeStream(input, null, newOpts);
		Util.closeQuietly(input);
		return compressImage(bitmap1);
	}

	/**
	 * Compresses at quality 100 first, then, while the result exceeds 200 KB, retries at 100, 90,
	 * 80 and so on down to 20, stopping when the next value would be 10. The size check uses
	 * integer KB, so 205,700 bytes counts as 200 KB and passes.
	 */
	private InputStream compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > 200) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
			baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减小10
			if (options == 10)
				break;
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

		return isBm;
	}

	/**
	 * Main-thread half of recording. It receives RECORD_ING ticks and the RECORD_NO limit signal
	 * from the timer thread; the record constants double as message codes.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RECORD_ING:
				// During the last seconds it shows a countdown instead of the microphone. At
				// mRecordTime 84.6, time is 84 and the text shows 6 s left.
				if (COUNTDOWN_TIME < mRecordTime && mRecordTime < MAX_TIME) {
					int time = (int) mRecordTime;
					int countDown = MAX_TIME - time;
					tv_voice_alert.setText("语音结束：" + countDown + " S");
					tv_voice_alert.setVisibility(View.VISIBLE);
					iv_record.setVisibility(View.GONE);
				} else {
					tv_voice_alert.setVisibility(View.GONE);
					iv_record.setVisibility(View.VISIBLE);
				}
				voice_record_time.setText((int) mRecordTime + "/" + MAX_TIME + "″");
				Log.e("mRecordVolume" + mRecordVolume);
				
				if (isLong) {
					iv_record.setBackgroundResource(R.drawable.voice_cancle);
				} else {
					// Maps the recorder volume to one of four level icons: below 300, 300 to 599,
					// 600 to 899, and 900 or more.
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
				// 结束录音
				if (mRecordState == RECORD_ING) {
					mRecordState = RECORD_ED;
					mChatVoice.setPressed(false);
					try {
						recorder.stop();
						mRecordVolume = 0.0f;
						voice_record_progressbar.setProgress(0);
						uploadFile(FTPUpload.Type.VOICE, voice2Input());
						recorder.stop();
						
						//开启播放
						String currentPlayState = LiveUI.mCurrentPlayState;// 播放状态
						if (LiveUI.mMediaService != null) {
							if (!LiveUI.mMediaService.isPlaying() && LiveUI.mMediaService.isPlayed) {
								if(currentPlayState.equals("pause")){
									LiveUI.mMediaService.start();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					layout_record.setVisibility(View.INVISIBLE);
				}
				break;
			case RECORD_ED:
				break;
			}
		}

	};
	private RelativeLayout layout_record;
	private TextView tv_voice_tips;
	private TextView tv_voice_alert;
	private TextView voice_record_time;
	private ImageView iv_record;

	private double mRecordVolume;

	/**
	 * Seconds after which the countdown replaces the microphone icon.
	 */
	private static final int COUNTDOWN_TIME = 80;// 提示剩余时间
	private static final int MAX_TIME = 90;// 录音最长秒数
	private static final int MIN_TIME = 1;// 录音最短秒数
	private static final int RECORD_NO = 10;// 不在录音
	private static final int RECORD_ING = 11;// 正在录音
	private static final int RECORD_ED = 12;// 完成录音
	/**
	 * Starts at 0, which is none of the three states, until the first press sets RECORD_ING.
	 */
	private int mRecordState = 0;// 录音的状态
	/**
	 * Volatile because the touch listener writes it on the main thread while timer threads read
	 * it.
	 */
	private volatile int mTimerGen;
	/**
	 * Seconds recorded so far, advanced by the timer thread and read by the touch listener and
	 * mHandler.
	 */
	private float mRecordTime;// 录音的时间
	private ProgressBar voice_record_progressbar;
	private String PATH = "";
	private MediaRecorder mRecorder;

	private String mRecordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmp.mp3";
	private TextView tv_voice_times;

	/**
	 * The recording-overlay views are looked up by hand rather than injected. This runs after
	 * ButterKnife.inject in onCreate because it needs mChatVoice.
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

	/**
	 * Receives upload results. what 1 carries the URL in obj, and arg1 selects "img" (0) or "mp3"
	 * (1) as the message type. Any other result hides the dialog and shows an upload-failed toast
	 * naming image or voice.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {
				String url = msg.obj.toString();
				String type = msg.arg1 == 0 ? "img" : "mp3";
				sendMsg(type, url);
			} else {
				mDialog.dismiss();
				makeToast("上传" + (msg.arg1 == 0 ? "图片" : "语音") + "失败");
			}
		}

	};

	/**
	 * The dialog stays up through the upload. It is dismissed either by the failure branch of
	 * handler or by the send request that follows a successful upload.
	 */
	public void uploadFile(final FTPUpload.Type type, final InputStream in) {
		mDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = null;
				android.os.Message msg = handler.obtainMessage();
				msg.arg1 = type == FTPUpload.Type.IMAGE ? 0 : 1;
				try {
					// Exceptions are swallowed, so a thrown error and an empty URL both end as
					// what 0.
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

	public void loading() {
		// The reply reaches this activity's success, which refreshes the adapter.
		Api.get().getMessage("3", "0", getUserId_2(), 0, 10000, this);
	}

	public void sendMsg(String type, String msg) {
		mDialog.show();
		// After a successful send it reloads the whole list and clears the text box. A reply that
		// is not a success, or a network failure, only hides the dialog.
		Api.get().sendMessage("3", "0", getUserId_2(), type, msg, new Callback<Abs>() {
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
	 * Message list adapter. It uses view type 1 (right layout) for the signed-in user's own
	 * messages and 0 (left layout) for everyone else's.
	 */
	private class OpinionAdapter extends AbsAdapter<Message> {

		public OpinionAdapter(Context context) {
			super(context);
		}

		@Override
		public int newView(int position) {
			return position == 1 ? R.layout.list_item_message_right : R.layout.list_item_message_left;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reverses the order: with 5 items, row 0 shows item 4. The list therefore shows the
			// data in the opposite order from how the server returns it.
			position = getCount() - 1 - position;
			Holder holder = getViewHolder(getUser_2().uid.equals(getItem(position).uid) ? 1 : 0, null, parent);
			bindView(holder, getItem(position));
			return holder.getContentView();
		}

		@Override
		public void bindView(final Holder holder, Message item) {

			TextView tv_name = ((TextView) holder.getView(R.id.item_name));
			// Names are black for the user's own messages and for messages with no uid, and red
			// for everyone else's.
			if (TextUtils.isEmpty(item.uid) || item.uid.equals(getUserId_2())) {
				tv_name.setTextColor(Color.BLACK);
			} else {
				tv_name.setTextColor(Color.RED);
			}

			holder.setText(R.id.item_name, item.name);
			holder.setText(R.id.item_time, DateUtil.parseTimestamp(item.time));
			if ("mp3".equals(item.type)) {
				holder.setVisibility(R.id.item_voice, View.VISIBLE);
				holder.setVisibility(R.id.item_img, View.GONE);
				holder.setVisibility(R.id.item_txt, View.GONE);
				// The audio URL is the server base address plus the content path. It is stored as
				// the tag that startPlayVoice and stopPlayVoice compare.
				holder.getView(R.id.item_voice).setTag("http://files.example:8090" + item.content);
				final ImageView voiceImage = (ImageView) holder.getView(R.id.item_voice);
				final boolean left = "0".equals(holder.getView(R.id.item_name).getTag() + "");
				// When a recycled row is bound to the message that is playing, the animation moves
				// onto this row's view so it follows the scrolled message.
				if (mAnimView != null && ("http://files.example:8090" + item.content).equals(mAnimView.getTag())) {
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
						startPlayVoice(left, (ImageView) holder.getView(R.id.item_voice));
					}
				});
			} else if ("img".equals(item.type)) {
				holder.setVisibility(R.id.item_voice, View.GONE);
				holder.setVisibility(R.id.item_img, View.VISIBLE);
				holder.setVisibility(R.id.item_txt, View.GONE);
				// Clears any voice click listener left on the view from an earlier binding.
				holder.getView(R.id.item_voice).setOnClickListener(null);
				final ImageView img = (ImageView) holder.getView(R.id.item_img);
				Picasso.with(MineOpinionUI.this).load("http://files.example:8090" + item.content).placeholder(R.drawable.ic_launcher)
						.error(R.drawable.ic_launcher).into(img, new com.squareup.picasso.Callback() {
							@Override
							public void onSuccess() {
								int w = img.getDrawable().getIntrinsicWidth();
								int h = img.getDrawable().getIntrinsicHeight();
								// Images wider than the screen minus 100 dp are scaled to that
								// width, keeping the aspect ratio. A 1200x900 image with a 980 px
								// limit becomes 980x735.
								int maxWidth = getScreenWidth() - dip2px(100);
								if (w > maxWidth) {
									img.setLayoutParams(new FrameLayout.LayoutParams(maxWidth, (int) (maxWidth * h / (w + 0.0))));
								} else {
									img.setLayoutParams(new FrameLayout.LayoutParams(w, h));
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

	@Override
	public void success(Abs<List<Message>> listAbs, Response response) {
		if (listAbs.isSuccess()) {
			mOpinionAdapter.refresh(listAbs.data);
		}
	}

	@Override
	public void failure(RetrofitError error) {
		// Load failures are only logged; the list keeps whatever it showed before.
		Log.v("error", error.toString());
	}
}
