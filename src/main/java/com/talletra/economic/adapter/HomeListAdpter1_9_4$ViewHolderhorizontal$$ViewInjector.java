/*
 * Binds the four views of the horizontal row holder, which is shared by three row kinds in the
 * home list. inject finds each id as a required view, casts it and stores it in the matching
 * field. reset nulls those fields again.
 */
package com.talletra.economic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.blog.NoScrollGridView;

public class HomeListAdpter1_9_4$ViewHolderhorizontal$$ViewInjector {
  /**
   * Each lookup is required, so a layout without one of these ids fails here and the message names
   * the field. Both home_item1 rows go through this binding.
   */
  public static void inject(ButterKnife.Finder finder, final HomeListAdpter1_9_4.ViewHolderhorizontal target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_home_horizontal, "field 'll_home_horizontal'");
    target.ll_home_horizontal = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_home_horizontal, "field 'iv_home_horizontal'");
    target.iv_home_horizontal = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_home_horizontal, "field 'tv_home_horizontal'");
    target.tv_home_horizontal = (TextView) view;
    view = finder.findRequiredView(source, R.id.gd_home_horizontal, "field 'gd_home_horizontal'");
    // The cast assumes gd_home_horizontal is a NoScrollGridView in the layout.
    target.gd_home_horizontal = (NoScrollGridView) view;
  }

  /**
   * Undoes inject by dropping all four view references.
   */
  public static void reset(HomeListAdpter1_9_4.ViewHolderhorizontal target) {
    target.ll_home_horizontal = null;
    target.iv_home_horizontal = null;
    target.tv_home_horizontal = null;
    target.gd_home_horizontal = null;
  }
}
