/*
 * Binds SignPwdUI's two password fields from the layout and sends clicks on the done button to
 * SignPwdUI.done. reset clears both fields.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.view.ClearEditText;

public class SignPwdUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SignPwdUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwd_value, "field 'mPwdValue'");
    target.mPwdValue = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.confirm_value, "field 'mConfirmValue'");
    target.mConfirmValue = (ClearEditText) view;
    // done is bound only as a click target and keeps no field, so reset has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.done, "method 'done'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.done(p0);
        }
      }
    );
  }

  public static void reset(SignPwdUI target) {
    target.mPwdValue = null;
    target.mConfirmValue = null;
  }
}
