/*
 * Finds the required list view by id in the source and assigns it to SettingChannelUI.mList; reset
 * clears it. The layout must contain that id.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class SettingChannelUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SettingChannelUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = (ListView) view;
  }

  public static void reset(SettingChannelUI target) {
    target.mList = null;
  }
}
