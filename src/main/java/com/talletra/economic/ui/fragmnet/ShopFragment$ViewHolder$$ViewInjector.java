/*
 * Fills a shop grid cell's holder with its image, name, current price, sales and old price views,
 * all required, found under the cell's root; reset nulls the same five fields.
 */
package com.talletra.economic.ui.fragmnet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class ShopFragment$ViewHolder$$ViewInjector {
  /**
   * Reached through ButterKnife.inject in the ViewHolder constructor for each newly inflated cell,
   * so every id must exist in that cell's layout or inject fails.
   */
  public static void inject(final ButterKnife.Finder finder, final ShopFragment.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_image, "field 'mShopImage'");
    target.mShopImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.shop_name, "field 'mNameView'");
    target.mNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.shop_price, "field 'mShopPriceView'");
    target.mShopPriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.shop_sale, "field 'mShopSaleView'");
    target.mShopSaleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.shop_price_old, "field 'mShopPriceOld'");
    target.mShopPriceOld = (TextView) view;
  }

  public static void reset(ShopFragment.ViewHolder target) {
    target.mShopImage = null;
    target.mNameView = null;
    target.mShopPriceView = null;
    target.mShopSaleView = null;
    target.mShopPriceOld = null;
  }
}
