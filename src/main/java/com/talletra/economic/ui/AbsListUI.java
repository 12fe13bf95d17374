/*
 * Base activity for a pull-to-refresh list whose rows always come from the local Sqlite store.
 * onUpdate reloads every stored row of the self() type when that table reports an INSERT. As the
 * network callback, success replaces the stored rows with the response's. Registration with Sqlite
 * under the same name lets changes to that table reach onUpdate. Subclasses supply the row type,
 * item layout, binding and click handling.
 */
package com.talletra.economic.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.data.sqlite.Callback;
import com.talletra.economic.data.sqlite.Sqlite;
import com.talletra.economic.util.Holder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class AbsListUI<T> extends AbsActionUI implements Callback, retrofit.Callback<Abs<List<T>>> {

    private AbsListUI<T>.ListAdapter mListAdapter;
    private PullToRefreshListView mListView;
    private TextView mLoadingTxt;
    private View mLoadingView,mLoadingBar;

    public PullToRefreshListView getListView() {
        return mListView;
    }

    public AbsListUI<T>.ListAdapter getListAdapter() {
        return mListAdapter;
    }
    //是否加载本地数据
    public boolean hasLoadLocal() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Uses self()'s simple name, the same name onUpdate checks, so only this table's changes
        // refresh the list.
        Sqlite.register(self().getSimpleName(), this);
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mLoadingView = findViewById(R.id.loading);
        mLoadingTxt = (TextView) findViewById(R.id.loading_txt);
        mLoadingBar=findViewById(R.id.loading_bar);
        // The loading view is also the empty view, so it shows whenever the adapter has no rows.
        mListView.setEmptyView(mLoadingView);
        mListView.setAdapter(mListAdapter = new ListAdapter(this));
        mListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                 GoToItemClick(parent, view, position, id);
            }
        });
        // Shows cached rows at once by calling onUpdate as if an insert had happened; returning
        // false from hasLoadLocal starts the list empty.
        if(hasLoadLocal())
            onUpdate(self().getSimpleName(), Type.INSERT);
    }

    @Override
    public void onUpdate(String table, Type type) {
        // Deletes and updates are ignored; only an INSERT for this table reloads the list.
        if (table.equals(self().getSimpleName()) && type == Type.INSERT) {
            try {
                List<T> list = getDb().findAll(self());
                getListAdapter().refresh(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void success(Abs<List<T>> hostessAbsL, Response response) {
        // An unsuccessful result is ignored: no toast, and the cached rows stay.
        if (hostessAbsL.isSuccess()) {
            try {
                // An empty response empties the list (rows cached from another request included)
                // and says "暂无数据"; otherwise the rows saved below arrive through onUpdate.
                if (hostessAbsL.data.size() == 0) {
                    getListAdapter().clearDate();
                    mLoadingBar.setVisibility(View.GONE);
                    mLoadingTxt.setText("暂无数据");
                }
                // Old rows are deleted before the new ones are saved, so the table holds only the
                // latest response.
                getDb().delete(self());
                getDb().saveAll(hostessAbsL.data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        error.printStackTrace();
        // Only a toast; the list keeps the rows it had.
        makeToast("网络连接失败，请检查网络设置");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sqlite.unregister(this);
    }

    public abstract Class<T> self();

    public abstract int newItemView(int position);

    public abstract void bindItemView(Holder holder, T t);

    /**
     * Package-private, so subclasses must be in this package to implement it.
     */
    abstract void GoToItemClick(AdapterView<?> parent, View view, int position, long id);

    /**
     * Adapter that leaves item layout choice and binding to the activity's abstract methods.
     */
    public class ListAdapter extends AbsAdapter<T> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public int newView(int position) {
            return newItemView(position);
        }

        @Override
        public void bindView(Holder holder, T t) {
            bindItemView(holder, t);
        }
    }
}
