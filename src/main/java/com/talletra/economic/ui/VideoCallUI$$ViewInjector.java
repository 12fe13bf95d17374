/*
 * Finds the required switch-camera view in the given source and forwards each of its clicks to the
 * target's click method. reset has nothing to clear, because no field of the target is assigned.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class VideoCallUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.VideoCallUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_switch_camera, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }
  public static void reset(com.talletra.economic.ui.VideoCallUI target) {
  }
}
