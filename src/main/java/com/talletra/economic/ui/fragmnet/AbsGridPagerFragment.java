/*
 * Loads a grid page by page through the subclass's loadInBackground and asks for the next page
 * when the grid is scrolled to its end. Page 0 is requested in onViewCreated and again by
 * onRefresh, each time behind a loading dialog, and a successful page 0 clears the cached table
 * for observeTable. Each request goes through latest, so only the reply to the newest one reaches
 * loadCallback, which works out from the total record count whether more pages remain. The
 * fragment is registered with Sqlite for that table from onCreateView until onDestroyView.
 */
package com.talletra.economic.ui.fragmnet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.Toast;

import com.talletra.economic.api.Abs;
import com.talletra.economic.data.sqlite.Callback;
import com.talletra.economic.data.sqlite.Sqlite;
import com.talletra.economic.view.LoadingDialog;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment 内嵌GridView 并有分页逻辑的封装
 */
public abstract class AbsGridPagerFragment<T extends Abs> extends AbsActionFragment
        implements Callback, AbsListView.OnScrollListener {

    protected GridView mGridView;
    private LoadingDialog mLoadingDialog;
    protected int mPageSize = 15;
    /**
     * Index of the last page that loaded; a failed load leaves it unchanged, so the next load-more
     * asks for the same page again.
     */
    private int mLoadedPageCount;
    private int mCurrentLoadPageCount;
    /**
     * Set while a request is pending so onScroll does not start a second one.
     */
    private boolean isLoading;
    private boolean mHasMoreDate; //标记是否有更多数据
    /**
     * Passed to onLoadFinished as reset: true for page 0 requests, false for load-more.
     */
    private boolean isRefresh = true;
    private int mRequestSeq;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Sqlite.register(observeTable().getSimpleName(), this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadingDialog = new LoadingDialog(getActivity());
        mGridView = bindListView();
        mGridView.setOnScrollListener(this);
        mLoadingDialog.show();
        mLoadedPageCount = 0;
        mCurrentLoadPageCount = 0;
        isLoading = true;
        loadInBackground(mCurrentLoadPageCount, mPageSize, latest(loadCallback));

    }

    protected void setPageSize(int size) {
        mPageSize = size;
    }

    /**
     * Forwards only the response of the most recent request, so an older one cannot be taken for it.
     */
    private retrofit.Callback<T> latest(final retrofit.Callback<T> target) {
        // Each call makes all earlier wrappers stale, e.g. a load-more given sequence 4 drops the
        // still-pending reply to a refresh given sequence 3.
        final int seq = ++mRequestSeq;
        return new retrofit.Callback<T>() {
            @Override
            public void success(T result, Response response) {
                if (seq == mRequestSeq) {
                    target.success(result, response);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (seq == mRequestSeq) {
                    target.failure(error);
                }
            }
        };
    }

    private retrofit.Callback<T> loadCallback = new retrofit.Callback<T>() {
        @Override
        public void success(T result, Response response) {
            // A reply that comes after the fragment is detached skips all view and table work, but
            // the dialog and isLoading are still reset.
            if (isAdded()) {
                if (result.isSuccess()) {
                    if (mCurrentLoadPageCount == 0) {
                        getDb().delete(observeTable()); //首页加载时清空本地缓存
                    }
                    mLoadedPageCount = mCurrentLoadPageCount;
                    int totalRecordCount = result.getTotalRecord();
                    int totalPageCount = 0;
                    // Rounds up, e.g. 31 records at 15 per page give 2 full pages plus 1, so 3;
                    // fewer than mPageSize records give 0 pages, so mHasMoreDate is false.
                    if (totalRecordCount >= mPageSize) {
                        if (totalRecordCount % mPageSize == 0) {
                            totalPageCount = totalRecordCount / mPageSize;
                        } else {
                            totalPageCount = totalRecordCount / mPageSize + 1;
                        }
                    }
                    // Pages are counted from 0, so more remain while the next index is below the count.
                    mHasMoreDate = mLoadedPageCount + 1 < totalPageCount;
                    // The subclass only hears of pages that have data and a positive total.
                    if (result.data != null && Integer.valueOf(result.total) > 0) {
                        onLoadFinished(result, isRefresh);
                    }
                } else {
                    Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT).show();
                }
            }
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            isLoading = false;
        }

        @Override
        public void failure(RetrofitError error) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            isLoading = false;
            // Only network errors are toasted; other failures just close the dialog.
            if (isAdded() && error.isNetworkError()) {
                Toast.makeText(getActivity(), "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once the last visible row reaches the end of the list; the visibleItemCount check
        // keeps it from firing while nothing is shown.
        if (!isLoading && mHasMoreDate && visibleItemCount != 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            onLoadMore();
        }
    }

    private void onLoadMore() {

        mCurrentLoadPageCount = mLoadedPageCount + 1;
        isLoading = true;
        isRefresh = false;
        loadInBackground(mCurrentLoadPageCount, mPageSize, latest(loadCallback));
    }

    protected void onRefresh() {
        // Uses the dialog made in onViewCreated, so this must not be called before the view
        // exists.
        mLoadingDialog.show();
        mLoadedPageCount = 0;
        mCurrentLoadPageCount = 0;
        isLoading = true;
        isRefresh = true;
        loadInBackground(mCurrentLoadPageCount, mPageSize, latest(loadCallback));
    }

    public abstract GridView bindListView();

    public abstract void onLoadFinished(T result, boolean reset);

    public abstract void loadInBackground(int pageIndex, int pageSize, retrofit.Callback<T> callback);

    public abstract Class<?> observeTable();

    @Override
    public abstract void onUpdate(String table, Type type);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Sqlite.unregister(this);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
