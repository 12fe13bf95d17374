/*
 * Feeds a home-screen list in which each HomeItem becomes one of three row layouts, chosen from
 * the item's type string. getView reuses or inflates a row, fills its image, name and an inner
 * list or grid of TopicNews entries, and sets the click handlers. A click on an inner entry goes
 * through jump, which fetches details through Api callbacks for article, vod and link entries
 * before starting a detail screen, and opens the gallery directly for pictures. A click on the row
 * itself opens TopicUI with the item's cid.
 */
package com.talletra.economic.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.blog.ItemListview;
import com.talletra.economic.blog.NoScrollGridView;
import com.talletra.economic.data.GraphicResult;
import com.talletra.economic.data.HomeItem;
import com.talletra.economic.data.Link;
import com.talletra.economic.data.TopicNews;
import com.talletra.economic.data.VideoDetailResult;
import com.talletra.economic.ui.HomeTypeNewsActivity;
import com.talletra.economic.ui.MediaPlayerActivity;
import com.talletra.economic.ui.PicturesActivity;
import com.talletra.economic.ui.TopicUI;
import com.talletra.economic.ui.WebViewUI;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeListAdpter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so edits the caller makes to this list reach getCount and
	 * getView after the list is refreshed.
	 */
	private List<HomeItem> myList;
	private Context listContext;
	private LayoutInflater mInflater;
	/**
	 * Row type codes returned by getItemViewType; each one selects a layout and a holder class in
	 * getView.
	 */
	public static final int HORIZONTAL = 1;// 横版
	public static final int PORTRAIT = 2;// 竖版
	public static final int ROUNDPORTRAIT = 3;// 圆角竖版

	public HomeListAdpter(Context c, List<HomeItem> l) {
		myList = l;
		listContext = c;
		mInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
		// Ids are plain positions, so an item's id changes when entries are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolderhorizontal mViewHolderhorizontal = null;
		ViewHolderportrait mViewHolderportrait = null;
		ViewHolderRoundPortrait mViewHolderRoundPortrait = null;

		final HomeItem msg = myList.get(position);
		// The type decides both the layout and the holder class; the list view only hands back a
		// recycled row that was built for the same type, which keeps the tag casts in the else
		// branch correct.
		int type = getItemViewType(position);

		// Rows are inflated with a null parent, so the layout params on the root of each row
		// layout are not applied against the list.
		if (view == null) {
			switch (type) { // 根据Item类型，创建不同的convertView
			case HORIZONTAL:
				view  = LayoutInflater.from(listContext).inflate(
						R.layout.home_item1, null);
				mViewHolderhorizontal = new ViewHolderhorizontal(view);
				// Storing the holder as the tag lets a recycled row skip the view lookups done in
				// the holder constructor.
				view.setTag(mViewHolderhorizontal);
				break;

			case PORTRAIT:
				view = LayoutInflater.from(listContext).inflate(
						R.layout.home_item2, null);
				mViewHolderportrait = new ViewHolderportrait(view);
				view.setTag(mViewHolderportrait);
				break;

			case ROUNDPORTRAIT:
				view = LayoutInflater.from(listContext).inflate(
						R.layout.home_item3, null);
				mViewHolderRoundPortrait = new ViewHolderRoundPortrait(view);
				view.setTag(mViewHolderRoundPortrait);
				break;

			}
		} else {
			switch (type) {
			case HORIZONTAL:
				mViewHolderhorizontal = (ViewHolderhorizontal) view.getTag();
				break;
			case PORTRAIT:
				mViewHolderportrait = (ViewHolderportrait) view.getTag();

				break;

			case ROUNDPORTRAIT:
				mViewHolderRoundPortrait = (ViewHolderRoundPortrait) view
						.getTag();

				break;

			}
		}

		// Binding runs on every call, for new and recycled rows alike, because a recycled row
		// still shows the image, name, inner adapter and listeners of the item it last displayed.
		switch (type) {
		case HORIZONTAL:
			// The image address is a fixed server prefix with the item's thumb path appended.
			Application.mbitmapUtils.display(mViewHolderhorizontal.iv_home_horizontal, "http://news.example:8090"+msg.getThumb());
			mViewHolderhorizontal.tv_home_horizontal.setText(msg.getName());

			// The inner adapter is set only when the item has at least one entry. With null or
			// empty data, the grid's adapter is cleared.
			if (msg.getData() != null && msg.getData().size() > 0) {
				// The raw ArrayList cast requires getData to return an ArrayList at runtime; any
				// other List type throws ClassCastException here.
				Home_Horizontal_GirdAdpter madpter = new Home_Horizontal_GirdAdpter(
						listContext, (ArrayList) msg.getData());
				mViewHolderhorizontal.gd_home_horizontal.setAdapter(madpter);
			} else {
				mViewHolderhorizontal.gd_home_horizontal.setAdapter(null);
			}

			// The handler reads the clicked entry back from the inner adapter, so every inner
			// entry must be a TopicNews; the position here is the inner position and shadows the
			// row's.
			mViewHolderhorizontal.gd_home_horizontal
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View arg1, int position, long arg3) {
							String Id = ((TopicNews) parent.getAdapter()
									.getItem(position)).id;
							String Type = ((TopicNews) parent.getAdapter()
									.getItem(position)).type;
							String title = ((TopicNews) parent.getAdapter()
									.getItem(position)).title;
							String shareImage = ((TopicNews) parent
									.getAdapter().getItem(position)).thumb;
							String catid = ((TopicNews) parent.getAdapter()
									.getItem(position)).catid;

							TopicNews currentTopicNews = (TopicNews) parent
									.getAdapter().getItem(position);

							jump(Id, Type, title, shareImage, catid,
									currentTopicNews);

						}
					});

			// msg is captured at bind time, and the listener is replaced on each bind, so a reused
			// row always opens the topic of the item it currently shows.
			mViewHolderhorizontal.ll_home_horizontal
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(listContext,
									TopicUI.class);
							intent.putExtra("id", msg.getCid());
							listContext.startActivity(intent);

						}
					});

			break;

		// Same steps as the horizontal case, with an inner ItemListview backed by
		// Home_Portrait_GirdAdpter.
		case PORTRAIT:
			Application.mbitmapUtils.display(mViewHolderportrait.iv_home_portrait, "http://news.example:8090"+msg.getThumb());
			mViewHolderportrait.tv_home_portrait.setText(msg.getName());
			if (msg.getData() != null && msg.getData().size() > 0) {
				Home_Portrait_GirdAdpter madpter = new Home_Portrait_GirdAdpter(
						listContext, (ArrayList) msg.getData());

				mViewHolderportrait.lv_home_portrait.setAdapter(madpter);
			} else {
				mViewHolderportrait.lv_home_portrait.setAdapter(null);
			}

			mViewHolderportrait.lv_home_portrait
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View arg1, int position, long arg3) {

							String Id = ((TopicNews) parent.getAdapter()
									.getItem(position)).id;
							String Type = ((TopicNews) parent.getAdapter()
									.getItem(position)).type;
							String title = ((TopicNews) parent.getAdapter()
									.getItem(position)).title;
							String shareImage = ((TopicNews) parent
									.getAdapter().getItem(position)).thumb;
							String catid = ((TopicNews) parent.getAdapter()
									.getItem(position)).catid;

							TopicNews currentTopicNews = (TopicNews) parent
									.getAdapter().getItem(position);

							jump(Id, Type, title, shareImage, catid,
									currentTopicNews);

						}
					});

			mViewHolderportrait.ll_home_portrait
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(listContext,
									TopicUI.class);
							intent.putExtra("id", msg.getCid());
							listContext.startActivity(intent);

						}
					});

			break;

		// Same steps again, with the round-portrait holder and Home_PortraitRound_ListAdpter.
		case ROUNDPORTRAIT:
			Application.mbitmapUtils.display(mViewHolderRoundPortrait.iv_home_portrait1,"http://news.example:8090"+ msg.getThumb());

			mViewHolderRoundPortrait.tv_home_portrait1.setText(msg.getName());
			if (msg.getData() != null && msg.getData().size() > 0) {
				Home_PortraitRound_ListAdpter madpter = new Home_PortraitRound_ListAdpter(
						listContext, (ArrayList) msg.getData());
				mViewHolderRoundPortrait.lv_home_portrait1.setAdapter(madpter);
			} else {
				mViewHolderRoundPortrait.lv_home_portrait1.setAdapter(null);
			}

			mViewHolderRoundPortrait.lv_home_portrait1
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View arg1, int position, long arg3) {

							String Id = ((TopicNews) parent.getAdapter()
									.getItem(position)).id;
							String Type = ((TopicNews) parent.getAdapter()
									.getItem(position)).type;
							String title = ((TopicNews) parent.getAdapter()
									.getItem(position)).title;
							String shareImage = ((TopicNews) parent
									.getAdapter().getItem(position)).thumb;
							String catid = ((TopicNews) parent.getAdapter()
									.getItem(position)).catid;

							TopicNews currentTopicNews = (TopicNews) parent
									.getAdapter().getItem(position);

							jump(Id, Type, title, shareImage, catid,
									currentTopicNews);

						}
					});

			mViewHolderRoundPortrait.ll_home_portrait1
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(listContext,
									TopicUI.class);
							intent.putExtra("id", msg.getCid());
							listContext.startActivity(intent);

						}
					});

			break;

		}

		return view;
	}

	@Override
	public int getItemViewType(int position) {

		HomeItem msg = myList.get(position);
		int type;
		// Only "rank" gives HORIZONTAL and only "list" gives PORTRAIT; every other string falls to
		// ROUNDPORTRAIT, so an item typed "special" gets layout 3.
		if (msg.getType().equals("rank"))
			type = HORIZONTAL;
		else if (msg.getType().equals("list"))
			type = PORTRAIT;
		else
			type = ROUNDPORTRAIT;

		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Each type returned is 1, 2 or 3, all below this count, which the list view requires so
		// that every type has a recycle slot.
		return 5;
	}

	/**
	 * Fields are filled by ButterKnife.inject in the constructor from the matching injector, so
	 * the inflated row must contain each annotated id.
	 */
	class ViewHolderhorizontal {
		@InjectView(R.id.ll_home_horizontal)
		LinearLayout ll_home_horizontal;  //整个item
		@InjectView(R.id.iv_home_horizontal)
		ImageView iv_home_horizontal;
		@InjectView(R.id.tv_home_horizontal)
		TextView tv_home_horizontal;
		@InjectView(R.id.gd_home_horizontal)
		NoScrollGridView gd_home_horizontal;

		ViewHolderhorizontal(View view) {
			ButterKnife.inject(this, view);
		}
	}

	class ViewHolderportrait {
		@InjectView(R.id.ll_home_portrait)
		LinearLayout ll_home_portrait;
		@InjectView(R.id.iv_home_portrait)
		ImageView iv_home_portrait;
		@InjectView(R.id.tv_home_portrait)
		TextView tv_home_portrait;
		@InjectView(R.id.lv_home_portrait)
		ItemListview lv_home_portrait;

		ViewHolderportrait(View view) {
			ButterKnife.inject(this, view);
		}
	}

	class ViewHolderRoundPortrait {
		@InjectView(R.id.ll_home_portrait1)
		LinearLayout ll_home_portrait1;
		@InjectView(R.id.iv_home_portrait1)
		ImageView iv_home_portrait1;
		@InjectView(R.id.tv_home_portrait1)
		TextView tv_home_portrait1;
		@InjectView(R.id.lv_home_portrait1)
		ItemListview lv_home_portrait1;

		ViewHolderRoundPortrait(View view) {
			ButterKnife.inject(this, view);
		}

	}

	

	/**
	 * 跳转图文详情
	 */
	private void StartTopicNewsActivity(String title, GraphicResult result,
			String shareImge) {

		// The parsed article travels serialized in the bundle, so GraphicResult must stay
		// Serializable; setFlags replaces any earlier flags with the single brought-to-front flag.
		Intent newsIntent = new Intent();
		newsIntent.setClass(listContext, HomeTypeNewsActivity.class);
		newsIntent.putExtra("title", title);
		newsIntent.putExtra("shareImage", shareImge);
		Bundle bundle = new Bundle();
		bundle.putSerializable("GraphicResult", result);
		newsIntent.putExtras(bundle);
		newsIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		listContext.startActivity(newsIntent);

	}

	/**
	 * 视频跳转
	 */

	private void StartMediaPlayerActivity(String type,
			VideoDetailResult newsResult) {
		// Only jump's vod branch calls this method, so the type passed along is always "vod".
		Intent intent = new Intent(listContext, MediaPlayerActivity.class);
		intent.putExtra("type", type);
		Bundle bundle = new Bundle();
		bundle.putSerializable("newsResult", newsResult);
		intent.putExtras(bundle);
		listContext.startActivity(intent);
	}
    /**
     *图集跳转
     * @param currentTopicNews
     */
	
	private void StartPicturesActivity(TopicNews currentTopicNews) {

		// The clicked entry is handed over whole as a serializable extra, and no network request
		// is made first.
		Intent intent = new Intent(listContext, PicturesActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(PicturesActivity.CURRENT_NEWS,
				currentTopicNews);
		intent.putExtras(bundle);
		listContext.startActivity(intent);

	}
	
	/**
	 * 链接跳转
	 */
	private void StartWebActivity(String title, String webUrl) {
		String mCurrentLoadUrl = webUrl;
		// The title and address go in as plain string extras; the added bundle is empty and adds
		// nothing.
		Intent intent = new Intent(listContext, WebViewUI.class);
		intent.putExtra("key:load_url", mCurrentLoadUrl);
		intent.putExtra("key:cntent_name", title);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		listContext.startActivity(intent);

	}

	/**
	 * Type is checked against four values in separate ifs, so at most one branch runs and an
	 * unrecognised type does nothing. Id and catid are used only by the network branches and
	 * shareImage only by article. Screens from the network branches start later, on the callback,
	 * and only when the response reports success.
	 */
	public void jump(String Id, final String Type, final String title,
			final String shareImage, String catid,
			final TopicNews currentTopicNews) {
		if (Type.equals("article")) {
			Api.get().GetGraphicDetail(Id,
					new Callback<Abs<GraphicResult>>() {

						@Override
						public void success(Abs<GraphicResult> result,
								Response arg1) {
							// When isSuccess is false nothing happens and no toast is shown; the
							// share image gets the same server prefix as the row thumbnails.
							if (result.isSuccess()) {
								StartTopicNewsActivity(title, result.data,
										"http://news.example:8090"+shareImage);
							}

						}

						@Override
						public void failure(RetrofitError arg0) {
							Toast.makeText(listContext, "网络异常",
									Toast.LENGTH_SHORT).show();
						}
					});
		}

		if (Type.equals("vod")) {

			// catid goes through String.valueOf, so a null catid is sent as the text "null".
			Api.get().GetVodDetail(Id, String.valueOf(catid),
					new Callback<Abs<VideoDetailResult>>() {

						@Override
						public void success(Abs<VideoDetailResult> result,
								Response response) {
							// A response that does not report success opens nothing; only a
							// transport failure shows the toast.
							if (result.isSuccess()) {
								StartMediaPlayerActivity(Type, result.data);
							}
						}

						@Override
						public void failure(RetrofitError retrofitError) {
							Toast.makeText(listContext, "暂无视频",
									Toast.LENGTH_SHORT).show();
						}
					});
		}

		if (Type.equals("link")) {
			// Id must parse as an int, otherwise Integer.valueOf throws NumberFormatException
			// before any request is sent.
			Api.get().getLinkUrl(Integer.valueOf(Id),
					new Callback<Abs<Link>>() {
						@Override
						public void success(Abs<Link> linkAbs,
								Response response) {
							// The web screen opens only when a Link came back. A transport failure
							// shows a toast.
							if (linkAbs.data != null) {
								String webUrl = linkAbs.data.url;
								StartWebActivity(title, webUrl);
							}
						}

						@Override
						public void failure(RetrofitError retrofitError) {
							Toast.makeText(listContext, "网络异常",
									Toast.LENGTH_SHORT).show();
						}
					});
		}
		
		// Pictures need no request because the gallery receives the clicked entry itself.
		if (Type.equals("pictures")) {
			StartPicturesActivity(currentTopicNews);
		}

	}

}
