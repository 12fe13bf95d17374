/*
 * Connects MineConsigneeAddressUI's views for ButterKnife. inject finds the address list and the
 * add-address control in source and stores the list in the activity's field. List row taps go to
 * the activity's onItemClick and add-address clicks go to its onClick. reset clears only the list
 * field, because the add-address control has no field. findRequiredView fails with its description
 * string if an id is missing.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class MineConsigneeAddressUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MineConsigneeAddressUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.consignee, "field 'mConsigneeList' and method 'onItemClick'");
    target.mConsigneeList = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the row position reaches the activity; the adapter view, row view and row id are
          // dropped.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.add_address, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(MineConsigneeAddressUI target) {
    target.mConsigneeList = null;
  }
}
