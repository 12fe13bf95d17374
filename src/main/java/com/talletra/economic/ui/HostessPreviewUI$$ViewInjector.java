/*
 * Binds the preview screen's two views: inject finds the ViewPager and the name TextView by id in
 * source and stores them on the target, and reset sets both fields back to null.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class HostessPreviewUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.HostessPreviewUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.talletra.economic.R.id.hostess_imgs, "field 'mHostessImgs'");
    target.mHostessImgs = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, com.talletra.economic.R.id.hostess_name, "field 'mHostessName'");
    target.mHostessName = (TextView) view;
  }

  public static void reset(com.talletra.economic.ui.HostessPreviewUI target) {
    target.mHostessImgs = null;
    target.mHostessName = null;
  }
}
