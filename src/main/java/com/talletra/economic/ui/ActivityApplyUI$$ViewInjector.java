/*
 * Binds ActivityApplyUI's views: inject finds each required view by id in source, casts it into
 * the matching field on target, and attaches click listeners that forward to target's methods.
 * reset sets those fields back to null.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.view.ClearEditText;

public class ActivityApplyUI$$ViewInjector {
  /**
   * The description string passed with each lookup names the field or method that needed the view,
   * for the error raised when it is missing.
   */
  public static void inject(ButterKnife.Finder finder, final ActivityApplyUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_sex, "field 'mChooseSex'");
    target.mChooseSex = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.input_phone, "field 'mInputPhone'");
    target.mInputPhone = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.input_real_name, "field 'mInputRealName'");
    target.mInputRealName = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.tishi, "field 'mTishi'");
    target.mTishi = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_count, "field 'mProductCountView'");
    target.mProductCountView = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_minus, "field 'mProductMinusView' and method 'onClick'");
    target.mProductMinusView = (ImageView) view;
    // The minus and plus buttons both forward to the same target.onClick, which tells them apart
    // by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.product_plus, "field 'mProductPlusView' and method 'onClick'");
    target.mProductPlusView = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The commit button is not stored in any field; only its click is bound, and it goes to
    // toApplyInfo.
    view = finder.findRequiredView(source, R.id.commit_apply_info, "method 'toApplyInfo'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.toApplyInfo();
        }
      });
  }

  /**
   * Only the fields are cleared here; the click listeners stay attached to their views.
   */
  public static void reset(ActivityApplyUI target) {
    target.mChooseSex = null;
    target.mInputPhone = null;
    target.mInputRealName = null;
    target.mTishi = null;
    target.mProductCountView = null;
    target.mProductMinusView = null;
    target.mProductPlusView = null;
  }
}
