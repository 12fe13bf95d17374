/*
 * Shows one user's friend-circle posts in a pull-to-refresh list, and lets the viewer copy text,
 * like, comment, reply, and delete posts or their own replies. onCreate loads page 0 through
 * setData, and Retrofit then calls success or failure, which append to bloglist, the same list the
 * Friend_Adpter adapter renders. Pull-down clears the list and reloads from page 0; pull-up asks
 * for the next page and steps page back when nothing arrives. After a like, comment or reply
 * deletion, refreshdata refetches every loaded post, and updateItemData swaps the changed post
 * into its row, which updateItem redraws through a Handler.
 */
package com.talletra.economic.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.blog.Blog;
import com.talletra.economic.blog.Blog_path;
import com.talletra.economic.blog.Blog_prizenames;
import com.talletra.economic.blog.Friend_circle;
import com.talletra.economic.blog.ImagePagerActivity;
import com.talletra.economic.blog.ItemListview;
import com.talletra.economic.blog.MyGridAdapter;
import com.talletra.economic.blog.NoScrollGridView;
import com.talletra.economic.blog.PinglunAdapt;
import com.talletra.economic.interfice.UserInterface;
import com.talletra.economic.util.DateUtil;
import com.talletra.economic.util.DensityUtil;
import com.talletra.economic.util.Utils;
import com.talletra.economic.view.LoadingDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own Callback for list pages. getView calls userid.equals, so rows can only be drawn
 * once setUserId has supplied the user whose posts are listed.
 */
