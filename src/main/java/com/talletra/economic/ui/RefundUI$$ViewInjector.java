/*
 * Binds the nine views of the refund screen from the source into RefundUI's fields and connects
 * the submit view's click to refund, passing along the clicked view. reset sets all nine fields
 * back to null.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class RefundUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RefundUI target, Object source) {
    View view;
    // Each findRequiredView call raises an error naming its field if the id is missing, so the
    // refund layout must contain all nine ids.
    view = finder.findRequiredView(source, R.id.mine_order_detailed_order_code, "field 'mDetailedOrderCodeView'");
    target.mDetailedOrderCodeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_order_time, "field 'mDetailedOrderTimeView'");
    target.mDetailedOrderTimeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_image, "field 'mDetailedImageView'");
    target.mDetailedImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_name, "field 'mDetailedNameView'");
    target.mDetailedNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_price, "field 'mDetailedPriceView'");
    target.mDetailedPriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_product_total_price, "field 'mDetailedProductTotalPriceView'");
    target.mDetailedProductTotalPriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_pay_total_price, "field 'mDetailedPayTotalPriceView'");
    target.mDetailedPayTotalPriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_feedback, "field 'mEditView'");
    target.mEditView = (EditText) view;
    // The submit view is stored as a TextView and is also the view whose click runs refund.
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitView' and method 'refund'");
    target.mSubmitView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // p0 is the clicked submit view; refund receives it but does not read it.
          target.refund(p0);
        }
      });
  }

  /**
   * Clears every field that inject set, so the activity holds no view references after reset.
   */
  public static void reset(RefundUI target) {
    target.mDetailedOrderCodeView = null;
    target.mDetailedOrderTimeView = null;
    target.mDetailedImageView = null;
    target.mDetailedNameView = null;
    target.mDetailedPriceView = null;
    target.mDetailedProductTotalPriceView = null;
    target.mDetailedPayTotalPriceView = null;
    target.mEditView = null;
    target.mSubmitView = null;
  }
}
