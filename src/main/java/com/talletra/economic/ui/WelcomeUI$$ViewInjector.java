/*
 * Binds WelcomeUI's two ImageView fields to views looked up by id in the given source, and clears
 * them again on reset.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class WelcomeUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.WelcomeUI target, Object source) {
    View view;
    // findRequiredView is given a description of the field, which ButterKnife uses in its error
    // when the id is not found.
    view = finder.findRequiredView(source, R.id.ad, "field 'mAd'");
    target.mAd = (ImageView) view;
    view = finder.findRequiredView(source, R.id.imgview_skip, "field 'mSkipImgView'");
    target.mSkipImgView = (ImageView) view;
  }

  public static void reset(com.talletra.economic.ui.WelcomeUI target) {
    target.mAd = null;
    target.mSkipImgView = null;
  }
}
