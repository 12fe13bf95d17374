/*
 * Binds the home fragment's views by resource id into its fields and hooks click handling for
 * three of them. inject must run after the layout is in place, and reset clears the same ten
 * fields that inject sets.
 */
package com.talletra.economic.ui.fragmnet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.view.HorizontalListView;
import com.talletra.economic.view.UnscrollableListView;
import com.daimajia.slider.library.SliderLayout;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class HomeFragment$$ViewInjector {
  /**
   * Each view is looked up under source and cast to the field's type. The quoted description names
   * the field in the error that ButterKnife raises when a required id is missing, and a view of
   * another type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'pull_refresh_scrollview'");
    target.pull_refresh_scrollview = (PullToRefreshScrollView) view;
    view = finder.findRequiredView(source, R.id.home_my_hostess, "field 'mHomeMyHostess'");
    target.mHomeMyHostess = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_goods, "field 'mHomeGoods' and method 'onClick'");
    target.mHomeGoods = (TextView) view;
    // home_goods, broadcast_circle and meishimap all forward to the single HomeFragment.onClick,
    // which tells them apart by view id.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_care, "field 'mMineCare'");
    target.mMineCare = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.broadcast_circle, "field 'mBroadcastCircle' and method 'onClick'");
    target.mBroadcastCircle = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.meishimap, "field 'meishimap' and method 'onClick'");
    target.meishimap = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_slider, "field 'mDemoSlider'");
    target.mDemoSlider = (SliderLayout) view;
    view = finder.findRequiredView(source, R.id.main_page_gridview, "field 'main_page_gridview'");
    target.main_page_gridview = (HorizontalListView) view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = (UnscrollableListView) view;
    view = finder.findRequiredView(source, R.id.ll_outer_layer, "field 'll_outer_layer'");
    target.ll_outer_layer = (LinearLayout) view;
  }

  /**
   * Nulls every field that inject assigned, so the fragment keeps no references to views of a
   * released layout.
   */
  public static void reset(HomeFragment target) {
    target.pull_refresh_scrollview = null;
    target.mHomeMyHostess = null;
    target.mHomeGoods = null;
    target.mMineCare = null;
    target.mBroadcastCircle = null;
    target.meishimap = null;
    target.mDemoSlider = null;
    target.main_page_gridview = null;
    target.lv_main = null;
    target.ll_outer_layer = null;
  }
}
