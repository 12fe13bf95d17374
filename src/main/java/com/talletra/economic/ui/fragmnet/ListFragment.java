/*
 * Shows one channel's news as a pull-to-refresh list whose first row is a recommended-items
 * gallery. onAttach reads the channel id, name and topic type from the arguments. onCreateView
 * resets the lists and page, then initData fetches the recommended items followed by the first
 * news page. The adapter maps row 0 to recommendList and later rows to newsList. Pulling down
 * reloads page 0, and pulling up asks for the next page. Item clicks fetch a detail record by
 * type, then start the matching activity.
 */
package com.talletra.economic.ui.fragmnet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.talletra.economic.adapter.RecommendGallery_Adapt;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.GraphicResult;
import com.talletra.economic.data.Link;
import com.talletra.economic.data.RecommendResult;
import com.talletra.economic.data.TopicNews;
import com.talletra.economic.data.VideoDetailResult;
import com.talletra.economic.ui.HomeTypeNewsActivity;
import com.talletra.economic.ui.MediaPlayerActivity;
import com.talletra.economic.ui.PicturesActivity;
import com.talletra.economic.ui.WebViewUI;
import com.talletra.economic.util.Preference;
import com.talletra.economic.view.LoadingDialog;
import com.talletra.economic.view.RecommendGallery;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the Retrofit callback for every news-page request made here, so success and failure
 * below serve the first load, pull-down and pull-up alike.
 */
public class ListFragment extends Fragment implements Callback<Abs<List<TopicNews>>>{

	private Context mContext;  
	/**
	 * Argument keys; onAttach reads CATID as a numeric string and NAME as the channel name.
	 */
	public static String CATID = "key:catid";
	public static String NAME = "key:name";
	public static String PROGRAMA_TYPE = "key:programa_type";
	public static String GROUPS = "key:groups";
	private ListAdapter mListAdapter;
	private Preference mPreference;
	private View mContainer;
	private View mLoadingView;
	/**
	 * Created in onAttach and dismissed at the start of both news callbacks.
	 */
	LoadingDialog dialog;
	protected TextView mloadingTxt;
	private ProgressBar mProgressBar;
	private PullToRefreshListView mListView;
	private TopicNews newsData = new TopicNews();
	List<RecommendResult> tmpRecommendList;
	List<TopicNews> tmpTopicNewsList ;
	/**
	 * Replaced by each recommend response and read by the adapter and GalleryClickListener for row
	 * 0; may be null after a city-type response.
	 */
	private List<RecommendResult> recommendList = new ArrayList<RecommendResult>();  //推荐列表
	/**
	 * This same list object is the adapter's backing data, so addAll or clear followed by
	 * notifyDataSetChanged is how rows change.
	 */
	private List<TopicNews> newsList = new ArrayList<TopicNews>();       //列表新闻
	private int initStart = 0;
	private int downStart = 0;
	/**
	 * Page size for pull requests; the first load in initData passes 15 directly.
	 */
	private int initSize = 15;
	private boolean isPulltoDown = false;
	/**
	 * Zero-based page index sent to the list APIs; pull-up raises it before requesting, and an
	 * empty or failed response lowers it again.
	 */
	int page = 0;
	private int catid;        //频道id
	private int mtype;        //频道类型
	/**
	 * Reassigned in getView for the row being bound; ViewHolder.setControlAttribute writes through
	 * this field, not through its own instance, so it must point at the current row's holder
	 * first.
	 */
	ViewHolder viewHolder = null;

	public PullToRefreshListView getListView() {
		return mListView;
	}
	/**
	 * onAttach later overwrites both values from the arguments.
	 */
	public void setter(int catid, String name) {
		this.catid = catid;
		this.name = name;
	}
	private String name;      //频道名称

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.e("AbsListFragment", "onAttach");
		mContext = activity;
		dialog=new LoadingDialog(mContext);
		// Requires arguments with "topicType" and a CATID string parseable as an int, or
		// Integer.valueOf throws; a missing topicType reads as 0, and initData then starts no
		// request.
		mtype = getArguments().getInt("topicType");
		catid = Integer.valueOf(getArguments().getString(CATID));         //频道id
		name =  getArguments().getString(NAME);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e("AbsListFragment", "onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e("AbsListFragment", "onCreateView");
		// Lists are cleared and page reset so a recreated view starts from page 0. The requests
		// that initData starts are asynchronous, so initView has set mListView and mListAdapter
		// before their callbacks use them.
		mContainer = inflater.inflate(R.layout.fragment_list, container, false);
		mProgressBar = (ProgressBar) mContainer.findViewById(R.id.refresh_loading); 
		newsList.clear();
		recommendList.clear();
		page = 0;
		initData();
		initView();
		return mContainer;
	}

