/*
 * Binds the eight views of the prize-detail screen to fields of MinePrizeDetailedUI and clears
 * them again. inject looks up each view by resource id inside the given source and casts it to the
 * widget type of its field. reset sets each of those same fields back to null, dropping the view
 * references that inject stored.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

// Generated code from Butter Knife. Do not modify!
public class MinePrizeDetailedUI$$ViewInjector {
  /**
   * Every lookup is required: if an id is missing from the source, the lookup fails and names the
   * quoted field in its message. A view of another widget type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.MinePrizeDetailedUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_prize_detailed_image, "field 'mPrizeDetailedImageView'");
    target.mPrizeDetailedImageView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.mine_prize_detailed_name, "field 'mPrizeDetailedNameView'");
    target.mPrizeDetailedNameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mine_prize_detailed_code, "field 'mPrizeDetailedCodeView'");
    target.mPrizeDetailedCodeView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.prize_user_info_name, "field 'mPrizeUserInfoNameView'");
    target.mPrizeUserInfoNameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.prize_user_info_phone, "field 'mPrizeUserInfoPhone'");
    target.mPrizeUserInfoPhone = (android.widget.TextView) view;
    // The id prize_user_info_phone_2 feeds mPrizePhoneView, not mPrizeUserInfoPhone, which comes
    // from prize_user_info_phone above.
    view = finder.findRequiredView(source, R.id.prize_user_info_phone_2, "field 'mPrizePhoneView'");
    target.mPrizePhoneView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.prize_user_info_address, "field 'mPrizeAddressView'");
    target.mPrizeAddressView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.prize_valid_time, "field 'mPrizeValidTimeView'");
    target.mPrizeValidTimeView = (android.widget.TextView) view;
  }

  public static void reset(com.talletra.economic.ui.MinePrizeDetailedUI target) {
    target.mPrizeDetailedImageView = null;
    target.mPrizeDetailedNameView = null;
    target.mPrizeDetailedCodeView = null;
    target.mPrizeUserInfoNameView = null;
    target.mPrizeUserInfoPhone = null;
    target.mPrizePhoneView = null;
    target.mPrizeAddressView = null;
    target.mPrizeValidTimeView = null;
  }
}
