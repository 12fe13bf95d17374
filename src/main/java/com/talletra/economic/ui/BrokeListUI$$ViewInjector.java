/*
 * Binds the loading placeholder, its text and its progress bar into the report list screen's
 * fields, and `reset` clears them. Each lookup is required, so a missing id fails with the quoted
 * field name.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class BrokeListUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.BrokeListUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
    target.mLoadingView = view;
    view = finder.findRequiredView(source, R.id.loading_txt, "field 'mLoadingTxt'");
    target.mLoadingTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.loading_bar, "field 'mLoadingBar'");
    target.mLoadingBar = view;
  }

  public static void reset(com.talletra.economic.ui.BrokeListUI target) {
    target.mLoadingView = null;
    target.mLoadingTxt = null;
    target.mLoadingBar = null;
  }
}
