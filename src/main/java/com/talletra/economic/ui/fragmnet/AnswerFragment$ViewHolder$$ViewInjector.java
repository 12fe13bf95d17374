/*
 * Fills AnswerFragment.ViewHolder's image, name and price fields from a grid cell's root by id,
 * and nulls them in reset; the holder's constructor reaches this through ButterKnife.inject.
 */
package com.talletra.economic.ui.fragmnet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class AnswerFragment$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AnswerFragment.ViewHolder target, Object source) {
    View view;
    // Each lookup runs against the cell root passed to the holder, so ids resolve within one grid
    // cell rather than the whole fragment.
    view = finder.findRequiredView(source, R.id.product_image, "field 'mProductImageView'");
    target.mProductImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.prize_name, "field 'mPrizeNameView'");
    target.mPrizeNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.prize_price, "field 'mPrizeCodeView'");
    target.mPrizeCodeView = (TextView) view;
  }

  public static void reset(AnswerFragment.ViewHolder target) {
    target.mProductImageView = null;
    target.mPrizeNameView = null;
    target.mPrizeCodeView = null;
  }
}
