/*
 * Lists the current user's prizes and opens the detail screen for a tapped one. loadInBackground
 * and onLoadFinished override the pager base class: the first requests a page of prizes for the
 * user, and the second receives the response, replaces mPrizeModels and notifies PrizeAdapter,
 * whose rows read from that same list. A tap passes the chosen item to MinePrizeDetailedUI. A
 * RESULT_OK returned under request code 10086 triggers refresh, so a deleted prize drops out of
 * the list.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.PrizeModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MinePrizeUI extends AbsListPagerUI<Abs<List<PrizeModel.Item>>> {

    @InjectView(R.id.prizes) ListView mPrizeList;
    @InjectView(R.id.ll_nodata_tips) LinearLayout mDataTips;
    /** 我的奖品列表 */
    private List<PrizeModel.Item> mPrizeModels = new ArrayList<>();

    private PrizeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_prize);
        ButterKnife.inject(this);

        setTitle(R.string.mine_prize);
        mAdapter = new PrizeAdapter();
        mPrizeList.setAdapter(mAdapter);

        // This page size goes with every request. onLoadFinished keeps only the latest response,
        // so at most one page of up to 2000 prizes is shown at a time.
        setPageSize(2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the request code orderItemClick uses, so only a detail screen that reports
        // RESULT_OK, meaning it deleted the prize, causes a reload.
        if(resultCode == RESULT_OK && requestCode == 10086) refresh();
    }

    @Override public void loadInBackground(int pageCount, int pageSize, retrofit.Callback<Abs<List<PrizeModel.Item>>> callback) {
        // The page number and size go to the API as strings, together with the uid from getUser_2.
        Api.get().getPrizeList(getUser_2().uid, String.valueOf(pageCount), String.valueOf(pageSize), callback);
    }

    /**
     * The list is cleared whatever loadMore says, so every response replaces the earlier rows. A
     * null data field leaves the list empty.
     */
    @Override public void onLoadFinished(Abs<List<PrizeModel.Item>> prizeModel, boolean loadMore) {
        mPrizeModels.clear();
        if(prizeModel.data != null) mPrizeModels.addAll(prizeModel.data);
        mAdapter.notifyDataSetChanged();
    }

    @Override public void onUpdate(String table, com.talletra.economic.data.sqlite.Callback.Type type) {

    }

    @Override public Class<PrizeModel.Item> observeTable() {
        return PrizeModel.Item.class;
    }

    @Override public ListView bindListView() {
        return mPrizeList;
    }

    @Override public LinearLayout bindLinearLayout() {
        return mDataTips;
    }

    /**
     * Holds the three child views of one row, so getView avoids looking them up again when a row
     * is recycled.
     */
    class ViewHolder{
        @InjectView(R.id.product_image) ImageView mProductImageView;
        @InjectView(R.id.mine_prize_name) TextView mPrizeNameView;
        @InjectView(R.id.mine_prize_code) TextView mPrizeCodeView;

        public ViewHolder(View rootView){
            ButterKnife.inject(this, rootView);
        }
    }

    private class PrizeAdapter extends BaseAdapter{

        @Override public int getCount() {
            return mPrizeModels.size();
        }

        @Override public PrizeModel.Item getItem(int position) {
            return mPrizeModels.get(position);
        }

        @Override public long getItemId(int position) {
            return 0;
        }

        /**
         * A row is inflated and tagged with a new holder only when convertView is null. A recycled
         * row already carries its holder in the tag, and its views are overwritten with the item
         * at this position.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null) {
                convertView = LayoutInflater.from(MinePrizeUI.this).inflate(R.layout.list_item_prize, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            PrizeModel.Item model = getItem(position);
            ImageLoader.getInstance().displayImage("http://app-server.example:8090" + model.prizeUrl, holder.mProductImageView, DisplayImageOptionSetting.options);
            holder.mPrizeNameView.setText(model.prizeName);
            holder.mPrizeCodeView.setText("兑奖编号:" + model.exchId);
            return convertView;
        }
    }

    @OnItemClick(R.id.prizes) void orderItemClick(int pos){
        Intent it = new Intent(this, MinePrizeDetailedUI.class);
        // The whole item is passed as a Serializable extra, so the detail screen needs no further
        // request to show it.
        it.putExtra(MinePrizeDetailedUI.KEY_MINE_PRIZE_ID, mPrizeModels.get(pos));
        startActivityForResult(it, 10086);
    }
}
