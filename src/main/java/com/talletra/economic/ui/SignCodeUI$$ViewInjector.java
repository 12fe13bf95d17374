/*
 * Binds SignCodeUI: stores the code input and resend views in its fields and forwards clicks on
 * the resend and next views to its single onClick. reset clears the two field references and
 * leaves the listeners in place.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class SignCodeUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.SignCodeUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.code_value, "field 'mCodeValue'");
    target.mCodeValue = (com.talletra.economic.view.ClearEditText) view;
    // This view is both stored and clickable, so one lookup serves both bindings.
    view = finder.findRequiredView(source, R.id.code_resend, "field 'mCodeResend' and method 'onClick'");
    target.mCodeResend = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.code_next, "method 'onClick'");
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

  public static void reset(com.talletra.economic.ui.SignCodeUI target) {
    target.mCodeValue = null;
    target.mCodeResend = null;
  }
}
