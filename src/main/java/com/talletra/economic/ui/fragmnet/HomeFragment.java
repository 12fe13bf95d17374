/*
 * Builds the home screen: a pull-to-refresh page holding an ad slider, a horizontal menu row and a
 * category list, each filled by its own asynchronous Api request. onCreate sets the layout,
 * injects the views, then initview configures the refresh header and starts all three loads; every
 * pull-down repeats them, and only the category load ends the refresh indicator. Taps on menu
 * items, slides, category entries and three header views are routed by type strings or view ids,
 * either to fragments through MainUI.jump or to activities. The action bar's more-text shows
 * Application.mCurrentChannel and is updated when the channel settings screen returns RESULT_OK.
 */
package com.talletra.economic.ui.fragmnet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.talletra.economic.adapter.HomeListAdpter;
import com.talletra.economic.adapter.HomeListAdpter1_9_4;
import com.talletra.economic.adapter.MenuButton_GirdAdpter;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.blog.Friend_circle;
import com.talletra.economic.data.AdvModel;
import com.talletra.economic.data.HomeNewModle;
import com.talletra.economic.data.MenuButoon;
import com.talletra.economic.ui.BaiDuMapUI;
import com.talletra.economic.ui.LiveUI;
import com.talletra.economic.ui.MainUI;
import com.talletra.economic.ui.MineUI;
import com.talletra.economic.ui.ProductDetailedUI;
import com.talletra.economic.ui.SettingChannelUI;
import com.talletra.economic.ui.SignInUI;
import com.talletra.economic.ui.StoreDetailedUI;
import com.talletra.economic.ui.VideoFullUI;
import com.talletra.economic.ui.WebViewUI;
import com.talletra.economic.util.Log;
import com.talletra.economic.util.Network;
import com.talletra.economic.util.Preference;
import com.talletra.economic.view.HorizontalListView;
import com.talletra.economic.view.UnscrollableListView;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the slider click listener so that loadad can register this fragment on every slide it
 * builds.
 */
public class HomeFragment extends AbsActionFragment implements BaseSliderView.OnSliderClickListener {
    //home 首页
    public static final int GO_TO_SETTING_REQUEST_CODE = 100;

    /**
     * The injected fields are package-private because HomeFragment$$ViewInjector, in the same
     * package, assigns them directly.
     */
    @InjectView(R.id.pull_refresh_scrollview)//首页上拉刷新
            PullToRefreshScrollView pull_refresh_scrollview;
    @InjectView(R.id.home_my_hostess)
    TextView mHomeMyHostess;
    @InjectView(R.id.home_goods)
    TextView mHomeGoods;
    @InjectView(R.id.ll_mine_care)
    LinearLayout mMineCare;
    @InjectView(R.id.broadcast_circle)
    TextView mBroadcastCircle;
    @InjectView(R.id.meishimap)
    TextView meishimap;
    @InjectView(R.id.main_slider)
    SliderLayout mDemoSlider;
    @InjectView(R.id.main_page_gridview)
    HorizontalListView main_page_gridview;
    /**
     * Replaced by the response list on each successful menu load; the adapter is rebuilt around
     * it.
     */
    private ArrayList<MenuButoon> buttonlist;
    private MenuButton_GirdAdpter mButton_GirdAdpter;
    @InjectView(R.id.lv_main)
    UnscrollableListView lv_main;
    private HomeListAdpter homeListAdpter;
    /**
     * Replaced by the response data on every category load; the initial empty list is only a
     * placeholder.
     */
    private ArrayList<HomeNewModle> itemlist = new ArrayList<HomeNewModle>();

