/*
 * Binds the views of an AddConsigneeAddressUI layout to the activity's fields and connects three
 * click listeners to its methods. inject must run after the layout is set, and reset clears the
 * same six fields. Each lookup goes through findRequiredView, so a missing id stops injection with
 * the quoted description instead of leaving a null field.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class AddConsigneeAddressUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddConsigneeAddressUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_name, "field 'mEditNameView'");
    target.mEditNameView = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhoneView'");
    target.mEditPhoneView = (EditText) view;
    // The area field is a TextView, not an EditText, and it is clickable. A tap calls onAreaClick,
    // which opens a picker screen instead of accepting typed text.
    view = finder.findRequiredView(source, R.id.edit_area, "field 'mEditAreaView' and method 'onAreaClick'");
    target.mEditAreaView = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onAreaClick();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_street, "field 'mEditStreetView'");
    target.mEditStreetView = (EditText) view;
    view = finder.findRequiredView(source, R.id.confirm_add_consignee, "field 'mAddConsigneeBtn' and method 'onClick'");
    target.mAddConsigneeBtn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.confirm_update_consignee, "field 'mUpdateConsigneeBtn' and method 'onUpdateClick'");
    target.mUpdateConsigneeBtn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onUpdateClick();
        }
      });
  }

  /**
   * Nulls every injected field but leaves the click listeners on the views, so it drops only the
   * activity's references.
   */
  public static void reset(AddConsigneeAddressUI target) {
    target.mEditNameView = null;
    target.mEditPhoneView = null;
    target.mEditAreaView = null;
    target.mEditStreetView = null;
    target.mAddConsigneeBtn = null;
    target.mUpdateConsigneeBtn = null;
  }
}
