/*
 * Binds nine views from the layout into the quiz screen's fields and clears them again. `inject`
 * looks up each id in `source` through the ButterKnife `Finder` and casts it to the field's
 * declared widget type. `reset` sets the same nine fields to null, so the screen no longer holds
 * the views after unbinding.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class BabyXunbaoUI$$ViewInjector {
  /**
   * Every lookup is required: when an id is absent the finder fails, and the quoted description
   * names the field in that error. The field `ivXunbao` is filled from the id `ivXunbao1`.
   */
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.BabyXunbaoUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evQuestion, "field 'evQuestion'");
    target.evQuestion = (TextView) view;
    view = finder.findRequiredView(source, R.id.evAnswer, "field 'evAnswer'");
    target.evAnswer = (EditText) view;
    view = finder.findRequiredView(source, R.id.ivXunbao1, "field 'ivXunbao'");
    target.ivXunbao = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivXunbao2, "field 'ivXunbao2'");
    target.ivXunbao2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivXunbao3, "field 'ivXunbao3'");
    target.ivXunbao3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.bvGoXunbao, "field 'bvGoXunbao'");
    target.bvGoXunbao = (Button) view;
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.lvShow, "field 'lvShow'");
    target.lvShow = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvBabyName, "field 'tvBabyName'");
    target.tvBabyName = (TextView) view;
  }

  /**
   * Clears exactly the fields that `inject` set, in the same order.
   */
  public static void reset(com.talletra.economic.ui.BabyXunbaoUI target) {
    target.evQuestion = null;
    target.evAnswer = null;
    target.ivXunbao = null;
    target.ivXunbao2 = null;
    target.ivXunbao3 = null;
    target.bvGoXunbao = null;
    target.tvTime = null;
    target.lvShow = null;
    target.tvBabyName = null;
  }
}
