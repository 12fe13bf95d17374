/*
 * Wires the prize list and the no-data tip of MinePrizeUI to their views and routes list taps to
 * the activity.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

// Generated code from Butter Knife. Do not modify!
public class MinePrizeUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.MinePrizeUI target, Object source) {
    View view;
    // The same lookup both sets the field and installs a click listener on the list.
    view = finder.findRequiredView(source, R.id.prizes, "field 'mPrizeList' and method 'orderItemClick'");
    target.mPrizeList = (android.widget.ListView) view;
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Only the tapped position is passed on; the clicked view and row id are dropped, so
          // orderItemClick must index its own data.
          target.orderItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_nodata_tips, "field 'mDataTips'");
    target.mDataTips = (android.widget.LinearLayout) view;
  }

  public static void reset(com.talletra.economic.ui.MinePrizeUI target) {
    target.mPrizeList = null;
    target.mDataTips = null;
  }
}
