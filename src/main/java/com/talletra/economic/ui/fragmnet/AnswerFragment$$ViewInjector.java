/*
 * Binds AnswerFragment's view fields and click handlers to views found by id in a source, and
 * clears them again. inject looks up each id and casts the view to its field's type. For the back,
 * tvMaibao and tvPanniers views it also attaches a listener that forwards the click to the
 * fragment's matching method. reset nulls the same five fields.
 */
package com.talletra.economic.ui.fragmnet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.blog.NoScrollGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class AnswerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AnswerFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every listed id
    // must exist in the source layout.
    view = finder.findRequiredView(source, R.id.answer_prize, "field 'mAnswerPrizeGridView'");
    target.mAnswerPrizeGridView = (NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'back' and method 'setBack'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tvMaibao, "field 'tvMaibao' and method 'setTvMaibao'");
    target.tvMaibao = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setTvMaibao();
        }
      });
    view = finder.findRequiredView(source, R.id.tvPanniers, "field 'tvPanniers' and method 'tvPanniers'");
    target.tvPanniers = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.tvPanniers();
        }
      });
    view = finder.findRequiredView(source, R.id.scroll, "field 'scrollView'");
    target.scrollView = (PullToRefreshScrollView) view;
  }

  /**
   * After reset the fragment holds no references to the views inject assigned, so it must not
   * touch these fields until the next inject.
   */
  public static void reset(AnswerFragment target) {
    target.mAnswerPrizeGridView = null;
    target.back = null;
    target.tvMaibao = null;
    target.tvPanniers = null;
    target.scrollView = null;
  }
}