	@Override
	public void onStart() {
		Log.e("AbsListFragment", "onStart");
		super.onStart();
	}

	@Override
	public void onResume() {
		Log.e("AbsListFragment", "onResume");
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.e("AbsListFragment", "onPause");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		Log.e("AbsListFragment", "onDestroy");
		super.onDestroy();
	}

	/**
	 *  init Data
	 */
	private void initData(){

		// The news request is made inside the recommend callback, so recommendList is already set
		// when the first news page arrives. News are still requested when the recommend call
		// fails.
		if(mtype == 11172217){   //政经图特：1.推荐列表 2.CATID频道的数据.(推荐/新闻/视频)

			Api.get().GetRecommendInfo(catid, new Callback<Abs<List<RecommendResult>>>() {
				@Override
				public void success(Abs<List<RecommendResult>> result, Response response) {				
					// recommendList is replaced only by a successful, non-empty result; the cast
					// expects the deserialized list to be an ArrayList.
					if (result.isSuccess() && result.data.size() > 0) {
						recommendList = (ArrayList<RecommendResult>) result.data;   //推荐新闻列表
					} 
					Api.get().GetNewsList(catid, 0, 15, ListFragment.this);
				}
				@Override
				public void failure(RetrofitError error) {
					Api.get().GetNewsList(catid, 0, 15, ListFragment.this);   //error. GetNewsList 
					initView();
				}
			});
		} 
		else if(mtype == 11171960){   //城市.(PK新闻/新闻),
			//PK新闻
			Api.get().getCityFocusTop(catid, new Callback<Abs<List<RecommendResult>>>() {
				@Override
				public void success(Abs<List<RecommendResult>> listAbs, Response response) {
					// Assigned without checks, so it may be null or empty; getView checks both
					// before showing the gallery.
					recommendList = listAbs.data;   //pk 新闻列表
					//新闻列表
					Api.get().getCittFocusList(0, 15, catid, ListFragment.this);		
				}
				@Override
				public void failure(RetrofitError error) {
					// This endpoint takes start, size, then channel id, unlike GetNewsList which
					// takes the channel first.
					Api.get().getCittFocusList(0, 15, catid, ListFragment.this);   //error. getCittFocusList
					initView();
				}
			});
		}

	}


	/**
	 *  init view.
	 */
	private void initView() {

		initListView();       //新闻列表

	}


	/****************************************************************************************************************************
	 * viewholder.
	 ****************************************************************************************************************************/
	public class ViewHolder{

		/**
		 * ViewUtils.inject fills these fields from the annotated ids when a row is inflated. One
		 * layout holds the normal, pictures and recommend sub-layouts, and getView shows one at a
		 * time.
		 */
		@ViewInject(R.id.new_item_type_img)
		private ImageView mTopicNewsTypeImg;

		//标题， 梗概...
		@ViewInject(R.id.news_item_title)
		private TextView mTopicNewsTitle;
		@ViewInject(R.id.news_item_desc)
		private TextView mTopicNewsDesc;

		@ViewInject(R.id.news_item_img)
		private ImageView mTopicNewsImg;      
		//底下 评论/一小时前
		@ViewInject(R.id.news_item_comment)
		private TextView mTopicNewsComment;

		@ViewInject(R.id.relative_pictures_item)
		RelativeLayout mPicturesItem ;
		@ViewInject(R.id.item_title)
		private TextView mPicturesTitle;
		@ViewInject(R.id.comment_count)
		private TextView mPicturesCommentCount;
		@ViewInject(R.id.publish_time)
		private TextView mPicturesPublishTime;
		@ViewInject(R.id.item_image_0)
		private ImageView mPicturesOneImg;
		@ViewInject(R.id.item_image_1)
		private ImageView mPicturesTwoImg;
		@ViewInject(R.id.item_image_2)
		private ImageView mPicturesThreeImg;

