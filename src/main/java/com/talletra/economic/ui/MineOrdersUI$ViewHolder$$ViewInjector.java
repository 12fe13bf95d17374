/*
 * Fills one MineOrdersUI.ViewHolder from a single inflated order row: each field is found by its
 * view id inside source, cast to its widget type and stored, and reset later nulls every field so
 * the holder stops referring to the row's views. No listeners are set here; the list adapter
 * attaches click handling itself each time a row is bound.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class MineOrdersUI$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is missing from
   * source, so every id used here must exist in the row layout. A view of a different widget type
   * fails at the cast instead. Fields are assigned one after another, so a failure partway leaves
   * the earlier fields already set.
   */
  public static void inject(ButterKnife.Finder finder, com.talletra.economic.ui.MineOrdersUI.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company_name, "field 'mCompanyName'");
    target.mCompanyName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.product_image, "field 'mProductImage'");
    target.mProductImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.product_name, "field 'mProductName'");
    target.mProductName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.product_total_price, "field 'mProductTotalPrice'");
    target.mProductTotalPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.product_time, "field 'mProductTime'");
    target.mProductTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pay, "field 'mPayNow'");
    target.mPayNow = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirmReceive'");
    target.mConfirmReceive = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.product_status_tip, "field 'mProductStatusTip'");
    target.mProductStatusTip = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.product_status, "field 'mProductStatus'");
    target.mProductStatus = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.cancel_product, "field 'mCancelproduct'");
    target.mCancelproduct = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.del_order, "field 'mDelet'");
    target.mDelet = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.remind_fahuo, "field 'mRenmin'");
    target.mRenmin = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.confirm_cancel_price, "field 'mConfircanleprice'");
    target.mConfircanleprice = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.cancel_price, "field 'mCancleprice'");
    target.mCancleprice = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.yituihuo, "field 'mYituihuo'");
    target.mYituihuo = (android.widget.Button) view;
  }

  /**
   * Clears every field that inject assigns, so the holder keeps no reference to the row's views
   * afterwards.
   */
  public static void reset(com.talletra.economic.ui.MineOrdersUI.ViewHolder target) {
    target.mCompanyName = null;
    target.mProductImage = null;
    target.mProductName = null;
    target.mProductTotalPrice = null;
    target.mProductTime = null;
    target.mPayNow = null;
    target.mConfirmReceive = null;
    target.mProductStatusTip = null;
    target.mProductStatus = null;
    target.mCancelproduct = null;
    target.mDelet = null;
    target.mRenmin = null;
    target.mConfircanleprice = null;
    target.mCancleprice = null;
    target.mYituihuo = null;
  }
}
