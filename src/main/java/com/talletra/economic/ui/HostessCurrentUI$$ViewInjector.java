/*
 * Binds HostessCurrentUI's mFrameMain to the frame_main view during inject and clears it in reset.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.talletra.economic.R;

// Generated code from Butter Knife. Do not modify!
public class HostessCurrentUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.HostessCurrentUI target, Object source) {
    View view;
    // findRequiredView fails with the given field description when frame_main is absent.
    view = finder.findRequiredView(source, R.id.frame_main, "field 'mFrameMain'");
    target.mFrameMain = (FrameLayout) view;
  }

  public static void reset(com.talletra.economic.ui.HostessCurrentUI target) {
    target.mFrameMain = null;
  }
}
