/*
 * Binds the ProductFragment layout: the goods grid, the second-catalog bar, two divider lines and
 * the sort layout. It also routes grid item clicks to `onShopClick`. `reset` clears the same five
 * fields.
 */
package com.talletra.economic.ui.fragmnet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talletra.economic.R;

// Generated code from Butter Knife. Do not modify!
public class ProductFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProductFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop, "field 'mShopGridView' and method 'onShopClick'");
    target.mShopGridView = (GridView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position is forwarded; the view and row id are dropped, so
          // `onShopClick` indexes its own list by position.
          target.onShopClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.second_catalog, "field 'mSecondCatalogView'");
    target.mSecondCatalogView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.divider_line, "field 'mDividerLineView'");
    target.mDividerLineView = view;
    view = finder.findRequiredView(source, R.id.divider_line_two, "field 'mDividerLineTwoView'");
    target.mDividerLineTwoView = view;
    view = finder.findRequiredView(source, R.id.sort_view, "field 'mSortLayout'");
    target.mSortLayout = (LinearLayout) view;
  }

  /**
   * The item-click listener set on the grid is left in place.
   */
  public static void reset(ProductFragment target) {
    target.mShopGridView = null;
    target.mSecondCatalogView = null;
    target.mDividerLineView = null;
    target.mDividerLineTwoView = null;
    target.mSortLayout = null;
  }
}
