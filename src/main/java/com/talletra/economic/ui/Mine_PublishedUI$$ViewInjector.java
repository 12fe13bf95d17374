/*
 * Binds Mine_PublishedUI's nineteen view fields from a source object and clears them again. It
 * wires no listeners, because that screen sets its four listeners itself in onCreate. Every lookup
 * is required, so the layout given to inject must contain all eighteen ids. reset nulls all
 * nineteen fields, making it the exact counterpart of inject.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.makeramen.RoundedImageView;

public class Mine_PublishedUI$$ViewInjector {
  /**
   * Each lookup is followed at once by its cast, because the single view local is overwritten by
   * the next lookup.
   */
  public static void inject(ButterKnife.Finder finder, final Mine_PublishedUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_frame, "field 'mUserFrame'");
    target.mUserFrame = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'tv_user_name'");
    target.tv_user_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qianming, "field 'tv_qianming'");
    target.tv_qianming = (TextView) view;
    // One view fills two fields: user_img receives it as a RoundedImageView and mUserImg as a
    // plain ImageView. The layout's view must therefore be a RoundedImageView, or the first cast
    // throws ClassCastException.
    view = finder.findRequiredView(source, R.id.user_img, "field 'user_img' and field 'mUserImg'");
    target.user_img = (RoundedImageView) view;
    target.mUserImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_zhuye, "field 'tv_zhuye'");
    target.tv_zhuye = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_circle, "field 'tv_circle'");
    target.tv_circle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_baoliao, "field 'tv_baoliao'");
    target.tv_baoliao = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_jujiao, "field 'tv_jujiao'");
    target.tv_jujiao = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_bottom_bar, "field 'mBottomBar'");
    target.mBottomBar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.sex, "field 'tv_sex'");
    target.tv_sex = (TextView) view;
    view = finder.findRequiredView(source, R.id.birth, "field 'tv_birth'");
    target.tv_birth = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'tv_address'");
    target.tv_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.signtime, "field 'tv_signtime'");
    target.tv_signtime = (TextView) view;
    view = finder.findRequiredView(source, R.id.qianming, "field 'qianming'");
    target.qianming = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_beizhu, "field 'tv_beizhu'");
    target.tv_beizhu = (TextView) view;
    view = finder.findRequiredView(source, R.id.beizhu, "field 'll_beizhu'");
    target.ll_beizhu = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.bvAttention, "field 'bvAttention'");
    target.bvAttention = (Button) view;
  }

  /**
   * Clears both user_img and mUserImg, since inject set both from the same view.
   */
  public static void reset(Mine_PublishedUI target) {
    target.mUserFrame = null;
    target.tv_user_name = null;
    target.tv_qianming = null;
    target.user_img = null;
    target.mUserImg = null;
    target.tv_zhuye = null;
    target.tv_circle = null;
    target.tv_baoliao = null;
    target.tv_jujiao = null;
    target.mBottomBar = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_birth = null;
    target.tv_address = null;
    target.tv_signtime = null;
    target.qianming = null;
    target.tv_beizhu = null;
    target.ll_beizhu = null;
    target.bvAttention = null;
  }
}
