/*
 * Binds the view with id tv_comment_name from source to the ViewHolder's field through
 * ButterKnife's Finder, which throws if the view is absent. reset sets the field back to null.
 */
package com.talletra.economic.blog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class PinglunAdapt$ViewHolder$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.blog.PinglunAdapt.ViewHolder target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_comment_name, "field 'tv_comment_name'");
    target.tv_comment_name = (android.widget.TextView) view;
  }

  public static void reset(com.talletra.economic.blog.PinglunAdapt.ViewHolder target) {

    target.tv_comment_name = null;
  }
}
