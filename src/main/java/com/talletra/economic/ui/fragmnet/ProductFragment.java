/*
 * Lists the goods of one catalog in a grid, loading them page by page through
 * AbsGridPagerFragment's `loadInBackground` and `onLoadFinished` hooks. The catalog id comes from
 * the "catalogId" argument. The sort field and search key are set by the hosting screen before it
 * calls `refresh`, and both are sent with every request. Loaded items pile up in `sModels`, which
 * ShopAdapter renders and `onShopClick` reads to open the detail screen with the product id. The
 * second-catalog bar, the dividers and the sort layout are hidden on this screen.
 */
package com.talletra.economic.ui.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.GoodsModel;
import com.talletra.economic.ui.ProductDetailedUI;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;

public class ProductFragment extends AbsGridPagerFragment<Abs<List<GoodsModel.Item>>> {
    private ShopAdapter mShopAdapter;
    /**
     * Stays "" until `setSortMode` is called; it is sent as the sort field, always with "desc".
     */
    private String mSortBy = "";
    /**
     * Empty means a normal listing; any other value switches the request into search mode.
     */
    private String mSearchKey = "";
    @InjectView(R.id.shop)
    GridView mShopGridView;
    @InjectView(R.id.second_catalog)
    LinearLayout mSecondCatalogView;
    @InjectView(R.id.divider_line)
    View mDividerLineView;
    @InjectView(R.id.divider_line_two)
    View mDividerLineTwoView;
    @InjectView(R.id.sort_view)
    LinearLayout mSortLayout;

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    /**
     * Backs both ShopAdapter and the click lookup; it is cleared on refresh and appended to for
     * each later page.
     */
    private List<GoodsModel.Item> sModels = new ArrayList<>();
    private String secondCatalogId = "";

    public static ProductFragment get(String id) {
        ProductFragment productFragment = new ProductFragment();
        Bundle bundle = new Bundle();
        bundle.putString("catalogId", id);
        productFragment.setArguments(bundle);
        return productFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read here, so `secondCatalogId` is set before any load.
        secondCatalogId = getArguments().getString("catalogId");
        return inflater.inflate(R.layout.fragment_shop, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // `bindListView` returns `mShopGridView`, which is non-null only after this inject, and
        // the adapter is attached before the base call.
        ButterKnife.inject(this, view);
        mSecondCatalogView.setVisibility(View.GONE);
        mDividerLineView.setVisibility(View.GONE);
        mDividerLineTwoView.setVisibility(View.GONE);
        mSortLayout.setVisibility(View.GONE);
        mShopAdapter = new ShopAdapter();
        mShopGridView.setAdapter(mShopAdapter);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void loadInBackground(int type, int page, Callback<Abs<List<GoodsModel.Item>>> callback) {
        // A key of "" gives "normal"; a key such as "tea" gives "search".
        String tp = TextUtils.isEmpty(mSearchKey) ? "normal" : "search";
        // Sends the "activity" kind, the catalog id, an empty string, the sort field, "desc", the
        // mode and the key, along with the type and page number given to this method.
        Api.get().reqMallProduct("activity", secondCatalogId , "", mSortBy, "desc", tp, mSearchKey, type, page, callback);
    }

    @Override
    public void onLoadFinished(Abs<List<GoodsModel.Item>> goodsModel, boolean refresh) {
        // A refresh drops the old items first. Null data changes nothing and skips the notify. An
        // empty list on a later page keeps the items already loaded.
        if (refresh) {
            sModels.clear();
        }
        if (goodsModel.data != null) {
            if (goodsModel.data.size() > 0) {
                sModels.addAll(goodsModel.data);
            }
            mShopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUpdate(String table, com.talletra.economic.data.sqlite.Callback.Type type) {

    }

    @Override
    public Class<GoodsModel.Item> observeTable() {
        return GoodsModel.Item.class;
    }

    @Override
    public GridView bindListView() {
        // Null until `onViewCreated` has injected the views.
        return mShopGridView;
    }


    @OnItemClick(R.id.shop)
    void onShopClick(int pos) {
        Intent it = new Intent(getActivity(), ProductDetailedUI.class);
        it.putExtra("productId", sModels.get(pos).productId);
        startActivity(it);
    }

    /**
     * Callers set the search key or sort mode first, because the reload reads them in
     * `loadInBackground`.
     */
    public void refresh() {
        super.onRefresh();
    }

    /**
     * An inner, non-static class, so its fields can call the fragment's `getScreenWidth`.
     */
    class ViewHolder {
        @InjectView(R.id.shop_image)
        ImageView mShopImage;
        @InjectView(R.id.shop_name)
        TextView mNameView;
        @InjectView(R.id.shop_price)
        TextView mShopPriceView;
        @InjectView(R.id.shop_sale)
        TextView mShopSaleView;
        /**
         * The image is sized at 300/1080 of the screen width: 300px on a 1080px screen, 200px on a
         * 720px one. The height equals the width, which makes the image square.
         */
        int width = getScreenWidth() * 300 / 1080;
        int height = width * 300 / 300;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
            // The cast requires the image's parent in `list_item_shop` to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mShopImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mShopImage.setLayoutParams(layoutParams);
        }
    }
    private class ShopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sModels.size();
        }

        @Override
        public GoodsModel.Item getItem(int position) {
            return sModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new cell is inflated and given a holder stored in its tag; a recycled cell reuses
            // that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_shop, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            GoodsModel.Item item = getItem(position);
            viewHolder.mNameView.setText(item.productName);
            viewHolder.mShopPriceView.setText("￥" + item.productPrePrice);
            // `productImgUrl` is appended directly to a fixed media base, so it must supply the
            // path including its leading slash.
            String url = "http://media.example:8090" + item.productImgUrl;

            ImageLoader.getInstance().displayImage(url, viewHolder.mShopImage, DisplayImageOptionSetting.options);
            viewHolder.mShopSaleView.setText("已售" + item.productSaleNum);
            return convertView;
        }
    }

    /**
     * Takes effect on the next load, which the host starts by calling `refresh`.
     */
    public void setSortMode(String sortBy) {
        mSortBy = sortBy;
    }
}
