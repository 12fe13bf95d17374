/*
 * Binds the view with id lv_main from source to Personal_circle's lv_friend_msg field through
 * ButterKnife's Finder, which throws if the view is absent. reset sets that field back to null.
 */
package com.talletra.economic.blog;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class Personal_circle$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.blog.Personal_circle target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_friend_msg'");
    target.lv_friend_msg = (android.widget.ListView) view;
  }

  public static void reset(com.talletra.economic.blog.Personal_circle target) {

    target.lv_friend_msg = null;
  }
}
