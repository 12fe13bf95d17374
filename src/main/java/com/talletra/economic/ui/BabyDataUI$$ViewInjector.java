/*
 * Wires the five view fields of BabyDataUI to views looked up by resource id, and clears them
 * again. inject asks the finder for each view as required, giving a field description for its
 * error message, then casts it to the field's type. reset sets the same five fields to null.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class BabyDataUI$$ViewInjector {
  /**
   * Each cast must match the view type declared in the layout, or inject fails with a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.BabyDataUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBabyPhoto, "field 'ivBabyPhoto'");
    target.ivBabyPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvBabyTitle, "field 'tvBabyTitle'");
    target.tvBabyTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvBabyContent, "field 'tvBabyContent'");
    target.tvBabyContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.bvGetBaby, "field 'bvGetBaby'");
    target.bvGetBaby = (Button) view;
    view = finder.findRequiredView(source, R.id.tvBabyPhone, "field 'tvBabyPhone'");
    target.tvBabyPhone = (TextView) view;
  }

  public static void reset(com.talletra.economic.ui.BabyDataUI target) {
    target.ivBabyPhoto = null;
    target.tvBabyTitle = null;
    target.tvBabyContent = null;
    target.bvGetBaby = null;
    target.tvBabyPhone = null;
  }
}
