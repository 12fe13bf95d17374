/*
 * Binds MinecircleUI's three annotated view fields to views found by id, and clears them again.
 * inject looks each view up in source and fails if one is missing; reset nulls the same fields.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.blog.ItemListview;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MinecircleUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MinecircleUI target, Object source) {
    View view;
    // The string only names the field in the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'mPullToRefreshScrollView'");
    target.mPullToRefreshScrollView = (PullToRefreshScrollView) view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_friend_msg'");
    target.lv_friend_msg = (ItemListview) view;
    view = finder.findRequiredView(source, R.id.txt_data_tips, "field 'txt_data_tips'");
    target.txt_data_tips = (TextView) view;
  }

  public static void reset(MinecircleUI target) {
    target.mPullToRefreshScrollView = null;
    target.lv_friend_msg = null;
    target.txt_data_tips = null;
  }
}
