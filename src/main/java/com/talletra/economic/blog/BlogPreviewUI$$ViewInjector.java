/*
 * Binds the pager and the name text view of a BlogPreviewUI by their layout ids, and clears both
 * fields again. Call inject only after the activity's layout is set, because findRequiredView
 * fails when an id is absent.
 */
package com.talletra.economic.blog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class BlogPreviewUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.blog.BlogPreviewUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hostess_imgs, "field 'mHostessImgs'");
    target.mHostessImgs = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.hostess_name, "field 'mHostessName'");
    target.mHostessName = (TextView) view;
  }

  /**
   * Nulls both bound fields so the activity keeps no references to the old views.
   */
  public static void reset(com.talletra.economic.blog.BlogPreviewUI target) {
    target.mHostessImgs = null;
    target.mHostessName = null;
  }
}
