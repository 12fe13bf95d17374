/*
 * Binds the four views of a horizontal row to the fields of its holder and can clear them again.
 * inject finds each id in source through the finder, casts the view to the field's widget type and
 * stores it; reset sets the same four fields back to null.
 */
package com.talletra.economic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.blog.NoScrollGridView;

public class HomeListAdpter$ViewHolderhorizontal$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source, so the row layout must hold all four
   * ids, and the last view must be a NoScrollGridView for its cast to succeed.
   */
  public static void inject(ButterKnife.Finder finder, final HomeListAdpter.ViewHolderhorizontal target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_home_horizontal, "field 'll_home_horizontal'");
    target.ll_home_horizontal = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_home_horizontal, "field 'iv_home_horizontal'");
    target.iv_home_horizontal = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_home_horizontal, "field 'tv_home_horizontal'");
    target.tv_home_horizontal = (TextView) view;
    view = finder.findRequiredView(source, R.id.gd_home_horizontal, "field 'gd_home_horizontal'");
    target.gd_home_horizontal = (NoScrollGridView) view;
  }

  public static void reset(HomeListAdpter.ViewHolderhorizontal target) {
    target.ll_home_horizontal = null;
    target.iv_home_horizontal = null;
    target.tv_home_horizontal = null;
    target.gd_home_horizontal = null;
  }
}
