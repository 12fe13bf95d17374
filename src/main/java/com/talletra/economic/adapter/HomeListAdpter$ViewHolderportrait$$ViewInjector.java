/*
 * Binds the four views of a portrait row to the fields of its holder and can clear them again.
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
import com.talletra.economic.blog.ItemListview;

public class HomeListAdpter$ViewHolderportrait$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source, so the row layout must hold all four
   * ids, and the inner list view must be an ItemListview for its cast to succeed.
   */
  public static void inject(ButterKnife.Finder finder, final HomeListAdpter.ViewHolderportrait target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_home_portrait, "field 'll_home_portrait'");
    target.ll_home_portrait = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_home_portrait, "field 'iv_home_portrait'");
    target.iv_home_portrait = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_home_portrait, "field 'tv_home_portrait'");
    target.tv_home_portrait = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_home_portrait, "field 'lv_home_portrait'");
    target.lv_home_portrait = (ItemListview) view;
  }

  public static void reset(HomeListAdpter.ViewHolderportrait target) {
    target.ll_home_portrait = null;
    target.iv_home_portrait = null;
    target.tv_home_portrait = null;
    target.lv_home_portrait = null;
  }
}
