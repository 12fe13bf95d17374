/*
 * Binds the views of TmpGoodsUI's layout to its fields and clears them again. inject looks up each
 * view by resource id through ButterKnife's finder, which reports the quoted field name when a
 * required view is absent, then casts the view to the field's type. reset nulls the same eleven
 * fields so the target no longer holds them.
 */
package com.talletra.economic.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class TmpGoodsUI$$ViewInjector {
  /**
   * Each lookup is paired with a cast. A view of another type under that id would throw
   * ClassCastException here, after the earlier fields have already been assigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.TmpGoodsUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_price, "field 'mProductPrice'");
    target.mProductPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_price_old, "field 'mProductPriceOld'");
    target.mProductPriceOld = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_name, "field 'mProductNameView'");
    target.mProductNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.property, "field 'mProductPropertyView'");
    target.mProductPropertyView = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_flag, "field 'mProductFlagView'");
    target.mProductFlagView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.product_company, "field 'mProductCompanyView'");
    target.mProductCompanyView = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_deposit, "field 'mProductDepositView'");
    target.mProductDepositView = (TextView) view;
    // The divider is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.divider_line, "field 'mDividerLineView'");
    target.mDividerLineView = view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.pager_size, "field 'mPagerSize'");
    target.mPagerSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_company, "field 'mLLCompany'");
    target.mLLCompany = (LinearLayout) view;
  }

  /**
   * Sets exactly the fields that inject assigns back to null, in the same order. Call it after
   * inject to drop the view references.
   */
  public static void reset(com.talletra.economic.ui.TmpGoodsUI target) {
    target.mProductPrice = null;
    target.mProductPriceOld = null;
    target.mProductNameView = null;
    target.mProductPropertyView = null;
    target.mProductFlagView = null;
    target.mProductCompanyView = null;
    target.mProductDepositView = null;
    target.mDividerLineView = null;
    target.mViewPager = null;
    target.mPagerSize = null;
    target.mLLCompany = null;
  }
}
