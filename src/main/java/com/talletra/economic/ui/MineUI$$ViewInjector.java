/*
 * Binds MineUI's view fields and click handling to views found in a source object, and clears
 * those fields again. inject looks up each id as a required view and casts it into the matching
 * field. For thirteen ids it also installs a listener that forwards the click to target.onClick,
 * so one method receives every click and tells them apart by view id. reset nulls the same seven
 * fields that inject assigned and does not touch the listeners.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class MineUI$$ViewInjector {
  /**
   * Each lookup passes a description naming the field and/or method that needs the view.
   * findRequiredView is ButterKnife's lookup for views that must exist, so an absent id fails at
   * that call rather than leaving a field null. The single view local is reused for every lookup,
   * so each cast and setOnClickListener must follow its own lookup directly.
   */
  public static void inject(ButterKnife.Finder finder, final MineUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_img, "field 'mUserImg'");
    target.mUserImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_frame, "field 'mUserFrame'");
    target.mUserFrame = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_signtime, "field 'tv_signtime'");
    target.tv_signtime = (TextView) view;
    // The three count TextViews are both stored in fields and wired as click targets, which is why
    // their descriptions mention both a field and the onClick method.
    view = finder.findRequiredView(source, R.id.mine_published, "field 'tv_mine_published' and method 'onClick'");
    target.tv_mine_published = (TextView) view;
    // The anonymous listener captures the final target parameter and hands the clicked view p0
    // through unchanged, so MineUI.onClick can switch on p0.getId().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_concern, "field 'tv_mine_concern' and method 'onClick'");
    target.tv_mine_concern = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_fans, "field 'tv_mine_fans' and method 'onClick'");
    target.tv_mine_fans = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on the ids are click-only: no field is assigned, so reset has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.mine_profile, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_order, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_prize, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_opinion, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_address, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_setting, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_logout, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_in, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_points, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_baoming, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Counterpart to inject for releasing the view references; only the seven injected fields are
   * nulled, in the order inject assigned them.
   */
  public static void reset(MineUI target) {
    target.mUserImg = null;
    target.mUserName = null;
    target.mUserFrame = null;
    target.tv_signtime = null;
    target.tv_mine_published = null;
    target.tv_mine_concern = null;
    target.tv_mine_fans = null;
  }
}
