/*
 * Binds the ShopFragment's views from a root into its fields by id and wires its click handlers,
 * and reset clears those fields again. Each lookup goes through ButterKnife's findRequiredView, so
 * a missing id fails at inject time with the quoted description in the error instead of leaving a
 * null field.
 */
package com.talletra.economic.ui.fragmnet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class ShopFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final ShopFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price_view, "field 'mPriceView'");
    target.mPriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.sale_view, "field 'mSaleView'");
    target.mSaleView = (TextView) view;
    // The grid is both stored and given an item-click listener that forwards only the position to
    // onShopClick; the clicked view and the row id are dropped.
    view = finder.findRequiredView(source, R.id.shop, "field 'mShopGridView' and method 'onShopClick'");
    target.mShopGridView = (GridView) view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onShopClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.second_scroll_view, "field 'mSecondScrollView'");
    target.mSecondScrollView = (HorizontalScrollView) view;
    view = finder.findRequiredView(source, R.id.second_catalog, "field 'mSecondCatalogView'");
    target.mSecondCatalogView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.divider_line, "field 'mDividerLineView'");
    target.mDividerLineView = view;
    // The price and sale sort buttons share one handler, onSortClick, which tells them apart by
    // view id; only the price button is also kept in a field.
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
   * Nulls every stored view field; the listeners set in inject stay attached to the views.
   */
  public static void reset(ShopFragment target) {
    target.mPriceView = null;
    target.mSaleView = null;
    target.mShopGridView = null;
    target.mSecondScrollView = null;
    target.mSecondCatalogView = null;
    target.mDividerLineView = null;
    target.mSortPriceLayout = null;
  }
}
