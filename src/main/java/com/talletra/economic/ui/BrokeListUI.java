/*
 * Shows a paged, pull-to-refresh list of reports. Pulling down resets to page 0, clears the
 * adapter and refetches; pulling up advances the page and appends. `initData` requests the current
 * `page` and rolls it back on failure. Tapping an item of type "article" fetches its content and
 * opens the news screen with it. The "more" action sends signed-out users to sign-in and others to
 * the publish screen.
 */
package com.talletra.economic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.BrokeListModle;
import com.talletra.economic.data.GraphicResult;
import com.talletra.economic.util.Holder;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BrokeListUI extends AbsActionUI {
    PullToRefreshListView mListView;
    /**
     * `BOTH` enables pull-down refresh and pull-up loading.
     */
    public PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.BOTH;
    private BrokeListAdapter adapter;
    @InjectView(R.id.loading)
    View mLoadingView;
    @InjectView(R.id.loading_txt)
    TextView mLoadingTxt;
    @InjectView(R.id.loading_bar)
    View mLoadingBar;

    /**
     * `page` is a zero-based page index, and `pagesize` is the number of items per request.
     */
    int page = 0;
    int pagesize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broke);
        ButterKnife.inject(this);
        setTitle("城市爆料");
        setMoreText("我要爆料");
        initView();
        initData();
    }

    @Override
    public void onMore() {
        if (!isSign()) {
            makeToast("请先登陆");
            startActivity(new Intent(this, SignInUI.class));
        } else {
            Intent intent = new Intent(this, PublishUI.class);
            intent.putExtra("publish", 15615044);
            startActivity(intent);
        }
    }

    private void initView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        adapter = new BrokeListAdapter(this);
        mListView.setAdapter(adapter);

        ILoadingLayout startLabels = mListView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");

        ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开加载...");

        mListView.setMode(mode);
        // The loading view shows while the adapter is empty; on failure its bar is hidden and its
        // text changed.
        mListView.setEmptyView(mLoadingView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page and data are cleared and redrawn before refetching, so old rows are not
                // kept alongside the new first page.
                page = 0;
                adapter.clearDate();
                adapter.notifyDataSetChanged();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request, and a failure in `initData` steps it
                // back.
                page++;
                initData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Click positions include the list's pull header row, so `position - 1` is the
                // adapter index.
                jump(String.valueOf(((BrokeListModle) adapter.getItem(position - 1)).getId()), ((BrokeListModle) adapter.getItem(position - 1)).getType(), ((BrokeListModle) adapter.getItem(position - 1)).getTitle(), ((BrokeListModle) adapter.getItem(position - 1)).getThumb());
            }
        });
    }

    public void jump(String Id, String Type, final String title, final String shareImage) {
        // Only type "article" does anything; other types are ignored, and `Type` must be non-null.
        if (Type.equals("article")) {
            Api.get().getBrokeData(Id, new Callback<Abs<GraphicResult>>() {
                @Override
                public void success(Abs<GraphicResult> result, Response response) {
                    if (result.isSuccess()) {
                        // Opens only when the result reports success. The share image URL is the
                        // media host prefixed to the thumb path.
                        StartTopicNewsActivity(title, result.data, "http://media.example:8090" + shareImage);
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(BrokeListUI.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void StartTopicNewsActivity(String title, GraphicResult result, final String shareImge) {
        Intent newsIntent = new Intent();
        newsIntent.setClass(this, HomeTypeNewsActivity.class);
        newsIntent.putExtra("title", title);
        newsIntent.putExtra("shareImage", shareImge);
        newsIntent.putExtra("topicType", 11171960);
        newsIntent.putExtra("type", 11141122);
        Bundle bundle = new Bundle();
        bundle.putSerializable("GraphicResult", result);
        newsIntent.putExtras(bundle);
        newsIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(newsIntent);
    }

    /**
     * On success the page's items are appended and the refresh indicator stops. On failure a page
     * above 0 is decremented, so the next pull-up retries it: if page 2 fails, `page` returns to 1
     * and the next pull-up requests 2 again.
     */
    private void initData() {
        Api.get().getBrokeList(page, pagesize, new Callback<Abs<List<BrokeListModle>>>() {
            @Override
            public void success(Abs<List<BrokeListModle>> listAbs, Response response) {
                adapter.addData(listAbs.data);
                mListView.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                if (page > 0) {
                    page--;
                }
                mListView.onRefreshComplete();
                mLoadingBar.setVisibility(View.GONE);
                mLoadingTxt.setText("网络异常");
                Toast.makeText(BrokeListUI.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each row uses `item_broke_list`. The thumb is loaded by Picasso from the media host, fitted
     * to the view with a placeholder.
     */
    private class BrokeListAdapter extends AbsAdapter<BrokeListModle> {
        public BrokeListAdapter(Context context) {
            super(context);
        }

        @Override
        public int newView(int position) {
            return R.layout.item_broke_list;
        }

        @Override
        public void bindView(Holder holder, BrokeListModle item) {
            holder.setImageBuilder(R.id.ivPhoto, Picasso.with(mContext).load("http://media.example:8090" + item.getThumb()).fit().placeholder(R.drawable.video_default));
            holder.setText(R.id.tvTitle, item.getTitle());
            holder.setText(R.id.tvContent, item.getDescription());
            // Keeps the first ten characters of `published`, such as the date part of a
            // "yyyy-MM-dd HH:mm" stamp. A shorter string throws.
            holder.setText(R.id.tvTime, item.getPublished().substring(0, 10));

        }
    }
}