    /**
     * home页的栏目配置
     */
    private HomeListAdpter1_9_4 homeListAdpter1_9_4;
    /**
     * Holds the ads behind the current slides; it is replaced only when a load succeeds with data.
     */
    private List<AdvModel> roll_pic = new ArrayList<AdvModel>();//滚动图片的列表
    @InjectView(R.id.ll_outer_layer)
    LinearLayout ll_outer_layer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before injection so that the ids the injector looks up exist in the
        // container.
        setContentView(R.layout.fragment_home);
        ButterKnife.inject(this, getContainer());
        setViewWH(mDemoSlider, ViewGroup.LayoutParams.MATCH_PARENT, 520);
        // 首页
        setTitle(R.string.app_name);
        setBack(R.drawable.action_me);
        // With no channel chosen, the more-button shows the fixed "频道选择" label; otherwise it shows
        // the channel name.
        if (TextUtils.isEmpty(Application.mCurrentChannel)) {
            setMoreText("频道选择");
        } else {
            setMoreText(Application.mCurrentChannel);
        }
        // initview uses the injected refresh view, so it must come after ButterKnife.inject.
        initview();
        lv_main.setFocusable(false);
        // Queues a one-time jump to the top of the scroll view before the next draw.
        scrollToTop(pull_refresh_scrollview, ll_outer_layer);
        // The tapped MenuButoon's type picks the target. For example, type "news" with name "X"
        // jumps to NewsFragement.get("X"). Types "1" and "2", and any type not listed, do nothing.
        main_page_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String type = ((MenuButoon) parent.getAdapter().getItem(position)).getType();
                String url = ((MenuButoon) parent.getAdapter().getItem(position)).getUrl();
                String name = ((MenuButoon)parent.getAdapter().getItem(position)).getName();
                Fragment fragment;
                switch (type) {
                    case "live":
                        Intent mIntent = new Intent(mContext, LiveUI.class);
                        startActivity(mIntent);
                        break;
                    case "news"://新闻
                        fragment = NewsFragement.get(name);
                        ((MainUI) mUI).jump(fragment);
                        break;
                    case "program": //节目
                        fragment = ProgramAllFragment.get();
                        ((MainUI) mUI).jump(fragment);
                        break;
                    case "activity"://活动
                        fragment = ActivityAllFragment.get();
                        ((MainUI) mUI).jump(fragment);
                        break;
                    case "friends"://朋友圈
                        // Login is judged by whether the stored "key:user" preference is empty; if
                        // it is, a toast is shown and the sign-in screen opens instead.
                        if (TextUtils.isEmpty(getPreference().getString("key:user"))){
                            Toast.makeText(getActivity(),"请先登陆",Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(mContext, SignInUI.class);
                            startActivity(intent);
                        }else{
                            Intent mIntent1 = new Intent(mContext, Friend_circle.class);
                            startActivity(mIntent1);
                        }
                        break;
                    case "circle"://圈子
                        fragment = HostessAllFragment.get();
                        ((MainUI) mUI).jump(fragment);
                        break;
                    case "1":
                        break;
                    case "answer"://众问众答
                        fragment = AnswerFragment.get(name);
                        ((MainUI) mUI).jump(fragment);
                        break;
                    case "2":
                        break;
                }
            }
        });
    }

    /**
     * Sets up pull-down refresh and then performs the first load of ads, menu and categories
     * without a pull.
     */
    public void initview() {
        // 配置上拉刷新
        ILoadingLayout startLabels = pull_refresh_scrollview
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时
        startLabels.setRefreshingLabel("正在载入...");// 下拉到刷新
        startLabels.setReleaseLabel("放开刷新...");// 下拉释放立即刷新
        pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_refresh_scrollview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        // The last-updated label is the current date and time in abbreviated form,
                        // taken at the moment the refresh starts.
                        String label = DateUtils.formatDateTime(mContext,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        // 显示最后更新的时间
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // A refresh reloads all three sources, and the category load calls
                        // onRefreshComplete to end the refresh indicator on success or failure.
                        loadad();
                        loadMenuButton();
                        loadHomeFirstCategory();   //加载主界面数据

                    }
                });
        setUser();
        loadad();//加载广告
        loadMenuButton();//加载菜单
        loadHomeFirstCategory();
    }

    /**
     * Loads the slider ads with the argument "2". On success all sliders are rebuilt from scratch;
     * on failure, a non-success result or a result without data the current sliders stay as they are.
     */
    public void loadad() {// 主页
        Api.get().reqAdv("2",
                new Callback<Abs<List<AdvModel>>>() {
                    @Override
                    public void success(Abs<List<AdvModel>> listAbs, Response response) {
                        if (listAbs.isSuccess() && listAbs.data != null) {
                            mDemoSlider.removeAllSliders();
                            roll_pic = (ArrayList<AdvModel>) listAbs.data;
                            for (int i = 0; i < roll_pic.size(); i++) {
                                TextSliderView textSliderView = new TextSliderView(mContext);
                                textSliderView
                                        .description(roll_pic.get(i).name)
                                        .image("http://images.example:8090" + roll_pic.get(i).thumb)
                                        .setScaleType(BaseSliderView.ScaleType.Fit)
                                        .setOnSliderClickListener(HomeFragment.this);
                                // These bundle keys are read back by onSliderClick; for a product
                                // ad, relationid becomes the product id passed to the detail
                                // screen.
                                textSliderView.bundle(new Bundle());
                                textSliderView.getBundle()
                                        .putString("id", roll_pic.get(i).id);
                                textSliderView.getBundle()
                                        .putString("type", roll_pic.get(i).type);
                                textSliderView.getBundle()
                                        .putString("title", roll_pic.get(i).name);
                                textSliderView.getBundle().putString("thumb", roll_pic.get(i).thumb);
                                textSliderView.getBundle().putString("url", roll_pic.get(i).url);
                                textSliderView.getBundle().putString("relationid", roll_pic.get(i).relationid);
                                mDemoSlider.addSlider(textSliderView);
                            }
                            // Transformer, indicator and animation are set after all slides are
                            // added; the duration of 4000 is the auto-cycle interval in
                            // milliseconds.
                            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                            mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                            mDemoSlider.setDuration(4000);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    public void onEvent(Preference.ChangeEvent event) {
        if (event.equals("key:user")) {
            setUser();
        }
    }

    /**
     * The back button, shown with the action_me icon, hands MineUI to signOrJump instead of going
     * back.
     */
    @Override
    public void onBack() {
        mUI.signOrJump(MineUI.class, null);
    }

    @Override
    public void onMore() {
        // 跳转设置频道界面
        super.onMore();
        // Request code 100 ties the result from SettingChannelUI to the case handled in
        // onActivityResult.
        startActivityForResult(new Intent(mContext, SettingChannelUI.class), GO_TO_SETTING_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GO_TO_SETTING_REQUEST_CODE:
                Activity activity = (Activity) mContext;
                // Only RESULT_OK refreshes the label; any other result leaves the old channel
                // text. Unlike onCreate, an empty channel gets no fallback text here.
                if (resultCode == Activity.RESULT_OK) {
                    setMoreText(Application.mCurrentChannel);
                }
                break;

            default:
                break;
        }
    }

    /**
     * These are the same three ids that the injector wires to this method.
     */
    @OnClick({R.id.home_goods, R.id.broadcast_circle, R.id.meishimap})
// 点击事件
    void onClick(View v) {
        Fragment fragment = null;

        final int vId = v.getId();

        switch (vId) {

            case R.id.home_goods:
                // The goods view's current text is passed as the argument, so whatever that view
                // shows becomes the product fragment's input.
                fragment = ProductActivityOnlyFragment.get(mHomeGoods.getText().toString());
                ((MainUI)mUI).jump(fragment);
                break;
            case R.id.broadcast_circle: //朋友圈
                // Sign-in is checked through mUI.isSign here, while the menu's "friends" entry
                // checks the "key:user" preference instead.
                if (mUI.isSign()) {
                    Intent mIntent = new Intent(mContext, Friend_circle.class);
                    startActivity(mIntent);
                } else {
                    Intent intent = new Intent(mContext, SignInUI.class);
                    startActivity(intent);
                }

                break;
            case R.id.meishimap: //地图
                startActivity(new Intent(mContext, BaiDuMapUI.class));
                break;
            default:
                ((MainUI)mUI).jump(fragment);
                break;
        }

    }

    /**
     * A successful result builds a new adapter around the returned list and replaces the grid's
     * adapter; on failure or a non-success result the grid keeps its current buttons.
     */
    public void loadMenuButton() {
        Api.get().getMenuButton(new Callback<Abs<List<MenuButoon>>>() {
            @Override
            public void success(Abs<List<MenuButoon>> result, Response response) {
                if (result.isSuccess()) {
                    buttonlist = (ArrayList<MenuButoon>) result.data;
                    mButton_GirdAdpter = new MenuButton_GirdAdpter(mContext, buttonlist);
                    mButton_GirdAdpter.notifyDataSetChanged();
                    main_page_gridview.setAdapter(mButton_GirdAdpter);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Requests the category list with the fixed argument "1.9.4" and replaces the list adapter on
     * every response. Both callbacks call onRefreshComplete, so a pull-down always ends once this
     * request returns, whatever the ad and menu requests do.
     */
    public void loadHomeFirstCategory() {
        Api.get().getHomeFirstCategoty1_9_4("1.9.4", new Callback<Abs<List<HomeNewModle>>>() {
            @Override
            public void success(Abs<List<HomeNewModle>> listAbs, Response response) {
                itemlist = (ArrayList<HomeNewModle>) listAbs.data;
                homeListAdpter1_9_4 = new HomeListAdpter1_9_4(mContext, itemlist);
                // The adapter reports an entry by number: 2 jumps to the circles fragment, 4 opens
                // the Q&A fragment titled "城市寻宝" after the same "key:user" login check as the
                // menu, and any other number does nothing.
                homeListAdpter1_9_4.setOnHostsSelete(new HomeListAdpter1_9_4.HostsSelete() {
                    @Override
                    public void setOnSelete(int num) {
                        switch (num){
                            case 2:
                                Fragment fragment = HostessAllFragment.get();//圈子
                                ((MainUI) mUI).jump(fragment);
                                break;
                            case 4://众问众答
                                if (TextUtils.isEmpty(getPreference().getString("key:user"))){
                                    Toast.makeText(getActivity(),"请先登陆",Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(mContext, SignInUI.class);
                                    startActivity(intent);
                                }else{
                                    Fragment fragment1;
                                    fragment1 = AnswerFragment.get("城市寻宝");
                                    ((MainUI) mUI).jump(fragment1);
                                }

                                break;
                        }
                    }
                });
                lv_main.setAdapter(homeListAdpter1_9_4);

                pull_refresh_scrollview.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("1", "1" + error);
                pull_refresh_scrollview.onRefreshComplete();
            }
        });

    }

    /**
     * The Handler is bound to the calling thread's looper, so posting defers the work until the
     * current main-thread message, here onCreate, has finished.
     */
    public void scrollToTop(final View scroll, final View inner) {

        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {

            public void run() {
                // If either view is missing, nothing is scheduled.
                if (scroll == null || inner == null) {
                    return;
                }

                // 在下一次绘制前把滚动位置移到顶部，之后移除监听
                ViewTreeObserver observer = mDemoSlider.getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @SuppressLint("NewApi")
                    public boolean onPreDraw() {
                        // Every branch leaves offset at 0, so the scroll always goes to the top.
                        // For example, a height of 800 and an inner height of 1500 give -700,
                        // which is clamped to 0.
                        int offset = scroll.getHeight()
                                - inner.getMeasuredHeight();
                        if (offset < 0) {
                            offset = 0;
                        } else if (offset > 0) {
                            offset = 0;
                        }

                        scroll.scrollTo(0, offset);

                        // The observer is fetched again before removal because the one captured
                        // earlier may no longer be alive; removing the listener limits the scroll
                        // to the first draw, and returning true lets that draw proceed.
                        final ViewTreeObserver observer = mDemoSlider
                                .getViewTreeObserver();
                        observer.removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
        });
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Concatenating with "" turns a missing bundle key into the string "null" rather than a
        // null reference.
        String id = "" + slider.getBundle().get("id");
        String type = "" + slider.getBundle().get("type");
        String title = "" + slider.getBundle().get("title");
        String thumb = "" + slider.getBundle().get("thumb");
        String url = "" + slider.getBundle().get("url");
        String relationid = "" + slider.getBundle().get("relationid");
        // Without an active network, a toast is shown and the click is neither reported nor
        // followed.
        if (!Network.isActiveNetwork(mContext)) {
            mUI.makeToast("网络连接失败，请检查网络设置");
            return;
        } else {
            // The click is reported before the type is checked, so "text", "img" and unknown types
            // are still counted even though they open nothing.
            Api.get().reqAdvClick(id,mUI.getUserId_2());
            // id-广告id type-广告类型 title-广告标题 thumb-广告图片
            // url-网址 relationid-广告商品等相关id
            Intent intent = new Intent();
            // For example, type "product" with relationid "42" opens ProductDetailedUI with
            // productId "42", and type "url" opens WebViewUI loading the ad's url with its title.
            if ("url".equals(type)) {
                intent = new Intent(mContext, WebViewUI.class);
                intent.putExtra("key:load_url", url);
                intent.putExtra("key:cntent_name", title);
            } else if ("text".equals(type)) {
                return;
            } else if ("video".equals(type)) {
                intent.setClass(mContext, VideoFullUI.class);
                intent.putExtra("url", url);
            } else if ("img".equals(type)) {
                return;
            } else if ("product".equals(type)) {
                intent.setClass(mContext, ProductDetailedUI.class);
                intent.putExtra("productId", relationid);
            } else if ("merchant".equals(type)) {
                intent.setClass(mContext, StoreDetailedUI.class);
                intent.putExtra("sellId", relationid);
            } else {
                return;
            }
            startActivity(intent);
        }
    }
}