public class MinecircleUI extends AbsActionUI implements
		retrofit.Callback<Abs<List<Blog>>>, UserInterface {
	public static final int fabiao_requestCode = 1;
	/*
	 * 下拉刷新
	 */
	@InjectView(R.id.pull_refresh_scrollview)
	PullToRefreshScrollView mPullToRefreshScrollView;
	@InjectView(R.id.lv_main)
	ItemListview lv_friend_msg;
	@InjectView(R.id.txt_data_tips)
	TextView txt_data_tips;
	LoadingDialog loading;
	/**
	 * Page size: each request asks for initSize posts, and refreshdata multiplies it to refetch
	 * all loaded pages.
	 */
	private int initSize = 10;
	/**
	 * Index of the last page that returned posts; refreshdata uses it to size its refetch.
	 */
	private int downStart = 0;
	public String uid;
	/**
	 * The adapter renders this list by reference, so posts added here show up after
	 * notifyDataSetChanged.
	 */
	private List<Blog> bloglist = new ArrayList<Blog>();
	/**
	 * Holds the latest refetch from refreshdata; updateItemData looks up the changed post in it by
	 * id.
	 */
	private List<Blog> newlist = new ArrayList<Blog>();
	private Friend_Adpter friend_adpter;
	/**
	 * Shared by the copy popup and the like/comment popup; whichever opened last holds it.
	 */
	private PopupWindow window;
	private PopupWindow window_edit;
	private String head_pic, name, userid,background;
	private EditText edit_pinglun;
	/**
	 * The like action value, chosen when the like popup opens and sent when its like icon is
	 * tapped.
	 */
	private String oper;
	public boolean isdelet = false;
	/**
	 * Separate from loading: this dialog covers only post deletion.
	 */
	private LoadingDialog mDialog;
	/**
	 * linewidth is one text line's pixel width and availableTextWidth is six of those; getView
	 * sets both when it inflates a row.
	 */
	private int linewidth;
	private int availableTextWidth;
	/**
	 * Zero-based page index sent with each list request.
	 */
	int page = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_circle_list);
		// Must follow setContentView, because it fills the three annotated fields from the layout
		// just set.
		ButterKnife.inject(this);
		setActionViewVisibility(View.GONE);
		loading = new LoadingDialog(this);
		mDialog = new LoadingDialog(this);
		// initview runs before setData so the adapter exists when the first success callback calls
		// refresh.
		initview();
		setData(true);

	}

	public void initview() {
		ILoadingLayout startLabels = mPullToRefreshScrollView
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

		// 设置上拉刷新文本
		ILoadingLayout endLabels = mPullToRefreshScrollView
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示
		// BOTH enables the pull-down header and the pull-up footer, which map to the two callbacks
		// below.
		mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		if (friend_adpter != null) {
			friend_adpter.refresh(bloglist);
		} else {
			// The adapter keeps bloglist itself, not a copy; setListView gives it the list view it
			// redraws single rows in.
			friend_adpter = new Friend_Adpter(MinecircleUI.this, bloglist);
			friend_adpter.setListView(lv_friend_msg);
			lv_friend_msg.setAdapter(friend_adpter);
		}

		mPullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						String label = DateUtils.formatDateTime(
								MinecircleUI.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel

						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Resets to the first page and empties the list before the request,
						// notifying so old rows vanish at once. false skips the dialog because the
						// pull header already shows progress.
						page = 0;
						bloglist.clear();
						friend_adpter.notifyDataSetChanged();
						setData(false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Advances the page before the request; success or failure steps it back
						// if nothing arrives, so the next pull asks for the same page again.
						page++;
						setData(false);
					}
				});

	}

	/**
	 * Requests page `page` of initSize posts for userid, with getUserId_2() as the viewer. show
	 * true adds the blocking loading dialog; results come back in success or failure.
	 */
	public void setData(boolean show) {

		if (show) {
			loading.show();
		}

		Api.get().getMineFriendCircleList(userid, getUserId_2(), page, initSize, this);

	}

	@Override
	public void success(Abs<List<Blog>> listAbs, Response response) {
		if (loading.isShowing()) {
			loading.dismiss();
		}
		// Stops the header or footer spinner whatever the result.
		mPullToRefreshScrollView.onRefreshComplete();
		if (listAbs.isSuccess()) {
			// An empty page rolls page back and leaves the list unchanged. For example, a pull-up
			// that moved page from 2 to 3 with nothing there returns it to 2.
			if (listAbs.data.size() < 1) {

				if (page > 0) {
					page--;
				}


			} else {
				// Only a first-page load updates the data tip's visibility.
				if (page == 0) {
					if (listAbs.data.size() < 1) {
						txt_data_tips.setVisibility(View.VISIBLE);

					} else {
						txt_data_tips.setVisibility(View.GONE);
					}
				}

				// New posts are appended after earlier pages. downStart records this page, for
				// example 2 once pages 0 to 2 have loaded.
				bloglist.addAll(listAbs.data);
				downStart = page;

				// Hands the same list back; refresh notifies and ends the spinner.
				friend_adpter.refresh(bloglist);
			}

		}
	}

	@Override
	public void failure(RetrofitError error) {
		if (loading.isShowing()) {
			loading.dismiss();
		}

		mPullToRefreshScrollView.onRefreshComplete();
		// Same rollback as for an empty page, so a failed pull-up retries the same page.
		if (page > 0) {
			page--;
		}

	}
	
	@Override
	public void setUserId(String userId) {
		// userid is the owner of the listed posts; setData and the delete-button check both read
		// it.
		userid=userId;
	}



	/*
	 * 测量textview宽度
	 */
	public static int getTextViewLength(TextView textView, String text) {
		// Returns the width in pixels the text takes on one line in this view's paint, truncated
		// to int.
		TextPaint paint = textView.getPaint();
		// 得到使用该paint写上text的时候,像素为多少
		int textLength = (int) paint.measureText(text);
		return textLength;
	}

	/*
	 * 长按复制文字
	 */
	private void showPopwindow(View fromview, final Context mContext,
			final String text) {

		// Long-press menu with one copy action; fromview anchors it and text is what gets copied.
		View view = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.textview_popupwindow, null);

		window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(0xb0000000);
		window.setBackgroundDrawable(dw);

		// 显示时背景变暗
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dims the whole activity to half opacity while the popup shows; the dismiss listener sets
		// alpha back to 1.
		params.alpha = 0.5f;
		getWindow().setAttributes(params);

		// Drops the popup 50 px right of and 50 px below the bottom-left corner of fromview.
		window.showAsDropDown(fromview, 50, 50);

		TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
		tv_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClipboardManager cm = (ClipboardManager) mContext
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// Puts the long-pressed text on the clipboard, then closes the popup, which runs
				// the alpha restore below.
				cm.setText(text);
				window.dismiss();
			}
		});

		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			// 在dismiss中恢复透明度
			@Override
			public void onDismiss() {
				System.out.println("popWindow消失");
				// The null check makes the restore run once, and nulling window lets the next
				// popup start fresh.
				if (window != null) {
					window.dismiss();
					window = null;
					WindowManager.LayoutParams params = getWindow()
							.getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
				}
			}
		});
	}

	/**
	 * Renders one post per row from myList, which is bloglist by reference. Rows are recycled
	 * through ViewHolder tags, so getView sets each visibility both ways to clear what an earlier
	 * post left on the row.
	 */
	public class Friend_Adpter extends BaseAdapter {

		/**
		 * Holds a row's widgets; the generated injector binds them when the holder is built for a
		 * freshly inflated row.
		 */
		class ViewHolder {
			@InjectView(R.id.delete)
			TextView tv_delet;
			@InjectView(R.id.iv_friend)
			ImageView iv_friend;
			@InjectView(R.id.gridView)
			NoScrollGridView gridView;
			@InjectView(R.id.rl_good_comment)
			RelativeLayout xianshi_bt_zan;
			@InjectView(R.id.bt_pinglun)
			ImageView bt_pinglun;
			@InjectView(R.id.good_img)
			ImageView iv_zan;
			@InjectView(R.id.comment_img)
			ImageView iv_pinglun;
			@InjectView(R.id.friend_liuyan)
			ItemListview lv_pinglun_content;
			@InjectView(R.id.zan)
			LinearLayout zan;
			@InjectView(R.id.tv_share_names)
			TextView tv_userzan1;
			@InjectView(R.id.tv_time)
			TextView tv_time;
			@InjectView(R.id.tv_name)
			TextView tv_name;
			@InjectView(R.id.tv_day)
			TextView tv_day;
			@InjectView(R.id.tv_month)
			TextView tv_month;
			@InjectView(R.id.content)
			TextView tv_content;
			@InjectView(R.id.tv_showorhide)
			TextView tv_showorhide;

			ViewHolder(View view) {
				ButterKnife.inject(this, view);
			}
		}

		private List<Blog> myList = new ArrayList<Blog>();
		private List<MyGridAdapter> adapters = new ArrayList<MyGridAdapter>();
		private List<PinglunAdapt> adapters1 = new ArrayList<PinglunAdapt>();

		private Context mContext;
		private LayoutInflater mInflater;
		private ListView mListView;
		/**
		 * Runs updateItem, with the row index in arg1, on the thread that built the adapter and
		 * its views.
		 */
		@SuppressLint("HandlerLeak")
		private Handler han = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				updateItem(msg.arg1);
			}
		};

		public Friend_Adpter(Context context, List<Blog> myList) {
			this.myList = myList;
			mContext = context;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void setListView(ListView lisv) {
			mListView = lisv;
		}

		/**
		 * Swaps in dataList, notifies the list and ends any pull spinner; initview and success
		 * both pass bloglist itself.
		 */
		public void refresh(List<Blog> dataList) {
			this.myList = dataList;
			this.notifyDataSetChanged();
			mPullToRefreshScrollView.onRefreshComplete();
		}

		/**
		 * Finds the post with item's id in newlist, keeping the last match, and writes it over
		 * myList at postion. It then posts the index so updateItem redraws only that row.
		 * Precondition: newlist holds a post with item's id.
		 */
		public void updateItemData(Blog item, int postion) {
			Message msg = Message.obtain();
			int ids = -1;
			for (int i = 0; i < newlist.size(); i++) {
				if (newlist.get(i).getId().equals(item.getId())) {
					ids = i;
				}
			}
			msg.arg1 = postion;
			myList.set(postion, newlist.get(ids));
			han.sendMessage(msg);
		}

		/**
		 * Refreshes only the reply list and liked-names line of one row, in place. getChildAt
		 * counts from the first visible row, so index 7 with first visible 5 reads child 2.
		 */
		private void updateItem(int index) {
			if (mListView != null) {
				int visiblePosition = mListView.getFirstVisiblePosition();
				View view = mListView.getChildAt(index - visiblePosition);
				ListView lv_pinglun_content = (ListView) view
						.findViewById(R.id.friend_liuyan);
				TextView tv_userzan1 = (TextView) view
						.findViewById(R.id.tv_share_names);
				LinearLayout zan = (LinearLayout) view.findViewById(R.id.zan);
				Blog data = (Blog) getItem(index);
				// Rebuilds the reply adapter from the updated post, or hides the list when no
				// replies remain.
				if (data.getReply().size() > 0) {
					lv_pinglun_content.setVisibility(View.VISIBLE);
					lv_pinglun_content.setAdapter(new PinglunAdapt(mContext,
							data.getReply()));
				} else {
					lv_pinglun_content.setVisibility(View.GONE);
				}
				if (data.getPrizenames().size() > 0) {
					zan.setVisibility(View.VISIBLE);
					String prizenames = "";

					List<Blog_prizenames> list = data.getPrizenames();
					// With more than one name, each name gets a trailing comma, so A and B give
					// "A,B,". A single name gives just "A".
					for (Blog_prizenames mlist : list) {
						if (data.getPrizenames().size() > 1) {
							prizenames = prizenames + mlist.getName() + ",";
						} else {
							prizenames = prizenames + mlist.getName();
						}
					}

					tv_userzan1.setVisibility(View.VISIBLE);
					tv_userzan1.setText(prizenames);
				} else {
					zan.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public int getCount() {
			return myList.size();
		}

		@Override
		public Object getItem(int position) {
			return myList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id.
			return position;

		}

		/**
		 * Refetches, from page 0, as many posts as have been loaded, so the changed post is found
		 * wherever it sits. downStart 0 asks for initSize (10); downStart 2 asks for (2+1)*10 =
		 * 30. The local page shadows the field and is sent as the page size.
		 */
		public void refreshdata(final Blog item, final int position) {
			int page;
			if (downStart == 0) {
				page = initSize;
			} else {
				page = (downStart + 1) * initSize;
			}

			Api.get().getMineFriendCircleList(userid,getUserId_2(),  0, page,new retrofit.Callback<Abs<List<Blog>>>() {
				@Override
				public void success(Abs<List<Blog>> listAbs, Response response) {
					if (listAbs.isSuccess()) {
						// Both branches replace newlist with the fresh data before updateItemData
						// reads it.
						if (!newlist.isEmpty()) {
							newlist.clear();
							newlist = listAbs.data;
							friend_adpter.updateItemData(item, position);
						} else {
							newlist = listAbs.data;
							friend_adpter.updateItemData(item, position);
						}

					}
				}
				// On failure the row keeps its old data.
				@Override
				public void failure(RetrofitError error) {
				}
			});

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder mviewHolder;
			// Inflates a row and binds a new holder only when nothing is recycled; recycled rows
			// reuse the holder stored in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.mine_circle_item, null);
				mviewHolder = new ViewHolder(convertView);
				// One line's width is the screen width minus 62 dp, and six lines is the area
				// before folding. A 1080 px screen with 62 dp at 186 px gives 894 and 5364.
				linewidth = (Friend_circle.screenWidth - dip2px(62));
				availableTextWidth = (Friend_circle.screenWidth - dip2px(62)) * 6;// 6行文字的可用宽度
				convertView.setTag(mviewHolder);
			} else {
				mviewHolder = (ViewHolder) convertView.getTag();
			}
			// Posts with empty text hide both the text and the fold toggle.
			if (myList.get(position).getMsg().isEmpty()) {
				mviewHolder.tv_content.setVisibility(View.GONE);
				mviewHolder.tv_showorhide.setVisibility(View.GONE);
			} else {
				mviewHolder.tv_content.setVisibility(View.VISIBLE);
				mviewHolder.tv_content.setText(myList.get(position).getMsg());
				// The toggle shows when the text would pass six lines. That happens when it has
				// more than six newline-separated lines, when its total measured width exceeds six
				// line widths, or when its full lines plus the last line's width exceed them. For
				// example, 7 lines give 894*7 = 6258 > 5364.
				String[] len = myList.get(position).getMsg().split("\n");
				int lineCount = len.length;
				String lastLine = len[len.length - 1];
				if (availableTextWidth < linewidth * lineCount
						|| availableTextWidth < getTextViewLength(
								mviewHolder.tv_content,
								myList.get(position).getMsg())
						|| availableTextWidth < linewidth * lineCount
								+ getTextViewLength(mviewHolder.tv_content,
										lastLine)) {
					// 需要隐藏部分文字
					mviewHolder.tv_showorhide.setVisibility(View.VISIBLE);
					// The click compares the label to switch between 1024 lines and 6; setting the
					// other label makes the next click reverse it.
					mviewHolder.tv_showorhide.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(mviewHolder.tv_showorhide.getText().equals("全文")){
								mviewHolder.tv_content.setMaxLines(1024);
								mviewHolder.tv_showorhide.setText("收起");
							}else{
								mviewHolder.tv_content.setMaxLines(6);
								mviewHolder.tv_showorhide.setText("全文");
							}
						}
					});
				} else {
					// Hiding the toggle here clears one left on a recycled row.
					mviewHolder.tv_showorhide.setVisibility(View.GONE);
				}
				// Runs after setText, because Linkify scans the text currently in the view.
				extractUrl2Link(mviewHolder.tv_content);
				mviewHolder.tv_content
						.setOnLongClickListener(new View.OnLongClickListener() {

							@Override
							public boolean onLongClick(View v) {
								// Returns false, so the long click is not marked as consumed.
								showPopwindow(mviewHolder.tv_content, mContext,
										mviewHolder.tv_content.getText()
												.toString());
								return false;
							}
						});

			}

			// The delete control shows only when the listed user is the signed-in user.
			if (userid.equals(getUser_2().uid)) {
				mviewHolder.tv_delet.setVisibility(View.VISIBLE);
			} else {
				mviewHolder.tv_delet.setVisibility(View.GONE);
			}

			mviewHolder.tv_delet.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(mContext)
							.setTitle("提示")
							.setMessage("确定删除信息吗？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											// A successful delete reloads the whole list from page
											// 0 with the dialog showing, rather than removing the
											// one row.
											mDialog.show();
											Api.get()
													.postDeletFriendCircleMsg(
															myList.get(position)
																	.getId(),
															new retrofit.Callback<Abs>() {
																@Override
																public void success(
																		Abs abs,
																		Response response) {
																	if (abs.isSuccess()) {
																		mDialog.dismiss();
																		Toast.makeText(
																				mContext,
																				"删除成功。",
																				Toast.LENGTH_SHORT)
																				.show();
																		isdelet = true;
																		page = 0;
																		bloglist.clear();
																		setData(true);
																	} else {
																		mDialog.dismiss();
																		Toast.makeText(
																				mContext,
																				abs.msg,
																				Toast.LENGTH_SHORT)
																				.show();
																	}
																}

																@Override
																public void failure(
																		RetrofitError error) {
																	mDialog.dismiss();
																	Toast.makeText(
																			mContext,
																			"网络异常",
																			Toast.LENGTH_SHORT)
																			.show();
																}

															});
										}
									}).setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).show();
				}
			});
			// 发布时间
			long l = Long.valueOf(myList.get(position).getCreate_time());
			// create_time is in seconds; multiplying by 1000 as a long gives milliseconds for
			// Date.
			mviewHolder.tv_time.setText(DateUtil
					.fromToday(new Date(1000 * l)));
			// Months below 10 get a leading zero, so 3 shows as 03 before the month suffix.
			if (Integer.parseInt(DateUtil.fromToMonth(new Date(1000 * l))) < 10) {
				mviewHolder.tv_month.setText("0"
						+ DateUtil.fromToMonth(new Date(1000 * l)) + "月");
			} else {
				mviewHolder.tv_month.setText(DateUtil.fromToMonth(new Date(
						1000 * l)) + "月");
			}

			mviewHolder.tv_day.setText(DateUtil.fromToDay(new Date(1000
					* l)));

			// gridView 九宫图布局及单张大图
			if (myList.get(position).getPath().size() > 0) {
				// One image shows large in iv_friend, several go into the grid, and none hides
				// both.
				if (myList.get(position).getPath().size() == 1) {
					mviewHolder.iv_friend.setVisibility(View.VISIBLE);
					mviewHolder.gridView.setVisibility(View.GONE);
					// The tag stores the loaded path, so a recycled row showing the same image
					// skips a new load; display runs only on first use or when the path changes.
					if (mviewHolder.iv_friend.getTag() == null) {
						mviewHolder.iv_friend
								.setTag(myList.get(position).getPath().get(0)
										.getSrc());
						Application.mbitmapUtils.display(
								mviewHolder.iv_friend, "http://203.0.113.10:8090"
										+ myList.get(position).getPath().get(0)
												.getSrc());
					} else {
						if (!mviewHolder.iv_friend
								.getTag()
								.equals(myList.get(position).getPath().get(0)
										.getSrc())) {
							mviewHolder.iv_friend
									.setTag(myList.get(position).getPath()
											.get(0).getSrc());
							Application.mbitmapUtils.display(
									mviewHolder.iv_friend, "http://203.0.113.10:8090"
											+ myList.get(position).getPath()
													.get(0).getSrc());
						}
					}

					mviewHolder.iv_friend.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									ImagePagerActivity.class);
							// The viewer opens at the fixed value 1, with a copy of the post's
							// image list.
							intent.putExtra("position", 1);
							ArrayList<Blog_path> imgs = new ArrayList<Blog_path>();
							if (imgs.isEmpty()) {
								imgs.addAll(myList.get(position).getPath());
							} else {
								imgs.clear();
								imgs.addAll(myList.get(position).getPath());
							}
							intent.putParcelableArrayListExtra("data", imgs);
							startActivity(intent);
						}
					});

				} else {
					mviewHolder.iv_friend.setVisibility(View.GONE);
					mviewHolder.gridView.setVisibility(View.VISIBLE);
					// Two or four images use 2 columns and any other count uses 3. For example, 3
					// images form one row of 3, and 4 form two rows of 2.
					if ((myList.get(position).getPath().size() == 2)
							|| (myList.get(position).getPath().size() == 4)) {
						mviewHolder.gridView.setNumColumns(2);
					} else {
						mviewHolder.gridView.setNumColumns(3);
					}
					// The grid's tag holds the path list it shows. The adapter is made once per
					// grid, preferring thumbnails when the post has any, and is refreshed in place
					// later.
					if (mviewHolder.gridView.getTag() == null) {
						mviewHolder.gridView
								.setTag(myList.get(position).getPath());

						if (myList.get(position).getThumb().size() > 0) {
							MyGridAdapter girdAdpter = new MyGridAdapter(
									myList.get(position).getThumb(), mContext);
							mviewHolder.gridView.setAdapter(girdAdpter);
						} else {
							MyGridAdapter girdAdpter = new MyGridAdapter(
									myList.get(position).getPath(), mContext);
							mviewHolder.gridView.setAdapter(girdAdpter);
						}
					} else {
						// When the tag matches the post's path list, the refresh is skipped.
						if (!mviewHolder.gridView.getTag().equals(
								myList.get(position).getPath())) {
							mviewHolder.gridView
									.setTag(myList.get(position).getPath());

							if (myList.get(position).getThumb().size() > 0) {
								((MyGridAdapter) mviewHolder.gridView
										.getAdapter()).refresh(myList.get(
										position).getThumb());
							} else {
								((MyGridAdapter) mviewHolder.gridView
										.getAdapter()).refresh(myList.get(
										position).getPath());
							}
						}
					}

					mviewHolder.gridView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int loc, long id) {
									Intent intent = new Intent(mContext,
											ImagePagerActivity.class);
									// loc is the tapped cell, so the viewer opens at that image.
									intent.putExtra("position", loc);
									ArrayList<Blog_path> imgs = new ArrayList<Blog_path>();
									if (imgs.isEmpty()) {
										imgs.addAll(myList.get(position)
												.getPath());
									} else {
										imgs.clear();
										imgs.addAll(myList.get(position)
												.getPath());
									}
									intent.putParcelableArrayListExtra("data",
											imgs);
									startActivity(intent);
								}
							});
				}
			} else {
				mviewHolder.iv_friend.setVisibility(View.GONE);
				mviewHolder.gridView.setVisibility(View.GONE);
			}
			mviewHolder.bt_pinglun.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The popup opens only when Utils.isFastClick returns false.
					if (!Utils.isFastClick()) {
						Blog item = (Blog) getItem(position);
						View parent = v;
						int[] arrayOfInt = new int[2];
						parent.getLocationOnScreen(arrayOfInt);
						int x = arrayOfInt[0];
						int y = arrayOfInt[1];
						// Places the like/comment popup 150 dp left of the button, at the same
						// top. A button at x 900 with 75 dp at 225 px gives x 450.
						int clientWidth = DensityUtil
								.dip2px(mContext, 75);
						showPopwindowImageview_pinglun(v, x - clientWidth
								* 2, y, position, item);
					}

				}
			});

			if (myList.get(position).getReply().size() > 0) {
				mviewHolder.lv_pinglun_content.setVisibility(View.VISIBLE);
				mviewHolder.lv_pinglun_content.setAdapter(new PinglunAdapt(
						mContext, myList.get(position).getReply()));
				mviewHolder.lv_pinglun_content
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int loc, long id) {

								// Tapping one's own reply offers to delete it; tapping anyone
								// else's opens a reply box of type "2" addressed to them.
								if (getUser_2().uid.equals(myList
										.get(position).getReply().get(loc).user_id)) {
									Blog item = (Blog) getItem(position);
									new PopupWindows(
											mContext,
											item,
											position,
											myList.get(position).getReply()
													.get(loc).id, lv_friend_msg);

								} else {
									Blog item = (Blog) getItem(position);
									showPopwindowEdit(
											mviewHolder.lv_pinglun_content,
											myList.get(position).getReply()
													.get(loc).user_id, item,
											"2", position);
									// showPopwindowEdit must run first because it assigns
									// edit_pinglun, which setHint then uses; the keyboard opens
									// 100 ms later.
									openKeyboard(new Handler(), 100);
									edit_pinglun
											.setHint("回复"
													+ myList.get(position)
															.getReply().get(loc).username
													+ ":");
								}

							}
						});
			} else {
				mviewHolder.lv_pinglun_content.setVisibility(View.GONE);
			}
			// Builds the comma-joined liked-by names the same way updateItem does.
			if (myList.get(position).getPrizenames().size() > 0) {
				mviewHolder.zan.setVisibility(View.VISIBLE);
				String prizenames = "";
				List<Blog_prizenames> list = myList.get(position)
						.getPrizenames();
				for (Blog_prizenames mlist : list) {
					if (myList.get(position).getPrizenames().size() > 1) {
						prizenames = prizenames + mlist.getName() + ",";
					} else {
						prizenames = prizenames + mlist.getName();
					}
				}
				mviewHolder.tv_userzan1.setVisibility(View.VISIBLE);
				mviewHolder.tv_userzan1.setText(prizenames);
			} else {
				mviewHolder.zan.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	/**
	 * Full-screen bottom sheet that deletes one reply by id. It shows itself from the constructor,
	 * so building one is enough.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(final Context mContext, final Blog mBlog,
				final int postion, final String id, View parent) {

			View view = View.inflate(mContext,
					R.layout.deletconment_popupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			// Shows the sheet in parent's window, at the bottom.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);

			bt1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// On success refreshdata refetches so the row drops the reply; a failure
					// closes the sheet with no change. A reply that is not success leaves the
					// sheet open.
					Api.get().postdelPinglun(id, new retrofit.Callback<Abs>() {
						@Override
						public void success(Abs abs, Response response) {
							if (abs.isSuccess()) {
								friend_adpter.refreshdata(mBlog, postion);
								dismiss();
							}
						}

						@Override
						public void failure(RetrofitError error) {

							dismiss();
						}
					});

				}
			});

			bt3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

		}

	}

	/*
	 * 识别出url
	 */
	private void extractUrl2Link(TextView v) {

		// Matches runs that start with one of the listed prefixes and continue over URL
		// characters; Linkify turns each match into a link.
		Pattern wikiWordMatcher = Pattern
				.compile("(((http\\:\\/\\/)|(https\\:\\/\\/)|(www\\.)|(sj\\.)|(Http\\:\\/\\/))[a-zA-Z0-9_:?&=%#-\\.\\/]+)");

		String mentionsScheme = "";

		Linkify.addLinks(v, wikiWordMatcher, mentionsScheme, null, new Linkify.TransformFilter() {
			@Override
			public String transformUrl(Matcher match, String url) {
				// www. and sj. addresses carry no scheme; the browser needs one.
				return url.contains("://") ? url : "http://" + url;
			}
		});
	}
	/*
	 * 评论吸附底部
	 */
	private void showPopwindowEdit(View fromview, final String reply_uid,
			final Blog item, final String reply_type, final int position) {

		// Bottom-docked input for a comment or reply on item. reply_type and reply_uid go to the
		// server as given: callers pass "1" with "0" for a comment on the post, or "2" with the
		// replied user's id for a reply.
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.edittext_popupwindow, null);

		// 创建PopupWindow
		window_edit = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window_edit.setFocusable(true);
		// ADJUST_RESIZE lets the keyboard push the input bar up instead of covering it.
		window_edit.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		ColorDrawable dw = new ColorDrawable(0xb0000000);
		window_edit.setBackgroundDrawable(dw);
		edit_pinglun = (EditText) view.findViewById(R.id.edit_pinglun);
		Button bt_fasong = (Button) view.findViewById(R.id.pinglun_send);
		// 发送评论
		bt_fasong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text only shows a toast and sends nothing; 0 is Toast.LENGTH_SHORT.
				if (edit_pinglun.getText().toString().isEmpty()) {
					Toast.makeText(MinecircleUI.this, "亲，您还未评论哟！", 0).show();
				} else {
					loading.show();
					Api.get().sendFriendMessage(getUser_2().uid,reply_uid, "",
							edit_pinglun.getText().toString(), "char", "1",
							item.getId(), reply_type,
							new retrofit.Callback<Abs>() {
								@Override
								public void success(Abs abs, Response response) {
									loading.dismiss();
									if (abs.isSuccess()) {
										friend_adpter.refreshdata(item, position);
									}
									// The box closes after any server reply; a network failure
									// leaves it open with the text for another try.
									window_edit.dismiss();
								}

								@Override
								public void failure(RetrofitError error) {
									Toast.makeText(MinecircleUI.this, "评论失败",
											0).show();
									loading.dismiss();
								}
							});
				}
			}
		});
		window_edit.showAtLocation(fromview, Gravity.BOTTOM, 0, 0);

		window_edit.setOnDismissListener(new PopupWindow.OnDismissListener() {

			// 在dismiss中恢复透明度
			public void onDismiss() {
				System.out.println("popWindow消失");
				// Sets alpha back to 1 and nulls window_edit once, as the copy popup does.
				if (window_edit != null) {
					window_edit.dismiss();
					window_edit = null;
					WindowManager.LayoutParams params = getWindow()
							.getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
				}

			}
		});

	}

	/*
	 * 打开键盘
	 */

	private void openKeyboard(Handler mHandler, int s) {
		// Toggles the soft keyboard after s milliseconds, once the popup just shown is in place.
		// Because it toggles, it hides a keyboard that is already up.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, s);
	}

	/*
	 * 评论赞
	 */

	private void showPopwindowImageview_pinglun(View fromview, int x, int y,
			final int position, final Blog item) {

		// With NO_GRAVITY, showAtLocation takes x and y as screen offsets from the top-left.
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.activity_pop_pl, null);

		// 创建PopupWindow
		window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(0xb0000000);
		window.setBackgroundDrawable(dw);

		window.showAtLocation(fromview, Gravity.NO_GRAVITY, x, y);

		final ImageView iv_zan = (ImageView) view.findViewById(R.id.good_img);
		final ImageView iv_conment = (ImageView) view
				.findViewById(R.id.comment_img);
		// A post with oper "0" sets oper to "1" and shows the first icon; any other value sets "0"
		// and shows the second.
		if (item.getOper().equals("0")) {
			oper = "1";
			iv_zan.setImageResource(R.drawable.feed_praise);
		} else {
			oper = "0";
			iv_zan.setImageResource(R.drawable.feed_yizan);
		}

		iv_zan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loading.show();
				Api.get().dianzan(item.getId(), getUser_2().uid, oper,
						new retrofit.Callback<Abs>() {
							@Override
							public void success(Abs abs, Response response) {
								loading.dismiss();
								if (abs.isSuccess()) {
									friend_adpter.refreshdata(item, position);
								}
							}

							@Override
							public void failure(RetrofitError error) {
								loading.dismiss();
							}
						});
				// The popup closes at once; the like result arrives later through the callback.
				window.dismiss();
			}
		});

		iv_conment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The popup closes before the comment box opens; type "1" with reply uid "0" marks
				// a comment on the post itself.
				window.dismiss();
				showPopwindowEdit(lv_friend_msg,
						"0", item, "1", position);

				openKeyboard(new Handler(), 100);
				// Runs after showPopwindowEdit has assigned edit_pinglun for the new box.
				edit_pinglun.setHint("");

			}
		});

	}

}
