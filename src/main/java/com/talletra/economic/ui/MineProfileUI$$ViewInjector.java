/*
 * Binds seven view fields of MineProfileUI to views looked up by id in the given source, and sends
 * clicks on the head image and six row frames to the target's single onClick method. inject has to
 * run once the layout is in place, because every lookup resolves an id against source. reset
 * clears only the seven fields and leaves the click listeners on their views.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class MineProfileUI$$ViewInjector {
  /**
   * Each lookup passes a short text naming the field or method that needs the id, so a failed
   * lookup can say what it was for.
   */
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.MineProfileUI target, Object source) {
    View view;
    // The head view is both a bound field and a click source, so it receives a cast and a
    // listener.
    view = finder.findRequiredView(source, R.id.profile_head, "field 'mProfileHead' and method 'onClick'");
    // The cast is checked only at run time, so a layout view of another type here throws
    // ClassCastException.
    target.mProfileHead = (android.widget.ImageView) view;
    // Every listener passes the clicked view on, and target.onClick switches on its id to pick the
    // action.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });

    view = finder.findRequiredView(source, R.id.profile_name, "field 'mProfileName'");
    target.mProfileName = (android.widget.TextView) view;

    view = finder.findRequiredView(source, R.id.profile_gender, "field 'mProfileGender'");
    target.mProfileGender = (android.widget.TextView) view;

    view = finder.findRequiredView(source, R.id.profile_birthday, "field 'mProfileBirthday'");
    target.mProfileBirthday = (android.widget.TextView) view;

    view = finder.findRequiredView(source, R.id.profile_address, "field 'mProfileAddress'");
    target.mProfileAddress = (android.widget.TextView) view;

    view = finder.findRequiredView(source, R.id.profile_signature, "field 'mProfileSignature'");
    target.mProfileSignature = (android.widget.TextView) view;

    view = finder.findRequiredView(source, R.id.txt_profile_account, "field 'mProfileCount'");
    target.mProfileCount = (android.widget.TextView) view;

    // Frame rows get a listener but no field, so reset has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.profile_name_frame, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });

    view = finder.findRequiredView(source, R.id.profile_gender_frame, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });

    view = finder.findRequiredView(source, R.id.profile_birthday_frame, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });

    view = finder.findRequiredView(source, R.id.profile_address_frame, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });

    view = finder.findRequiredView(source, R.id.profile_signature_frame, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });

    view = finder.findRequiredView(source, R.id.profile_update_pwd_frame, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the field references are dropped; the listeners still hold the target until the views go
   * away.
   */
  public static void reset(com.talletra.economic.ui.MineProfileUI target) {
    target.mProfileHead = null;
    target.mProfileName = null;
    target.mProfileGender = null;
    target.mProfileBirthday = null;
    target.mProfileAddress = null;
    target.mProfileSignature = null;
    target.mProfileCount = null;
  }
}
