/*
 * Binds UserPublishUI's pull-to-refresh list and empty-data tip by resource id, casting each view
 * found by ButterKnife's finder to its field type. reset nulls both fields again.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class UserPublishUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.UserPublishUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.txt_data_tips, "field 'txt_data_tips'");
    target.txt_data_tips = (TextView) view;
  }

  public static void reset(com.talletra.economic.ui.UserPublishUI target) {
    target.listView = null;
    target.txt_data_tips = null;
  }
}
