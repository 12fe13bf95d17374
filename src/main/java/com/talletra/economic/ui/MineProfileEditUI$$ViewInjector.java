/*
 * Wires the views of MineProfileEditUI to its fields once its layout is set. inject looks up each
 * view by id from the source, casts it to the field's type and stores it. It also attaches
 * listeners that forward list item clicks and clicks on the done view to the activity's itemClick
 * and done methods, and reset clears the fields again.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class MineProfileEditUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.MineProfileEditUI target, Object source) {
    View view;
    // The description string only names the field or method in the error ButterKnife raises when
    // the id is not found in the layout.
    view = finder.findRequiredView(source, R.id.edit, "field 'mEdit'");
    target.mEdit = (com.talletra.economic.view.ClearEditText) view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList' and method 'itemClick'");
    target.mList = (android.widget.ListView) view;
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position is passed on; itemClick resolves it against whichever list
          // the current mode shows.
          target.itemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
    target.mDate = (android.widget.DatePicker) view;
    view = finder.findRequiredView(source, R.id.done, "field 'mDone' and method 'done'");
    target.mDone = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.done();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_one, "field 'll_one'");
    target.ll_one = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.address_done, "field 'maddressDone'");
    target.maddressDone = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.address_edit, "field 'mAddressEdit'");
    target.mAddressEdit = (com.talletra.economic.view.ClearEditText) view;
  }

  /**
   * Nulls all seven fields that inject set, so the activity no longer holds its view references.
   */
  public static void reset(com.talletra.economic.ui.MineProfileEditUI target) {
    target.mEdit = null;
    target.mList = null;
    target.mDate = null;
    target.mDone = null;
    target.ll_one = null;
    target.maddressDone = null;
    target.mAddressEdit = null;
  }
}
