/*
 * Fills a row holder with the image, name and code views of a row, found inside the inflated row
 * passed as source, and sets them back to null on reset.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

// Generated code from Butter Knife. Do not modify!
public class MinePrizeUI$ViewHolder$$ViewInjector {
  /**
   * Runs from the ViewHolder constructor once per inflated row. Recycled rows reuse the holder
   * stored in their tag instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.MinePrizeUI.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_image, "field 'mProductImageView'");
    target.mProductImageView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.mine_prize_name, "field 'mPrizeNameView'");
    target.mPrizeNameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mine_prize_code, "field 'mPrizeCodeView'");
    target.mPrizeCodeView = (android.widget.TextView) view;
  }

  public static void reset(com.talletra.economic.ui.MinePrizeUI.ViewHolder target) {
    target.mProductImageView = null;
    target.mPrizeNameView = null;
    target.mPrizeCodeView = null;
  }
}
