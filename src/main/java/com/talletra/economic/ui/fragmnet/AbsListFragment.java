/*
 * Base for a fragment that shows a pull-to-refresh list of T. The list is backed by a local table
 * named after T's class and by paged network results. onCreate registers for that table's
 * notifications, wires the list and its adapter (the subclass supplies item layout and binding),
 * and may fill the list from stored rows through onUpdate. Pulling down sets isPulltoDown and asks
 * the subclass to reload, while pulling up bumps downPage and asks for that page. success replaces
 * or extends the accumulated resultObject list and writes it back to the table; failure and error
 * responses undo the page bump.
 */
package com.talletra.economic.ui.fragmnet;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.data.sqlite.Callback;
import com.talletra.economic.data.sqlite.Sqlite;
import com.talletra.economic.ui.AbsAdapter;
import com.talletra.economic.util.Holder;
import com.talletra.economic.util.Log;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * T's class, from self(), names both the local table and the notification channel. Responses
 * arrive through the Retrofit callback methods below, so subclasses pass this fragment as the
 * callback of their requests.
 */
public abstract class AbsListFragment<T> extends AbsActionFragment implements Callback, retrofit.Callback<Abs<List<T>>> {

    public PullToRefreshListView mListView;

    public View mLoadingView;
    protected TextView mLoadingTxt;
    protected View mLoadingBar;
    /**
     * Defaults for the first request are page 0 and 15 rows, and initSize is also the row count of
     * every pull-up page.
     */
    private int initPage = 0;
    private int initSize = 15;

    private ListAdapter mListAdapter;
    /**
     * Counts pull-up pages beyond the first. From 0, the first pull-up requests page 1 and the
     * second page 2. If page 2 fails, downPage drops back to 1 so the next pull-up asks for page 2
     * again.
     */
    public int downPage = 0;
    /**
     * Rows accumulated across pages. Its data list is created in onCreate, before any response can
     * arrive.
     */
    public Abs<List<T>> resultObject = new Abs<List<T>>();
    /**
     * Set by the refresh listener before the subclass request is sent; success and failure read it
     * to choose between replacing and appending.
     */
    public boolean isPulltoDown = false;
    /**
     * Applied to the list only inside initListView, which runs during onCreate, so a later
     * refreshListViewSytle call just stores the value.
     */
    public PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.BOTH;

    public PullToRefreshListView getListView() {
        return mListView;
    }

    public ListAdapter getListAdapter() {
        return mListAdapter;
    }

    public abstract void onPullDownToRefresh();

    public abstract void onPullUPToRefresh(int page, int size);

    public abstract Class<T> self();

    /**
     * 是否允许本地调阅
     */
    public boolean hasLoadLocal() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Subscribes this fragment to insert notifications for T's table, so onUpdate can reload
        // the list; onDestroy unregisters it.
        Sqlite.register(self().getSimpleName(), this);
        mLoadingView = getContainer().findViewById(R.id.loading);
        mLoadingTxt = (TextView) getContainer().findViewById(R.id.loading_txt);
        mLoadingBar = getContainer().findViewById(R.id.loading_bar);

