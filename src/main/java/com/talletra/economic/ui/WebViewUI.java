/*
 * Shows the URL passed in the launching intent inside a progress web view, with a bar of reload,
 * back and forward buttons. Without an active network, onCreate closes the screen at once.
 * Otherwise, it reads the URL, the title and the bar flag, then configures and loads the view. The
 * WebViewClient watches each navigation for payment-success and cancel pages; on those it sets the
 * activity result and closes, and it loads every other URL itself.
 */
package com.talletra.economic.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.R;
import com.talletra.economic.util.Network;
import com.talletra.economic.view.ProgressWebView;

public class WebViewUI extends AbsActionUI {
	/**
	 * Intent extra keys; an action value of exactly "false" hides the function bar, while any
	 * other value or a missing extra keeps it.
	 */
	public static final String KEY_LOAD_URL = "key:load_url";
	public static final String KEY_CONTENT_NAME = "key:cntent_name";
	public static final String KEY_CONTENT_ACTION = "key:action";
	@InjectView(R.id.web_view)
	ProgressWebView mWebView;
	@InjectView(R.id.linear_web_function)
	LinearLayout mWebFuncBar;
	@InjectView(R.id.web_func_back)
	ImageView mWebBack;
	@InjectView(R.id.web_func_up)
	ImageView mWebUp;
	@InjectView(R.id.web_func_next)
	ImageView mWebNext;
	/**
	 * The URL first passed in; the reload button returns here, not to the page currently shown.
	 */
	private String mCurrentLoadUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		ButterKnife.inject(this);
		if (!Network.isActiveNetwork(this)) {
			makeToast("网络连接失败，请检查网络设置");
			finish();
		} else {
			mCurrentLoadUrl = getIntent().getStringExtra(KEY_LOAD_URL);
			String title = getIntent().getStringExtra(KEY_CONTENT_NAME);
			// A null check comes first, so a missing extra cannot reach equals.
			if (getIntent().getStringExtra(KEY_CONTENT_ACTION) != null) {
				String action = getIntent().getStringExtra(KEY_CONTENT_ACTION);
				if (action.equals("false"))
					mWebFuncBar.setVisibility(View.GONE);
			}
			setTitle(title);
			setViewWH(mWebFuncBar, -1, 120);
			initWebView();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The web view is destroyed before the activity's own teardown.
		mWebView.destroy();
		super.onDestroy();
	}

	/**
	 * 初始化webview 设置必要选项
	 */
	@SuppressLint({ "AddJavascriptInterface", "SetJavaScriptEnabled" })
	private void initWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 支持新建弹出窗口
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setHorizontalScrollBarEnabled(true);
		mWebView.setVerticalScrollBarEnabled(true);
		// Appends a fixed suffix to the platform's default user agent string.
		String USER_AGENT_STRING = mWebView.getSettings().getUserAgentString() + " Rong/2.0";
		mWebView.getSettings().setUserAgentString(USER_AGENT_STRING);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// This encoding is used for pages that declare none.
		mWebView.getSettings().setDefaultTextEncodingName("GB2312");
		mWebView.setWebViewClient(viewClient);
		mWebView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.requestFocus();
		// Wide viewport and overview mode are applied before the first load, so the first page is
		// already fitted to the screen.
		initadpter();
		mWebView.loadUrl(mCurrentLoadUrl);
	}

	private void initadpter() {
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		// 以上方法是用于让WebView可以更好的适应屏幕的
	}

	/**
	 * WebViewClient，处理页面加载和错误
	 */
	private WebViewClient viewClient = new WebViewClient() {

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		/**
		 * url 重定向会执行此方法
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.contains("tb.jsp")) {
				makeToast("付款成功！");
				setResult(RESULT_OK);
				Intent orderIntent = new Intent(WebViewUI.this, MineOrdersUI.class);
				startActivity(orderIntent);
				finish();
			} else if (url.equals("https://shop.example/shopping.order.alipay.cut.php")) {
				setResult(RESULT_CANCELED);
				finish();
			} else {
				view.loadUrl(url);
			}

			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			System.out.print("111111111111");
		}
	};

	/**
	 * 设置功能栏按钮的布局参数
	 */
	private void initWebFunctionBar() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mobileWidth = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.night_mode_text_page_tool_bar_back_btn);
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeigth = bitmap.getHeight();
		int separation = (mobileWidth - (bitmapWidth * 3)) / 2;
		int buttonWidth = bitmapWidth;
		int buttonHeigth = 80;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, buttonHeigth);
		params.leftMargin = 0;
		mWebBack.setLayoutParams(params);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(buttonWidth, buttonHeigth);
		params2.leftMargin = 50;
		mWebUp.setLayoutParams(params2);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(buttonWidth, buttonHeigth);
		params2.leftMargin = 100;
		mWebNext.setLayoutParams(params3);
	}

	@OnClick({ R.id.web_func_back, R.id.web_func_up, R.id.web_func_next })
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.web_func_back:
			mWebView.loadUrl(mCurrentLoadUrl);
			break;
		case R.id.web_func_up:
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			}
			break;
		case R.id.web_func_next:
			if (mWebView.canGoForward()) {
				mWebView.goForward();
			}
			break;
		default:
			break;
		}
	}
}
