/*
 * Binds each view of a ProgramDetailUI from source into the matching target field with the field's
 * widget type, and routes clicks on the video play button to the target's click method; reset
 * later nulls those fields.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class ProgramDetailUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.ProgramDetailUI target, Object source) {
    View view;
    // Each lookup is required, so a view ID absent from source fails with the quoted description
    // instead of yielding null.
    view = finder.findRequiredView(source, R.id.program_img, "field 'mProgramImg'");
    target.mProgramImg = (android.widget.ImageView) view;
    // The play button is the only view given a listener; the clicked view is dropped because click
    // takes no arguments.
    view = finder.findRequiredView(source, R.id.program_video_play, "field 'mProgramVideoPlay' and method 'click'");
    target.mProgramVideoPlay = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click();
        }
      });
    view = finder.findRequiredView(source, R.id.program_name, "field 'mProgramName'");
    target.mProgramName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.program_air_time, "field 'mProgramAirTime'");
    target.mProgramAirTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.program_des, "field 'mProgramDes'");
    target.mProgramDes = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.program_merchants, "field 'mProgramMerchants'");
    target.mProgramMerchants = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.program_img_frame, "field 'mProgramImgFrame'");
    target.mProgramImgFrame = (android.widget.FrameLayout) view;
  }

  /**
   * Only the fields are cleared; the play button keeps its click listener.
   */
  public static void reset(com.talletra.economic.ui.ProgramDetailUI target) {
    target.mProgramImg = null;
    target.mProgramVideoPlay = null;
    target.mProgramName = null;
    target.mProgramAirTime = null;
    target.mProgramDes = null;
    target.mProgramMerchants = null;
    target.mProgramImgFrame = null;
  }
}
