/*
 * Binds the sign-in screen's views to a SignInUI activity. inject looks up each id in source
 * through the ButterKnife finder and casts the view into the matching field. It also attaches
 * click listeners that all forward to the single target.onClick handler, which then branches on
 * the view id. reset nulls the same five fields so the activity no longer holds view references.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.view.SignEditText;

public class SignInUI$$ViewInjector {
  /**
   * target is final because every anonymous listener below captures it. findRequiredView throws
   * instead of returning null when an id is absent, so a layout lacking any of these ids cannot be
   * bound.
   */
  public static void inject(ButterKnife.Finder finder, final SignInUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sign_name, "field 'mSignName'");
    target.mSignName = (SignEditText) view;
    view = finder.findRequiredView(source, R.id.sign_pwd, "field 'mSignPwd'");
    target.mSignPwd = (SignEditText) view;
    view = finder.findRequiredView(source, R.id.sign_logo, "field 'mSignLogo'");
    target.mSignLogo = (ImageView) view;
    // The description names both the field and the method, so an error for a missing view says
    // which binding needed it.
    view = finder.findRequiredView(source, R.id.weibo, "field 'iv_weibo' and method 'onClick'");
    target.iv_weibo = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.QQ, "field 'iv_QQ' and method 'onClick'");
    target.iv_QQ = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    // sign_in, forgot_pwd and sign_up are bound only for clicks and keep no field, which is why
    // reset leaves them out.
    view = finder.findRequiredView(source, R.id.sign_in, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.forgot_pwd, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.sign_up, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
  }

  public static void reset(SignInUI target) {
    target.mSignName = null;
    target.mSignPwd = null;
    target.mSignLogo = null;
    target.iv_weibo = null;
    target.iv_QQ = null;
  }
}
