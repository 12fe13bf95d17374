/*
 * Binds ProgramVideoUI's orders list view from the given source and sends each row click to its
 * orderItemClick handler; reset drops the list reference again.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class ProgramVideoUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProgramVideoUI target, Object source) {
    View view;
    // The description names the field and the method, and it appears in the error raised when the
    // orders id is missing.
    view = finder.findRequiredView(source, R.id.orders, "field 'mOrderList' and method 'orderItemClick'");
    target.mOrderList = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the row position is passed on; the handler uses it to index its own item list.
          target.orderItemClick(p2);
        }
      });
  }

  public static void reset(ProgramVideoUI target) {
    target.mOrderList = null;
  }
}
