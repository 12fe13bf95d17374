/*
 * Looks up each view of a ProductDetailedUI in source, casts it to the field's widget type and
 * stores it on the target. It also wires the company row and the buy button to the target's
 * onClick. inject must run before the target touches any of these fields, and reset clears them
 * again afterwards.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class ProductDetailedUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.ProductDetailedUI target, Object source) {
    View view;
    // Every lookup here is required: if a view ID is missing from source, the finder fails with
    // the quoted description rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.product_price, "field 'mProductPrice'");
    target.mProductPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.product_price_old, "field 'mProductPriceOld'");
    target.mProductPriceOld = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.product_name, "field 'mProductNameView'");
    target.mProductNameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.property, "field 'mProductPropertyView'");
    target.mProductPropertyView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.product_flag, "field 'mProductFlagView'");
    target.mProductFlagView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.product_company, "field 'mProductCompanyView'");
    target.mProductCompanyView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.product_deposit, "field 'mProductDepositView'");
    target.mProductDepositView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.divider_line, "field 'mDividerLineView'");
    target.mDividerLineView = view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.pager_size, "field 'mPagerSize'");
    target.mPagerSize = (android.widget.TextView) view;
    // The company row is both stored in a field and given a click listener, so it reaches onClick
    // with its own view, letting onClick branch on the ID.
    view = finder.findRequiredView(source, R.id.ll_company, "field 'mLLCompany' and method 'onClick'");
    target.mLLCompany = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The buy button is wired for clicks but kept in no field, which is why reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.buy_product, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets each injected field back to null; the click listeners set in inject stay on the views.
   */
  public static void reset(com.talletra.economic.ui.ProductDetailedUI target) {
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
