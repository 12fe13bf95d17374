/*
 * Fills a list row holder from the row's root view. Each of four views is looked up by id and cast
 * to its field's declared type: name, phone, address and the delete control. reset nulls the same
 * four fields. If an id is missing, findRequiredView fails with a message that names the field.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class MineConsigneeAddressUI$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MineConsigneeAddressUI.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserNameView'");
    target.mUserNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_phone, "field 'mUserPhoneView'");
    target.mUserPhoneView = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_address, "field 'mUserAddressView'");
    target.mUserAddressView = (TextView) view;
    view = finder.findRequiredView(source, R.id.delete_consignee, "field 'mDeleteConsigneeView'");
    // Cast to LinearLayout, so the row layout's delete_consignee element must be a LinearLayout or
    // a subclass of it.
    target.mDeleteConsigneeView = (LinearLayout) view;
  }

  public static void reset(MineConsigneeAddressUI.ViewHolder target) {
    target.mUserNameView = null;
    target.mUserPhoneView = null;
    target.mUserAddressView = null;
    target.mDeleteConsigneeView = null;
  }
}
