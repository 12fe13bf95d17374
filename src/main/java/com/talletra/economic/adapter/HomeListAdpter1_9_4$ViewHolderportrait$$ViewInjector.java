/*
 * Binds the four views of the portrait row holder. inject finds each id as a required view, casts
 * it and stores it in the matching field. reset clears the fields to null.
 */
package com.talletra.economic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.blog.ItemListview;

public class HomeListAdpter1_9_4$ViewHolderportrait$$ViewInjector {
  /**
   * Each lookup is required, so a layout missing any id fails at that step and the message names
   * the field.
   */
  public static void inject(ButterKnife.Finder finder, final HomeListAdpter1_9_4.ViewHolderportrait target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_home_portrait, "field 'll_home_portrait'");
    target.ll_home_portrait = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_home_portrait, "field 'iv_home_portrait'");
    target.iv_home_portrait = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_home_portrait, "field 'tv_home_portrait'");
    target.tv_home_portrait = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_home_portrait, "field 'lv_home_portrait'");
    // The cast assumes lv_home_portrait is an ItemListview in the layout.
    target.lv_home_portrait = (ItemListview) view;
  }

  /**
   * Drops all four references set by inject.
   */
  public static void reset(HomeListAdpter1_9_4.ViewHolderportrait target) {
    target.ll_home_portrait = null;
    target.iv_home_portrait = null;
    target.tv_home_portrait = null;
    target.lv_home_portrait = null;
  }
}
