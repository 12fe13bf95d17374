/*
 * Lists, page by page, the users who found one prize item, loaded through Api.getHeroes into a
 * non-scrolling list inside a pull-to-refresh scroll view. onCreate reads the item id and type
 * flag, builds the views in initView and loads page 0 with the loading dialog. Pulling down resets
 * to page 0, clears the adapter and reloads; pulling up advances the page and appends. The
 * callback adds any rows, rolls the page back when a later page is empty or fails, and ends the
 * refresh either way.
 */
package com.talletra.economic.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.BabyHeroesModle;
import com.talletra.economic.util.Holder;
import com.talletra.economic.view.LoadingDialog;
import com.talletra.economic.view.UnscrollableListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BabyHeroesUI extends AbsActionUI {
    PullToRefreshScrollView mScrollView;
    private HeroseListAdapter adapter;
    private String id;
    public TextView tvBabyName;
    UnscrollableListView mListView;
    private boolean flag;//是否显示完整手机号
    public static final String KEY_TYPE = "type";
    /**
     * BOTH enables pull-down refresh and pull-up loading; initView applies it.
     */
    public PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.BOTH;
    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heroes);
        id = getIntent().getStringExtra("baby_id");
        flag = getIntent().getBooleanExtra(KEY_TYPE, true);
        setTitle("寻宝英雄榜");
        initView();
        getHeroes(true);
    }

    /**
     * Zero-based page index, requested with a page size of 10.
     */
    int page = 0;
    int pagesize = 10;
    List<BabyHeroesModle> modleList = new ArrayList<BabyHeroesModle>();

    private void initView() {
        dialog = new LoadingDialog(this);
        mListView = (UnscrollableListView) findViewById(R.id.list);
        mScrollView = (PullToRefreshScrollView) findViewById(R.id.baby_scrollview);
        tvBabyName = (TextView) findViewById(R.id.tvBabyName);
        tvBabyName.setText(getIntent().getStringExtra("baby_name"));
        adapter = new HeroseListAdapter(this);
        mListView.setAdapter(adapter);
        ILoadingLayout startLabels = mScrollView
                .getLoadingLayoutProxy(true, false);// 顶部标签
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = mScrollView.getLoadingLayoutProxy(false, true);// 底部标签
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示
        mScrollView.setMode(mode);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The adapter is cleared before the request, so a successful reply refills the
                // list from page 0 instead of appending to it. A failed reply leaves the list
                // empty.
                page = 0;
                adapter.clearDate();
                getHeroes(false);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Moved forward before the request. For example, at page 2 a pull-up asks for page
                // 3; an empty or failed reply sets it back to 2, so the next pull retries page 3.
                page++;
                getHeroes(false);

            }
        });
    }

    private void getHeroes(final boolean show) {
        if (show)
            dialog.show();
        // "".trim() is the empty string, so each argument is just the number as text, such as "0"
        // and "10".
        Api.get().getHeroes(id, page + "".trim(), pagesize + "".trim(), new retrofit.Callback<Abs<List<BabyHeroesModle>>>() {
            @Override
            public void success(Abs<List<BabyHeroesModle>> listAbs, Response response) {
                if (listAbs.data != null && listAbs.data.size() > 0) {
                    adapter.addData(listAbs.data);
                } else {
                    // An empty first page means nobody has found the item yet. An empty later page
                    // means the end was passed, so the page is stepped back.
                    if (page == 0) {
                        makeToast("（⊙o⊙）宝贝藏的太隐蔽了,还没有人找到");
                    } else {
                        page--;
                    }
                }
                // onRefreshComplete runs on every outcome so the pull indicator stops. The dialog
                // is shown only on the first load, hence the isShowing check.
                mScrollView.onRefreshComplete();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (page > 0) {
                    page--;
                }
                mScrollView.onRefreshComplete();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
    }

    private class HeroseListAdapter extends AbsAdapter<BabyHeroesModle> {

        public HeroseListAdapter(Context context) {
            super(context);
        }

        @Override
        public int newView(int type) {
            return R.layout.item_xunbaobang;
        }

        @Override
        public void bindView(Holder holder, BabyHeroesModle item) {
            // Picture values starting with http are loaded as they are; any other value is treated
            // as a path on the fixed server base.
            if (item.getHead_picture().startsWith("http")) {
                holder.setImageBuilder(R.id.ivIcon, Picasso.with(mContext)
                        .load(item.getHead_picture()).fit()
                        .placeholder(R.drawable.video_default));
            } else {
                holder.setImageBuilder(
                        R.id.ivIcon,
                        Picasso.with(mContext)
                                .load("http://gbapp.example:8090" + item.getHead_picture()).fit()
                                .placeholder(R.drawable.video_default));
            }
            // Rank comes from the list position, so position 0 reads as 1 followed by the
            // username.
            holder.setText(R.id.tvContent, (holder.getPosition() + 1) + ":" + item.getUsername());
            if (flag) {
                holder.setText(R.id.tvphoneNumber, "手机号:" + item.getPhone());
            } else {
                // Masks characters 4 to 7: for 12345678901, substring(3,7) is 4567, giving
                // 123****8901. replace swaps every occurrence of those four characters, and a
                // phone shorter than 7 characters makes substring throw.
                holder.setText(R.id.tvphoneNumber, "手机号:"
                        + item.getPhone().replace(item.getPhone().substring(3, 7), "****"));
            }
            // The answer count must parse as an integer. For 1 to 3 it shows that many of the
            // three icons; any other value changes none of them.
            switch (Integer.parseInt(item.getAnswercount())) {
                case 1:
                    holder.setVisibility(R.id.iv1, View.VISIBLE);
                    holder.setVisibility(R.id.iv2, View.GONE);
                    holder.setVisibility(R.id.iv3, View.GONE);
                    break;
                case 2:
                    holder.setVisibility(R.id.iv1, View.VISIBLE);
                    holder.setVisibility(R.id.iv2, View.VISIBLE);
                    holder.setVisibility(R.id.iv3, View.GONE);
                    break;
                case 3:
                    holder.setVisibility(R.id.iv1, View.VISIBLE);
                    holder.setVisibility(R.id.iv2, View.VISIBLE);
                    holder.setVisibility(R.id.iv3, View.VISIBLE);
                    break;
            }
        }
    }
}
