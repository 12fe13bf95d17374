/*
 * Binds the four views of one goods grid cell (image, name, price, sales) to a
 * ProductFragment.ViewHolder. `reset` nulls them again.
 */
package com.talletra.economic.ui.fragmnet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

// Generated code from Butter Knife. Do not modify!
public class ProductFragment$ViewHolder$$ViewInjector {
  /**
   * `source` is the inflated cell view that the holder is built from.
   */
  public static void inject(ButterKnife.Finder finder, ProductFragment.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_image, "field 'mShopImage'");
    target.mShopImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.shop_name, "field 'mNameView'");
    target.mNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.shop_price, "field 'mShopPriceView'");
    target.mShopPriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.shop_sale, "field 'mShopSaleView'");
    target.mShopSaleView = (TextView) view;
  }

  /**
   * Clears all four holder fields.
   */
  public static void reset(ProductFragment.ViewHolder target) {
    target.mShopImage = null;
    target.mNameView = null;
    target.mShopPriceView = null;
    target.mShopSaleView = null;
  }
}
