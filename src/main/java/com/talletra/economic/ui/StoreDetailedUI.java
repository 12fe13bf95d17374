/*
 * Store page. A loading dialog covers the screen while the store detail for "sellId" is requested.
 * A successful reply with data is bound into the views; otherwise its msg or a network error is
 * shown. bind sets the title, picture, address, a tappable phone line and the description, then
 * builds one row per product in the products container. Each row opens that product's detail page.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.StoreDetailModel;
import com.talletra.economic.view.LoadingDialog;
import com.squareup.picasso.Picasso;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Store page for the "sellId" store: picture, address, phone (dials), description and its goods,
 * each opening ProductDetailedUI.
 */
public class StoreDetailedUI extends AbsActionUI {

    private ImageView mStoreImg;
    private TextView mAddressView;
    private TextView mTelView;
    private TextView mContentView;
    private LinearLayout mProductsView;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detailed);
        setTitle("商家详情");
        mStoreImg = (ImageView) findViewById(R.id.store_img);
        mAddressView = (TextView) findViewById(R.id.store_address);
        mTelView = (TextView) findViewById(R.id.store_tel);
        mContentView = (TextView) findViewById(R.id.store_content);
        mProductsView = (LinearLayout) findViewById(R.id.store_products);
        dialog = new LoadingDialog(this);
        dialog.show();
        // Both callbacks dismiss the dialog first, so it closes whatever the outcome.
        Api.get().reqStoreDetail(getIntent().getStringExtra("sellId"), new Callback<Abs<StoreDetailModel>>() {
            @Override
            public void success(Abs<StoreDetailModel> abs, Response response) {
                dialog.dismiss();
                // A successful reply without data falls to the else branch and only shows msg.
                if (abs.isSuccess() && abs.data != null) {
                    bind(abs.data);
                } else {
                    makeToast(abs.msg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
                makeToast("网络连接失败，请检查网络设置");
            }
        });
    }

    private void bind(final StoreDetailModel store) {
        // The store's own name replaces the generic title set in onCreate.
        setTitle(store.name);
        // thumb_img holds a path that is appended to the fixed media host prefix.
        Picasso.with(this).load("http://media.example:8090" + store.thumb_img).into(mStoreImg);
        mAddressView.setText("地址：" + store.address);
        mTelView.setText("电话：" + store.tel);
        mTelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + store.tel)));
            }
        });
        mContentView.setText(store.content);
        // The store fields above are bound before this check, so a store with no product list
        // still shows its details.
        if (store.product == null || store.product.data == null) {
            return;
        }
        for (final StoreDetailModel.ProductData goods : store.product.data) {
            // The row is inflated against the container for its layout params but not attached,
            // because addView attaches it at the end of the loop body.
            View item = getLayoutInflater().inflate(R.layout.list_item_shop, mProductsView, false);
            Picasso.with(this).load("http://media.example:8090" + goods.goods_thumb)
                    .into((ImageView) item.findViewById(R.id.shop_image));
            ((TextView) item.findViewById(R.id.shop_name)).setText(goods.goods_name);
            ((TextView) item.findViewById(R.id.shop_price)).setText("￥" + goods.shop_price);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StoreDetailedUI.this, ProductDetailedUI.class);
                    // The product's contentid is what ProductDetailedUI receives as "productId".
                    intent.putExtra("productId", goods.contentid);
                    startActivity(intent);
                }
            });
            mProductsView.addView(item);
        }
    }
}
