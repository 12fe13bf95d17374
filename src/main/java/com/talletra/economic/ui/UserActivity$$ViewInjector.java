/*
 * Binds UserActivity's nine annotated views by resource id and clears them again. inject fetches
 * each view through ButterKnife's finder, which reports the quoted field name if a required view
 * is missing, and casts it to the field's declared type, such as RoundedImageView for the user
 * picture. reset sets the same nine fields back to null so the activity stops referencing its
 * views.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.makeramen.RoundedImageView;

public class UserActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.UserActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_img, "field 'headpicture'");
    target.headpicture = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'tv_address'");
    target.tv_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.sex, "field 'tv_sex'");
    target.tv_sex = (TextView) view;
    view = finder.findRequiredView(source, R.id.qianming, "field 'tv_qianming'");
    target.tv_qianming = (TextView) view;
    view = finder.findRequiredView(source, R.id.birth, "field 'tv_birth'");
    target.tv_birth = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'username'");
    target.username = (TextView) view;
    view = finder.findRequiredView(source, R.id.concern, "field 'bt_concern'");
    target.bt_concern = (Button) view;
    view = finder.findRequiredView(source, R.id.friend_fans, "field 'tv_friendfans'");
    target.tv_friendfans = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_frame, "field 'mUserFrame'");
    target.mUserFrame = (RelativeLayout) view;
  }

  /**
   * Nulls the fields in the order inject assigned them. Pair it with a preceding inject.
   */
  public static void reset(com.talletra.economic.ui.UserActivity target) {
    target.headpicture = null;
    target.tv_address = null;
    target.tv_sex = null;
    target.tv_qianming = null;
    target.tv_birth = null;
    target.username = null;
    target.bt_concern = null;
    target.tv_friendfans = null;
    target.mUserFrame = null;
  }
}
