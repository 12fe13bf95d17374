/*
 * Shows a grid inside a two-way pull-to-refresh scroll view, fills it first from the local SQLite
 * table named after self(), and keeps that table in step with network results. A pull-down sets
 * isPulltoDown and calls the subclass's onPullDownToRefresh; a pull-up advances downPage and calls
 * onPullUPToRefresh with that page and the page size. As the retrofit callback, success replaces
 * or extends resultObject and rewrites the table, while failure steps the page counter back.
 * onUpdate reloads the grid from the table on insert events.
 */
package com.talletra.economic.ui.fragmnet;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.blog.NoScrollGridView;
import com.talletra.economic.data.sqlite.Callback;
import com.talletra.economic.ui.AbsAdapter;
import com.talletra.economic.util.Holder;
import com.talletra.economic.util.Log;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 带下拉刷新GridView的AbsActionFragment
 */
public abstract class AbsGridFragment<T> extends AbsActionFragment implements Callback, retrofit.Callback<Abs<List<T>>> {

    private int initPage = 0;
    /**
     * Page size passed to every pull-up request through onPullUPToRefresh.
     */
    private int initSize = 15;
    /**
     * Counts pages requested by pull-up. It is reset to 0 only after a pull-down succeeds, and
     * stepped back when a pull-up fails.
     */
    public int downPage = 0;
    /**
     * Records which gesture started the pending request, so success knows whether to replace the
     * list or append to it.
     */
    public boolean isPulltoDown = false;

    public PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.BOTH;

    public ListAdapter getListAdapter() {
        return mListAdapter;
    }


    /**
     * need implements this adapter to show data
     */
    public ListAdapter mListAdapter;
    PullToRefreshScrollView scrollView;
    public View mLoadingView;
    protected TextView mLoadingTxt;
    protected View mLoadingBar;
    /**
     * Holds every item loaded since the last pull-down; the table is rewritten from this list
     * after each pull-down and each non-empty pull-up.
     */
    public Abs<List<T>> resultObject = new Abs<>();

    public boolean hasLoadLocal() {
        return true;
    }

    NoScrollGridView gridView;

    public NoScrollGridView getGridView() {
        return gridView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        mLoadingView = getContainer().findViewById(R.id.loading);
        mLoadingTxt = (TextView) getContainer().findViewById(R.id.loading_txt);
        mLoadingBar = getContainer().findViewById(R.id.loading_bar);
        initGridView();
        resultObject.data = new ArrayList<>();
        // The first fill reads cached rows through onUpdate as if an insert had happened; it is
        // skipped when hasLoadLocal returns false or when self() is a class named Hostess.
        if (hasLoadLocal() && !self().getSimpleName().equals("Hostess")) {
            onUpdate(self().getSimpleName(), Type.INSERT);
        }
    }

    private void initGridView() {
        gridView = (NoScrollGridView) getContainer().findViewById(R.id.grid);

        scrollView = (PullToRefreshScrollView) getContainer().findViewById(R.id.scroll);

        // The (true, false) proxy covers only the pull-down header; the (false, true) proxy below
        // covers only the pull-up footer.
        ILoadingLayout startLabels = scrollView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = scrollView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 加载时
        endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示


        scrollView.setMode(PullToRefreshBase.Mode.BOTH);

        // The loading view shows as the grid's empty view for as long as the adapter has no items.
        gridView.setEmptyView(mLoadingView);

        gridView.setAdapter(mListAdapter = new ListAdapter(mContext));

        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                String label = DateUtils.formatDateTime(getContext()
                        , System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                isPulltoDown = true;
                AbsGridFragment.this.onPullDownToRefresh();
            }


            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                isPulltoDown = false;
                // Incremented before the request, so the first pull-up after start or after a
                // pull-down asks for page 1.
                downPage++;
                onPullUPToRefresh(downPage, initSize);
            }

        });
    }


    @Override
    public void success(Abs<List<T>> hostessAbsL, Response response) {
        // The refresh spinner is stopped before any check, so it ends even when the response
        // reports an error.
        scrollView.onRefreshComplete();
        // Apart from the empty case just below, this method changes resultObject and the table,
        // not the adapter.
        if (hostessAbsL.isSuccess()) {
            try {
                // An empty page touches the adapter only when nothing has been gathered yet, and
                // the loading bar gives way to the no-data text only if the grid is still empty.
                if (hostessAbsL.data != null && hostessAbsL.data.size() == 0) {
                    if (resultObject != null && resultObject.data.size() == 0) {
                        getListAdapter().refresh(hostessAbsL.data);
                    }
                    if (getListAdapter().getCount() == 0) {
                        mLoadingBar.setVisibility(View.GONE);
                        mLoadingTxt.setText("暂无数据");
                    }
                }

                // A pull-down clears the cached table and the gathered list and keeps only this
                // response, even when it is empty.
                if (isPulltoDown) {
                    isPulltoDown = false;
                    downPage = 0;
                    getDb().delete(self());
                    resultObject.data.clear();
                    resultObject.data.addAll(hostessAbsL.data);
                    getDb().saveAll(resultObject.data);
                } else {
                    // A pull-up appends a non-empty page and rewrites the whole table from the
                    // gathered list; an empty page changes nothing.
                    if (hostessAbsL.data.size() != 0) {
                        getDb().delete(self());
                        resultObject.data.addAll(hostessAbsL.data);
                        Log.e("resultObject.data is" + resultObject.data.size());
                        getDb().saveAll(resultObject.data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            android.util.Log.e("xl", "err>>>>>>");
        }
    }

    @Override
    public void failure(RetrofitError error) {
        error.printStackTrace();
        scrollView.onRefreshComplete();
        // A failed pull-up gives its page back so the next pull-up asks for it again.
        if (!isPulltoDown && downPage > 0) {
            downPage--;
        }
        // Hidden on any failure, so the empty grid no longer shows the loading spinner.
        mLoadingView.setVisibility(View.GONE);
        mUI.makeToast("网络连接失败，请检查网络设置");
    }

    @Override
    public void onUpdate(String table, Type type) {
        // Events for other tables and any event that is not an insert are ignored.
        if (table.equals(self().getSimpleName())) {
            if (type == Type.INSERT) {
                try {
                    List<T> r = getDb().findAll(self());
                    // A null or empty table leaves the grid as it is, but the loading view is
                    // still hidden.
                    if (r != null && r.size() > 0) {
                        getListAdapter().refresh(r);
                    }
                    if (mLoadingView != null) {
                        mLoadingView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Its simple name identifies the cached table, and it is the class the rows are read back as.
     */
    public abstract Class<T> self();

    public abstract void onPullDownToRefresh();

    public abstract void onPullUPToRefresh(int page, int initSize);


    public class ListAdapter extends AbsAdapter<T> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public int newView(int position) {
            // Item layout and binding go to the fragment's abstract hooks, so subclasses never
            // need to subclass the adapter.
            return AbsGridFragment.this.newItemView(position);
        }

        @Override
        public void bindView(Holder holder, T item) {
            AbsGridFragment.this.bindItemView(holder, item);
        }
    }

    public abstract int newItemView(int position);

    public abstract void bindItemView(Holder holder, T entity);


    public int getInitPage() {
        return initPage;
    }

    public int getInitSize() {
        return initSize;
    }

}
