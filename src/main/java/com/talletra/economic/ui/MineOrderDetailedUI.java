/*
 * Shows the details of one order and lets the user act on it according to the state the server
 * reports. onCreate inflates the layout, binds views, takes the order id from the launching intent
 * and calls init, which fetches the order, fills every text field and chooses which action buttons
 * to show from order_tag. Most button handlers first ask for confirmation, then post an
 * orderOperation with an action keyword and close the screen on success; the refund/return buttons
 * open RefundUI and pay opens WebViewUI instead. init runs again in onResume, so the data and
 * buttons reload whenever the screen comes back to the front.
 */
package com.talletra.economic.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.MineOrderDetailedModel;
import com.talletra.economic.data.PayResult;
import com.talletra.economic.view.LoadingDialog;
import com.squareup.picasso.Picasso;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds the loaded order in sModel and the order id in mOrderId, both read by the click handlers
 * after init has run.
 */
public class MineOrderDetailedUI extends AbsActionUI {

    /**
     * Fields are left package-private so MineOrderDetailedUI$$ViewInjector, in the same package,
     * can assign them during ButterKnife.inject in onCreate.
     */
    @InjectView(R.id.mine_order_express_company_tip)
    TextView mExpresscompanytipView;
    @InjectView(R.id.mine_order_express_code_tip)
    TextView mExpresscodetipView;
    @InjectView(R.id.mine_order_detailed_status)
    TextView mDetailedStatusView;
    @InjectView(R.id.mine_order_detailed_image)
    ImageView mDetailedImageView;
    @InjectView(R.id.mine_order_detailed_name)
    TextView mDetailedNameView;
    @InjectView(R.id.mine_order_detailed_price)
    TextView mDetailedPriceView;
    @InjectView(R.id.mine_order_detailed_consignee)
    TextView mDetailedConsigneeView;
    @InjectView(R.id.mine_order_detailed_phone)
    TextView mDetailedPhoneView;
    @InjectView(R.id.mine_order_detailed_consignee_address)
    TextView mDetailedConsigneeAddressView;
    @InjectView(R.id.mine_order_detailed_seller)
    TextView mDetailedSellerView;
    @InjectView(R.id.mine_order_detailed_seller_phone)
    TextView mDetailedSellerPhoneView;
    @InjectView(R.id.mine_order_detailed_order_code)
    TextView mDetailedOrderCodeView;
    @InjectView(R.id.mine_order_detailed_order_time)
    TextView mDetailedOrderTimeView;
    @InjectView(R.id.mine_order_detailed_express_company)
    TextView mDetailedExpressOrgView;
    @InjectView(R.id.mine_order_detailed_express_code)
    TextView mDetailedExpressCodeView;
    @InjectView(R.id.mine_order_detailed_express_time)
    TextView mDetailedExpressTimeView;
    @InjectView(R.id.mine_order_detailed_product_total_price)
    TextView mDetailedProductTotalPriceView;
    @InjectView(R.id.mine_order_detailed_pay_total_price)
    TextView mDetailedPayTotalPriceView;
    /**
     * Ten action buttons follow; init sets the visibility of all ten in each named order_tag case.
     */
    @InjectView(R.id.cancel_product)
    Button mCancelProductView;
    @InjectView(R.id.cancel_price)
    Button mCancelPriceView;
    @InjectView(R.id.delay_receive)
    Button mDelayReceiveView;
    @InjectView(R.id.cancel_order)
    Button mCancelOrderView;
    @InjectView(R.id.confirm_receive)
    Button mConfirmReceiveView;
    @InjectView(R.id.confirm_cancel_price)
    Button mConfirmCancelPriceView;
    @InjectView(R.id.pay_now)
    Button mPayNowView;
    @InjectView(R.id.del_order)
    Button mDeletView;
    /**
     * Container whose visibility init toggles along with the buttons; the default case hides only
     * this view.
     */
    @InjectView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @InjectView(R.id.remind_fahuo)
    Button mRemindfahuoView;
    @InjectView(R.id.yituihuo)
    Button mYituihuoView;

