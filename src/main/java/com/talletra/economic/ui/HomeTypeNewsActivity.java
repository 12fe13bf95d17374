/*
 * Shows one article carried in a GraphicResult extra: its HTML content is rewritten with jsoup so
 * every image gets a fixed width, then loaded into a WebView. A praise count is shown first from a
 * local PraiseManage store and then replaced by a server count. The topicType extra selects which
 * of two server endpoints is used, and the same choice is repeated when posting a praise. After a
 * successful praise the article is recorded locally and switchPraise runs again to refresh the
 * label. mGraphic must be set in onCreate before switchPraise and initContent, because both call
 * it directly. Share downloads an image on a worker thread and shares on the UI thread, and
 * comment opens one of two comment screens chosen by SDK level.
 */
package com.talletra.economic.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.GraphicResult;
import com.talletra.economic.data.NewsDetail;
import com.talletra.economic.data.PraiseResult;
import com.talletra.economic.data.User;
import com.talletra.economic.util.BitMapUtil;
import com.talletra.economic.util.PraiseManage;
import com.talletra.economic.wxapi.Share;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 图文信息详情
 */
@SuppressLint("HandlerLeak")
public class HomeTypeNewsActivity extends AbsActionUI implements
		View.OnClickListener, retrofit.Callback<NewsDetail> {
	/**
	 * Intent key read twice: in onCreate to set type, and again in onClick to choose the comment
	 * type.
	 */
	public static final String KEY_TYPE = "type";
	public static final String KEY_CMTTYPE = "cmtType";
	public static final int TYPE_CITYFOUCS = 11141121;
	public static final int TYPE_CITYSHOW = 11141122;

	private TextView home_news_Title;
	private TextView home_news_time;
	private String newsTitle;
	private String shareImaggeUrl;
	private String Itemurl;
	private String cannlId;
	private String uid;
	private int newposition;
	private int position;

	private LinearLayout home_news_back;
	private Button home_news_next;
	private ScrollView home_news_scrollView;
	private WebView NewsWebView;

	private int temp;
	public LinearLayout home_news_share;
	public LinearLayout home_news_praise;
	public LinearLayout home_news_pinglun;
	private Button home_news_up;
	private String wonderId;
	public TextView txt_praisecount;
	public int praiseCount;
	private String urlString;
	private String mpath;

	private View layout_top_title;
	/**
	 * Header colours; an index is drawn at random each time content is rendered.
	 */
	private int[] color = new int[] { 0xffff6633, 0xffcc3333, 0xff3399ff,
			0xff228fbd };

	/**
	 * Compared in the comment click: above 20 opens PingLun1UI, otherwise PingLunUI.
	 */
	public int sdk = Build.VERSION.SDK_INT;

	/**
	 * Loaded from the local store in switchPraise and set true after a successful praise; while
	 * true, tapping praise only shows a toast.
	 */
	private boolean isPraised = false;// 是否已经点赞

	private String type;
	private int Toptype;
	private GraphicResult mGraphic;

	private String clickType = "article";

	private boolean IsFirst = true;
	private ImageView iv_zan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_type_article);
		layout_top_title = findViewById(R.id.layout_top_title);

		Intent intent = this.getIntent();
		setActionViewVisibility(View.GONE);
		if (null != intent) {
			newsTitle = intent.getStringExtra("title");
			mGraphic = (GraphicResult) intent
					.getSerializableExtra("GraphicResult");
			shareImaggeUrl = intent.getStringExtra("shareImage");
			Toptype = intent.getIntExtra("topicType", -1);
			// Any value other than TYPE_CITYFOUCS, including a missing extra (-1), gives type "1".
			int intType = intent.getIntExtra(KEY_TYPE, -1);
			if (intType == TYPE_CITYFOUCS) {
				type = "2";
			} else {
				type = "1";
			}
		}

		NewsWebView = (WebView) findViewById(R.id.webView1);

		home_news_Title = (TextView) findViewById(R.id.home_news_Title);
		home_news_time = (TextView) findViewById(R.id.home_news_time);
		home_news_back = (LinearLayout) findViewById(R.id.home_news_back);
		home_news_praise = (LinearLayout) findViewById(R.id.home_news_praise);
		txt_praisecount = (TextView) findViewById(R.id.txt_praisecount);
		home_news_share = (LinearLayout) findViewById(R.id.home_news_share);
		home_news_pinglun = (LinearLayout) findViewById(R.id.home_news_pinglun);
		iv_zan = (ImageView) findViewById(R.id.iv_zan);

		NewsWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Returning true consumes every link tap, so the WebView stays on the article.
		NewsWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return true;
			}
		});

		home_news_back.setOnClickListener(this);
		home_news_praise.setOnClickListener(this);
		home_news_share.setOnClickListener(this);
		home_news_pinglun.setOnClickListener(this);
		switchPraise();
		initContent();
		postBehaviorRecord();

	};

	/**
	 * 拉取点赞数
	 *
	 */
	private void switchPraise() {
		// Both local reads run before any request; count is captured as final so the failure
		// callbacks can fall back to it.
		isPraised = PraiseManage.getPraiseManage(
				Application.getAppContext().getSQLHelper()).isHasInfors(
				mGraphic.getId());
		final int count = PraiseManage.getPraiseManage(
				Application.getAppContext().getSQLHelper()).queryPraiseCount(
				mGraphic.getId());

		// Only the two topic types shown send a request; any other value leaves the label and icon
		// as set in the layout.
		if (Toptype == 11171960) {
			Api.get().getShowgetPraise(mGraphic.getId(), type,
					new retrofit.Callback<Abs<PraiseResult>>() {
						@Override
						public void success(Abs<PraiseResult> abs, Response response) {
							// A response whose isSuccess is false changes nothing, so the label
							// keeps its previous text.
							if (abs.isSuccess()) {
								praiseCount = abs.data.praiseCount;
								if (isPraised) {
									iv_zan.setBackgroundResource(R.drawable.clicksupport_btn_selector_press);
									txt_praisecount.setText("点赞：("
											+ praiseCount + ")");
									txt_praisecount.setTextColor(0xffff0000);
								} else {
									iv_zan.setBackgroundResource(R.drawable.clicksupport_btn_selector_nomal);
									txt_praisecount.setText("点赞：("
											+ praiseCount + ")");
									txt_praisecount.setTextColor(getResources()
											.getColor(R.color.tv_gray2));
								}

							}
						}

						@Override
						public void failure(RetrofitError error) {
							// On network failure the locally cached count is shown instead, with
							// the same pressed or normal styling.
							praiseCount = count;
							if (isPraised) {
								iv_zan.setBackgroundResource(R.drawable.clicksupport_btn_selector_press);
								txt_praisecount.setText("点赞：("
										+ praiseCount + ")");
								txt_praisecount.setTextColor(0xffff0000);
							} else {
								iv_zan.setBackgroundResource(R.drawable.clicksupport_btn_selector_nomal);
								txt_praisecount.setText("点赞：("
										+ praiseCount + ")");
								txt_praisecount.setTextColor(getResources()
										.getColor(R.color.tv_gray2));
							}
							Toast.makeText(HomeTypeNewsActivity.this,
									"拉取点赞异常", 0).show();
						}
					});
		} else if (Toptype == 11172217) {
			// This endpoint takes only the article id and not type.
			Api.get().GetPraiseCount(mGraphic.getId(),
					new retrofit.Callback<Abs<PraiseResult>>() {
						@Override
						public void success(Abs<PraiseResult> abs, Response response) {
							if (abs.isSuccess()) {
								praiseCount = abs.data.praiseCount;
								if (isPraised) {
									iv_zan.setBackgroundResource(R.drawable.clicksupport_btn_selector_press);
									txt_praisecount.setText("点赞：("
											+ praiseCount + ")");
									txt_praisecount.setTextColor(0xffff0000);
								} else {
									iv_zan.setBackgroundResource(R.drawable.clicksupport_btn_selector_nomal);
									txt_praisecount.setText("点赞：("
											+ praiseCount + ")");
									txt_praisecount.setTextColor(getResources()
											.getColor(R.color.tv_gray2));
								}
							}
						}

						@Override
						public void failure(RetrofitError error) {
							praiseCount = count;
							if (isPraised) {
								iv_zan.setBackgroundResource(R.drawable.clicksupport_btn_selector_press);
								txt_praisecount.setText("点赞：("
										+ praiseCount + ")");
								txt_praisecount.setTextColor(0xffff0000);
							} else {
								iv_zan.setBackgroundResource(R.drawable.clicksupport_btn_selector_nomal);
								txt_praisecount.setText("点赞：("
										+ praiseCount + ")");
								txt_praisecount.setTextColor(getResources()
										.getColor(R.color.tv_gray2));
							}
							Toast.makeText(HomeTypeNewsActivity.this,
									"拉取点赞异常", 0).show();
						}
					});
		}

	}

	private void initContent() {
		String newss = mGraphic.getContent();
		// color.length * Math.random() lies in [0, 4), and the cast truncates it; for example 0.8
		// gives 3.2, which picks index 3.
		int s = (int) (color.length * Math.random());
		layout_top_title.setBackgroundColor(color[s]);
		home_news_Title.setText(newsTitle);
		home_news_time.setText(mGraphic.getPublished());
		Document document = Jsoup.parse(newss);
		// Each img style is overwritten, not appended to, so any inline style the article set on
		// its images is lost.
		Elements elements = document.getElementsByTag("img");
		for (Element element : elements) {
			element.attr("style", "width:300;text-align:center");
		}
		// outerHtml serialises the whole document, with the html, head and body wrappers jsoup
		// adds when parsing a fragment.
		String max = document.outerHtml();
		// 载入数据: (内容、无编码-官方，"text/html", "utf-8", null);
		NewsWebView.loadDataWithBaseURL(null, max, "text/html", "utf-8", null);
	}

	private void postBehaviorRecord() {

	}

	@Override
	public void success(NewsDetail newsDetail, Response response) {
		// Renders a fetched NewsDetail; unlike initContent it keeps each image's style and appends
		// the width rule, so "border:0;" becomes "border:0;width:300;text-align:center".
		String newss = newsDetail.content;
		int s = (int) (color.length * Math.random());
		Document document = Jsoup.parse(newss);
		Elements elements = document.getElementsByTag("img");
		for (Element element : elements) {
			String attr = element.attr("style");
			element.attr("style", attr);
			element.attr("style", attr + "width:300;text-align:center");
		}
		String max = document.outerHtml();

		layout_top_title.setBackgroundColor(color[s]);
		home_news_Title.setText(newsDetail.title);
		// The title is stored so the comment screen later gets the fetched title, not the intent
		// one.
		newsTitle = newsDetail.title;
		home_news_time.setText(newsDetail.published);
		// 载入数据: (内容、无编码-官方，"text/html", "utf-8", null);
		NewsWebView.loadDataWithBaseURL(null, max, "text/html", "utf-8", null);
		NewsWebView.removeAllViews();
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		Toast.makeText(this, "网络连接出错，请稍后重试！", Toast.LENGTH_LONG).show();
	}

	/**
	 * 按钮点击事件方法
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_news_back:// 退出
			this.finish();
			break;
		case R.id.home_news_praise:// 点赞
			// Repeat praise is blocked only by the flag from the local store, not by the server.
			if (isPraised) {
				makeToast("不能重复点赞", 200);
				return;
			}
			// A signed-out user posts with uid "0"; this local uid hides the field of the same
			// name.
			User user = getUser_2();
			String uid;
			if (user == null) {
				uid = "0";
			} else {
				uid = String.valueOf(user.uid);
			}

			// Same topic-type split as switchPraise; any other value sends nothing and gives no
			// feedback.
			if (Toptype == 11171960) {
				Api.get().postShowsPraise(mGraphic.getId(), type, "1", uid,
						new retrofit.Callback<Abs<PraiseResult>>() {
							@Override
							public void success(Abs<PraiseResult> abs, Response response) {

								Toast.makeText(HomeTypeNewsActivity.this,
										"点赞成功", 0).show();
								// Marks the article praised locally with the count this praise
								// raised. switchPraise then reloads the label, so the server
								// count is shown when reachable.
								isPraised = true;
								PraiseManage.getPraiseManage(
										Application.getAppContext()
												.getSQLHelper()).insert(
										mGraphic.getId(), praiseCount + 1);
								switchPraise();
							}

							@Override
							public void failure(RetrofitError error) {
								Toast.makeText(HomeTypeNewsActivity.this,
										"网络异常", 0).show();
							}
						});
			} else if (Toptype == 11172217) {
				// This endpoint takes the praise value as the int 1, while the other takes the
				// string "1" plus type.
				Api.get().GoToPraise(mGraphic.getId(), 1, uid,
						new retrofit.Callback<Abs<PraiseResult>>() {
							@Override
							public void success(Abs abs, Response response) {
								Toast.makeText(HomeTypeNewsActivity.this,
										"点赞成功", 0).show();
								isPraised = true;
								PraiseManage.getPraiseManage(
										Application.getAppContext()
												.getSQLHelper()).insert(
										mGraphic.getId(), praiseCount + 1);
								switchPraise();
							}

							@Override
							public void failure(RetrofitError error) {
								Toast.makeText(HomeTypeNewsActivity.this,
										"网络异常", 0).show();
							}
						});
			}
			break;

		case R.id.home_news_share:// 分享
			// The download and file write run on a worker thread because BitMapUtil.returnBitMap
			// is called with a URL.
			Thread bitMapThread = new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap bm = BitMapUtil.returnBitMap(shareImaggeUrl);
					try {
						bm = BitMapUtil.compressImage(bm);
						BitMapUtil.saveBitmapToSD("share", bm);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The share runs on the UI thread once the thread has saved the image file.
					// Download and save errors are only logged, and sharing still goes ahead.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// The path is fixed, so it has to match where
								// saveBitmapToSD("share", ...) writes its file; if the save
								// failed, an older file or none is shared.
								Share.gotoShare(HomeTypeNewsActivity.this, "掌上广播", "/sdcard/economic/share.jpg",
										mGraphic.getShare());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			});
			bitMapThread.start();
			break;
		case R.id.home_news_pinglun:// 评论

			Intent pingLunIntent = new Intent();

			if (sdk > 20) {
				pingLunIntent.setClass(this, PingLun1UI.class);
			} else {
				pingLunIntent.setClass(this, PingLunUI.class);
			}
			// The type is read again from the launching intent: city focus maps to cmtType "8",
			// everything else to "7".
			int newsType=this.getIntent().getIntExtra(KEY_TYPE, -1);
			if (newsType==TYPE_CITYFOUCS) {
				pingLunIntent.putExtra(KEY_CMTTYPE, "8");				
			}else {
				pingLunIntent.putExtra(KEY_CMTTYPE, "7");
			}
			pingLunIntent.putExtra("title", newsTitle);
			Bundle bundle = new Bundle();
			// Passed under the same "GraphicResult" key this screen reads, so the comment screen
			// gets the same article.
			bundle.putSerializable("GraphicResult", mGraphic);// 用Bundle携带数据
			pingLunIntent.putExtras(bundle);
			pingLunIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

			this.startActivity(pingLunIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishes on key down and still passes the event to super, so the default back
			// handling runs as well.
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
