/*
 * Binds SignTelUI's telephone field and routes clicks on tel_next to next(), which takes no view
 * argument. reset clears the field.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.view.ClearEditText;

public class SignTelUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SignTelUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tel_value, "field 'mTelValue'");
    target.mTelValue = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.tel_next, "method 'next'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.next();
        }
      }
    );
  }

  public static void reset(SignTelUI target) {
    target.mTelValue = null;
  }
}
