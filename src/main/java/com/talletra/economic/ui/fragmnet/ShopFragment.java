/*
 * Shows a paged grid of products for one first-level catalog, with an optional strip of
 * second-level catalog tabs and two sort buttons above it. The catalog id comes from the arguments
 * set by get(), and onViewCreated requests the second-level list, whose success callback caches it
 * in the database and builds the tabs. Tab clicks, sort clicks and setSearchKey only change
 * fields, which loadInBackground reads for each product request. onLoadFinished merges each page
 * into sModels, the list that both the adapter and onShopClick index.
 */
package com.talletra.economic.ui.fragmnet;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.FirstCatalogModel;
import com.talletra.economic.data.GoodsModel;
import com.talletra.economic.ui.ProductDetailedUI;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The first type argument is the page result loaded through loadInBackground and delivered to
 * onLoadFinished; the implemented Callback receives the second-level catalog response requested in
 * onViewCreated.
 */
public class ShopFragment extends AbsGridPagerFragment<Abs<List<GoodsModel.Item>>> implements Callback<Abs<List<FirstCatalogModel.SecondList>>> {

    @InjectView(R.id.price_view)
    TextView mPriceView;
    @InjectView(R.id.sale_view)
    TextView mSaleView;
    @InjectView(R.id.shop)
    GridView mShopGridView;

    @InjectView(R.id.second_scroll_view)
    HorizontalScrollView mSecondScrollView;
    @InjectView(R.id.second_catalog)
    LinearLayout mSecondCatalogView;
    @InjectView(R.id.divider_line)
    View mDividerLineView;
    @InjectView(R.id.shop_sort_price)
    LinearLayout mSortPriceLayout;

    private String catalogId;
    private ShopAdapter mShopAdapter;

    private View mPrevSelectedView;
    private View mPrevSelectedSecondView;

    private boolean isfirstClick = false;
    private boolean isfirstClickTwo = false;

    private String mSortBy;    //排序类型
    private String mSortMethod;//排序方式
    private String mSearchKey;

    /**
     * Backing list for the grid. It grows by appending pages and is cleared only by a refresh that
     * returns data, and grid positions index straight into it.
     */
    private List<GoodsModel.Item> sModels = new ArrayList<GoodsModel.Item>();

    /**
     * 二级目录id
     */
    private String secondCatalogId = "";