        initListView();
        resultObject.data = new ArrayList<T>();
        // Fills the list from stored rows at creation unless the subclass turns local loading off
        // or T's simple name is "Hostess". It reuses onUpdate with an INSERT type to pass
        // onUpdate's table and type check.
        if (hasLoadLocal() && !self().getSimpleName().equals("Hostess"))
            onUpdate(self().getSimpleName(), Type.INSERT);
    }

    public void refreshListViewSytle(PullToRefreshBase.Mode mode) {
        this.mode = mode;
    }

    private void initListView() {
        mListView = (PullToRefreshListView) getContainer().findViewById(R.id.list);
        final ILoadingLayout startLabels = mListView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");

        final ILoadingLayout endLabels = mListView
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开加载...");

        mListView.setMode(mode);
        // The loading view is shown by the list while the adapter holds no rows.
        mListView.setEmptyView(mLoadingView);
        mListView.setAdapter(mListAdapter = new ListAdapter(mContext));
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        AbsListFragment.this.getContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // The flag must be set before the subclass call so that the response handled in
                // success sees a pull-down.
                isPulltoDown = true;
                AbsListFragment.this.onPullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isPulltoDown = false;
                // The page number is raised before the request so the request carries the new
                // value; failure lowers it again.
                downPage++;
                AbsListFragment.this.onPullUPToRefresh(downPage, initSize);
            }
        });
    }

    private void initFooterView() {
        // 创建一个线性布局
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.HORIZONTAL);
// 创建一个显示加载进度信息的ProgressBar组件
        ProgressBar pb = new ProgressBar(getActivity());
        pb.setPadding(0, 0, 15, 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        container.addView(pb, lp);
        TextView loadTextView = new TextView(getActivity());
        loadTextView.setText("正在加载中");

        container.addView(loadTextView, lp);
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.addView(container, lp);
        linearLayout.setGravity(Gravity.CENTER);
    }

    public class ListAdapter extends AbsAdapter<T> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public int newView(int position) {
            return newItemView(position);
        }

        @Override
        public void bindView(Holder holder, T item) {
            bindItemView(holder, item);
        }
    }

    public abstract int newItemView(int position);

    public abstract void bindItemView(Holder holder, T item);

    @Override
    public void onUpdate(String table, Type type) {
        // Only insert notifications for T's own table reload the list; other tables and change
        // types are ignored.
        if (table.equals(self().getSimpleName()) && type == Callback.Type.INSERT) {
            try {
                List<T> list = getDb().findAll(self());
                // An empty or null result leaves the adapter's current rows in place rather than
                // clearing them. The refresh animation still ends and the loading view is hidden.
                if (list != null && list.size() > 0) {
                    getListAdapter().refresh(list);
                }
                mListView.onRefreshComplete();
                if (mLoadingView != null)
                    mLoadingView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void success(Abs<List<T>> hostessAbsL, Response response) {

        if (hostessAbsL.isSuccess()) {
            try {
                // Handles an empty page. The adapter is emptied only for a pull-down or when
                // nothing has been accumulated yet, and "暂无数据" replaces the spinner when the
                // adapter ends up empty. The pull-down or append branch below still runs
                // afterwards.
                if (hostessAbsL.data != null && hostessAbsL.data.size() == 0) {
                    if (isPulltoDown || resultObject != null && resultObject.data.size() == 0) {
                        getListAdapter().refresh(hostessAbsL.data);
                    }
                    mListView.onRefreshComplete();
                    if (getListAdapter().getCount() == 0) {
                        mLoadingBar.setVisibility(View.GONE);
                        mLoadingTxt.setText("暂无数据");
                    }
                }

                // A pull-down resets paging to page 0, clears the table and the accumulated list,
                // and stores only this response's rows.
                if (isPulltoDown) {
                    isPulltoDown = false;
                    downPage = 0;
                    getDb().delete(self());
                    resultObject.data.clear();
                    resultObject.data.addAll(hostessAbsL.data);
                    getDb().saveAll(resultObject.data);
                } else {
                    // On a pull-up, an empty page just stops the refresh animation. A non-empty
                    // page is appended, and the whole accumulated list is rewritten to the table
                    // after deleting its old rows.
                    if (hostessAbsL.data.size() == 0) {
                        mListView.onRefreshComplete();
                    } else {
                        getDb().delete(self());
                        resultObject.data.addAll(hostessAbsL.data);
                        Log.e("resultObject.data is" + resultObject.data.size());
                        getDb().saveAll(resultObject.data);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                mListView.onRefreshComplete();
            }
        } else {
            android.util.Log.e("xl", "err>>>>>>");
            // A rejected pull-up page is undone so the next pull-up requests the same page again.
            // The guard keeps downPage from going below 0.
            if (!isPulltoDown && downPage > 0)
                downPage--;
            mListView.onRefreshComplete();
            mLoadingView.setVisibility(View.GONE);
            mUI.makeToast(hostessAbsL.msg);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        error.printStackTrace();
        if (!isPulltoDown && downPage > 0)
            downPage--;
        mListView.onRefreshComplete();
        mLoadingView.setVisibility(View.GONE);
        mUI.makeToast("网络连接失败，请检查网络设置");
    }

    public int getInitPage() {
        return initPage;
    }

    public void setInitPage(int initPage) {
        this.initPage = initPage;
    }

    public int getInitSize() {
        return initSize;
    }

    public void setInitSize(int initSize) {
        this.initSize = initSize;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the Sqlite.register call in onCreate, so no notification reaches this
        // fragment after it is destroyed.
        Sqlite.unregister(this);
    }
}
