/*
 * Looks up the two text views of one list row inside the given source and stores them on a
 * ProgramVideoUI.ViewHolder; reset sets both back to null.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class ProgramVideoUI$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ProgramVideoUI.ViewHolder target, Object source) {
    View view;
    // Both lookups are required, so a row layout missing either id fails here, at inject time,
    // rather than later at setText.
    view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
    target.mItemName = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_des, "field 'mItemDes'");
    target.mItemDes = (TextView) view;
  }

  public static void reset(ProgramVideoUI.ViewHolder target) {
    target.mItemName = null;
    target.mItemDes = null;
  }
}
