/*
 * Builds the mall home screen: an advertising slider above a tabbed pager of shop listings, one
 * tab per first-level catalog. onCreate binds views and then starts three independent requests,
 * for catalogs, seller catalogs and ads. Catalog results fill the shared catalogs list, with an
 * extra leading entry, and are cached in the local database before the pager is built; seller
 * catalogs are only cached. The pager adapter reads catalogs and records each ShopFragment it
 * creates in mFragmentLists, which the search button uses to pass the typed key to the first page.
 */
package com.talletra.economic.ui.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.AdvModel;
import com.talletra.economic.data.FirstCatalogModel;
import com.talletra.economic.data.SellerCatalogModel;
import com.talletra.economic.ui.AdWebUI;
import com.talletra.economic.ui.MineUI;
import com.talletra.economic.ui.ProductDetailedUI;
import com.talletra.economic.ui.StoreDetailedUI;
import com.talletra.economic.ui.StoreUI;
import com.talletra.economic.ui.VideoFullUI;
import com.talletra.economic.util.Log;
import com.talletra.economic.util.Preference;
import com.talletra.economic.view.ADSliderView;
import com.talletra.economic.view.AdvChildAnimation;
import com.talletra.economic.view.LoadingDialog;
import com.talletra.economic.view.PagerSlidingTabStripTwo;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

//主页 商城
public class MallFragment extends AbsActionFragment {


    /**
     * Holds the ad slider; setImageSlider replaces its children each time ads arrive.
     */
    @InjectView(R.id.slider_container)
    FrameLayout mSliderContainer;
    @InjectView(R.id.search_key)
    TextView mSearchKeyView;


    /**
     * Tab source for OptionPagerAdapter: index 0 is the added all-catalogs entry with id "0",
     * followed by the server catalogs in their order.
     */
    private ArrayList<FirstCatalogModel.Item> catalogs = new ArrayList<>();
    /**
     * Pages in the order the adapter created them; empty until the pager builds its first page.
     */
    private ArrayList<ShopFragment> mFragmentLists = new ArrayList<ShopFragment>();
    /**
     * Stays null until catalogs load with data, since only initSlider assigns it.
     */
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // Must follow setContentView, because the views are looked up inside the container it
        // fills, and must precede setViewWH, which needs mSliderContainer bound.
        ButterKnife.inject(this, getContainer());
        setViewWH(mSliderContainer, -1, 330);
        setTitle(R.string.shop_home);
        setMoreText(R.string.store_home);
        setMoreTextColor(0xFFF3D3D3);
        setBack(R.drawable.action_me);
        setUser();
        // The three requests started here run independently, so catalogs, seller catalogs and ads
        // may arrive in any order.
        init();
        initStore();
        initAdv();
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    public void onEvent(Preference.ChangeEvent event) {
        // Only an event equal to the user key refreshes the user display.
        if (event.equals("key:user")) {
            setUser();
        }
    }

    @Override
    public void onBack() {
        // Back opens MineUI through signOrJump instead of leaving the screen.
        mUI.signOrJump(MineUI.class, null);
    }