    /**
     * Creating the fragment through this factory is what puts catalogId into the arguments;
     * onCreateView reads them without a null check, so a fragment built another way fails there.
     */
    public static ShopFragment get(String catalogId) {
        ShopFragment fragment = new ShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("catalogId", catalogId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        catalogId = getArguments().getString("catalogId");
        return inflater.inflate(R.layout.fragment_shop, null);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.inject(this, view);
        mShopAdapter = new ShopAdapter();
        mShopGridView.setAdapter(mShopAdapter);
        // Resetting the query fields to empty strings keeps mSortMethod.equals in onSortClick from
        // seeing null, and the first request goes out unsorted with action normal.
        secondCatalogId = "";
        mSortBy = "";
        mSearchKey = "";
        mSortMethod = "";
        // A catalogId of "0" skips the second-level request, so no tabs are built and the strip
        // keeps its layout visibility.
        if (!"0".equals(catalogId))  Api.get().mallSecondCatalog("normal", "list", catalogId, this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void success(Abs<List<FirstCatalogModel.SecondList>> listAbs, Response response) {
        if (listAbs.isSuccess()) {
            // Cached second-level rows for this first catalog are deleted before the fresh list is
            // saved; an unsuccessful response leaves the old rows in place.
            getDb().delete(FirstCatalogModel.SecondList.class,
                    "firstCatalogId = '" + catalogId + "'");
            List<FirstCatalogModel.SecondList> items = listAbs.data;
            if (items != null) {
                for (FirstCatalogModel.SecondList item : items) {
                    // Each row is stamped with the parent catalog id before saving, which is the
                    // column the delete above matches on.
                    item.firstCatalogId = catalogId;
                    getDb().save(item);
                }
                // Tabs are built only while the fragment is attached, since initSecondCatalog
                // needs getActivity(); the database is updated either way.
                if (isAdded()) initSecondCatalog(items);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }


    /**
     * Rebuilds the tab strip from scratch: each entry becomes an equally weighted single-line
     * TextView whose click listener carries its own second catalog id.
     */
    private void initSecondCatalog(List<FirstCatalogModel.SecondList> list) {
        mSecondCatalogView.removeAllViews();
        int lrMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getActivity().getResources().getDisplayMetrics());
        // With an empty list the old tabs are still removed, but the strip and the divider keep
        // their current visibility.
        if (list.size() > 0) {
            mSecondScrollView.setVisibility(View.VISIBLE);
            mDividerLineView.setVisibility(View.VISIBLE);
            boolean isFirst = true;
            for (FirstCatalogModel.SecondList model : list) {

                TextView view = new TextView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                        (0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                params.gravity = Gravity.CENTER;
                params.setMargins(lrMargin, 0, lrMargin, 0);
                view.setLayoutParams(params);
                view.setTextSize(13);
                view.setSingleLine(true);
                view.setClickable(true);
                view.setText(model.secondCatalogName);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(getResources().getColorStateList(R.color.color_pager_tab_stip));
                view.setOnClickListener(new SecondCatalogClick(model.secondCatalogId));
                // Dividers go only between tabs, never before the first, so three tabs produce
                // tab, divider, tab, divider, tab.
                if (isFirst) isFirst = false;
                else mSecondCatalogView.addView(makeDividerLine());
                mSecondCatalogView.addView(view);
            }
        }
    }

    private View makeDividerLine() {
        View view = new View(mUI);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        // These margins are raw pixels, not dp; setting them after setLayoutParams still takes
        // effect because the view holds this same params object.
        params.setMargins(0, 20, 0, 20);
        view.setBackgroundResource(R.color.mine_order_divider_line);
        return view;
    }


    @OnClick({R.id.shop_sort_sale, R.id.shop_sort_price})
    void onSortClick(View v) {
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());

        Drawable descDrawable = getResources().getDrawable(R.drawable.icon_shop_sort_desc);
        Drawable ascdrawable = getResources().getDrawable(R.drawable.icon_shop_sort_asc);
        descDrawable.setBounds(0, 0, descDrawable.getMinimumWidth(), descDrawable.getMinimumHeight());
        ascdrawable.setBounds(0, 0, descDrawable.getMinimumWidth(), descDrawable.getMinimumHeight());

        // Each button alternates between descending and ascending, and the pressed button gets the
        // highlight colour and arrow while the other loses both. The direction lives in the single
        // mSortMethod field, so switching buttons continues from it: after a price sort in
        // descending order, the first sale click sorts ascending.
        switch (v.getId()) {
            case R.id.shop_sort_price:


                if (isfirstClickTwo) {
                    mSortMethod = "desc";
                    isfirstClickTwo = true;
                }

                // Repeated price clicks from a fresh view: "" is not "desc", so the else branch
                // sets desc with the desc icon; the next click finds desc and sets asc; the one
                // after finds asc and returns to desc.
                if (mSortMethod.equals("desc")) {

                    mSaleView.setTextColor(getResources().getColorStateList(R.color.shop_option_item));
                    mSaleView.setCompoundDrawables(null, null, null, null);

                    mSortBy = "shop_price";
                    mSortMethod = "asc";

                    mPriceView.setTextColor(getResources().getColorStateList(R.color.menu_item_pressed));
                    mPriceView.setCompoundDrawablePadding(pageMargin);
                    mPriceView.setCompoundDrawables(null, null, ascdrawable, null);


                } else {
                    mSaleView.setTextColor(getResources().getColorStateList(R.color.shop_option_item));
                    mSaleView.setCompoundDrawables(null, null, null, null);

                    mSortBy = "shop_price";
                    mSortMethod = "desc";

                    mPriceView.setTextColor(getResources().getColorStateList(R.color.menu_item_pressed));
                    mPriceView.setCompoundDrawablePadding(pageMargin);
                    mPriceView.setCompoundDrawables(null, null, descDrawable, null);
                }


                break;
            case R.id.shop_sort_sale:

                if (isfirstClick) {
                    mSortMethod = "desc";
                    isfirstClick = true;
                }

                if (mSortMethod.equals("desc")) {

                    mPriceView.setTextColor(getResources().getColorStateList(R.color.shop_option_item));
                    mPriceView.setCompoundDrawables(null, null, null, null);

                    mSortBy = "goods_sale_number";
                    mSortMethod = "asc";

                    mSaleView.setTextColor(getResources().getColorStateList(R.color.menu_item_pressed));
                    mSaleView.setCompoundDrawablePadding(pageMargin);
                    mSaleView.setCompoundDrawables(null, null, ascdrawable, null);


                } else {
                    mPriceView.setTextColor(getResources().getColorStateList(R.color.shop_option_item));
                    mPriceView.setCompoundDrawables(null, null, null, null);

                    mSortBy = "goods_sale_number";
                    mSortMethod = "desc";

                    mSaleView.setTextColor(getResources().getColorStateList(R.color.menu_item_pressed));
                    mSaleView.setCompoundDrawablePadding(pageMargin);
                    mSaleView.setCompoundDrawables(null, null, descDrawable, null);
                }
                break;
        }

        refresh();
        mPrevSelectedView = v;
    }

    @Override
    public void loadInBackground(int pageCount, int pageSize, Callback<Abs<List<GoodsModel.Item>>> callback) {
        String action;
        // Any non-empty search key switches the request action from normal to search;
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(mSearchKey)) action = "normal";
        else action = "search";
        String firstCatalogId;
        // Both branches send the same request; the first catalog id is catalogId, with the literal
        // "0" passed when that is its value.
        if(!"0".equals(catalogId)){
        firstCatalogId = catalogId;
        Api.get().reqMallProduct("normal", firstCatalogId, secondCatalogId, mSortBy,
                mSortMethod, action, mSearchKey, pageCount, pageSize, callback);}else{
            firstCatalogId = "0";
            Api.get().reqMallProduct("normal", firstCatalogId, secondCatalogId, mSortBy,
                    mSortMethod, action, mSearchKey, pageCount, pageSize, callback);
        }
    }

    /**
     * A refresh clears the old items first. Null data leaves the list untouched.
     */
    @Override
    public void onLoadFinished(Abs<List<GoodsModel.Item>> goodsModel, boolean refresh) {
        if (refresh && goodsModel.data != null) {
            sModels.clear();
        }
        // A non-null but empty page still triggers notifyDataSetChanged, so a refresh that returns
        // no items empties the grid.
        if (goodsModel.data != null) {
            if (goodsModel.data.size() > 0) sModels.addAll(goodsModel.data);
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
        return mShopGridView;
    }


    /**
     * Reads sModels directly, so every change to that list must be followed by
     * notifyDataSetChanged, as onLoadFinished does.
     */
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
            ViewHolder holder;
            // New cells are inflated against the parent but not attached to it. The holder rides
            // in the view tag, so recycled cells skip inflation and injection.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.list_item_shop, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GoodsModel.Item model = getItem(position);

            holder.mNameView.setText(model.productName);
            holder.mShopPriceView.setText("￥" + model.productPrePrice);

            // OR-ing the strike-through flag into the existing paint flags keeps the other flags
            // and does no harm when a recycled cell already has it.
            holder.mShopPriceOld.getPaint().setFlags(holder.mShopPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mShopPriceOld.setText("￥" + model.productPrice);


            // The model's image path is appended to a fixed host, then scaled to the holder's size
            // and center-cropped so every image fills the same box.
            Picasso.with(getActivity()).load("http://mall.example:8090" + model.productImgUrl)
                    .resize(holder.width, holder.height).centerCrop().into(holder.mShopImage);
            holder.mShopSaleView.setText("已售" + model.productSaleNum);
            return convertView;
        }
    }

    class ViewHolder {
        @InjectView(R.id.shop_image)
        ImageView mShopImage;

        @InjectView(R.id.shop_name)
        TextView mNameView;

        @InjectView(R.id.shop_price_old)
        TextView mShopPriceOld;       // 原价格

        @InjectView(R.id.shop_price)
        TextView mShopPriceView;

        @InjectView(R.id.shop_sale)
        TextView mShopSaleView;

        /**
         * The image side is scaled from getScreenWidth() by 297/1080, multiplying before the
         * integer division, e.g. 1080 gives 297 and 720 gives 198; the height below equals it,
         * making a square.
         */
        int width = getScreenWidth() * 297 / 1080;
        int height = width * 297/297;

        public ViewHolder(View rootView) {
            ButterKnife.inject(this, rootView);
            // The cast requires the image's parent in list_item_shop to be a RelativeLayout;
            // otherwise constructing the holder throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    mShopImage.getLayoutParams();
            params.width = width;
            params.height = height;
            mShopImage.setLayoutParams(params);
        }
    }

    private class SecondCatalogClick implements View.OnClickListener {

        private String secondId;

        public SecondCatalogClick(String secondId) {
            this.secondId = secondId;
        }

        @Override
        public void onClick(View v) {
            // The previous tab is deselected before the clicked one is marked, so clicks leave
            // only the latest tab selected.
            if (mPrevSelectedSecondView != null) mPrevSelectedSecondView.setSelected(false);
            mPrevSelectedSecondView = v;
            mPrevSelectedSecondView.setSelected(true);
            // The chosen id persists across sort changes and later loads until another tab is
            // clicked; only onViewCreated sets it back to empty.
            secondCatalogId = secondId;
            refresh();
        }
    }

    @OnItemClick(R.id.shop)
    void onShopClick(int pos) {
        Intent it = new Intent(getActivity(), ProductDetailedUI.class);
        it.putExtra("productId", sModels.get(pos).productId);
        startActivity(it);
    }


    /**
     * Sort clicks and tab clicks call this after updating mSortBy, mSortMethod or secondCatalogId,
     * the values loadInBackground passes to reqMallProduct.
     */
    public void refresh() {
        super.onRefresh();
    }

    /**
     * Stored only. The key takes effect from the next load on, until it is set again.
     */
    public void setSearchKey(String searchKey) {
        this.mSearchKey = searchKey;
    }

}
