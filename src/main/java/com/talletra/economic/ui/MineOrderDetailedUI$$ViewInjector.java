/*
 * Binds each view of the order detail screen to its matching field on a MineOrderDetailedUI.
 * inject looks up every required view by id in source through the ButterKnife Finder, casts it to
 * the field's type and stores it on target; for the button ids it also attaches a click listener
 * that forwards to a handler method on target. reset clears the same fields afterwards. Because
 * lookups happen inside source, inject is only useful once the layout holding these ids has been
 * set on it.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class MineOrderDetailedUI$$ViewInjector {
  /**
   * Each findRequiredView call fails when the id is absent from source, and the quoted text names
   * the field (and handler, where there is one) so that failure points to the right member. Each
   * cast throws if the layout declares that id as a different widget type, for example a TextView
   * where a Button is expected.
   */
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.MineOrderDetailedUI target, Object source) {
    // One local is reused for every lookup, so each listener must be set right after its own
    // lookup, before view is overwritten by the next one.
    View view;
    view = finder.findRequiredView(source, R.id.mine_order_express_company_tip, "field 'mExpresscompanytipView'");
    target.mExpresscompanytipView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_express_code_tip, "field 'mExpresscodetipView'");
    target.mExpresscodetipView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_status, "field 'mDetailedStatusView'");
    target.mDetailedStatusView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_image, "field 'mDetailedImageView'");
    target.mDetailedImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_name, "field 'mDetailedNameView'");
    target.mDetailedNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_price, "field 'mDetailedPriceView'");
    target.mDetailedPriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_consignee, "field 'mDetailedConsigneeView'");
    target.mDetailedConsigneeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_phone, "field 'mDetailedPhoneView'");
    target.mDetailedPhoneView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_consignee_address, "field 'mDetailedConsigneeAddressView'");
    target.mDetailedConsigneeAddressView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_seller, "field 'mDetailedSellerView'");
    target.mDetailedSellerView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_seller_phone, "field 'mDetailedSellerPhoneView'");
    target.mDetailedSellerPhoneView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_order_code, "field 'mDetailedOrderCodeView'");
    target.mDetailedOrderCodeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_order_time, "field 'mDetailedOrderTimeView'");
    target.mDetailedOrderTimeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_express_company, "field 'mDetailedExpressOrgView'");
    target.mDetailedExpressOrgView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_express_code, "field 'mDetailedExpressCodeView'");
    target.mDetailedExpressCodeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_express_time, "field 'mDetailedExpressTimeView'");
    target.mDetailedExpressTimeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_product_total_price, "field 'mDetailedProductTotalPriceView'");
    target.mDetailedProductTotalPriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_pay_total_price, "field 'mDetailedPayTotalPriceView'");
    target.mDetailedPayTotalPriceView = (TextView) view;
    // cancel_product here and cancel_price below both forward to the same cancelProductClick; the
    // handler tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.cancel_product, "field 'mCancelProductView' and method 'cancelProductClick'");
    target.mCancelProductView = (Button) view;
    // The anonymous listener keeps a reference to target, which is why the parameter is final;
    // clicks keep calling into that activity for as long as the button holds the listener.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.cancelProductClick(p0);
        }
      });
    // Second id bound to cancelProductClick; its field is separate, so each button's visibility
    // can be switched on its own.
    view = finder.findRequiredView(source, R.id.cancel_price, "field 'mCancelPriceView' and method 'cancelProductClick'");
    target.mCancelPriceView = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.cancelProductClick(p0);
        }
      });
    // The delay button gets a field and a click handler like the others; whether it can be clicked
    // depends only on the visibility the activity sets.
    view = finder.findRequiredView(source, R.id.delay_receive, "field 'mDelayReceiveView' and method 'delayReceiveClick'");
    target.mDelayReceiveView = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.delayReceiveClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'mCancelOrderView' and method 'cancelOrderClick'");
    target.mCancelOrderView = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.cancelOrderClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.confirm_receive, "field 'mConfirmReceiveView' and method 'confirmReceiveClick'");
    target.mConfirmReceiveView = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.confirmReceiveClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.confirm_cancel_price, "field 'mConfirmCancelPriceView' and method 'confirmCancelPriceClick'");
    target.mConfirmCancelPriceView = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.confirmCancelPriceClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_now, "field 'mPayNowView' and method 'payNowClick'");
    target.mPayNowView = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.payNowClick(p0);
        }
      });
    // The handler and field names here (delet_order, mDeletView) must match the activity's members
    // exactly, since they are assigned and called directly.
    view = finder.findRequiredView(source, R.id.del_order, "field 'mDeletView' and method 'delet_order'");
    target.mDeletView = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.delet_order(p0);
        }
      });
    // bottom_layout is the only view here bound without a click listener; the activity only
    // toggles its visibility.
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = (LinearLayout) view;
    // The remind button and the yituihuo button below are wired the same way, each to its own
    // handler on target.
    view = finder.findRequiredView(source, R.id.remind_fahuo, "field 'mRemindfahuoView' and method 'remind_fahuo'");
    target.mRemindfahuoView = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.remind_fahuo(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.yituihuo, "field 'mYituihuoView' and method 'yituihuo_order'");
    target.mYituihuoView = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.yituihuo_order(p0);
        }
      });
  }

  /**
   * Sets to null every field that inject assigned, the same 29, so target no longer holds these
   * views; the click listeners attached in inject are not touched here and stay on the views
   * themselves.
   */
  public static void reset(com.talletra.economic.ui.MineOrderDetailedUI target) {
    target.mExpresscompanytipView = null;
    target.mExpresscodetipView = null;
    target.mDetailedStatusView = null;
    target.mDetailedImageView = null;
    target.mDetailedNameView = null;
    target.mDetailedPriceView = null;
    target.mDetailedConsigneeView = null;
    target.mDetailedPhoneView = null;
    target.mDetailedConsigneeAddressView = null;
    target.mDetailedSellerView = null;
    target.mDetailedSellerPhoneView = null;
    target.mDetailedOrderCodeView = null;
    target.mDetailedOrderTimeView = null;
    target.mDetailedExpressOrgView = null;
    target.mDetailedExpressCodeView = null;
    target.mDetailedExpressTimeView = null;
    target.mDetailedProductTotalPriceView = null;
    target.mDetailedPayTotalPriceView = null;
    target.mCancelProductView = null;
    target.mCancelPriceView = null;
    target.mDelayReceiveView = null;
    target.mCancelOrderView = null;
    target.mConfirmReceiveView = null;
    target.mConfirmCancelPriceView = null;
    target.mPayNowView = null;
    target.mDeletView = null;
    target.mBottomLayout = null;
    target.mRemindfahuoView = null;
    target.mYituihuoView = null;
  }
}
