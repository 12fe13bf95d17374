/*
 * Shows a product's detail screen. onCreate binds the views, starts a product-detail request with
 * the ID passed in the intent, and attaches an image pager adapter. When the response arrives, the
 * callback fills the text views, builds the shared objects list of image entries and refreshes the
 * pager, which reads that list for its page count and content. The page listener keeps the
 * "n/total" counter in step with the selected image, and a RESULT_OK from a started screen closes
 * this one.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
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
import butterknife.OnClick;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.ProductDetailModel;
import com.talletra.economic.data.SellerDetailModel;
import com.talletra.economic.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 商品详情
 */
public class ProductDetailedUI extends AbsActionUI implements ViewPager.OnPageChangeListener {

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


    /**
     * Read from the "productId" intent extra in onCreate and sent as the product ID of the detail
     * request.
     */
    private String productId;
    /**
     * Seller ID taken from the loaded detail's provider_id; it stays null until a successful
     * response, and the company click passes whatever it holds at that moment.
     */
    private String companyId;
    /**
     * Non-null only after a successful response with data; the buy click checks it to decide
     * whether a purchase can start.
     */
    private ProductDetailModel goodsDetail;
    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detailed);
        ButterKnife.inject(this);
        setViewWH(mViewPager, ViewGroup.LayoutParams.MATCH_PARENT, 662);
        setTitle(R.string.shop_product_detailed);
        productId = getIntent().getStringExtra("productId");
        dialog = new LoadingDialog(this);
        dialog.setTxt("正在加载...");
        // The dialog stays up until the request callback dismisses it, on success or failure.
        dialog.show();

        init();
        // objects is still null here, so the adapter reports zero pages until the response builds
        // the list and calls notifyDataSetChanged.
        mViewPager.setAdapter(mAdapter = new ImagePagerAdapter());
    }

    private ArrayList<SellerDetailModel.Media> objects;

    private void init() {
        Api.get().reqProductDetail("normal", productId, new Callback<Abs<ProductDetailModel>>() {
            @Override
            public void success(Abs<ProductDetailModel> abs, Response response) {
                // A response with isSuccess false, or with no data, leaves every view as it is and
                // only shows the server message.
                if (abs.isSuccess() && abs.data != null) {
                    ProductDetailModel item = abs.data;
                    goodsDetail = item;
                    mProductNameView.setText(item.goods_name);
                    mProductPrice.setText("￥" + item.shop_price);
                    // The strike-through flag is added to the paint's existing flags.
                    mProductPriceOld.getPaint().setFlags(mProductPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
                    mProductPriceOld.setText("￥" + item.market_price);
                    // Each property becomes one "name：desc" line, so entries A/1 and B/2 give
                    // "A：1\nB：2\n", ending with a newline.
                    String property = "";
                    if (item.nature != null && item.nature.data.size() > 0) {
                        ArrayList<ProductDetailModel.Property> nature = item.nature.data;
                        for (ProductDetailModel.Property list : nature) {
                            property += list.name + "：" + list.desc + "\n";
                        }
                        mProductPropertyView.setText(property);
                    } else {
                        // With no properties, the divider is hidden along with the property text,
                        // removing the empty block.
                        mDividerLineView.setVisibility(View.GONE);
                        mProductPropertyView.setVisibility(View.GONE);
                    }
                    // The provider thumbnail path is appended to a fixed media host to form the
                    // full image address.
                    ImageLoader.getInstance().displayImage("http://media.example:8090" + item.provider_thumb, mProductFlagView, DisplayImageOptionSetting.options);
                    mProductCompanyView.setText(item.provider_name);
                    mProductDepositView.setText(item.goods_desc);
                    companyId = item.provider_id;

                    // Each image path is wrapped in a Media entry with type "1" so the pager can
                    // read its IMG_URL.
                    objects = new ArrayList<SellerDetailModel.Media>();
                    if (item.goods_images != null && item.goods_images.data.size() > 0) {
                        ArrayList<String> images = item.goods_images.data;
                        for (String img : images) {
                            SellerDetailModel.Media media = new SellerDetailModel.Media();
                            media.MEDIA_TYPE = "1";
                            media.IMG_URL = img;
                            objects.add(media);
                        }
                    }

                    // When the product has no images, the pager stays empty, the counter keeps its
                    // layout text and no page listener is registered.
                    if (objects.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                        // The counter starts at "1/" plus the image count, for example "1/4";
                        // later values come from onPageSelected.
                        mPagerSize.setText("1/" + objects.size());
                        mViewPager.setOnPageChangeListener(ProductDetailedUI.this);
                    }
                } else {
                    makeToast(abs.msg);
                }

                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                makeToast("加载失败");
                dialog.dismiss();
            }
        });
    }

    @OnClick({R.id.ll_company, R.id.buy_product})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_product:
                if (goodsDetail!=null) {
                    Intent it = new Intent();
                    // A user who is not signed in is sent to sign-in instead of purchase; both
                    // screens are started with request code 1000 so their result reaches
                    // onActivityResult.
                    if (!isSign()) {
                        makeToast("请先登录!");
                        it.setClass(this, SignInUI.class);
                    } else {
                        it.setClass(this, BuyProductInfoUI.class);
                        it.putExtra("goods",goodsDetail);
                    }
                    startActivityForResult(it, 1000);
                }else{
                    makeToast("没有该商品信息");
                }
                break;
            case R.id.ll_company:
                Intent it = new Intent(this,
                        StoreDetailedUI.class);
                it.putExtra("sellId", companyId);
                startActivity(it);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes this screen, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    private ImagePagerAdapter mAdapter;

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // This is only registered once objects is non-empty. The position i is the selected
        // page. Position 0 of 3 shows "1/3".
        mPagerSize.setText((i + 1) + "/" + objects.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Builds one page per entry in objects, inflating the item layout and loading that entry's
     * image into a full-size ImageView.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return objects == null ? 0 : objects.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getLayoutInflater().inflate(R.layout.pager_item_video, container, false);
            ImageView image = (ImageView) view.findViewById(R.id.video_image_view);
            image.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            SellerDetailModel.Media media = objects.get(position);
            ImageLoader.getInstance().displayImage("http://media.example:8090" + media.IMG_URL, image, DisplayImageOptionSetting.options);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, which
            // lets the pager show images that arrive after the adapter was set.
            return POSITION_NONE;
        }
    }
}
