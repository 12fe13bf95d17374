/*
 * Base activity for a paged list with the same request and page bookkeeping as the grid version,
 * plus an optional tips layout shown for empty results. The first page loads when the window is
 * attached, and refresh reloads from page 0. onScroll does nothing, so loading is driven only by
 * window attachment and refresh. A refresh made while a load runs starts no new request; it only
 * resets the fields that the running request's callback reads.
 */
package com.talletra.economic.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.talletra.economic.api.Abs;
import com.talletra.economic.data.sqlite.Callback;
import com.talletra.economic.data.sqlite.Sqlite;
import com.talletra.economic.view.LoadingDialog;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class AbsListPagerUI<T extends Abs> extends AbsActionUI implements Callback, AbsListView.OnScrollListener {

    private int mLoadedPageCount=0,mCurrentLoadPageCount=0;
    protected int mPageSize=15;
    protected LoadingDialog mLoadingDialog;
    protected ListView mListView;
    /**
     * Optional view from bindLinearLayout, shown when a result is empty; it may be null and is
     * checked before use.
     */
    protected LinearLayout mDataTips;
    private boolean mLoadMore = false,isLoading,mHasMoreDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Sqlite.register(observeTable().getSimpleName(), this);
        mLoadingDialog = new LoadingDialog(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mListView == null) {
            mListView = bindListView();
            // Bound together with the list, only on the first resume.
            mDataTips=bindLinearLayout();
            mListView.setOnScrollListener(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLoadingDialog.show();
        if (!isLoading) {
            isLoading = true;
            loadInBackground(mCurrentLoadPageCount,mPageSize,loadCallback);
        }
    }

    protected void setPageSize(int pageSize) {
        this.mPageSize=pageSize;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    protected void refresh() {
        mLoadingDialog.show();
        mCurrentLoadPageCount = 0;
        mLoadMore = false;
        // If a load is running, nothing starts, but the fields set above make that load's result
        // arrive as page 0 with isLoadMore false.
        if (!isLoading) {
            isLoading = true;
            loadInBackground(mCurrentLoadPageCount,mPageSize,loadCallback);
        }
    }

    private void onLoadMore(){
        mCurrentLoadPageCount = mLoadedPageCount + 1;
        mLoadMore=true;
        if (!isLoading) {
            isLoading = true;
            loadInBackground(mCurrentLoadPageCount,mPageSize,loadCallback);
        }
    }

    private retrofit.Callback<T> loadCallback=new retrofit.Callback<T>(){
        @Override
        public void success(T t, Response response) {
            if (!isFinishing()) {
                if (t.isSuccess()) {
                    mLoadedPageCount = mCurrentLoadPageCount;
                    int item_count = t.getTotalRecord();
                    int page_count = 0;
                    // Page count is total over page size rounded up, or 0 below one full page:
                    // with size 15, 16 records give 2 pages and 14 give 0.
                    if (item_count >= mPageSize) {
                        if ((item_count % mPageSize) == 0) {
                            page_count = item_count / mPageSize;
                        } else {
                            page_count = (item_count / mPageSize) + 1;
                        }
                    }
                    mHasMoreDate = mLoadedPageCount < page_count ? true : false;

                    // Both branches call onLoadFinished. The else branch, reached when data is
                    // null or total is the string "0", also shows the tips view. total is read
                    // only when data is non-null and must then be set.
                    if (t.data != null&&!t.total.equals("0")) {
                        onLoadFinished(t,mLoadMore);
                    }
                    else {
                        onLoadFinished(t,mLoadMore);
                        // Nothing shown here hides the tips view again, so a subclass must hide it
                        // when data later arrives.
                        if(mDataTips!=null)
                        mDataTips.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(AbsListPagerUI.this, t.msg, Toast.LENGTH_SHORT).show();
                }
            }
            // Runs even when finishing, so isLoading is cleared after every success.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
            isLoading=false;
        }

        @Override
        public void failure(RetrofitError error) {
            // Page counters stay unchanged, and a toast appears only for network errors.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
            isLoading=false;
            if(error.isNetworkError()){
                Toast.makeText(AbsListPagerUI.this, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sqlite.unregister(this);
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
    }

    public abstract ListView bindListView();

    /**
     * May return null when the screen has no tips view.
     */
    public abstract LinearLayout bindLinearLayout();

    public abstract void loadInBackground(int load_page, int page_size, retrofit.Callback<T> callback);

    public abstract void onLoadFinished(T data, boolean isLoadMore);

    public abstract void onUpdate(String table, Callback.Type type);

    public abstract Class<?> observeTable();
}
