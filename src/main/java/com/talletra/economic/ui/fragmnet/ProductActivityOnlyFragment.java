/*
 * Shows one "activity" product screen: a tab strip and a pager of ProductFragment pages, one per
 * second-level catalog fetched from the server, plus a search box and price/sales sort toggles.
 * `onCreate` sets the layout, injects views and sets the title from the "title" argument, falling
 * back to a string resource. It then calls `init`, which requests the catalogs behind a loading
 * dialog. A non-empty reply fills `catalogs` and `initSlider` builds the pager over them. Search
 * and sort clicks find the visible page through `currentFragment`, push the key or sort field into
 * it, and call its `refresh`.
 */
package com.talletra.economic.ui.fragmnet;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.SecondCatalogModel;
import com.talletra.economic.ui.MainUI;
import com.talletra.economic.view.LoadingDialog;
import com.talletra.economic.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProductActivityOnlyFragment extends AbsActionFragment {
    /**
     * Stays null until `initSlider` runs after a successful catalog load; `currentFragment`
     * returns null until then.
     */
    private ViewPager mViewPager;
    /**
     * The sort control clicked last; a second click on the same control is ignored.
     */
    private View mPrevSelectedView;

    /**
     * The title is stored under "title", which `onCreate` reads back; a null or empty value falls
     * back to a string resource.
     */
    public static ProductActivityOnlyFragment get(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        ProductActivityOnlyFragment productActivityOnlyFragment = new ProductActivityOnlyFragment();
        productActivityOnlyFragment.setArguments(bundle);
        return productActivityOnlyFragment;
    }
    @InjectView(R.id.search_key)
    TextView mSearchKeyView;
    @InjectView(R.id.price_view)
    TextView mPriceView;
    @InjectView(R.id.sale_view)
    TextView mSaleView;
    @InjectView(R.id.shop_sort_price)
    LinearLayout mSortPriceLayout;
    private ArrayList<ProductFragment> mFragmentLists = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_activity_only);
        ButterKnife.inject(this, getContainer());
        String title = getArguments().getString("title");
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.product_activity_only);
        }
        setTitle(title);
        setMoreText(R.string.shop_home);
        setMoreTextColor(0xFFF3D3D3);
        init();
        // With price preselected, a first click on the price control returns early and sends no
        // sort to any page.
        mPrevSelectedView = mSortPriceLayout;
    }

    /**
     * Shared with `GoodsPagerAdapter` for page count, titles and catalog ids; it is filled only in
     * the success callback of `init`.
     */
    private ArrayList<SecondCatalogModel.Item> catalogs = new ArrayList<>();
    private void init() {
        // The dialog is dismissed on both the success and the failure path.
        final LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.show();
        Api.get().activitySecondCatalog("activity", "list", new Callback<Abs<List<SecondCatalogModel.Item>>>() {
            @Override
            public void success(Abs<List<SecondCatalogModel.Item>> listAbs, Response response) {
                // A reply that is not a success, or has null data, leaves `catalogs` empty, shows
                // nothing and only dismisses the dialog. An empty list shows a toast, and a
                // non-empty one builds the pager.
                if (listAbs.isSuccess() && listAbs.data != null) {
                    if (listAbs.data.size() > 0) {
                        catalogs.addAll(listAbs.data);
                        initSlider();
                    } else {
                        mUI.makeToast("没有二级栏目");
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
                mUI.makeToast("网络连接失败，请检查网络设置");
            }
        });
    }

    /**
     * Runs only after `catalogs` has been filled, so the adapter's count is already final when it
     * is set on the pager.
     */
    private void initSlider() {
        PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) getContainer().findViewById(R.id.shop_tabs);
        mViewPager = (ViewPager) getContainer().findViewById(R.id.pager);
        GoodsPagerAdapter pagerAdapter = new GoodsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        // Converts dp to pixels for the current density: at density 2.0, a 4dp margin is 8px and
        // 13dp text is 26px, truncated to an int.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        final float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics());
        mViewPager.setPageMargin(pageMargin);
        pagerSlidingTabStrip.setTextSize((int)size);
        pagerSlidingTabStrip.setColorStateList(getResources().getColorStateList(R.color.color_pager_tab_stip));
        pagerSlidingTabStrip.setOrientation(2);
        pagerSlidingTabStrip.setShouldExpand(true);
        // The strip is attached after the pager has its adapter, so it can read the tab titles
        // from it.
        pagerSlidingTabStrip.setViewPager(mViewPager);
    }

    /**
     * Takes page count and titles from `catalogs`. Each page it creates is a ProductFragment for
     * that catalog's id and is also appended to `mFragmentLists`.
     */
    public class GoodsPagerAdapter extends FragmentPagerAdapter {

        public GoodsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return catalogs.get(position).catalogName;
        }

        @Override
        public int getCount() {
            return catalogs.size();
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment already exists in the child
         * manager for the position.
         */
        @Override
        public Fragment getItem(int position) {
            ProductFragment productFragment = ProductFragment.get(catalogs.get(position).catalogId);
            mFragmentLists.add(productFragment);
            return productFragment;
        }
    }


    @OnClick(R.id.search)
    void onSearchClick(View v) {
        String searchKey = mSearchKeyView.getText().toString();

        // The page is looked up from the pager adapter by the pager's current index. The search box is
        // cleared only when a page was found.
        ProductFragment sf = currentFragment();
        if (sf != null) {
            // Only the visible page gets the key; other pages keep their own. An empty box sets
            // "", which makes ProductFragment request its normal listing rather than a search.
            sf.setSearchKey(searchKey);
            sf.refresh();
            mSearchKeyView.setText("");
        }
    }

    private ProductFragment currentFragment() {
        if (mViewPager == null) {
            return null;
        }
        // On FragmentPagerAdapter, `instantiateItem` returns the page's existing fragment, or
        // creates one through `getItem` if none exists yet.
        return (ProductFragment) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());
    }

    @Override
    public void onMore() {
        ((MainUI) mUI).jump(new MallFragment());
    }
    @OnClick({R.id.shop_sort_price, R.id.shop_sort_sale})
    void onSortClick(View v) {
        // Reselecting the active sort control changes nothing and triggers no reload.
        if (mPrevSelectedView != null && mPrevSelectedView.getId() == v.getId()) {
            return;
        }
        int drawablePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        Drawable arrow = getResources().getDrawable(R.drawable.icon_shop_sort_desc);
        // `setCompoundDrawables` uses the drawable's own bounds, so without these bounds the arrow
        // would be drawn at zero size.
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        // Stays "" only for an id that neither case matches; just the two sort controls are wired
        // to this handler.
        String sortBy = "";
        // Each case returns the other control to the normal colour and removes its arrow, then
        // highlights the chosen control and gives it the arrow.
        switch (v.getId()) {
            case R.id.shop_sort_sale: {
                sortBy = "goods_sale_number";
                mPriceView.setTextColor(getResources().getColorStateList(R.color.shop_option_item));
                mPriceView.setCompoundDrawables(null, null, null, null);

                mSaleView.setTextColor(getResources().getColorStateList(R.color.menu_item_pressed));
                mSaleView.setCompoundDrawablePadding(drawablePadding);
                mSaleView.setCompoundDrawables(null, null, arrow, null);
            } break;
            case R.id.shop_sort_price: {
                sortBy = "shop_price";
                mSaleView.setTextColor(getResources().getColorStateList(R.color.shop_option_item));
                mSaleView.setCompoundDrawables(null, null, null, null);

                mPriceView.setTextColor(getResources().getColorStateList(R.color.menu_item_pressed));
                mPriceView.setCompoundDrawablePadding(drawablePadding);
                mPriceView.setCompoundDrawables(null, null, arrow, null);
            } break;
        }

        // The new sort is applied only to the visible page and takes effect through its reload.
        ProductFragment sf = currentFragment();
        if (sf != null) {
            sf.setSortMode(sortBy);
            sf.refresh();
        }

        // Recorded after the sort is applied, so the next click on this control hits the early
        // return.
        mPrevSelectedView = v;
    }
}
