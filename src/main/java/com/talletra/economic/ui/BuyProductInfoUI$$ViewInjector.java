/*
 * Binds BuyProductInfoUI's view fields and click handlers to the views of its layout, and clears
 * those fields again. inject looks up each id in source through the finder, casts the result to
 * the field's widget type and stores it on the target. For clickable ids it also attaches a
 * listener that forwards the clicked view to a method of the target. reset undoes only the field
 * assignments.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class BuyProductInfoUI$$ViewInjector
{
    /**
     * Must run after the layout is in place on source, because every lookup is required. A missing
     * id makes the finder fail with the quoted description, which names the field or method that
     * needed the view. The casts assume each id belongs to a widget of the matching type in the
     * layout.
     */
    public static void inject(ButterKnife.Finder finder, final BuyProductInfoUI target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_name, "field \'mUserName\'");
        target.mUserName = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_tel, "field \'mUserTel\'");
        target.mUserTel = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_address, "field \'mUserAddress\'");
        target.mUserAddress = (TextView) view;
        view = finder.findRequiredView(source, R.id.product_image, "field \'mProductImageView\'");
        target.mProductImageView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.product_name, "field \'mProductNameView\'");
        target.mProductNameView = (TextView) view;
        view = finder.findRequiredView(source, R.id.product_specification, "field \'mProductSpeView\'");
        target.mProductSpeView = (TextView) view;
        view = finder.findRequiredView(source, R.id.product_price, "field \'mProductPriceView\'");
        target.mProductPriceView = (TextView) view;
        view = finder.findRequiredView(source, R.id.product_price_old, "field \'mProductPriceOldView\'");
        target.mProductPriceOldView = (TextView) view;
        view = finder.findRequiredView(source, R.id.product_count, "field \'mProductCountView\'");
        target.mProductCountView = (TextView) view;
        // The minus and plus buttons both forward to the same target.onClick, which tells them
        // apart by view id.
        view = finder.findRequiredView(source, R.id.product_minus, "field \'mProductMinusView\' and method \'onClick\'");
        target.mProductMinusView = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.product_plus, "field \'mProductPlusView\' and method \'onClick\'");
        target.mProductPlusView = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        // Same lookup as the others, but cast and assigned in one step since no listener is
        // attached to this view.
        target.mBuyCountView = (TextView) finder.findRequiredView(source, R.id.buy_count, "field \'mBuyCountView\'");
        view = finder.findRequiredView(source, R.id.price, "field \'mPriceView\'");
        target.mPriceView = (TextView) view;
        view = finder.findRequiredView(source, R.id.total_price, "field \'mTotalPriceView\'");
        target.mTotalPriceView = (TextView) view;
        view = finder.findRequiredView(source, R.id.pay_total_price, "field \'mPayTotalPriceView\'");
        target.mPayTotalPriceView = (TextView) view;
        // submit_order and user_info get only a click listener, and no field on the target holds
        // these views.
        view = finder.findRequiredView(source, R.id.submit_order, "method \'onSubmitClick\'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.onSubmitClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.user_info, "method \'onUserClick\'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.onUserClick(p0);
                    }
                });
    }

    /**
     * Nulls each injected field so the target no longer references its views. The listeners set in
     * inject stay on the views and still hold the target.
     */
    public static void reset(BuyProductInfoUI target) {
        target.mUserName = null;
        target.mUserTel = null;
        target.mUserAddress = null;
        target.mProductImageView = null;
        target.mProductNameView = null;
        target.mProductSpeView = null;
        target.mProductPriceView = null;
        target.mProductPriceOldView = null;
        target.mProductCountView = null;
        target.mProductMinusView = null;
        target.mProductPlusView = null;
        target.mBuyCountView = null;
        target.mPriceView = null;
        target.mTotalPriceView = null;
        target.mPayTotalPriceView = null;
    }
}
