/*
 * Binds MallFragment's slider container and search-key text field from the source view, and sends
 * clicks on the search view to onSearchClick; reset nulls the two bound fields.
 */
package com.talletra.economic.ui.fragmnet;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class MallFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MallFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slider_container, "field 'mSliderContainer'");
    target.mSliderContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.search_key, "field 'mSearchKeyView'");
    target.mSearchKeyView = (TextView) view;
    // findRequiredView gets a description of the member it serves, which ButterKnife reports if
    // the required view is missing.
    view = finder.findRequiredView(source, R.id.search, "method 'onSearchClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSearchClick(p0);
        }
      });
  }

  public static void reset(MallFragment target) {
    target.mSliderContainer = null;
    target.mSearchKeyView = null;
  }
}
