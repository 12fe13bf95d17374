/*
 * Shows a paged list of past videos for the id passed in the starting Intent, and opens a media
 * player for the row the user taps. The pager base class calls loadInBackground with a page number
 * and size. The reply arrives in onLoadFinished, which fills mOrderModels and tells the adapter to
 * redraw. The adapter and the click handler both read that same list, so list view positions match
 * indexes in mOrderModels. onResume calls refresh, so the list reloads each time the screen
 * returns to the front.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.MineOrderModel;
import com.talletra.economic.data.ProgramVideoModel;

import java.util.ArrayList;
import java.util.List;

public class ProgramVideoUI extends AbsListPagerUI<Abs<List<ProgramVideoModel.Item>>> {
    /**
     * The backing store shared by OrderAdapter and orderItemClick; a non-load-more result clears
     * it, and a load-more result appends to it.
     */
    private List<ProgramVideoModel.Item> mOrderModels = new ArrayList<>();

    @InjectView(R.id.orders)
    ListView mOrderList;

    private OrderAdapter mOrderAdapter;

    private String pid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_order);
        ButterKnife.inject(this);
        setTitle("历史视频");
        // pid is null if the extra is absent, and it is passed to getOldVideo as it is.
        pid = getIntent().getStringExtra("id");
        mOrderAdapter = new OrderAdapter();
        mOrderList.setAdapter(mOrderAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only after onCreate, so coming back from the player
        // reloads the list.
        refresh();
    }

    @Override
    public void loadInBackground(int pageCount, int pageSize, retrofit.Callback<Abs<List<ProgramVideoModel.Item>>> callback) {
        Api.get().getOldVideo(pid, pageCount, pageSize, callback);
    }

    @Override
    public void onLoadFinished(Abs<List<ProgramVideoModel.Item>> mineOrderModel, boolean loadMore) {

        // A fresh load replaces the list, while load-more keeps earlier pages; for example, two
        // pages of 10 followed by a refresh that returns 10 leave 10 items, not 30.
        if (!loadMore) {
            mOrderModels.clear();
        }

        // data must be non-null here; an empty page adds nothing but still notifies the adapter.
        if (mineOrderModel.data.size() > 0) {
            mOrderModels.addAll(mineOrderModel.data);
        }
        mOrderAdapter.notifyDataSetChanged();

    }

    @Override
    public void onUpdate(String s, com.talletra.economic.data.sqlite.Callback.Type type) {

    }

    @Override
    public Class<MineOrderModel.Item> observeTable() {
        return MineOrderModel.Item.class;
    }

    @Override
    public ListView bindListView() {
        return mOrderList;
    }

    /**
     * No linear layout is bound; only the list view is handed to the pager base.
     */
    @Override
    public LinearLayout bindLinearLayout() {
        return null;
    }
    @OnItemClick(R.id.orders)
    void orderItemClick(int pos) {
        // pos comes from the list view and indexes the same mOrderModels that the adapter draws
        // from.
        ProgramVideoModel.Item model = mOrderModels.get(pos);

        Intent intent = new Intent(this, MediaPlayerActivity.class);
        // The item's path is appended to a fixed media host to form the URL, which the player
        // receives under the "url" key.
        intent.putExtra("url", "http://media.example:8090" + model.path);
        startActivity(intent);

    }
    /**
     * Holds the two text views of one row, so getView can reuse them through the row view's tag
     * instead of looking them up again.
     */
    class ViewHolder {

        @InjectView(R.id.item_name)
        TextView mItemName;

        @InjectView(R.id.item_des)
        TextView mItemDes;

        public ViewHolder(View rootView) {

            ButterKnife.inject(this, rootView);
        }

    }

    private class OrderAdapter extends BaseAdapter {

        public int getCount() {
            return mOrderModels.size();
        }

        public ProgramVideoModel.Item getItem(int position) {
            return mOrderModels.get(position);
        }

        public long getItemId(int position) {
            // Every row reports id 0; the click handler relies on the position, not on this id.
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated and gets its holder as a tag only when no recycled view is
            // offered; a recycled view reuses the holder already stored on it.
            if (null == convertView) {

                convertView = LayoutInflater.from(ProgramVideoUI.this).inflate(R.layout.list_item_program_video, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            ProgramVideoModel.Item model = getItem(position);
            holder.mItemName.setText(model.title);
            holder.mItemDes.setText(model.description);
            return convertView;
        }
    }
}