		/**
		 * 绑定控件属性.	
		 */
		private void setControlAttribute(String imgStr, String type, String title,String desc,String count,String time){

			// The thumbnail path is appended to the fixed media host prefix; each row's image goes
			// into the outer viewHolder's views.
			Picasso.with(mContext).load("http://media.example:8090"+imgStr)
			.into(viewHolder.mTopicNewsImg);      //img
			viewHolder.mTopicNewsTitle.setText(title);  //title
			viewHolder.mTopicNewsDesc.setText(desc);  //detail
			// time is non-empty only for type 11171960, where getView sets it to the date part.
			if(mtype == 11171960)                   //发布时间
				viewHolder.mTopicNewsComment.setText(time);   
			// Recycled rows may keep a link row's web icon and hidden description, so both are
			// reset before the type is applied.
			viewHolder.mTopicNewsTypeImg.setBackgroundResource(0);
			viewHolder.mTopicNewsDesc.setVisibility(View.VISIBLE);
			// live and vod get the video icon, link and wlink the web icon with no description,
			// and article keeps the cleared icon.
			if(type.equals("live")){                               
				viewHolder.mTopicNewsTypeImg.setBackgroundResource(R.drawable.img_type_video);}
			else if(type.equals("vod")){
				viewHolder.mTopicNewsTypeImg.setBackgroundResource(R.drawable.img_type_video); }
			else if(type.equals("article")){
			}
			else if(type.equals("link") || type.equals("wlink")){
				viewHolder.mTopicNewsTypeImg.setBackgroundResource(R.drawable.img_type_web);
				viewHolder.mTopicNewsDesc.setVisibility(View.GONE);}

			if(type.equals("article")){					
			}
		}

		private void setPicturesAttribute(TopicNews itemTopicNews){

			// Fills the three-image layout from the item's first three pictures; an item with
			// fewer than three throws IndexOutOfBoundsException.
			mPicturesTitle.setText(itemTopicNews.title);

			mPicturesCommentCount.setText("评论："+itemTopicNews.commentCount);
			mPicturesPublishTime.setText(itemTopicNews.time);
			Picasso.with(mContext).load("http://media.example:8090"+itemTopicNews.pictures.get(0).getThumb()).into(mPicturesOneImg);
			Picasso.with(mContext).load("http://media.example:8090"+itemTopicNews.pictures.get(1).getThumb()).into(mPicturesTwoImg);
			Picasso.with(mContext).load("http://media.example:8090"+itemTopicNews.pictures.get(2).getThumb()).into(mPicturesThreeImg);
		}
		
		
		
		/**
		 * Only one of these three layouts is visible per row.
		 */
		@ViewInject(R.id.relative_normal_item)
		RelativeLayout mNormalItem;  //普通item
		@ViewInject(R.id.relative_recommend_item)
		RelativeLayout mRecommendItem;//推荐item
		//推荐展示 gallery
		@ViewInject(R.id.recomemd_gallery)
		RecommendGallery mRecommendGallery; 

	}

	/****************************************************************************************************************************
	 * ListView
	 ****************************************************************************************************************************/
	public class ListAdapter extends BaseAdapter {

		private Context listContext;

		/**
		 * Holds the item last bound by getView; it is read only within that call.
		 */
		private TopicNews itemTopicNews = new TopicNews(); 
		private List<TopicNews> data = new ArrayList<TopicNews>();     //item News Objec

		/**
		 * Stores the given list itself, so changes made to newsList show after
		 * notifyDataSetChanged.
		 */
		ListAdapter(Context context, List<TopicNews> data) {
			this.listContext = context;
			this.data = data;
		}

		@Override
		public int getCount() {
			// One extra row for the recommend slot at position 0: 15 news give 16 rows, and no
			// news still gives 1 row.
			return data != null && data.size() > 0 ? data.size()+1 : 1;
		}

		/**
		 * Swaps the backing list, then redraws through the fragment's adapter and ends the pull
		 * indicator.
		 */
		private void refresh(List<TopicNews> data){
			this.data = data;
			mListAdapter.notifyDataSetChanged();
			mListView.onRefreshComplete();	
		}