    private void init() {
        // The dialog covers only the catalog request; it is dismissed on failure and on every
        // success response, even one that does not report success.
        final LoadingDialog dialog = new LoadingDialog(mUI);
        dialog.show();
        Api.get().mallFirstCatalog("normal", "list", new Callback<Abs<List<FirstCatalogModel.Item>>>() {
            @Override
            public void success(Abs<List<FirstCatalogModel.Item>> listAbs, Response response) {
                // When the response does not report success, neither the database nor the pager is
                // touched and the tabs stay unbuilt.
                if (listAbs.isSuccess()) {
                    // Clears the cached catalogs before saving the new ones, so the table holds
                    // only the latest server list; if data is null the cache is left empty.
                    getDb().delete(FirstCatalogModel.Item.class);
                    final List<FirstCatalogModel.Item> datas = listAbs.data;
                    if (null != datas) {
                        // Prepends an all-catalogs tab; for example, three server catalogs give
                        // four tabs, the first titled 全部 with id "0".
                        FirstCatalogModel.Item item = new FirstCatalogModel.Item();
                        item.catalogId = "0";
                        item.catalogName = "全部";
                        catalogs.add(item);
                        catalogs.addAll(datas);
                        for (FirstCatalogModel.Item itemd : datas)
                            getDb().save(itemd);
                        // The pager is built only after catalogs is filled, because the adapter's
                        // count and titles read it directly.
                        initSlider();
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                mUI.makeToast("商品一级分类获取失败");
                dialog.dismiss();
            }
        });
    }

    /**
     * Sets a new adapter on the pager and hands the pager to the tab strip so the tabs follow the
     * catalog titles.
     */
    private void initSlider() {
        PagerSlidingTabStripTwo mSlidingTabStrip = (PagerSlidingTabStripTwo) getContainer().findViewById(R.id.shop_tabs);
        mViewPager = (ViewPager) getContainer().findViewById(R.id.pager);
        OptionPagerAdapter adapter = new OptionPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mSlidingTabStrip.setViewPager(mViewPager);
    }

    private void initAdv() {

        // Ad failures are ignored, leaving whatever the slider container already shows.
        Api.get().reqAdv("5", new Callback<Abs<List<AdvModel>>>() {
            @Override
            public void success(Abs<List<AdvModel>> listAbs, Response response) {
                // Both the success flag and non-null data are needed before the slider is rebuilt.
                if (listAbs.isSuccess() && null != listAbs.data) {
                    setImageSlider(listAbs.data);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });


    }


    private void setImageSlider(List<AdvModel> datas) {
        // Clears any previous slider so repeated loads do not stack sliders in the container.
        mSliderContainer.removeAllViews();
        SliderLayout slider = new SliderLayout(mContext);
        slider.setSliderTransformDuration(2000, null);
        slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
        slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setCustomAnimation(new AdvChildAnimation());
        slider.setPresetTransformer(SliderLayout.Transformer.Default);

        // One slide per ad, in list order; an empty list yields an empty slider.
        for (int i = 0; i < datas.size(); i++) {
            ADSliderView sliderView = new ADSliderView(mContext);
            final AdvModel adv = datas.get(i);
            // The image address is the fixed server prefix joined with the ad's thumb path, scaled
            // to fit the slide.
            sliderView
                    .image("http://api.example:8090" + adv.thumb)
                    .setScaleType(BaseSliderView.ScaleType.Fit);
            // Each listener captures its own ad and first reports the click with the user id, for
            // every type, including img ads that then open nothing.
            sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView baseSliderView) {
                    /**
                     * 接口调用广告点击数
                     */
                    Api.get().reqAdvClick(adv.id, mUI.getUserId_2());


                    // Only url, video, product and merchant ads give the intent a target class;
                    // url and video pass adv.url, while product and merchant pass adv.relationid
                    // under different keys.
                    Intent intent = new Intent();
                    //广告类型：url文档或网址text文本img图片video视频
                    if ("url".equals(adv.type)) {
                        intent.setClass(mContext, AdWebUI.class);
                        intent.putExtra("url", adv.url);
                    } else if ("text".equals(adv.type)) {

                    } else if ("video".equals(adv.type)) {
                        intent.setClass(mContext, VideoFullUI.class);
                        intent.putExtra("url", adv.url);

                    } else if ("img".equals(adv.type)) {
                        //do nothing
                        return;
                    } else if ("product".equals(adv.type)) {
                        intent.setClass(mContext, ProductDetailedUI.class);
                        intent.putExtra("productId", adv.relationid);

                    } else if ("merchant".equals(adv.type)) {
                        intent.setClass(mContext, StoreDetailedUI.class);
                        intent.putExtra("sellId", adv.relationid);
                    }
                    // Text ads and any unlisted type leave the intent without a component, so
                    // nothing is started.
                    if (null == intent.getComponent()) {
                        return;
                    }
                    startActivity(intent);
                }
            });
            slider.addSlider(sliderView);
        }
        // The slider fills the whole container.
        slider.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mSliderContainer.addView(slider);
    }


    /**
     * 初始化店家栏目
     */
    private void initStore() {
        // Seller catalogs are only cached here; nothing on this screen displays them.
        Api.get().sellerSecondCatalog("business", "list", new Callback<Abs<List<SellerCatalogModel.Item>>>() {
            @Override
            public void success(Abs<List<SellerCatalogModel.Item>> listAbs, Response response) {
                if (listAbs.isSuccess() && null != listAbs.data) {
                    // Replaces the whole cached seller catalog table with the new list.
                    getDb().delete(SellerCatalogModel.Item.class);
                    getDb().saveAll(listAbs.data);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure is only logged; the previously cached seller catalogs remain.
                Log.e("获取商家栏目失败！");
            }
        });
    }

    @OnClick(R.id.search)
    void onSearchClick(View view) {
        String searchKey = mSearchKeyView.getText().toString();
        // Targets the first page the adapter created; before the pager exists the list is empty
        // and the click does nothing, which also keeps mViewPager from being used while still
        // null.
        ShopFragment mShopFragment = mFragmentLists.isEmpty() ? null : mFragmentLists.get(0);
        if (null != mShopFragment) {
            // Switches to the first tab so the filtered results are visible.
            mViewPager.setCurrentItem(0);
            // The key is set before refresh so the reload uses it.
            mShopFragment.setSearchKey(searchKey);
            mShopFragment.refresh();
            // The input is cleared only after the search reached a page.
            mSearchKeyView.setText("");
        }

    }

    @Override
    public void onMore() {
        // The more button opens the store screen.
        Intent it = new Intent(mContext, StoreUI.class);
        startActivity(it);
    }

    /**
     * Supplies one ShopFragment per catalogs entry; count, titles and pages all index into
     * catalogs.
     */
    public class OptionPagerAdapter extends FragmentPagerAdapter {

        public OptionPagerAdapter(FragmentManager fm) {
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

        @Override
        public Fragment getItem(int position) {
            FirstCatalogModel.Item item = catalogs.get(position);
            ShopFragment mShopFragment = ShopFragment.get(item.catalogId);
            // FragmentPagerAdapter calls getItem when it creates a page, so the list fills in
            // creation order.
            mFragmentLists.add(mShopFragment);
            return mShopFragment;
        }

    }

}
