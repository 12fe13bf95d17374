/*
 * Binds the views of the ActivityDetailedUI layout to that class's fields and connects two buttons
 * to its click methods, then clears those fields again. inject looks up each id in source through
 * the ButterKnife finder, casts the view to the field's type and stores it on target. reset sets
 * the same sixteen fields back to null. inject must run after the layout exists in source, and
 * reset is its counterpart.
 */
package com.talletra.economic.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class ActivityDetailedUI$$ViewInjector {
  /**
   * findRequiredView fails with the quoted description when the id is missing from source. Each
   * cast fails at runtime if the layout declares a different view type for that id, so the layout
   * and field types must change together.
   */
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.ActivityDetailedUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_describe, "field 'mActivityDesc'");
    target.mActivityDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.activity_name, "field 'mActivityNameView'");
    target.mActivityNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.activity_time, "field 'mActivityTimeView'");
    target.mActivityTimeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'mFrameLayout'");
    target.mFrameLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.pager_size, "field 'mPagerSize'");
    target.mPagerSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_img, "field 'mItemImg'");
    target.mItemImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
    target.mItemName = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_des, "field 'mItemDes'");
    target.mItemDes = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_frame, "field 'mItemFrame'");
    target.mItemFrame = (LinearLayout) view;
    // This one lookup fills the bt_tijiao field and also gets a click listener. The listener
    // ignores the clicked view and calls toApplyClick on the final target it captured.
    view = finder.findRequiredView(source, R.id.apply_now1, "field 'bt_tijiao' and method 'toApplyClick'");
    target.bt_tijiao = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.toApplyClick();
        }
      });
    view = finder.findRequiredView(source, R.id.libao_tishi, "field 'mTishi'");
    target.mTishi = (TextView) view;
    view = finder.findRequiredView(source, R.id.activity_goods, "field 'mGoods'");
    target.mGoods = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.goods_name, "field 'mGoods_name'");
    target.mGoods_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.activity_goods_img, "field 'mGoods_img'");
    target.mGoods_img = (ImageView) view;
    // As with the apply button, this view is stored in bt_goumai and its clicks are forwarded to
    // payfor.
    view = finder.findRequiredView(source, R.id.goumai, "field 'bt_goumai' and method 'payfor'");
    target.bt_goumai = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.payfor();
        }
      });
  }

  /**
   * Only the field references are cleared. The click listeners set in inject stay on the views
   * themselves.
   */
  public static void reset(com.talletra.economic.ui.ActivityDetailedUI target) {
    target.mActivityDesc = null;
    target.mActivityNameView = null;
    target.mActivityTimeView = null;
    target.mFrameLayout = null;
    target.mViewPager = null;
    target.mPagerSize = null;
    target.mItemImg = null;
    target.mItemName = null;
    target.mItemDes = null;
    target.mItemFrame = null;
    target.bt_tijiao = null;
    target.mTishi = null;
    target.mGoods = null;
    target.mGoods_name = null;
    target.mGoods_img = null;
    target.bt_goumai = null;
  }
}
