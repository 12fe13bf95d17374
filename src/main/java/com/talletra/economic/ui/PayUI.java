/*
 * Shows an order's price and code and starts an online payment for it. The launching intent
 * supplies the total price, order id and product name under the KEY_PAY constants. Paying requires
 * the payment checkbox, which a tap anywhere on its row toggles. The server returns a payment
 * address that opens in WebViewUI, and an OK result from there is passed back to this screen's
 * caller before this screen closes.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.PayResult;
import com.talletra.economic.util.StringUtils;
import com.talletra.economic.view.LoadingDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PayUI extends AbsActionUI {
    public static final String KEY_PAY_TOTAL_PRICE = "key:total_price";

    public static final String KEY_PAY_ORDER_ID = "key:order_id";

    public static final String KEY_PAY_ORDER_NAME = "key:order_name";

    @InjectView(R.id.order_price)
    TextView mOrderPriceView;

    @InjectView(R.id.order_code)
    TextView mOrderCodeView;

    @InjectView(R.id.alipay_pay)
    CheckBox mAlipayCheckView;

    @InjectView(R.id.relative_alipay)
    RelativeLayout mRelativeAlipat;

    private String mOrderId;

    private String mProductName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.inject(this);
        setTitle(R.string.go_pay_now);
        String price = getIntent().getStringExtra(KEY_PAY_TOTAL_PRICE);
        mOrderId = getIntent().getStringExtra(KEY_PAY_ORDER_ID);
        mProductName = getIntent().getStringExtra(KEY_PAY_ORDER_NAME);
        // The price string goes through StringUtils.formatNumberStr and gets the ￥ prefix; the
        // order id is shown as it is.
        mOrderPriceView.setText("￥" + StringUtils.formatNumberStr(price));
        mOrderCodeView.setText(mOrderId);
    }

    @OnClick(R.id.pay_now)
    void onPayClick(View v) {
        // With the checkbox unticked only a toast appears. Each click creates a new loading
        // dialog, which is closed on every callback path.
        if (mAlipayCheckView.isChecked()) {
            final LoadingDialog dialog = new LoadingDialog(this);
            dialog.show();
            Api.get().goPay(mOrderId, mProductName, new Callback<Abs<PayResult>>() {
                @Override
                public void success(Abs<PayResult> abs, Response response) {
                    // A reply without data carries its reason in msg, which is toasted instead of
                    // opening the page.
                    if (abs.data == null) {
                        makeToast(abs.msg);
                        dialog.dismiss();
                        return;
                    }
                    Intent webView = new Intent(PayUI.this, WebViewUI.class);
                    // The page address is url followed directly by param, with nothing inserted
                    // between them.
                    webView.putExtra("key:load_url", abs.data.url + abs.data.param);
                    startActivityForResult(webView, 100);
                    dialog.dismiss();
                }

                @Override
                public void failure(RetrofitError error) {
                    makeToast("网络异常");
                    dialog.dismiss();
                }
            });
        } else {
            makeToast("请选择付款方式");
        }
    }


    @OnClick(R.id.relative_alipay)
    void onRelativeClick(View v) {
        if (mAlipayCheckView.isChecked()) {
            mAlipayCheckView.setChecked(false);
        } else {
            mAlipayCheckView.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever the request code, ends this screen with OK so the caller also
        // receives OK.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
