/*
 * Base for a fragment that pages a plain ListView as the user scrolls to the end. It subscribes to
 * notifications for the table named by observeTable while its view exists. onViewCreated requests
 * page 0, onScroll requests the page after the last loaded one, and refresh requests page 0 again.
 * A single shared callback records which page arrived, works out from the total record count
 * whether more pages exist, and hands the result to onLoadFinished. isLoading keeps requests from
 * overlapping.
 */
package com.talletra.economic.ui.fragmnet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.talletra.economic.api.Abs;
import com.talletra.economic.data.sqlite.Callback;
import com.talletra.economic.data.sqlite.Sqlite;
import com.talletra.economic.view.LoadingDialog;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class AbsListPagerFragment<T extends Abs> extends AbsActionFragment implements Callback, AbsListView.OnScrollListener {

    private LoadingDialog mLoadingDialog;
    private boolean isLoading;
    /**
     * False until a successful response reports more pages, so scrolling cannot trigger paging
     * before the first page has arrived.
     */
    private boolean mHasMoreDate;

    /**
     * Zero-based page numbers. mLoadedPageCount is the last page that succeeded, and
     * mCurrentLoadPageCount is the page being requested.
     */
    private int mLoadedPageCount = 0;
    private int mCurrentLoadPageCount;
    protected int mPageSize = 15;
    /**
     * Passed to onLoadFinished so the subclass knows whether to append rows or replace them.
     */
    private boolean mLoadMore = false;

    protected ListView mListView;

    public abstract void onLoadFinished(T t, boolean loadMore);

    public abstract void loadInBackground(int page, int pageSize, retrofit.Callback<T> callback);

    public abstract Class<?> observeTable();

    @Override
    public abstract void onUpdate(String table, Type type);

    public abstract ListView bindListView();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The registration lasts until onDestroyView unregisters it.
        Sqlite.register(observeTable().getSimpleName(), this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = bindListView();
        mListView.setOnScrollListener(this);
        mLoadedPageCount = 0;
        mCurrentLoadPageCount = 0;
        // Marked as loading before the first request, so scroll events during that load cannot
        // start a second one.
        isLoading = true;
        loadInBackground(mCurrentLoadPageCount, mPageSize, loadCallback);
    }

    protected void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll fires repeatedly. The isLoading check allows only one request at a time, and
        // the request starts once the last row is visible.
        if (!isLoading
                && mHasMoreDate
                && visibleItemCount != 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            onLoadMore();
        }
    }

    protected void refresh() {
        // The reset happens even when a load is in flight. That pending response is then recorded
        // as page 0 and delivered with loadMore false, and no second request is sent.
        mCurrentLoadPageCount = 0;
        mLoadMore = false;
        if (!isLoading) {
            isLoading = true;
            loadInBackground(mCurrentLoadPageCount, mPageSize, loadCallback);
        }
    }

    private void onLoadMore() {
        // Because mLoadedPageCount moves only on success, a failed page is requested again on the
        // next scroll to the end.
        mCurrentLoadPageCount = mLoadedPageCount + 1;
        mLoadMore = true;
        isLoading = true;
        loadInBackground(mCurrentLoadPageCount, mPageSize, loadCallback);
    }

    private retrofit.Callback<T> loadCallback = new retrofit.Callback<T>() {
        @Override
        public void success(T t, Response response) {
            // Results are dropped once the fragment is detached, but isLoading is still cleared
            // below so later loads can start.
            if (isAdded()) {
                if (t.isSuccess()) {
                    mLoadedPageCount = mCurrentLoadPageCount;
                    int totalRecord = t.getTotalRecord();
                    int maxPageCount = 0;
                    // Rounds totalRecord / mPageSize up to a page count. For example, 31 records
                    // with 15 per page give 3 pages (0 to 2), so more pages remain after page 1
                    // and none after page 2. Any total below one page gives 0, which also means no
                    // more pages.
                    if (totalRecord >= mPageSize) {
                        if (totalRecord % mPageSize == 0) {
                            maxPageCount = totalRecord / mPageSize;
                        } else {
                            maxPageCount = totalRecord / mPageSize + 1;
                        }
                    }
                    mHasMoreDate = mLoadedPageCount + 1 < maxPageCount;
                    if (t.data != null) {
                        onLoadFinished(t, mLoadMore);
                    }
                } else {
                    Toast.makeText(getActivity(), t.msg, Toast.LENGTH_SHORT).show();
                }
            }
            isLoading = false;
        }

        @Override
        public void failure(RetrofitError error) {
            isLoading = false;
            // Only network errors are reported to the user; other failures just end the load
            // silently.
            if (isAdded() && error.isNetworkError()) {
                Toast.makeText(getActivity(), "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Sqlite.unregister(this);
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
    }
}