		/**
		 * Position 0 gives recommendList's first entry, or null when recommendList is null.
		 * Position n ≥ 1 gives data[n-1], so position 3 returns data[2].
		 */
		@Override
		public Object getItem(int position) {
			//推荐新闻， 新闻列表adapter.
			return (recommendList==null) ? (position==0 ? null : data.get(position-1)) :      //错误判断需要，用推荐新闻和其他新闻分开..
				(recommendList!=null && position==0 ) ?  recommendList.get(position):
					data.get(position-1) ;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Defaults stay empty for row 0, and time stays empty for types other than 11171960.
			String imgStr = "";
			String title = "";
			String desc = "";
			String type = "";
			String count = "";    
			String time = "";

			// The row view is inflated and injected only once. Reused views return their holder
			// from the tag, and either way the shared viewHolder ends up pointing at this row.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.home_news_item, null);
				viewHolder = new ViewHolder();   
				ViewUtils.inject(viewHolder, convertView);
				convertView.setTag(viewHolder);  
			} else {
				viewHolder= (ViewHolder) convertView.getTag();  
			}

			// Row 0 is the recommend slot. With items it shows the gallery; otherwise all three
			// sub-layouts are hidden and the row shows nothing.
			if(position == 0 ){     //当前是推荐新闻
				if((recommendList!=null && recommendList.size()>0 ) ){
					viewHolder.mRecommendItem.setVisibility(View.VISIBLE);
					viewHolder.mNormalItem.setVisibility(View.GONE);
					viewHolder.mPicturesItem.setVisibility(View.GONE);
					//加载Pk信台
					RecommendGallery_Adapt adapt = new RecommendGallery_Adapt(mContext,recommendList);
					viewHolder.mRecommendGallery.setPager(Application.staticViewPager);                              //引入viewPager/
					viewHolder.mRecommendGallery.setAdapter(adapt);
					viewHolder.mRecommendGallery.setOnItemClickListener(new GalleryClickListener());   //点击推荐新闻
				}else{
					viewHolder.mRecommendItem.setVisibility(View.GONE);
					viewHolder.mNormalItem.setVisibility(View.GONE);
					viewHolder.mPicturesItem.setVisibility(View.GONE);
				}
			}else{    //不是推荐新闻不用管....

				// position-1 skips the recommend row, so position 1 binds data[0].
				imgStr = data.get(position-1).thumb;                    //默认增加一个
				type = data.get(position-1).type;
				title = data.get(position-1).title;
				desc  = data.get(position-1).description;
				// For type 11171960 the next statement keeps the first 10 characters of published
				// as the date; a shorter published value throws StringIndexOutOfBoundsException.
				count = data.get(position-1).commentCount ;
				//时间显示
				if(mtype==11171960)
					time  = data.get(position-1).published.substring(0, 10);  //只取日期部分

				itemTopicNews = (TopicNews) data.get(position-1);

				// pictures items use the three-image layout; every other type goes through
				// setControlAttribute.
				if(type.equals("pictures")){
					viewHolder.mNormalItem.setVisibility(View.GONE);
					viewHolder.mRecommendItem.setVisibility(View.GONE);
					viewHolder.mPicturesItem.setVisibility(View.VISIBLE);
					viewHolder.setPicturesAttribute(itemTopicNews);
				}
				else{
					viewHolder.mNormalItem.setVisibility(View.VISIBLE);
					viewHolder.mRecommendItem.setVisibility(View.GONE);
					viewHolder.mPicturesItem.setVisibility(View.GONE);
					//除去pictures类型的内容,其他的类型内容都调用下边的属性设置
					viewHolder.setControlAttribute(imgStr,type,title,desc,count,time);
				}
			}
			return convertView;
		}
	}

	//点击推荐新闻，跳转
	public class GalleryClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// position indexes recommendList directly, since the gallery has no header offset.
			// article opens a graphic detail and vod a video detail; link starts nothing here.
			String Id = recommendList.get(position).getId();
			final String Type = recommendList.get(position).getType();  
			final String title = recommendList.get(position).getTitle();
			final String shareImage = recommendList.get(position).getThumb();   //分享的图片.
			if(Type.equals("article")){  //图文类型
				Api.get().GetGraphicDetail(Id, new Callback<Abs<GraphicResult>>(){
					@Override
					public void success(Abs<GraphicResult> result, Response response) {
						if(result.isSuccess()){
							// The share image is the thumbnail path with the media host prefix.
							StartTopicNewsActivity(title,result.data,"http://media.example:8090"+shareImage);  //加上分享图片
						}
					}
					@Override
					public void failure(RetrofitError error) {
						Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
					}
				});
			}
			if(Type.equals("vod")){     //视频
				// The channel id goes to the video API as the decimal string of catid.
				final String  chanelId = String.valueOf(catid);
				Api.get().GetVodDetail(Id,chanelId, new Callback<Abs<VideoDetailResult>>(){
					@Override
					public void success(Abs<VideoDetailResult> result,
							Response response) {
						if(result.isSuccess()){
							StartMediaPlayerActivity(Type,result.data);
						}
					}
					@Override
					public void failure(RetrofitError error) {
						Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
					}
				});	
			}
			if(Type.equals("link")){
			}

		}
	}

	private void initListView() {

		// The top proxy sets the pull-down labels and the bottom proxy the pull-up labels;
		// Mode.BOTH enables both gestures.
		mListView = (PullToRefreshListView) mContainer.findViewById(R.id.list);
		//实例化内部滚动布局并设置标题
		ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示  
		startLabels.setRefreshingLabel("正在载入...");// 刷新时   
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示  

		//实例化内部滚动布局并设置标题
		ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示  
		endLabels.setRefreshingLabel("正在载入...");// 刷新时  
		endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示  
		//设置上拉、下拉
		mListView.setMode(PullToRefreshBase.Mode.BOTH);   //做下拉刷新，上拉加载更多
		//设置loading提示 
		mListView.setEmptyView(mLoadingView);                                    //设置刷新图标以及提示.
		// The adapter wraps newsList itself, so the list callbacks update rows by changing
		// newsList.
		mListView.setAdapter(mListAdapter = new ListAdapter(mContext, newsList));  

		//listView点击
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The casts require the clicked row to hold a TopicNews; the chosen item decides
				// which detail request follows.
				final String Id = ((TopicNews)parent.getAdapter().getItem(position)).id;
				final String Type = ((TopicNews)parent.getAdapter().getItem(position)).type;
				final String title = ((TopicNews)parent.getAdapter().getItem(position)).title;
				final String shareImage = ((TopicNews)parent.getAdapter().getItem(position)).thumb;   //分享的图片.

				// The article endpoint depends on mtype: 11171960 uses the city data call and
				// 11172217 the graphic detail call; other values start no request.
				if(Type.equals("article")){  //图文类型
					if(mtype == 11171960){

						Api.get().getCtiyFocusData(Id, new Callback<Abs<GraphicResult>>(){
							@Override
							public void success(Abs<GraphicResult> result, Response response) {
								if(result.isSuccess())
									StartTopicNewsActivity(title,result.data,"http://media.example:8090"+shareImage);  //加上分享图片
							}
							@Override
							public void failure(RetrofitError error) {
								Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
							}
						});
					}
					else if(mtype == 11172217){     //图文类型
						Api.get().GetGraphicDetail(Id, new Callback<Abs<GraphicResult>>() {
							@Override
							public void success(Abs<GraphicResult> graphicResultAbs,Response response) {

								if(graphicResultAbs.isSuccess())
									StartTopicNewsActivity(title,graphicResultAbs.data,"http://media.example:8090"+shareImage);      //加上分享图片

							}
							@Override
							public void failure(RetrofitError error) {

								Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
				// vod items fetch video detail with catid as channel; on failure the toast reports
				// that no video is available.
				if(Type.equals("vod")){     //视频
					final String  chanelId = String.valueOf(catid);
					Api.get().GetVodDetail(Id,chanelId, new Callback<Abs<VideoDetailResult>>(){
						@Override
						public void success(Abs<VideoDetailResult> result,
								Response response) {
							if(result.isSuccess()){
								StartMediaPlayerActivity(Type,result.data);
							}
						}
						@Override
						public void failure(RetrofitError error) {
							Toast.makeText(mContext, "暂无视频", Toast.LENGTH_SHORT).show();
						}
					});	
				}
				// The link id is parsed as an int to fetch the URL; the web page opens only when
				// the response has data.
				if(Type.equals("link")){       //跳转页面

					//获取链接地址
					Api.get().getLinkUrl(Integer.valueOf(Id), new Callback<Abs<Link>>() {
						@Override
						public void success(Abs<Link> linkAbs, Response response) {

							if (linkAbs.data != null) {
								String webUrl = linkAbs.data.url;
								StartWebActivity(title,webUrl);
							}
						}
						@Override
						public void failure(RetrofitError error) {
							Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
						}
					});
				}
				// Picture sets need no request; the whole item is passed serialized to
				// PicturesActivity.
				if(Type.equals("pictures")){     //图集

					//传入图集对象
					StartPicturesActivity((TopicNews)parent.getAdapter().getItem(position));

				}
			}
		});

		//设置刷新监听器    判断下拉和刷新
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Clearing and redrawing before requesting page 0 means the response replaces the
				// list instead of adding to it. Any mtype other than 11172217 uses the city
				// endpoint.
				newsList.clear(); 
				page = 0;
				mListAdapter.notifyDataSetChanged();      

				if (mtype == 11172217) {
					Api.get().GetNewsList(catid, page, initSize, ListFragment.this);   //新闻列表
				}else{
					Api.get().getCittFocusList(page, initSize, catid, ListFragment.this);		//城市信点
				}

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				//加载数据
				page++;
				// page rises before the request, so after the first load the first pull-up asks
				// for page 1. If that page fails or comes back empty, the callbacks lower page so
				// the next pull asks for page 1 again.
				if (mtype == 11172217) {
					Api.get().GetNewsList(catid, page, initSize, ListFragment.this);				
				}else{
					Api.get().getCittFocusList(page, initSize, catid, ListFragment.this);
				}

			}
		});


		mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
			}
		});

	}

	// intent
	private void StartTopicNewsActivity(String title,GraphicResult result,String shareImge){
		// mContext is the host activity from onAttach, so startActivity needs no new-task flag.
		// The graphic result travels as a Serializable under "GraphicResult" with the title, share
		// image and topic type.
		Intent newsIntent = new Intent();
		newsIntent.setClass(mContext,HomeTypeNewsActivity.class);
		newsIntent.putExtra("title", title);
		newsIntent.putExtra("shareImage", shareImge);
		newsIntent.putExtra("topicType", mtype);
		Bundle bundle=new Bundle();  
		bundle.putSerializable("GraphicResult",result); 
		newsIntent.putExtras(bundle);
		newsIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		mContext.startActivity(newsIntent);
	}

	private void StartMediaPlayerActivity(String type,VideoDetailResult newsResult){
		// The item type and the serialized video detail are the extras MediaPlayerActivity
		// receives.
		Intent intent = new Intent(mContext,MediaPlayerActivity.class);
		intent.putExtra("type",type);
		Bundle bundle=new Bundle();  
		bundle.putSerializable("newsResult",newsResult); 
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	private void StartPicturesActivity(TopicNews currentTopicNews){
		Intent intent = new Intent(mContext,PicturesActivity.class);
		Bundle bundle=new Bundle();  
		bundle.putSerializable(PicturesActivity.CURRENT_NEWS,currentTopicNews); 
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	private void StartWebActivity(String title,String webUrl){

		String mCurrentLoadUrl = webUrl;

		Intent intent = new Intent(mContext, WebViewUI.class);
		// WebViewUI receives the URL and the title under these two keys.
		intent.putExtra("key:load_url", mCurrentLoadUrl);
		intent.putExtra("key:cntent_name", title);

		Bundle bundle=new Bundle();  
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	
	@Override
	public void success(Abs<List<TopicNews>> result, Response response) {
		
		// Non-empty pages are appended and redrawn. An empty page only ends the pull and lowers
		// page, so after an empty page 2 the next pull-up asks for page 2 again.
		dialog.dismiss();
		
		if(result.data!=null && result.data.size()>0){
			newsList.addAll(result.data);
			mListAdapter.notifyDataSetChanged();
			mListView.onRefreshComplete();
		}else{
			mListView.onRefreshComplete();
			page--;
		}
	}

	@Override
	public void failure(RetrofitError error) {
		
		// page is lowered only when above 0, so a failed first load stays at page 0. The toast
		// shows the error's text.
		dialog.dismiss();
		
		mListView.onRefreshComplete();
		if (page > 0) page--;
		Toast.makeText(mContext, error.toString(), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Created on first call from mContext, so it is usable only after onAttach.
	 */
	public Preference getPreference() {
		if (mPreference == null) {
			mPreference = Preference.newInstance(mContext);
		}
		return mPreference;
	}

}
