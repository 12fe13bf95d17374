/*
 * Lists the stores of one category id from Api.reqMallStore and opens StoreDetailedUI with the
 * tapped store's merchantId. get(typeId) stores the id in the arguments, and onCreate reads it
 * into mTypeId before the first load. The list only pulls from the start, so onPullUPToRefresh
 * does nothing. Each response replaces the adapter's rows outright rather than adding to them.
 */
package com.talletra.economic.ui.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.SellerModel;
import com.talletra.economic.ui.StoreDetailedUI;
import com.talletra.economic.util.Holder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit.client.Response;


/**
 * The stores of one store category (StoreUI's tabs); a store opens StoreDetailedUI. The list is
 * not paged, so only pull-down reloads it; rows stay in memory.
 */
public class StoreFragment extends AbsListFragment<SellerModel.Item> {

    private String mTypeId;

    public static StoreFragment get(String typeId) {
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        StoreFragment fragment = new StoreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate and limits the pull-to-refresh list to pulling from the
        // top, matching the empty pull-up handler.
        refreshListViewSytle(PullToRefreshBase.Mode.PULL_FROM_START);
        super.onCreate(savedInstanceState);
        setActionViewGone();
        mTypeId = getArguments().getString("typeId");
        onPullDownToRefresh();
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh header is row 0.
                SellerModel.Item store = (SellerModel.Item) getListAdapter().getItem(position - 1);
                Intent intent = new Intent(mContext, StoreDetailedUI.class);
                intent.putExtra("sellId", store.merchantId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPullDownToRefresh() {
        // The whole unpaged list is requested each time, using the fixed "business" argument and
        // the category id.
        Api.get().reqMallStore("business", mTypeId, this);
    }

    /**
     * This stays empty because pulling from the end is switched off in onCreate.
     */
    @Override
    public void onPullUPToRefresh(int page, int size) {
    }

    @Override
    public void success(Abs<List<SellerModel.Item>> abs, Response response) {
        // The indicator is stopped first, so it ends even when the response is rejected.
        mListView.onRefreshComplete();
        if (abs.isSuccess() && abs.data != null) {
            // Rows are replaced by the response, so repeated pull-downs never duplicate stores.
            getListAdapter().refresh(abs.data);
            // With an empty response, the spinner is hidden and a no-stores message is shown
            // instead.
            if (getListAdapter().getCount() == 0) {
                mLoadingBar.setVisibility(View.GONE);
                mLoadingTxt.setText("暂无商家");
            }
        }
    }

    @Override
    public Class<SellerModel.Item> self() {
        return SellerModel.Item.class;
    }

    @Override
    public boolean hasLoadLocal() {
        // Stores are loaded only from the network.
        return false;
    }

    @Override
    public int newItemView(int position) {
        return R.layout.list_item_news;
    }

    @Override
    public void bindItemView(Holder holder, SellerModel.Item item) {
        holder.setText(R.id.item_name, item.merchantName);
        holder.setText(R.id.item_des, item.merchantDesc);
        // The square size computed by adapterSize(242) gives fit() below a fixed target to scale
        // into.
        holder.getView(R.id.item_img).setLayoutParams(new LinearLayout.LayoutParams(mUI.adapterSize(242.0F), mUI.adapterSize(242.0F)));
        // The merchant image path is relative and is prefixed with the media server before
        // loading.
        holder.setImageBuilder(R.id.item_img, Picasso.with(mContext)
                .load("http://media.example:8090" + item.merchantImgUrl).fit().placeholder(R.drawable.video_default));
    }
}
