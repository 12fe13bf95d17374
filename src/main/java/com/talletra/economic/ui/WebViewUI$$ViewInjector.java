/*
 * Binds the web view, the function bar and the three bar buttons from the source into the target's
 * fields. findRequiredView is used, so a missing id fails instead of leaving a field null. The
 * describing string names the field and method in that failure. Clicks on all three buttons are
 * routed to the target's single onClick, which tells them apart by view id. reset nulls all five
 * fields so the views are no longer referenced by the activity.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.view.ProgressWebView;

public class WebViewUI$$ViewInjector {
  /**
   * The source is where the views are looked up; the target receives the cast views and the click
   * callbacks.
   */
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.WebViewUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (ProgressWebView) view;
    view = finder.findRequiredView(source, R.id.linear_web_function, "field 'mWebFuncBar'");
    target.mWebFuncBar = (LinearLayout) view;
    // Each button gets its own listener instance, but all of them delegate to the same handler.
    view = finder.findRequiredView(source, R.id.web_func_back, "field 'mWebBack' and method 'onClick'");
    target.mWebBack = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.web_func_up, "field 'mWebUp' and method 'onClick'");
    target.mWebUp = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.web_func_next, "field 'mWebNext' and method 'onClick'");
    target.mWebNext = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  public static void reset(com.talletra.economic.ui.WebViewUI target) {
    target.mWebView = null;
    target.mWebFuncBar = null;
    target.mWebBack = null;
    target.mWebUp = null;
    target.mWebNext = null;
  }
}
