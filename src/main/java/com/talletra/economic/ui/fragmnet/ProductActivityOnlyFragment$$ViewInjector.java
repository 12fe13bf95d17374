/*
 * Binds the views of a ProductActivityOnlyFragment layout to that fragment's fields and routes its
 * click events. `inject` looks up each required view by id in `source`, casts it and stores it. It
 * then attaches click listeners that call back into the fragment. Search and sales-sort get
 * listeners but no field, so `reset` clears only the four stored fields.
 */
package com.talletra.economic.ui.fragmnet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

// Generated code from Butter Knife. Do not modify!
public class ProductActivityOnlyFragment$$ViewInjector {
  /**
   * The description string passed to each `findRequiredView` names the field or method that needs
   * the view, so a missing id can be reported with it.
   */
  public static void inject(ButterKnife.Finder finder, final ProductActivityOnlyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_key, "field 'mSearchKeyView'");
    target.mSearchKeyView = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_view, "field 'mPriceView'");
    target.mPriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.sale_view, "field 'mSaleView'");
    target.mSaleView = (TextView) view;
    // The price-sort layout is stored and also wired to `onSortClick`, the same handler as
    // `shop_sort_sale`, so that handler tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.shop_sort_price, "field 'mSortPriceLayout' and method 'onSortClick'");
    target.mSortPriceLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSortClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search, "method 'onSearchClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSearchClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_sort_sale, "method 'onSortClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSortClick(p0);
        }
      });
  }

  /**
   * Only field references are cleared; listeners already attached to the views stay on them.
   */
  public static void reset(ProductActivityOnlyFragment target) {
    target.mSearchKeyView = null;
    target.mPriceView = null;
    target.mSaleView = null;
    target.mSortPriceLayout = null;
  }
}