    /**
     * Intent extra keys: callers put the order id under KEY_MINE_ORDER_CODE and a status under
     * KEY_MINE_ORDER_STATUS.
     */
    public static final String KEY_MINE_ORDER_CODE = "key:order_id";
    public static final String KEY_MINE_ORDER_STATUS = "key:order_status";

    /**
     * Order id from the intent; every server call on this screen passes it, and it stays null if
     * the extra was not supplied.
     */
    private String mOrderId;
    private String mOrderStatus;
    /**
     * Shared loading dialog, shown before each request and dismissed in both success and failure
     * callbacks.
     */
    private LoadingDialog mDialog;
    /**
     * Copy of the last loaded order_tag, which decides the button layout in init.
     */
    private String statu;
    /**
     * Last order model fetched successfully; payNowClick reads goods_name from it, so it is null
     * until the first init succeeds.
     */
    private MineOrderDetailedModel sModel;

    /**
     * The order matters: setContentView must come before ButterKnife.inject so the ids exist, and
     * mDialog must exist before init, which shows it immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_order_detailed);
        ButterKnife.inject(this);
        setTitle(R.string.mine_order_detailed);
        mDialog = new LoadingDialog(this);
        mOrderId = getIntent().getStringExtra(KEY_MINE_ORDER_CODE);
        mOrderStatus = getIntent().getStringExtra(KEY_MINE_ORDER_STATUS);
        // Together with onResume, this means the first open sends two detail requests, one from
        // here and one from onResume.
        init();
    }

    /**
     * Shows the loading dialog and requests the order detail for the current user and mOrderId. On
     * success with data, it stores the model, writes each field to its view and then runs the
     * visibility switch. A response that is not successful, or has no data, changes nothing on
     * screen: earlier values stay and only the dialog is dismissed.
     */
    private void init(){
        mDialog.show();
        Api.get().getOrderDetail(getUserId_2() , mOrderId , new Callback<Abs<MineOrderDetailedModel>>() {
            @Override
            public void success(Abs<MineOrderDetailedModel> abs, Response response) {
                if(abs.isSuccess()){
                    if(abs.data != null){
                        sModel = abs.data;
                        MineOrderDetailedModel model = abs.data;

                        statu = model.order_tag;
                        String pay_back_status = model.pay_back_status;

                        mDetailedStatusView.setText(model.order_des);

                        // The image address is a fixed host prefix followed directly by
                        // goods_thumb, with no separator added, so goods_thumb must carry its own
                        // leading slash, e.g. "/img/a.jpg" gives prefix + "/img/a.jpg".
                        Picasso.with(MineOrderDetailedUI.this).load("http://shop.example:8090" + model.goods_thumb).into(mDetailedImageView);
                        mDetailedNameView.setText(model.goods_name);
                        // The item price, product total and pay total below all show the same
                        // money_paid with a yuan sign prepended, e.g. "25.00" becomes "￥25.00".
                        mDetailedPriceView.setText("￥" + model.money_paid);

                        mDetailedConsigneeView.setText(model.buyer_name);
                        mDetailedPhoneView.setText(model.buyer_tel);
                        mDetailedConsigneeAddressView.setText(model.buyer_address);
                        mDetailedSellerView.setText(model.business_name);
                        mDetailedSellerPhoneView.setText(model.business_tel);

                        mDetailedOrderCodeView.setText(model.order_sn);
                        mDetailedOrderTimeView.setText(model.add_time);
                        mDetailedExpressOrgView.setText(model.shipping_name);
                        mDetailedExpressCodeView.setText(model.invoice_number);
                        mDetailedExpressTimeView.setText(model.delivery_time);

                        mDetailedProductTotalPriceView.setText("￥" + model.money_paid);
                        mDetailedPayTotalPriceView.setText("￥" + model.money_paid);


                        mExpresscompanytipView.setText(model.des_name);
                        mExpresscodetipView.setText(model.des_content);

                        // Picks the bottom actions from order_tag. 0001: pay and cancel order.
                        // 0002, 0005 and 0009: delete. 0003: refund and remind. 0004: return and
                        // confirm receipt. 0008: confirm refund received. 0010: yituihuo. 0013 and
                        // 0014: refund. 0006, 0007, 0011 and 0012 hide the bar and every button.
                        // Every named case sets all ten buttons explicitly, which matters because
                        // init reruns on resume and must overwrite the previous visibility. The
                        // delay button is set GONE in every named case.
                        switch(statu){
                            case "0001":
                                mBottomLayout.setVisibility(View.VISIBLE);
                                mPayNowView.setVisibility(View.VISIBLE);
                                mCancelOrderView.setVisibility(View.VISIBLE);

                                mCancelProductView.setVisibility(View.GONE);
                                mCancelPriceView.setVisibility(View.GONE);
                                mDelayReceiveView.setVisibility(View.GONE);
                                mConfirmReceiveView.setVisibility(View.GONE);
                                mConfirmCancelPriceView.setVisibility(View.GONE);
                                mDeletView.setVisibility(View.GONE);
                                mRemindfahuoView.setVisibility(View.GONE);
                                mYituihuoView.setVisibility(View.GONE);
                                break;
                            case "0002":
                                mBottomLayout.setVisibility(View.VISIBLE);
                                mDeletView.setVisibility(View.VISIBLE);

                                mPayNowView.setVisibility(View.GONE);
                                mCancelOrderView.setVisibility(View.GONE);
                                mCancelProductView.setVisibility(View.GONE);
                                mCancelPriceView.setVisibility(View.GONE);
                                mDelayReceiveView.setVisibility(View.GONE);
                                mConfirmReceiveView.setVisibility(View.GONE);
                                mConfirmCancelPriceView.setVisibility(View.GONE);
                                mRemindfahuoView.setVisibility(View.GONE);
                                mYituihuoView.setVisibility(View.GONE);
                                break;
                            case "0003":
                                mBottomLayout.setVisibility(View.VISIBLE);
                                mCancelPriceView.setVisibility(View.VISIBLE);
                                mRemindfahuoView.setVisibility(View.VISIBLE);


                                mPayNowView.setVisibility(View.GONE);
                                mCancelOrderView.setVisibility(View.GONE);
                                mCancelProductView.setVisibility(View.GONE);
                                mDelayReceiveView.setVisibility(View.GONE);
                                mConfirmReceiveView.setVisibility(View.GONE);
                                mConfirmCancelPriceView.setVisibility(View.GONE);
                                mDeletView.setVisibility(View.GONE);
                                mYituihuoView.setVisibility(View.GONE);
                                break;
                            case "0004":
                                mBottomLayout.setVisibility(View.VISIBLE);
                                mCancelProductView.setVisibility(View.VISIBLE);
                                mConfirmReceiveView.setVisibility(View.VISIBLE);


                                mPayNowView.setVisibility(View.GONE);
                                mCancelOrderView.setVisibility(View.GONE);
                                mCancelPriceView.setVisibility(View.GONE);
                                mDelayReceiveView.setVisibility(View.GONE);
                                mConfirmCancelPriceView.setVisibility(View.GONE);
                                mDeletView.setVisibility(View.GONE);
                                mRemindfahuoView.setVisibility(View.GONE);
                                mYituihuoView.setVisibility(View.GONE);
                                break;
                            case "0005":
                                mBottomLayout.setVisibility(View.VISIBLE);
                                mDeletView.setVisibility(View.VISIBLE);


                                mPayNowView.setVisibility(View.GONE);
                                mCancelOrderView.setVisibility(View.GONE);
                                mCancelProductView.setVisibility(View.GONE);
                                mCancelPriceView.setVisibility(View.GONE);
                                mDelayReceiveView.setVisibility(View.GONE);
                                mConfirmReceiveView.setVisibility(View.GONE);
                                mConfirmCancelPriceView.setVisibility(View.GONE);
                                mRemindfahuoView.setVisibility(View.GONE);
                                mYituihuoView.setVisibility(View.GONE);
                                break;
                            case "0006":
                            case "0007":
                            case "0011":
                            case "0012":
                                mBottomLayout.setVisibility(View.GONE);

                                mPayNowView.setVisibility(View.GONE);
                                mCancelOrderView.setVisibility(View.GONE);
                                mCancelProductView.setVisibility(View.GONE);
                                mCancelPriceView.setVisibility(View.GONE);
                                mDelayReceiveView.setVisibility(View.GONE);
                                mConfirmReceiveView.setVisibility(View.GONE);
                                mConfirmCancelPriceView.setVisibility(View.GONE);
                                mDeletView.setVisibility(View.GONE);
                                mRemindfahuoView.setVisibility(View.GONE);
                                mYituihuoView.setVisibility(View.GONE);
                                break;
                            case "0008":
                                mBottomLayout.setVisibility(View.VISIBLE);
                                mConfirmCancelPriceView.setVisibility(View.VISIBLE);


                                mPayNowView.setVisibility(View.GONE);
                                mCancelOrderView.setVisibility(View.GONE);
                                mCancelProductView.setVisibility(View.GONE);
                                mCancelPriceView.setVisibility(View.GONE);
                                mDelayReceiveView.setVisibility(View.GONE);
                                mConfirmReceiveView.setVisibility(View.GONE);
                                mDeletView.setVisibility(View.GONE);
                                mRemindfahuoView.setVisibility(View.GONE);
                                mYituihuoView.setVisibility(View.GONE);
                                break;
                            case "0009":
                                mBottomLayout.setVisibility(View.VISIBLE);
                                mDeletView.setVisibility(View.VISIBLE);


                                mPayNowView.setVisibility(View.GONE);
                                mCancelOrderView.setVisibility(View.GONE);
                                mCancelProductView.setVisibility(View.GONE);
                                mCancelPriceView.setVisibility(View.GONE);
                                mDelayReceiveView.setVisibility(View.GONE);
                                mConfirmReceiveView.setVisibility(View.GONE);
                                mConfirmCancelPriceView.setVisibility(View.GONE);
                                mRemindfahuoView.setVisibility(View.GONE);
                                mYituihuoView.setVisibility(View.GONE);
                                break;
                            case "0013":
                            case "0014":
                                mBottomLayout.setVisibility(View.VISIBLE);
                                mCancelPriceView.setVisibility(View.VISIBLE);


                                mPayNowView.setVisibility(View.GONE);
                                mCancelOrderView.setVisibility(View.GONE);
                                mCancelProductView.setVisibility(View.GONE);
                                mDelayReceiveView.setVisibility(View.GONE);
                                mConfirmReceiveView.setVisibility(View.GONE);
                                mConfirmCancelPriceView.setVisibility(View.GONE);
                                mDeletView.setVisibility(View.GONE);
                                mRemindfahuoView.setVisibility(View.GONE);
                                mYituihuoView.setVisibility(View.GONE);
                                break;
                            case "0010":
                                mBottomLayout.setVisibility(View.VISIBLE);
                                mYituihuoView.setVisibility(View.VISIBLE);


                                mPayNowView.setVisibility(View.GONE);
                                mCancelOrderView.setVisibility(View.GONE);
                                mCancelProductView.setVisibility(View.GONE);
                                mCancelPriceView.setVisibility(View.GONE);
                                mDelayReceiveView.setVisibility(View.GONE);
                                mConfirmReceiveView.setVisibility(View.GONE);
                                mConfirmCancelPriceView.setVisibility(View.GONE);
                                mDeletView.setVisibility(View.GONE);
                                mRemindfahuoView.setVisibility(View.GONE);
                                break;
                            // An unlisted tag hides the container but leaves each button's own
                            // visibility as it was from the previous load.
                            default:
                                mBottomLayout.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
                // Runs on every success callback, whether or not the screen was updated.
                mDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure covers network or conversion errors from Retrofit; the screen keeps
                // whatever it showed before and only a toast is shown.
                mDialog.dismiss();
                makeToast("网络连接失败，请检查网络设置");
            }
        });
    }

    /**
     * Sends the "refundok" action directly, without a confirmation dialog, with a fixed note as
     * the fourth argument and an empty fifth. Success toasts and closes the screen; a server
     * refusal shows abs.msg and leaves the screen open.
     */
    @OnClick(R.id.confirm_cancel_price)
    void confirmCancelPriceClick(View v) {
        mDialog.show();
        Api.get().orderOperation(mOrderId , getUserId_2() , "refundok" , "确认已收款" , "" , new Callback<Abs>() {
            @Override
            public void success(Abs abs, Response response) {
                if(abs.isSuccess()){
                    makeToast("操作完成。");
                    finish();
                }else{
                    makeToast(abs.msg);
                }
                mDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                mDialog.dismiss();
                makeToast("网络异常");
            }
        });
    }

    /**
     * Serves both the refund and the return buttons without calling the server. It opens RefundUI
     * with the order id under "orlder_id" and a label chosen by the clicked id: the cancel_price
     * button gets the refund label, and the cancel_product button gets the return label. Those
     * extra key names must match what RefundUI reads.
     */
    @OnClick({R.id.cancel_price, R.id.cancel_product})
    void cancelProductClick(View v) {
        boolean isCancelPrice = (v.getId() == R.id.cancel_price);

        String msg = isCancelPrice ? "确认退款" : "确认退货" ;

        Intent intent = new Intent(MineOrderDetailedUI.this, RefundUI.class);
        intent.putExtra("orlder_id" , mOrderId);
        intent.putExtra("msg" , msg);
        startActivity(intent);
    }

    private void orderOperation(){

    }

    /**
     * Asks for confirmation first. Only the positive button sends the "delay" action; the negative
     * button just closes the dialog, so nothing is sent.
     */
    @OnClick(R.id.delay_receive)
    void delayReceiveClick(View v) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定延迟收货吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading dialog is shown only after confirmation, so cancelling never
                        // leaves it open.
                        mDialog.show();
                        Api.get().orderOperation(mOrderId , getUserId_2() , "delay" , "" , "" , new Callback<Abs>() {
                            @Override
                            public void success(Abs abs, Response response) {
                                if(abs.isSuccess()){
                                    makeToast("申请延迟收货成功。");
                                    // finish closes the detail screen after success, so the
                                    // updated state is seen when this order is opened again.
                                    finish();
                                }else{
                                    makeToast(abs.msg);
                                }
                                mDialog.dismiss();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                mDialog.dismiss();
                                makeToast("网络异常");
                            }
                        });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Same confirm-then-post flow as delayReceiveClick, with the "cancel" action; success toasts
     * and closes the screen.
     */
    @OnClick(R.id.cancel_order)
    void cancelOrderClick(View v) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定撤销订单吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.show();
                        Api.get().orderOperation(mOrderId , getUserId_2() , "cancel" , "" , "" , new Callback<Abs>() {
                            @Override
                            public void success(Abs abs, Response response) {
                                if(abs.isSuccess()){
                                    makeToast("撤销订单成功。");
                                    finish();
                                }else{
                                    makeToast(abs.msg);
                                }
                                mDialog.dismiss();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                mDialog.dismiss();
                                makeToast("网络异常");
                            }
                        });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Same confirm-then-post flow, with the "del" action; success toasts and closes the screen,
     * and a server refusal shows abs.msg.
     */
    @OnClick(R.id.del_order)
    void delet_order(View v) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除订单吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.show();
                        Api.get().orderOperation(mOrderId , getUserId_2() , "del" , "" , "" , new Callback<Abs>() {
                            @Override
                            public void success(Abs abs, Response response) {
                                if(abs.isSuccess()){
                                    makeToast("删除订单成功。");
                                    finish();
                                }else{
                                    makeToast(abs.msg);
                                }
                                mDialog.dismiss();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                mDialog.dismiss();
                                makeToast("网络异常");
                            }
                        });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Same confirm-then-post flow, with the "confirm" action; the success toast tells the user the
     * transaction is complete before the screen closes.
     */
    @OnClick(R.id.confirm_receive)
    void confirmReceiveClick(View v) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定收货吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.show();
                        Api.get().orderOperation(mOrderId , getUserId_2() , "confirm" , "" , "" , new Callback<Abs>() {
                            @Override
                            public void success(Abs abs, Response response) {
                                if(abs.isSuccess()){
                                    makeToast("确认收货成功，该笔订单交易完成。");
                                    finish();
                                }else{
                                    makeToast(abs.msg);
                                }
                                mDialog.dismiss();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                mDialog.dismiss();
                                makeToast("网络异常");
                            }
                        });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
    /**
     * Same confirm-then-post flow, with the "return" action; unlike the other actions, success
     * closes the screen without a toast.
     */
    @OnClick(R.id.yituihuo)
    void yituihuo_order(View v){
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定已经退货了吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.show();
                        Api.get().orderOperation(mOrderId , getUserId_2() , "return" , "" , "" , new Callback<Abs>() {
                            @Override
                            public void success(Abs abs, Response response) {
                                if(abs.isSuccess()){
                                    finish();
                                }else{
                                    makeToast(abs.msg);
                                }
                                mDialog.dismiss();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                mDialog.dismiss();
                                makeToast("网络异常");
                            }
                        });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Same confirm-then-post flow, with the "remind" action; on success it toasts and closes the
     * screen.
     */
    @OnClick(R.id.remind_fahuo)
    void remind_fahuo(View v){
        new AlertDialog.Builder(this).setTitle("催货").setMessage("快点发货啊！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.show();
                        Api.get().orderOperation(mOrderId , getUserId_2() , "remind" , "" , "" , new Callback<Abs>() {
                            @Override
                            public void success(Abs abs, Response response) {
                                if(abs.isSuccess()){
                                    makeToast("催货成功，静等发货");
                                    finish();
                                }else{
                                    makeToast(abs.msg);
                                }
                                mDialog.dismiss();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                mDialog.dismiss();
                                makeToast("网络异常");
                            }
                        });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Starts payment with no confirmation, passing mOrderId and sModel.goods_name, so it relies on
     * init having loaded the model. It checks only that abs.data is non-null, not isSuccess. The
     * url and param fields are joined with no separator, e.g. url ending in "?" plus param "a=1",
     * and the result is passed to WebViewUI under "key:load_url".
     */
    @OnClick(R.id.pay_now)
    void payNowClick(View v) {
        mDialog.show();
        Api.get().goPay(mOrderId, sModel.goods_name, new Callback<Abs<PayResult>>() {
            @Override
            public void success(Abs<PayResult> abs, Response response) {
                if(abs.data != null){
                Intent intent = new Intent(MineOrderDetailedUI.this, WebViewUI.class);
                intent.putExtra("key:load_url", abs.data.url + abs.data.param);
                startActivity(intent);
                }else{
                    makeToast(abs.msg);
                }
                mDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                makeToast("网络异常");
                mDialog.dismiss();
            }
        });
    }

    /**
     * Reloads the order each time the screen resumes, e.g. after returning from RefundUI or the
     * payment page, so the status text and buttons reflect the server's current state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        init();
    }
}
