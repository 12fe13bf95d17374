/*
 * Binds the four views of the round-portrait row holder. inject looks up each id as a required
 * view in the source, casts it and stores it in the matching holder field. reset sets the same
 * four fields back to null so the holder drops its view references.
 */
package com.talletra.economic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.blog.ItemListview;

public class HomeListAdpter1_9_4$ViewHolderRoundPortrait$$ViewInjector {
  /**
   * The holder constructor calls this through ButterKnife.inject. Each lookup is required, so a
   * layout missing any of the four ids fails here and the quoted field name identifies the missing
   * binding.
   */
  public static void inject(ButterKnife.Finder finder, final HomeListAdpter1_9_4.ViewHolderRoundPortrait target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_home_portrait1, "field 'll_home_portrait1'");
    target.ll_home_portrait1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_home_portrait1, "field 'iv_home_portrait1'");
    target.iv_home_portrait1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_home_portrait1, "field 'tv_home_portrait1'");
    target.tv_home_portrait1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_home_portrait1, "field 'lv_home_portrait1'");
    // The cast assumes lv_home_portrait1 is declared as an ItemListview in the inflated layout.
    target.lv_home_portrait1 = (ItemListview) view;
  }

  /**
   * Clears the fields in the same order inject set them.
   */
  public static void reset(HomeListAdpter1_9_4.ViewHolderRoundPortrait target) {
    target.ll_home_portrait1 = null;
    target.iv_home_portrait1 = null;
    target.tv_home_portrait1 = null;
    target.lv_home_portrait1 = null;
  }
}
