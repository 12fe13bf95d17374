/*
 * Copies the views of a Mine_circle screen into its fields and clears them again: inject finds
 * each of six views by resource id inside source and casts it into the matching field, and reset
 * sets the same six fields back to null.
 */
package com.talletra.economic.blog;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class Mine_circle$$ViewInjector {
  /**
   * The quoted description names the field, so the error ButterKnife raises for a missing id says
   * which field failed; a view of another type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.blog.Mine_circle target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'mPullToRefreshScrollView'");
    target.mPullToRefreshScrollView = (com.handmark.pulltorefresh.library.PullToRefreshScrollView) view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_friend_msg'");
    target.lv_friend_msg = (com.talletra.economic.blog.ItemListview) view;
    view = finder.findRequiredView(source, R.id.siv_img, "field 'siv_head'");
    target.siv_head = (com.talletra.economic.blog.SquareImageView) view;
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_mtopimg, "field 'iv_mtopimg'");
    target.iv_mtopimg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_nodata_tips, "field 'll_nodata_tips'");
    target.ll_nodata_tips = (android.widget.LinearLayout) view;
  }

  /**
   * After this the six fields are null and must not be used until inject runs again.
   */
  public static void reset(com.talletra.economic.blog.Mine_circle target) {
    target.mPullToRefreshScrollView = null;
    target.lv_friend_msg = null;
    target.siv_head = null;
    target.username = null;
    target.iv_mtopimg = null;
    target.ll_nodata_tips = null;
  }
}
