/*
 * Connects a MineOrdersUI screen to its layout. It finds the order list and the no-data tip by id,
 * stores them in the screen's fields, and sends list item clicks to the screen's orderItemClick;
 * reset clears both fields again.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class MineOrdersUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.MineOrdersUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.orders, "field 'mOrderList' and method 'orderItemClick'");
    target.mOrderList = (android.widget.ListView) view;
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Only the clicked row view and its position are passed on; the parent view and the row
          // id are dropped.
          target.orderItemClick(p1, p2);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_nodata_tips, "field 'mDataTips'");
    target.mDataTips = (android.widget.LinearLayout) view;
  }

  public static void reset(com.talletra.economic.ui.MineOrdersUI target) {
    target.mOrderList = null;
    target.mDataTips = null;
  }
}
