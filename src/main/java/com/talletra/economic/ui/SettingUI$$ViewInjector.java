/*
 * Binds SettingUI to its layout: inject looks up two views by id and stores them in the activity's
 * fields. It then gives each of six clickable rows a listener that forwards the clicked view to
 * the single SettingUI.onClick switch. reset undoes only the field assignments. inject needs a
 * source that already holds every id, because each lookup is required.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class SettingUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.SettingUI target, Object source) {
    View view;
    // The quoted text names the target in the error raised when the id is missing from the source.
    // The cast on the next line assumes the layout declares this view type.
    view = finder.findRequiredView(source, R.id.safety_switch, "field 'mSafetySwitchView'");
    target.mSafetySwitchView = (com.talletra.economic.view.SwitchView) view;
    view = finder.findRequiredView(source, R.id.cunrrent_channel, "field 'mCurrentChannel'");
    target.mCurrentChannel = (android.widget.TextView) view;
    // The view variable is reused for each lookup. The button rows are only given a listener and
    // are not stored, so the activity tells them apart by view id.
    view = finder.findRequiredView(source, R.id.clear_cache, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.safety_drive_mode, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.check_new_version, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.about_us, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.feedback, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_channel, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the two stored references only; the listeners set in inject stay on their views.
   */
  public static void reset(com.talletra.economic.ui.SettingUI target) {
    target.mSafetySwitchView = null;
    target.mCurrentChannel = null;
  }
}
