/*
 * Binds eleven views of the answer screen to AnswerDetailedUI fields by id and connects the commit
 * button to onCommitClick, passing on the tapped view. inject expects the layout to be set on the
 * source already, and reset nulls the same eleven fields. Every lookup uses findRequiredView, so
 * an absent id fails with the quoted field description.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class AnswerDetailedUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AnswerDetailedUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_title, "field 'mQueTitleView'");
    target.mQueTitleView = (TextView) view;
    // answer_options is an empty container at this point. The activity later fills it with one row
    // per option, plus divider lines.
    view = finder.findRequiredView(source, R.id.answer_options, "field 'mAnswerOptionView'");
    target.mAnswerOptionView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.prize_url, "field 'mPrizeImageView'");
    target.mPrizeImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.prize_describe, "field 'mPrizeDescribeView'");
    target.mPrizeDescribeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.prize_name, "field 'mPrizeNameView'");
    target.mPrizeNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.prize_price, "field 'mPrizePriceView'");
    target.mPrizePriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_img, "field 'mItemImg'");
    target.mItemImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
    target.mItemName = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_des, "field 'mItemDes'");
    target.mItemDes = (TextView) view;
    // item_frame holds the merchant card. The activity reveals it and makes it clickable only
    // after the server reports a linked merchant.
    view = finder.findRequiredView(source, R.id.item_frame, "field 'mItemFrame'");
    target.mItemFrame = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.commit, "field 'bt_tijiao' and method 'onCommitClick'");
    target.bt_tijiao = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // The clicked view p0 is passed through because onCommitClick takes a View parameter.
          target.onCommitClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the commit button keeps its listener.
   */
  public static void reset(AnswerDetailedUI target) {
    target.mQueTitleView = null;
    target.mAnswerOptionView = null;
    target.mPrizeImageView = null;
    target.mPrizeDescribeView = null;
    target.mPrizeNameView = null;
    target.mPrizePriceView = null;
    target.mItemImg = null;
    target.mItemName = null;
    target.mItemDes = null;
    target.mItemFrame = null;
    target.bt_tijiao = null;
  }
}
