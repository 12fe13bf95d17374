/*
 * Finds the header image and the description text view of RadioDetailUI in the given source and
 * assigns them to its fields; reset clears both. Both ids are required, so a layout missing either
 * one fails during inject.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class RadioDetailUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, RadioDetailUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_view, "field 'mImageView'");
    target.mImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.desc, "field 'mDescView'");
    target.mDescView = (TextView) view;
  }

  public static void reset(RadioDetailUI target) {
    target.mImageView = null;
    target.mDescView = null;
  }
}
