/*
 * Binds SignDisclaimerUI: stores the checkbox in its field and sends clicks on both the accept and
 * decline views to the same dothings method, which tells them apart by id. reset clears only the
 * checkbox reference.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class SignDisclaimerUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.SignDisclaimerUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.read, "field 'mRead'");
    target.mRead = (android.widget.CheckBox) view;
    // Required lookup; a layout without this id fails with the quoted method description.
    view = finder.findRequiredView(source, R.id.done, "method 'dothings'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.dothings(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.undone, "method 'dothings'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.dothings(p0);
        }
      });
  }

  public static void reset(com.talletra.economic.ui.SignDisclaimerUI target) {
    target.mRead = null;
  }
}
