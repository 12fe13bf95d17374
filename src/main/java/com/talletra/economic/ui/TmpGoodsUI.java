/*
 * Shows one product taken from a merchant passed in the launching Intent: its name, current price,
 * struck-through original price, a thumbnail, the merchant's name and address, and a swipeable
 * gallery of the product's pictures. onCreate binds the views and reads the merchant and the
 * chosen goods index. init then fills the views and builds the list of Media entries that
 * ImagePagerAdapter pages through. Picture paths are server-relative and get a fixed server prefix
 * before loading.
 */
package com.talletra.economic.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.data.MerchantInfo;
import com.talletra.economic.data.ProductDetailModel;
import com.talletra.economic.data.SellerDetailModel;
import com.talletra.economic.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TmpGoodsUI extends AbsActionUI implements ViewPager.OnPageChangeListener {


    @InjectView(R.id.product_price)
    TextView mProductPrice;
    @InjectView(R.id.product_price_old)
    TextView mProductPriceOld;
    @InjectView(R.id.product_name)
    TextView mProductNameView;
    @InjectView(R.id.property)
    TextView mProductPropertyView;
    @InjectView(R.id.product_flag)
    ImageView mProductFlagView;
    @InjectView(R.id.product_company)
    TextView mProductCompanyView;
    @InjectView(R.id.product_deposit)
    TextView mProductDepositView;
    @InjectView(R.id.divider_line)
    View mDividerLineView;

    @InjectView(R.id.view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.pager_size)
    TextView mPagerSize;
    @InjectView(R.id.ll_company)
    LinearLayout mLLCompany;


    private String productId, companyId;
    private ProductDetailModel goodsDetail;
    /**
     * Gallery entries built from the goods' picture paths. ImagePagerAdapter reads this list on
     * every call, so init must create it before the adapter is attached.
     */
    private ArrayList<SellerDetailModel.Media> objects;

    private ImagePagerAdapter mAdapter;
    private MerchantInfo mMerchantInfo;
    private MerchantInfo.Goods mGoods;
    LoadingDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detailed);

        // Must come after setContentView so the annotated fields can be found in the inflated
        // layout.
        ButterKnife.inject(this);
        setViewWH(mViewPager, -1, 662);
        setTitle(R.string.shop_product_detailed);
        if (getIntent() != null) {
            mMerchantInfo = (MerchantInfo) getIntent().getSerializableExtra("MerchantInfo");
            // The goods index defaults to 0, so a missing extra shows the merchant's first goods.
            int position = getIntent().getIntExtra("position", 0);
            mGoods = mMerchantInfo.getGoods().get(position);
        }
        init();

    }

    private void init() {
        mProductNameView.setText(mGoods.goods_title);
        mProductPrice.setText("￥" + mGoods.goods_price);
        // ORs the strike-through flag into the existing paint flags, so flags already set on the
        // paint stay set.
        mProductPriceOld.getPaint().setFlags(mProductPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        mProductPriceOld.setText("￥" + mGoods.goods_src_price);

        // The first picture doubles as the product's flag image. With no pictures the view keeps
        // whatever the layout gives it.
        if (mGoods.goods_pic != null && mGoods.goods_pic.size() > 0) {
            ImageLoader.getInstance().displayImage("http://app.example:8090" + mGoods.goods_pic.get(0), mProductFlagView, DisplayImageOptionSetting.options);
        }

        mProductCompanyView.setText(mMerchantInfo.getName());
        mProductDepositView.setText(mMerchantInfo.getAddress());

        objects = new ArrayList<>();
        // Each picture path becomes an image-type Media entry (type "1") in list order. For
        // example, three paths give three pages and a counter of 1/3.
        if (mGoods.goods_pic != null && mGoods.goods_pic.size()>0) {
            List<String> images = mGoods.goods_pic;
            for (String img : images) {
                SellerDetailModel.Media media = new SellerDetailModel.Media();
                media.MEDIA_TYPE = "1";
                media.IMG_URL = img;
                objects.add(media);
            }
        }

        mViewPager.setAdapter(mAdapter = new ImagePagerAdapter());
        // With an empty list the counter keeps its layout text and no page listener is installed.
        if (objects.size() > 0) {
            mAdapter.notifyDataSetChanged();
            mPagerSize.setText("1/" + objects.size());
            mViewPager.setOnPageChangeListener(this);
        }
    }


    /**
     * The three page-change callbacks do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Returns 0 until init has created the list.
            return objects == null ? 0 : objects.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page view itself as the key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflates without attaching (false) and adds the view to the container itself below,
            // as PagerAdapter requires.
            View rootView = getLayoutInflater().inflate(R.layout.pager_item_video, view, false);
            ImageView imageView = (ImageView) rootView.findViewById(R.id.video_image_view);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageLoader.getInstance().displayImage("http://app.example:8090" + objects.get(position).IMG_URL, imageView, DisplayImageOptionSetting.options);
            view.addView(rootView);
            return rootView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so notifyDataSetChanged makes the ViewPager destroy
            // and rebuild all pages instead of keeping old ones.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
