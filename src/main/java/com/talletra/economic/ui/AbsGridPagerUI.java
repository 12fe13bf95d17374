/*
 * Base activity for a paged grid whose pages come from a subclass-supplied request. The first page
 * is requested when the window is attached. onScroll asks for the next page once the last visible
 * item reaches the end while more pages remain, and isLoading keeps one request in flight. The
 * shared callback records the loaded page and derives from the total record count whether more
 * pages exist. It then passes results to onLoadFinished with a flag telling append from replace. A
 * refresh asked for during a load is remembered and run once that load ends.
 */
package com.talletra.economic.ui;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.Toast;

import com.talletra.economic.api.Abs;
import com.talletra.economic.data.sqlite.Callback;
import com.talletra.economic.data.sqlite.Sqlite;
import com.talletra.economic.view.LoadingDialog;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class AbsGridPagerUI<T extends Abs> extends AbsActionUI implements Callback, AbsListView.OnScrollListener {

    /**
     * mLoadedPageCount is the last page that loaded successfully and mCurrentLoadPageCount the
     * page being requested; page indexes start at 0.
     */
    private int mLoadedPageCount=0,mCurrentLoadPageCount=0;
    protected int mPageSize=15;
    protected GridView mGridView;
    protected LoadingDialog mLoadingDialog;
    /**
     * mHasMoreDate stays false until a success computes it, so scrolling loads nothing before the
     * first page arrives.
     */
    private boolean mLoadMore = false,isLoading,mHasMoreDate;
    private boolean mRefreshPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers under the simple name of observeTable's class; onDestroy unregisters.
        Sqlite.register(observeTable().getSimpleName(), this);
        mLoadingDialog = new LoadingDialog(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // bindListView is called on the first resume only, and scroll-driven loading depends on
        // the listener set here.
        if (mGridView == null) {
            mGridView = bindListView();
            mGridView.setOnScrollListener(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLoadingDialog.show();
        // If a request is already running, none is started; the dialog is still shown and is
        // dismissed by that request's callback.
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
        // visibleItemCount != 0 skips calls made before the grid shows any rows.
        if (!isLoading && mHasMoreDate && (visibleItemCount != 0) && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
            onLoadMore();
        }
    }

    protected void refresh() {
        mLoadingDialog.show();
        // A refresh during a load is deferred, not dropped; the callback reruns it after the
        // current request ends.
        if (isLoading) {
            mRefreshPending = true;
            return;
        }
        mCurrentLoadPageCount = 0;
        mLoadMore = false;
        if (!isLoading) {
            isLoading = true;
            loadInBackground(mCurrentLoadPageCount,mPageSize,loadCallback);
        }
    }

    private void onLoadMore(){
        // Counts from the last loaded page, not the one in flight, so a failed page is asked for
        // again on the next scroll.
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
                    // Page count is total divided by page size, rounded up, but only when the
                    // total is at least one page. With page size 15, 40 records give 3 pages, 30
                    // give 2 and 10 give 0. Since this compares against the loaded index, 40
                    // records lead to pages 0 through 3 being requested before it turns false.
                    int item_count = t.getTotalRecord();
                    int page_count = 0;
                    if (item_count >= mPageSize) {
                        if ((item_count % mPageSize) == 0) {
                            page_count = item_count / mPageSize;
                        } else {
                            page_count = (item_count / mPageSize) + 1;
                        }
                    }
                    mHasMoreDate = mLoadedPageCount < page_count ? true : false;
                    // Null data still updates the paging state but skips onLoadFinished.
                    if (t.data != null) {
                        onLoadFinished(t,mLoadMore);
                    }
                } else {
                    Toast.makeText(AbsGridPagerUI.this, t.msg, Toast.LENGTH_SHORT).show();
                }
            }
            // Runs whether or not the activity is finishing, so isLoading is cleared after every
            // success.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
            isLoading=false;
            if (mRefreshPending && !isFinishing()) {
                mRefreshPending = false;
                // The deferred refresh starts again from page 0.
                refresh();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
            isLoading=false;
            // Failure leaves the page counters as they were, so the same page can be retried.
            if (mRefreshPending && !AbsGridPagerUI.this.isDestroyed()) {
                mRefreshPending = false;
                refresh();
            }
            if(!AbsGridPagerUI.this.isDestroyed()){
                if(error.isNetworkError()){
                    Toast.makeText(AbsGridPagerUI.this, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sqlite.unregister(this);
        // Dismissed here so the dialog does not outlive the activity's window.
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
    }

    public abstract GridView bindListView();

    /**
     * Until the callback is called, isLoading stays true and no other load or refresh request
     * starts.
     */
    public abstract void loadInBackground(int load_page, int page_size, retrofit.Callback<T> callback);

    /**
     * isLoadMore true means append this page; false means replace the data shown.
     */
    public abstract void onLoadFinished(T data, boolean isLoadMore);

    public abstract void onUpdate(String table, Callback.Type type);

    public abstract Class<?> observeTable();
}
