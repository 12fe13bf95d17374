/*
 * Loads one order's details for display and lets the user submit a refund request with a written
 * reason. onCreate reads the order id and the button label from the Intent, then init fetches the
 * order and fills the views. refund checks the reason and posts a refund operation for the same
 * order id. The shared LoadingDialog is shown before each request and dismissed in both callbacks,
 * and a successful refund closes the screen.
 */
package com.talletra.economic.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.MineOrderDetailedModel;
import com.talletra.economic.view.LoadingDialog;
import com.squareup.picasso.Picasso;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RefundUI extends AbsActionUI {

    @InjectView(R.id.mine_order_detailed_order_code)
    TextView mDetailedOrderCodeView;


    @InjectView(R.id.mine_order_detailed_order_time)
    TextView mDetailedOrderTimeView;

    @InjectView(R.id.mine_order_detailed_image)
    ImageView mDetailedImageView;

    @InjectView(R.id.mine_order_detailed_name)
    TextView mDetailedNameView;

    @InjectView(R.id.mine_order_detailed_price)
    TextView mDetailedPriceView;


    @InjectView(R.id.mine_order_detailed_product_total_price)
    TextView mDetailedProductTotalPriceView;


    @InjectView(R.id.mine_order_detailed_pay_total_price)
    TextView mDetailedPayTotalPriceView;

    @InjectView(R.id.edit_feedback)
    EditText mEditView;

    @InjectView(R.id.submit)
    TextView mSubmitView;

    /**
     * Holds the last fetched order; it is assigned only in init's success callback.
     */
    private MineOrderDetailedModel sModel;
    private LoadingDialog mDialog;
    private String msg;
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund);
        ButterKnife.inject(this);
        setTitle(com.talletra.economic.R.string.order_refund);
        mDialog = new LoadingDialog(this);
        // Callers must put the order id under exactly this key, or mOrderId is null for both the
        // detail request and the refund request.
        mOrderId = getIntent().getStringExtra("orlder_id");
        msg = getIntent().getStringExtra("msg");
        // The submit button's label comes from the msg extra rather than from a resource.
        mSubmitView.setText(msg);
        init();
    }

    private void init() {
        mDialog.show();
        Api.get().getOrderDetail(getUserId_2(), mOrderId, new retrofit.Callback<Abs<MineOrderDetailedModel>>() {
            @Override
            public void success(Abs<MineOrderDetailedModel> mineOrderDetailedModelAbs, Response response) {
                // The views are filled only when the reply reports success and carries data;
                // otherwise they keep their layout defaults, but the dialog is still dismissed.
                if (mineOrderDetailedModelAbs.isSuccess() && mineOrderDetailedModelAbs.data != null) {
                    sModel = mineOrderDetailedModelAbs.data;
                    MineOrderDetailedModel model = mineOrderDetailedModelAbs.data;
                    Picasso.with(RefundUI.this).load("http://media.example:8090" + model.goods_thumb)
                            .into(mDetailedImageView);
                    mDetailedNameView.setText(model.goods_name);
                    // The same money_paid value fills the price, the product total and the pay
                    // total, each prefixed with a currency sign.
                    mDetailedPriceView.setText("￥" + model.money_paid);
                    mDetailedOrderCodeView.setText(model.order_sn);
                    mDetailedOrderTimeView.setText(model.add_time);
                    mDetailedProductTotalPriceView.setText("￥" + model.money_paid);
                    mDetailedPayTotalPriceView.setText("￥" + model.money_paid);
                }

                mDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // On a network failure the dialog closes and a toast appears, and the fields stay
                // unfilled.
                mDialog.dismiss();
                makeToast("网络异常");
            }
        });
    }

    @OnClick(R.id.submit)
    void refund(View v) {
        // An empty reason stops here with a toast and no request; text made only of spaces is not
        // empty, so it is sent.
        if (mEditView.getText().toString().isEmpty())
            makeToast("亲，请仔细填写退款理由！");
        else {
            mDialog.show();
            // Sends the order id, the user id, the operation name "refund", the typed reason and
            // an empty fifth argument.
            Api.get().orderOperation(mOrderId, getUserId_2(), "refund", mEditView.getText().toString(), "", new retrofit.Callback<Abs>() {
                @Override
                public void success(Abs abs, Response response) {
                    // Only a successful reply finishes the activity; otherwise the server's msg is
                    // shown, the screen stays open, and the user can retry.
                    if (abs.isSuccess()) {
                        makeToast("操作成功！");
                        finish();
                    }
                    else
                        makeToast(abs.msg);
                    mDialog.dismiss();
                }

                @Override
                public void failure(RetrofitError error) {
                    mDialog.dismiss();
                    makeToast("网络异常");
                }
            });

        }

    }


}
