/*
 * Binds three views of GuanggaoDetail by resource id. inject looks up each required view in the
 * source and casts it into the matching target field, and reset sets the same fields back to null.
 * Each lookup passes a field description that findRequiredView uses in its error when the id is
 * absent.
 */
package com.talletra.economic.syntec;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class GuanggaoDetail$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.syntec.GuanggaoDetail target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_guanggao, "field 'iv_guanggao'");
    target.iv_guanggao = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
    target.tv_detail = (android.widget.TextView) view;
  }

  public static void reset(com.talletra.economic.syntec.GuanggaoDetail target) {
    target.iv_guanggao = null;
    target.tv_title = null;
    target.tv_detail = null;
  }
}
