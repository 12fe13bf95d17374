/*
 * Binds StoreUI's tab strip and ViewPager from the layout without attaching any click handlers.
 * reset nulls both fields.
 */
package com.talletra.economic.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.view.PagerSlidingTabStripTwo;

public class StoreUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, StoreUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchant_tabs, "field 'mTabStrip'");
    target.mTabStrip = (PagerSlidingTabStripTwo) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
  }

  public static void reset(StoreUI target) {
    target.mTabStrip = null;
    target.mViewPager = null;
  }
}
