/*
 * Binds a MainUI's views to its fields and routes clicks on its four menu items to its onClick
 * method. inject looks up each id through the Finder in source, casts the result to the field's
 * widget type and stores it on the target. reset nulls the nine fields that inject assigns, so the
 * target keeps no view references afterwards.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class MainUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.MainUI target, Object source) {
    View view;
    // The description text goes into the error the Finder raises when this required id is missing
    // from source, so a layout without menu_home_img fails here instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.menu_home_img, "field 'mMenuHomeImg'");
    target.mMenuHomeImg = (android.widget.ImageView)view;
    view = finder.findRequiredView(source, R.id.menu_home_txt, "field 'mMenuHomeTxt'");
    target.mMenuHomeTxt = (android.widget.TextView)view;
    view = finder.findRequiredView(source, R.id.menu_home, "field 'mMenuHome' and method 'onClick'");
    target.mMenuHome = (android.widget.LinearLayout)view;
    // The listener captures the final target and passes the clicked view on unchanged, so
    // MainUI.onClick can tell the tabs apart by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.menu_shop, "field 'mMenuShop' and method 'onClick'");
    target.mMenuShop = (android.widget.LinearLayout)view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bottom_bar, "field 'mBottomBar'");
    target.mBottomBar = (android.widget.LinearLayout)view;
    view = finder.findRequiredView(source, R.id.fragment_home, "field 'mFragmentHome'");
    target.mFragmentHome = (android.widget.FrameLayout)view;
    view = finder.findRequiredView(source, R.id.fragment_mall, "field 'mFragmentMall'");
    target.mFragmentMall = (android.widget.FrameLayout)view;
    view = finder.findRequiredView(source, R.id.fragment_voice, "field 'mFragmentVoice'");
    target.mFragmentVoice = (android.widget.FrameLayout)view;
    view = finder.findRequiredView(source, R.id.fragment_radio, "field 'mFragmentRadio'");
    target.mFragmentRadio = (android.widget.FrameLayout)view;
    // menu_voice and menu_radio get only a listener and no field, which is why reset has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.menu_voice, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.menu_radio, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  /**
   * The nine fields cleared here are exactly those inject assigned; the listeners set on the views
   * are left in place.
   */
  public static void reset(com.talletra.economic.ui.MainUI target) {
    target.mMenuHomeImg = null;
    target.mMenuHomeTxt = null;
    target.mMenuHome = null;
    target.mMenuShop = null;
    target.mBottomBar = null;
    target.mFragmentHome = null;
    target.mFragmentMall = null;
    target.mFragmentVoice = null;
    target.mFragmentRadio = null;
  }
}
