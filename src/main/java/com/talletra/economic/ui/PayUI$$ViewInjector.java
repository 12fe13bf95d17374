/*
 * Binds PayUI's views and click handlers from its inflated layout. inject looks up each required
 * view by id, then casts and stores the price, order code, payment checkbox and payment row
 * fields. It also attaches listeners that forward clicks on the payment row to onRelativeClick and
 * clicks on the pay button to onPayClick. The pay button is bound only for its click, so it has no
 * field. reset nulls the four fields and leaves the listeners as they are.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class PayUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.PayUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_price, "field 'mOrderPriceView'");
    target.mOrderPriceView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.order_code, "field 'mOrderCodeView'");
    target.mOrderCodeView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.alipay_pay, "field 'mAlipayCheckView'");
    target.mAlipayCheckView = (android.widget.CheckBox) view;
    // The description names both the field and the method for the error raised when this view is
    // absent.
    view = finder.findRequiredView(source, R.id.relative_alipay, "field 'mRelativeAlipat' and method 'onRelativeClick'");
    target.mRelativeAlipat = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onRelativeClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.pay_now, "method 'onPayClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onPayClick(p0);
        }
      }
    );
  }

  public static void reset(com.talletra.economic.ui.PayUI target) {
    target.mOrderPriceView = null;
    target.mOrderCodeView = null;
    target.mAlipayCheckView = null;
    target.mRelativeAlipat = null;
  }
}
