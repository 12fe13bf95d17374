/*
 * Feeds the home screen list. Each HomeNewModle section picks one of four row kinds from its type
 * string. getView inflates or recycles a holder for that kind, fills the header image and title,
 * and installs a nested grid or list adapter over the section's data. Clicks on nested items pass
 * the Utils.isFastClick debounce and then open a detail screen or the sign-in screen, or go
 * through jump, which fetches an article and opens the news screen. Header clicks either start a
 * screen directly or report a fixed index to the HostsSelete listener, which has to be set before
 * those clicks.
 */
package com.talletra.economic.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.talletra.economic.data.HomeNewModle;
import com.talletra.economic.data.VideoDetailResult;
import com.talletra.economic.ui.BabyDataUI;
import com.talletra.economic.ui.BrokeListUI;
import com.talletra.economic.ui.HomeTypeNewsActivity;
import com.talletra.economic.ui.HostessDetailUI;
import com.talletra.economic.ui.MediaPlayerActivity;
import com.talletra.economic.ui.PicturesActivity;
import com.talletra.economic.ui.SignInUI;
import com.talletra.economic.ui.TopicUI;
import com.talletra.economic.ui.WebViewUI;
import com.talletra.economic.util.Preference;
import com.talletra.economic.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeListAdpter1_9_4 extends BaseAdapter {

    /**
     * Sections in display order. The caller's list is stored as is, so later changes to it show up
     * on the next getView or notify.
     */
    private List<HomeNewModle> myList;
    private LayoutInflater mInflater;
    private Context listContext;
    long lastClick = 0;

    /**
     * Row kinds returned by getItemViewType. The value 0, used for an unrecognised section type,
     * has no constant.
     */
    public static final int HORIZONTAL = 1;
    public static final int PORTRAIT = 2;
    public static final int ROUNDPORTRAIT = 3;

    public static final int VIER = 4;

    /**
     * Keeps the context for inflation, image loading and starting activities; clicks call
     * startActivity on this context.
     */
    public HomeListAdpter1_9_4(Context mContext, List<HomeNewModle> myList) {
        this.myList = myList;
        this.listContext = mContext;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return myList.size(); // 返回数组的长度
    }

    @Override
    public Object getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever sections are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HomeNewModle msg = myList.get(position);

        // The kind is decided first because it selects both the layout to inflate and the holder
        // type to read back from a recycled view.
        int type = getItemViewType(position);
        ViewHolderhorizontal mViewHolderhorizontal = null;
        ViewHolderRoundPortrait mViewHolderRoundPortrait = null;
        // With no recycled view, inflate by kind. HORIZONTAL, PORTRAIT and VIER all use home_item1
        // with a ViewHolderhorizontal, and ROUNDPORTRAIT uses home_item3 with a
        // ViewHolderRoundPortrait. The holder is stored as the view's tag so later rebinds skip
        // the id lookups.
        if (convertView == null) {
            switch (type) {
                case HORIZONTAL:
                    convertView = LayoutInflater.from(listContext).inflate(R.layout.home_item1, null);
                    mViewHolderhorizontal = new ViewHolderhorizontal(convertView);
                    convertView.setTag(mViewHolderhorizontal);
                    break;
                case PORTRAIT:
                    convertView = LayoutInflater.from(listContext).inflate(R.layout.home_item1, null);
                    mViewHolderhorizontal = new ViewHolderhorizontal(convertView);
                    convertView.setTag(mViewHolderhorizontal);
                    break;
                case ROUNDPORTRAIT:
                    convertView = LayoutInflater.from(listContext).inflate(R.layout.home_item3, null);
                    mViewHolderRoundPortrait = new ViewHolderRoundPortrait(convertView);
                    convertView.setTag(mViewHolderRoundPortrait);
                    break;

                case VIER:
                    convertView = LayoutInflater.from(listContext).inflate(R.layout.home_item1, null);
                    mViewHolderhorizontal = new ViewHolderhorizontal(convertView);
                    convertView.setTag(mViewHolderhorizontal);
                    break;

                default:
                    // Type 0 gets a bare View with no tag, and the binding switch below has no
                    // case for 0, so an unrecognised section renders as an empty row.
                    convertView = new View(listContext);
                    break;
            }
        } else {
            switch (type) {
                case HORIZONTAL:
                    mViewHolderhorizontal = (ViewHolderhorizontal) convertView.getTag();
                    break;
                case PORTRAIT:
                    mViewHolderhorizontal = (ViewHolderhorizontal) convertView.getTag();
                    break;
                case ROUNDPORTRAIT:
                    mViewHolderRoundPortrait = (ViewHolderRoundPortrait) convertView.getTag();
                    break;

                case VIER:
                    mViewHolderhorizontal = (ViewHolderhorizontal) convertView.getTag();
                    break;
            }

        }
        // Binding runs on every call, fresh or recycled, so every field and listener is reset here
        // and nothing from a previous section survives.
        switch (type) {
            case HORIZONTAL:
                // The section thumbnail path is appended to a fixed server prefix and loaded
                // asynchronously into the header image.
                Application.mbitmapUtils.display(mViewHolderhorizontal.iv_home_horizontal, "http://gbapp.example:8090" + msg.getThumb());
                mViewHolderhorizontal.tv_home_horizontal.setText(msg.getName());

                // Null or empty data clears the grid's adapter; otherwise a recycled row would
                // keep showing the previous section's items.
                if (msg.getData() != null && msg.getData().size() > 0) {
                    // The raw ArrayList cast requires getData to return an ArrayList instance.
                    Home_Horizontal_GirdAdpter madpter = new Home_Horizontal_GirdAdpter(listContext, (ArrayList) msg.getData());
                    mViewHolderhorizontal.gd_home_horizontal.setAdapter(madpter);
                } else {
                    mViewHolderhorizontal.gd_home_horizontal.setAdapter(null);
                }
                // A new listener is set on each bind so it captures this row's msg rather than the
                // section the view last showed.
                mViewHolderhorizontal.gd_home_horizontal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (!Utils.isFastClick()) {
                            String modle = msg.getModel();
                            // The item is read back from the grid's own adapter by its position,
                            // not from msg. Appending the trimmed empty string turns the id into a
                            // String.
                            String Id = ((HomeNewModle.Data) parent.getAdapter().getItem(position)).getId() + "".trim();
                            String Type = ((HomeNewModle.Data) parent.getAdapter().getItem(position)).getType();
                            String title = ((HomeNewModle.Data) parent.getAdapter().getItem(position)).getTitle();
                            String shareImage = ((HomeNewModle.Data) parent.getAdapter().getItem(position)).getThumb();
                            HomeNewModle.Data currentTopicNews = (HomeNewModle.Data) parent.getAdapter().getItem(position);
                            // The section's model, not the item, decides which request jump makes.
                            jump(Id, Type, title, shareImage, currentTopicNews, modle);
                        }
                    }
                });

                mViewHolderhorizontal.ll_home_horizontal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The header opens TopicUI and passes the whole section as the cityFocus
                        // extra. That putExtra compiles only if HomeNewModle is Serializable or
                        // Parcelable.
                        Intent intent = new Intent(listContext, TopicUI.class);
                        intent.putExtra("topicType", 11171960);
                        intent.putExtra("cityFocus", msg);
                        listContext.startActivity(intent);
                    }
                });
                break;
            case PORTRAIT:
                // PORTRAIT reuses the horizontal holder and layout but fills the grid with the
                // round-thumbnail adapter.
                Application.mbitmapUtils.display(mViewHolderhorizontal.iv_home_horizontal, "http://gbapp.example:8090" + msg.getThumb());
                mViewHolderhorizontal.tv_home_horizontal.setText(msg.getName());

                if (msg.getData() != null && msg.getData().size() > 0) {
                    Home_HorizontalRound_GridAdapter madpter = new Home_HorizontalRound_GridAdapter(listContext, (ArrayList) msg.getData());
                    mViewHolderhorizontal.gd_home_horizontal.setAdapter(madpter);
                } else {
                    mViewHolderhorizontal.gd_home_horizontal.setAdapter(null);
                }
                mViewHolderhorizontal.gd_home_horizontal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (!Utils.isFastClick()) {
                            lastClick = System.currentTimeMillis();
                            Intent intent = new Intent(listContext, HostessDetailUI.class);
                            // The portrait detail screen receives only the item id, as a string
                            // under "id".
                            intent.putExtra("id", ((HomeNewModle.Data) parent.getAdapter().getItem(position)).getId() + "".trim());
                            listContext.startActivity(intent);
                        }
                    }
                });
                mViewHolderhorizontal.ll_home_horizontal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The header reports 2 to the listener instead of starting a screen.
                        // setOnHostsSelete must have been called before this click.
                        hostsSelete.setOnSelete(2);
                    }
                });
                break;
            case ROUNDPORTRAIT:

                // ROUNDPORTRAIT binds into its own holder, and the items go into a nested
                // ItemListview instead of a grid.
                Application.mbitmapUtils.display(mViewHolderRoundPortrait.iv_home_portrait1, "http://gbapp.example:8090" + msg.getThumb());
                mViewHolderRoundPortrait.tv_home_portrait1.setText(msg.getName());
                if (msg.getData() != null && msg.getData().size() > 0) {
                    Home_Portrait_GirdAdpter madpter = new Home_Portrait_GirdAdpter(listContext, (ArrayList) msg.getData());
                    mViewHolderRoundPortrait.lv_home_portrait1.setAdapter(madpter);
                } else {
                    mViewHolderRoundPortrait.lv_home_portrait1.setAdapter(null);
                }
                // Same routing as the HORIZONTAL grid: the item's id, type, title and thumbnail
                // plus the section model go to jump.
                mViewHolderRoundPortrait.lv_home_portrait1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (!Utils.isFastClick()) {
                            String modle = msg.getModel();
                            String Id = ((HomeNewModle.Data) parent.getAdapter().getItem(position)).getId() + "".trim();
                            String Type = ((HomeNewModle.Data) parent.getAdapter().getItem(position)).getType();
                            String title = ((HomeNewModle.Data) parent.getAdapter().getItem(position)).getTitle();
                            String shareImage = ((HomeNewModle.Data) parent.getAdapter().getItem(position)).getThumb();
                            HomeNewModle.Data currentTopicNews = (HomeNewModle.Data) parent.getAdapter().getItem(position);
                            jump(Id, Type, title, shareImage, currentTopicNews, modle);
                        }
                    }
                });
                mViewHolderRoundPortrait.ll_home_portrait1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This header opens BrokeListUI with no extras.
                        Intent intent = new Intent(listContext, BrokeListUI.class);
                        listContext.startActivity(intent);
                    }
                });
                break;

            case VIER:

                Application.mbitmapUtils.display(mViewHolderhorizontal.iv_home_horizontal, "http://gbapp.example:8090" + msg.getThumb());
                mViewHolderhorizontal.tv_home_horizontal.setText(msg.getName());
                if (msg.getData() != null && msg.getData().size() > 0) {
                    Home_HorizontalImg_Gridadapter madpter = new Home_HorizontalImg_Gridadapter(listContext, (ArrayList) msg.getData());
                    mViewHolderhorizontal.gd_home_horizontal.setAdapter(madpter);
                } else {
                    mViewHolderhorizontal.gd_home_horizontal.setAdapter(null);
                }
                mViewHolderhorizontal.gd_home_horizontal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (!Utils.isFastClick()) {
                            // A null or empty "key:user" preference counts as signed out. That
                            // case shows a toast and opens SignInUI instead of the detail screen.
                            if (TextUtils.isEmpty(Preference.newInstance(listContext).getString("key:user"))) {
                                Toast.makeText(listContext, "请先登陆", Toast.LENGTH_SHORT).show();
                                listContext.startActivity(new Intent(listContext, SignInUI.class));
                            } else {
                                parent.getAdapter().getItem(position);
                                Intent intent = new Intent(listContext, BabyDataUI.class);
                                // When signed in, the detail screen gets the item id as a string
                                // under "baby_id".
                                intent.putExtra("baby_id", ((HomeNewModle.Data) parent.getAdapter().getItem(position)).getId() + "".trim());
                                listContext.startActivity(intent);
                            }
                        }
                    }
                });
                mViewHolderhorizontal.ll_home_horizontal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The header reports 4 to the listener, which likewise must already be
                        // set.
                        hostsSelete.setOnSelete(4);
                    }
                });
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Returns 5 because view types 0 through 4 can occur, including the unknown type 0.
        return VIER + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the section type string to a row kind: "rank" gives HORIZONTAL, "circle" gives
        // PORTRAIT, "list" gives ROUNDPORTRAIT and "rect" gives VIER. Any other string, for
        // example "video", leaves 0. The comparison calls equals on getType, so every section
        // needs a non-null type.
        int type = 0;
        HomeNewModle msg = myList.get(position);
        if (msg.getType().equals("rank")) {
            type = HORIZONTAL;
        } else if (msg.getType().equals("circle")) {
            type = PORTRAIT;
        } else if (msg.getType().equals("list")) {
            type = ROUNDPORTRAIT;
        } else if (msg.getType().equals("rect")) {
            type = VIER;
        }
        return type;
    }

    /**
     * Holder for home_item1: header container, image, title and the nested grid. The constructor
     * fills all four fields through ButterKnife by id, so the layout must contain every id.
     */
    class ViewHolderhorizontal {
        @InjectView(R.id.ll_home_horizontal)
        LinearLayout ll_home_horizontal;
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

    /**
     * Holder for a portrait layout with a nested ItemListview, filled through ButterKnife the same
     * way.
     */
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

    /**
     * Holder for home_item3. ButterKnife fills the header container, image, title and nested
     * ItemListview by id when the holder is built.
     */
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
     * Stays null until setOnHostsSelete is called. The PORTRAIT and VIER header clicks call it
     * without a null check.
     */
    public HostsSelete hostsSelete;

    public void setOnHostsSelete(HostsSelete hostsSelete) {
        this.hostsSelete = hostsSelete;
    }

    /**
     * Receives a fixed index from header clicks: 2 from the PORTRAIT header and 4 from the VIER
     * header.
     */
    public interface HostsSelete {
        void setOnSelete(int position);
    }

    //跳转方法
    public void jump(String Id, String Type, final String title, final String shareImage, final HomeNewModle.Data currentTopicNews, String modle) {
        // Routes by the section model. In "points" sections an "article" item loads through
        // getCtiyFocusData, and in "shows" sections through getBrokeData. Any other model or item
        // type does nothing. Both requests are asynchronous, so the news screen opens only when
        // the callback arrives.
        switch (modle) {
            case "points":
                if (Type.equals("article")) {
                    Api.get().getCtiyFocusData(Id, new Callback<Abs<GraphicResult>>() {
                        @Override
                        public void success(Abs<GraphicResult> result, Response response) {
                            // A response that arrives but reports failure is dropped silently;
                            // only transport errors reach failure and show a toast.
                            if (result.isSuccess()) {
                                //图文
                                StartTopicNewsActivity(title, result.data, "http://gbapp.example:8090" + shareImage, 11141121);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A network or conversion error shows a short toast, and no screen
                            // opens.
                            Toast.makeText(listContext, "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            case "shows":
                if (Type.equals("article")) {
                    //图文
                    Api.get().getBrokeData(Id, new Callback<Abs<GraphicResult>>() {
                        @Override
                        public void success(Abs<GraphicResult> result, Response response) {
                            if (result.isSuccess()) {
                                // Same as the points branch except for the type value passed on,
                                // which lets HomeTypeNewsActivity tell the two sources apart.
                                StartTopicNewsActivity(title, result.data, "http://gbapp.example:8090" + shareImage, 11141122);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Toast.makeText(listContext, "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;

        }

    }

    //启动图文新闻界面
    private void StartTopicNewsActivity(String title, GraphicResult result, String shareImge, int type) {
        // Puts the title, the full share image URL, a fixed topicType, the given type and the
        // serialized GraphicResult into the intent. FLAG_ACTIVITY_BROUGHT_TO_FRONT is then set
        // with setFlags, which replaces any earlier flags.
        Intent newsIntent = new Intent();
        newsIntent.setClass(listContext, HomeTypeNewsActivity.class);
        newsIntent.putExtra("title", title);
        newsIntent.putExtra("shareImage", shareImge);
        newsIntent.putExtra("topicType", 11171960);
        newsIntent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("GraphicResult", result);
        newsIntent.putExtras(bundle);
        newsIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        listContext.startActivity(newsIntent);

    }

    //启动视频播放器
    private void StartMediaPlayerActivity(String type, VideoDetailResult newsResult) {
        // Starts the player with the type string and the VideoDetailResult serialized under
        // "newsResult".
        Intent intent = new Intent(listContext, MediaPlayerActivity.class);
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("newsResult", newsResult);
        intent.putExtras(bundle);
        listContext.startActivity(intent);
    }

    //启动图集界面
    private void StartPicturesActivity(HomeNewModle.Data currentTopicNews) {
        // Passes the tapped item to PicturesActivity, serialized under its CURRENT_NEWS key.
        Intent intent = new Intent(listContext, PicturesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PicturesActivity.CURRENT_NEWS, currentTopicNews);
        intent.putExtras(bundle);
        listContext.startActivity(intent);
    }

    // 启动网页
    private void StartWebActivity(String title, String webUrl) {

        // WebViewUI reads the URL from "key:load_url" and the title from "key:cntent_name"; these
        // keys must match the ones it reads.
        String mCurrentLoadUrl = webUrl;
        Intent intent = new Intent(listContext, WebViewUI.class);
        intent.putExtra("key:load_url", mCurrentLoadUrl);
        intent.putExtra("key:cntent_name", title);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        listContext.startActivity(intent);
    }

}
