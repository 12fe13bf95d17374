/*
 * Binds the four views of MyrelationshipUI from its inflated layout and clears them again. inject
 * looks up each required view by id from source, casts it and stores it on the target. The quoted
 * text names the field in the error raised when a view is absent. reset nulls the same four
 * fields.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class MyrelationshipUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.MyrelationshipUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.tvHost, "field 'tvHost'");
    target.tvHost = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvOhter, "field 'tvOther'");
    target.tvOther = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvDataNull, "field 'tvDataNull'");
    target.tvDataNull = (android.widget.TextView) view;
  }

  public static void reset(com.talletra.economic.ui.MyrelationshipUI target) {
    target.listView = null;
    target.tvHost = null;
    target.tvOther = null;
    target.tvDataNull = null;
  }
}
