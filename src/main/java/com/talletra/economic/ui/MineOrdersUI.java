/*
 * Shows the current user's orders as a list, with per-row action buttons chosen by each order's
 * status code. On every resume the list is reloaded: loadInBackground requests the orders, and
 * onLoadFinished replaces or extends mOrderModels and tells OrderAdapter to redraw. Each bound row
 * gets one PayClick per button, and PayClick picks the action by the clicked view's id. Actions
 * that change an order send Api.orderOperation with an action word; several of them first ask for
 * confirmation in an AlertDialog, and on success they reload the list. mOrderModels is shared by
 * the adapter and the item click handler, and the confirm-first actions share mDialog.
 */
package com.talletra.economic.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.MineOrderModel;
import com.talletra.economic.data.PayResult;
import com.talletra.economic.view.LoadingDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The type argument is the response shape that loadInBackground requests and that onLoadFinished
 * receives.
 */
public class MineOrdersUI extends AbsListPagerUI<Abs<List<MineOrderModel.Item>>> {

    /**
     * Set by ButterKnife.inject in onCreate; it is also handed to the base class through
     * bindListView.
     */
    @InjectView(R.id.orders)
    ListView mOrderList;

    /**
     * Handed to the base class through bindLinearLayout.
     */
    @InjectView(R.id.ll_nodata_tips)
    LinearLayout mDataTips;

    private OrderAdapter mOrderAdapter;

    /**
     * Backing list for OrderAdapter and for item clicks. Adapter positions are indexes into this
     * list, so it must only change on the main thread and be followed by notifyDataSetChanged.
     */
    private List<MineOrderModel.Item> mOrderModels = new ArrayList<>();

    /**
     * One loading dialog shared by the actions that confirm first (remind, delete, refund,
     * return). toPay, toConfirm and confirmCancelPriceClick create a dialog of their own for each
     * call instead.
     */
    private LoadingDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_order);
        // Must run after setContentView, because the views are looked up in that layout, and
        // before setAdapter, which would otherwise be called on a null mOrderList.
        ButterKnife.inject(this);
        setTitle(R.string.mine_order);
        mDialog = new LoadingDialog(this);
        // 设置适配器
        mOrderAdapter = new OrderAdapter();
        mOrderList.setAdapter(mOrderAdapter);
    }

    @Override
    protected void onResume() {
        // Reloading in onResume, not only in onCreate, means the rows show current statuses when
        // the user comes back from the detail or payment screens started here.
        super.onResume();
        // 重新加载下数据
        refresh();
    }

    @Override
    public void loadInBackground(int pageCount, int pageSize,
                                 retrofit.Callback<Abs<List<MineOrderModel.Item>>> callback) {
        // The request is keyed only by getUserId_2(); whatever comes back is delivered to the
        // callback passed in.
        Api.get().getOrderList(getUserId_2(), callback);
    }

    @Override
    public void onLoadFinished(Abs<List<MineOrderModel.Item>> mineOrderModel, boolean loadMore) {
        // A plain refresh replaces the list, and loadMore appends to it. Example: with 5 rows
        // shown, a refresh returning 3 items leaves 3 rows, while a load-more returning 3 leaves
        // 8.
        if (!loadMore) {
            mOrderModels.clear();
        }
        // Null or empty data adds nothing. On a refresh the list has already been cleared, so
        // stale rows still disappear.
        if (mineOrderModel.data != null && mineOrderModel.data.size() > 0) {
            mOrderModels.addAll(mineOrderModel.data);
        }
        // Called on every path so the ListView never holds positions that no longer exist in
        // mOrderModels.
        mOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdate(String table, com.talletra.economic.data.sqlite.Callback.Type type) {

    }

    @Override
    public Class<MineOrderModel.Item> observeTable() {
        return MineOrderModel.Item.class;
    }

    @Override
    public ListView bindListView() {
        return mOrderList;
    }

    @Override
    public LinearLayout bindLinearLayout() {
        return mDataTips;
    }

    /**
     * 点击查看订单详细信息
     */
    @OnItemClick(R.id.orders)
    void orderItemClick(View view, int pos) {
        // pos indexes mOrderModels directly, the same list the adapter reads, so row i maps to
        // item i.
        MineOrderModel.Item model = mOrderModels.get(pos);
        Intent it = new Intent(this, MineOrderDetailedUI.class);
        it.putExtra("key:order_id", model.orderId);
        // The status text is read from the clicked row's tip view, which getView filled with
        // order_des. The detail screen therefore gets the text as displayed, alongside the order
        // id and order_tag.
        it.putExtra("key:order_status", ((TextView) view.findViewById(R.id.product_status_tip)).getText().toString());
        it.putExtra("statu", model.order_tag);
        startActivity(it);
    }

    /**
     * 进入第三方支付环节
     *
     * @param orderId
     */
    private void toPay(String orderId, String productName) {
        // A fresh dialog is created for each payment attempt, and every callback path below
        // dismisses it.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        Api.get().goPay(orderId, productName, new retrofit.Callback<Abs<PayResult>>() {
            @Override
            public void success(Abs<PayResult> abs, Response response) {
                // Null data means there is nothing to open. The server's message is shown instead,
                // and the user stays on the list.
                if (abs.data == null) {
                    makeToast(abs.msg);
                    dialog.dismiss();
                    return;
                }
                Intent webView = new Intent(MineOrdersUI.this, WebViewUI.class);
                // The page to load is url and param joined with no separator. For example, a url
                // ending in "?" followed by param "a=1" gives "...?a=1".
                webView.putExtra("key:load_url", abs.data.url + abs.data.param);
                webView.putExtra("key:cntent_name", "支付");
                startActivity(webView);
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                makeToast("网络异常");
                dialog.dismiss();
            }
        });

    }

    private void toConfirm(String orderId) {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        // Sends action "confirm" with two empty extra strings. It runs immediately, with no
        // confirmation dialog.
        Api.get().orderOperation(orderId, getUserId_2(), "confirm", "", "", new retrofit.Callback<Abs>() {
            @Override
            public void success(Abs abs, Response response) {
                // On failure only the server message is shown; the dialog is dismissed after
                // either branch.
                if (abs.isSuccess()) {
                    makeToast("确认收货成功，该笔订单交易完成。");
                    refresh();
                } else {
                    makeToast(abs.msg);
                }
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
                makeToast("网络异常");
            }
        });
    }

    private void confirmCancelPriceClick(final String orderId) {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        // Sends action "refundok" with a reason text and no confirmation dialog. A success reloads
        // the list, so the row's buttons follow the new status.
        Api.get().orderOperation(orderId, getUserId_2(), "refundok", "确认退款", "", new retrofit.Callback<Abs>() {
            @Override
            public void success(Abs abs, Response response) {
                if (abs.isSuccess()) {
                    makeToast("确认退款完成。");
                    refresh();
                } else {
                    makeToast(abs.msg);
                }
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
                makeToast("网络异常");
            }
        });
    }

    /**
     * 催货
     */
    private void remind_fahuo(final String orderId) {
        // Nothing is sent unless the positive button is pressed. The negative button only closes
        // the dialog, leaving the order unchanged.
        new AlertDialog.Builder(this).setTitle("催货").setMessage("快点发货啊！").setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the shared mDialog created in onCreate rather than a new one.
                        mDialog.show();
                        // Action word "remind" with empty extra strings; a success toasts and
                        // reloads the list.
                        Api.get().orderOperation(orderId, getUserId_2(), "remind", "", "", new retrofit.Callback<Abs>() {
                            @Override
                            public void success(Abs abs, Response response) {
                                if (abs.isSuccess()) {
                                    makeToast("催货成功，静等发货");
                                    refresh();
                                } else {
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
     * 删除订单
     */
    private void delet_order(final String orderId) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除订单吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.show();
                        // Action word "del"; after a success, the refresh drops the deleted order
                        // from the list.
                        Api.get().orderOperation(orderId, getUserId_2(), "del", "", "", new retrofit.Callback<Abs>() {

                            @Override
                            public void success(Abs abs, Response response) {
                                if (abs.isSuccess()) {
                                    makeToast("删除订单成功。");
                                    refresh();
                                } else {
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
     * 取消货品
     */
    private void cancelProductClick(final String orderId) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定退货吗")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.show();
                        // Same action word "refund" as cancelPrice; the two calls differ only in
                        // the fourth argument's text.
                        Api.get().orderOperation(orderId, getUserId_2(), "refund", "我要退货", "", new retrofit.Callback<Abs>() {

                            @Override
                            public void success(Abs abs, Response response) {
                                if (abs.isSuccess()) {
                                    makeToast("申请退货成功。");
                                    refresh();
                                } else {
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
     * 退款
     */
    private void cancelPrice(final String orderId) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定退款吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDialog.show();
                // Uses the same "refund" action as cancelProductClick, with a different reason
                // text.
                Api.get().orderOperation(orderId, getUserId_2(), "refund", "我要退款", "", new retrofit.Callback<Abs>() {

                    @Override
                    public void success(Abs abs, Response response) {
                        if (abs.isSuccess()) {
                            makeToast("申请退款成功。");
                            refresh();
                        } else {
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
     * 已经退货
     */
    public void yituihuo_order(final String orderId) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定已经退货了吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.show();
                        // Action word "return". On success this closes the activity with finish()
                        // instead of toasting and reloading the list.
                        Api.get().orderOperation(orderId, getUserId_2(), "return", "", "", new retrofit.Callback<Abs>() {

                            @Override
                            public void success(Abs abs, Response response) {
                                if (abs.isSuccess()) {
                                    finish();
                                } else {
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
     * Reads mOrderModels directly, so changes to that list appear only after notifyDataSetChanged.
     */
    private class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mOrderModels.size();
        }

        @Override
        public MineOrderModel.Item getItem(int position) {
            return mOrderModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled one is offered; the holder travels with
            // the row in its tag. A recycled row keeps its old listeners and visibilities, so
            // every bind below sets all of them again.
            if (convertView == null) {
                convertView = LayoutInflater.from(MineOrdersUI.this).inflate(R.layout.list_item_order, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MineOrderModel.Item model = mOrderModels.get(position);

            // The image address is a fixed host prefix followed by model.prodImg, so prodImg is
            // used as a path relative to that host.
            Picasso.with(MineOrdersUI.this).load("http://shop.example:8090" + model.prodImg).into(holder.mProductImage);

            holder.mCompanyName.setText(model.merchantName);
            holder.mProductName.setText(model.prodName);
            // prodTotalPrice is shown as it arrives after the currency sign, with no formatting;
            // for example "12.5" is shown as "￥12.5".
            holder.mProductTotalPrice.setText("￥" + model.prodTotalPrice);
            holder.mProductTime.setText(model.orderDate);

            // Each bind creates new listeners holding this row's order id, which replaces the
            // listeners a recycled row carried for another order. Only the pay listener gets the
            // product name; the others get an empty string.
            holder.mPayNow.setOnClickListener(new PayClick(model.orderId, model.prodName));
            holder.mConfirmReceive.setOnClickListener(new PayClick(model.orderId, ""));
            holder.mConfirmReceive.setOnClickListener(new PayClick(model.orderId, ""));
            holder.mDelet.setOnClickListener(new PayClick(model.orderId, ""));
            holder.mCancelproduct.setOnClickListener(new PayClick(model.orderId, ""));
            holder.mRenmin.setOnClickListener(new PayClick(model.orderId, ""));
            holder.mConfircanleprice.setOnClickListener(new PayClick(model.orderId, ""));
            holder.mCancleprice.setOnClickListener(new PayClick(model.orderId, ""));
            holder.mYituihuo.setOnClickListener(new PayClick(model.orderId, ""));

            String refundStatus = model.refundStatus;
            String orderStatus = model.order_tag;
            String order_des = model.order_des;

            // The tip always shows order_des and stays visible, whatever the status code;
            // orderItemClick later reads this text back from the row.
            holder.mProductStatusTip.setText(order_des);
            holder.mProductStatusTip.setVisibility(View.VISIBLE);
            // Each listed code shows at most one action button and hides the rest. 0001 shows pay;
            // 0002, 0005 and 0009 show delete; 0003 shows remind; 0004 shows confirm; 0008 shows
            // confirm_cancel_price; 0010 shows yituihuo; 0013 and 0014 show cancel_price. 0006,
            // 0007, 0011 and 0012 show none.
            switch (orderStatus) {
                case "0001"://未支付
                    // Example: for order_tag "0001" only the pay button is visible, and tapping it
                    // calls toPay with this order's id and product name.
                    holder.mProductStatus.setVisibility(View.GONE);
                    //设置可操作按钮
                    holder.mPayNow.setVisibility(View.VISIBLE);
                    holder.mConfirmReceive.setVisibility(View.GONE);
                    holder.mDelet.setVisibility(View.GONE);
                    holder.mCancelproduct.setVisibility(View.GONE);
                    holder.mRenmin.setVisibility(View.GONE);
                    holder.mConfircanleprice.setVisibility(View.GONE);
                    holder.mCancleprice.setVisibility(View.GONE);
                    holder.mYituihuo.setVisibility(View.GONE);
                    break;


                case "0002"://已取消
                    holder.mProductStatus.setVisibility(View.GONE);
                    //设置可操作按钮
                    holder.mPayNow.setVisibility(View.GONE);
                    holder.mConfirmReceive.setVisibility(View.GONE);
                    // Delete is the only action here, and it goes through delet_order's
                    // confirmation dialog.
                    holder.mDelet.setVisibility(View.VISIBLE);
                    holder.mCancelproduct.setVisibility(View.GONE);
                    holder.mRenmin.setVisibility(View.GONE);
                    holder.mConfircanleprice.setVisibility(View.GONE);
                    holder.mCancleprice.setVisibility(View.GONE);
                    holder.mYituihuo.setVisibility(View.GONE);
                    break;


                case "0003":
                    holder.mProductStatus.setVisibility(View.GONE);
                    //设置可操作按钮
                    holder.mPayNow.setVisibility(View.GONE);
                    holder.mConfirmReceive.setVisibility(View.GONE);
                    holder.mDelet.setVisibility(View.GONE);
                    holder.mCancelproduct.setVisibility(View.GONE);
                    // The only visible button leads to remind_fahuo, which asks for confirmation
                    // before sending "remind".
                    holder.mRenmin.setVisibility(View.VISIBLE);
                    holder.mConfircanleprice.setVisibility(View.GONE);
                    holder.mCancleprice.setVisibility(View.GONE);
                    holder.mYituihuo.setVisibility(View.GONE);
                    break;


                case "0004"://已支付
                    holder.mProductStatus.setVisibility(View.GONE);
                    //设置可操作按钮
                    holder.mPayNow.setVisibility(View.GONE);
                    // The only visible button calls toConfirm, which sends "confirm" immediately,
                    // with no dialog.
                    holder.mConfirmReceive.setVisibility(View.VISIBLE);
                    holder.mDelet.setVisibility(View.GONE);
                    holder.mCancelproduct.setVisibility(View.GONE);
                    holder.mRenmin.setVisibility(View.GONE);
                    holder.mConfircanleprice.setVisibility(View.GONE);
                    holder.mCancleprice.setVisibility(View.GONE);
                    holder.mYituihuo.setVisibility(View.GONE);
                    break;


                case"0005"://已退款
                    holder.mProductStatus.setVisibility(View.GONE);
                    //设置可操作按钮
                    holder.mPayNow.setVisibility(View.GONE);
                    holder.mConfirmReceive.setVisibility(View.GONE);
                    holder.mDelet.setVisibility(View.VISIBLE);
                    holder.mCancelproduct.setVisibility(View.GONE);
                    holder.mRenmin.setVisibility(View.GONE);
                    holder.mConfircanleprice.setVisibility(View.GONE);
                    holder.mCancleprice.setVisibility(View.GONE);
                    holder.mYituihuo.setVisibility(View.GONE);
                    break;


                case "0006":
                    holder.mProductStatus.setVisibility(View.GONE);
                    //设置可操作按钮
                    holder.mPayNow.setVisibility(View.GONE);
                    holder.mConfirmReceive.setVisibility(View.GONE);
                    holder.mDelet.setVisibility(View.GONE);
                    holder.mCancelproduct.setVisibility(View.GONE);
                    holder.mRenmin.setVisibility(View.GONE);
                    holder.mConfircanleprice.setVisibility(View.GONE);
                    holder.mCancleprice.setVisibility(View.GONE);
                    holder.mYituihuo.setVisibility(View.GONE);
                    break;


                case "0007":
                    holder.mProductStatus.setVisibility(View.GONE);
                    //设置可操作按钮
                    holder.mPayNow.setVisibility(View.GONE);
                    holder.mConfirmReceive.setVisibility(View.GONE);
                    holder.mDelet.setVisibility(View.GONE);
                    holder.mCancelproduct.setVisibility(View.GONE);
                    holder.mRenmin.setVisibility(View.GONE);
                    holder.mConfircanleprice.setVisibility(View.GONE);
                    holder.mCancleprice.setVisibility(View.GONE);
                    holder.mYituihuo.setVisibility(View.GONE);
                    break;


                case "0008":
                    holder.mProductStatus.setVisibility(View.GONE);
                    //设置可操作按钮
                    holder.mPayNow.setVisibility(View.GONE);
                    holder.mConfirmReceive.setVisibility(View.GONE);
                    holder.mDelet.setVisibility(View.GONE);
                    holder.mCancelproduct.setVisibility(View.GONE);
                    holder.mRenmin.setVisibility(View.GONE);
                    // The only visible button calls confirmCancelPriceClick, which sends
                    // "refundok" without asking first.
                    holder.mConfircanleprice.setVisibility(View.VISIBLE);
                    holder.mCancleprice.setVisibility(View.GONE);
                    holder.mYituihuo.setVisibility(View.GONE);
                    break;


                case "0009":
                    holder.mProductStatus.setVisibility(View.GONE);
                    //设置可操作按钮
                    holder.mPayNow.setVisibility(View.GONE);
                    holder.mConfirmReceive.setVisibility(View.GONE);
                    holder.mDelet.setVisibility(View.VISIBLE);
                    holder.mCancelproduct.setVisibility(View.GONE);
                    holder.mRenmin.setVisibility(View.GONE);
                    holder.mConfircanleprice.setVisibility(View.GONE);
                    holder.mCancleprice.setVisibility(View.GONE);
                    holder.mYituihuo.setVisibility(View.GONE);
                    break;


                case "0010":
                    holder.mProductStatus.setVisibility(View.GONE);
                    //设置可操作按钮
                    holder.mPayNow.setVisibility(View.GONE);
                    holder.mConfirmReceive.setVisibility(View.GONE);
                    holder.mDelet.setVisibility(View.GONE);
                    holder.mCancelproduct.setVisibility(View.GONE);
                    holder.mRenmin.setVisibility(View.GONE);
                    holder.mConfircanleprice.setVisibility(View.GONE);
                    holder.mCancleprice.setVisibility(View.GONE);
                    // The only visible button leads to yituihuo_order, which closes this screen on
                    // success.
                    holder.mYituihuo.setVisibility(View.VISIBLE);
                    break;


                case "0011":
                    holder.mProductStatus.setVisibility(View.GONE);
                    //设置可操作按钮
                    holder.mPayNow.setVisibility(View.GONE);
                    holder.mConfirmReceive.setVisibility(View.GONE);
                    holder.mDelet.setVisibility(View.GONE);
                    holder.mCancelproduct.setVisibility(View.GONE);
                    holder.mRenmin.setVisibility(View.GONE);
                    holder.mConfircanleprice.setVisibility(View.GONE);
                    holder.mCancleprice.setVisibility(View.GONE);
                    holder.mYituihuo.setVisibility(View.GONE);
                    break;


                case "0012":
                    holder.mProductStatus.setVisibility(View.GONE);
                    //设置可操作按钮
                    holder.mPayNow.setVisibility(View.GONE);
                    holder.mConfirmReceive.setVisibility(View.GONE);
                    holder.mDelet.setVisibility(View.GONE);
                    holder.mCancelproduct.setVisibility(View.GONE);
                    holder.mRenmin.setVisibility(View.GONE);
                    holder.mConfircanleprice.setVisibility(View.GONE);
                    holder.mCancleprice.setVisibility(View.GONE);
                    holder.mYituihuo.setVisibility(View.GONE);
                    break;


                case "0013"://退款中
                    holder.mProductStatus.setVisibility(View.GONE);
                    //设置可操作按钮
                    holder.mPayNow.setVisibility(View.GONE);
                    holder.mConfirmReceive.setVisibility(View.GONE);
                    holder.mDelet.setVisibility(View.GONE);
                    holder.mCancelproduct.setVisibility(View.GONE);
                    holder.mRenmin.setVisibility(View.GONE);
                    holder.mConfircanleprice.setVisibility(View.GONE);
                    // Codes 0013 and 0014 both offer cancel_price, which leads to cancelPrice and
                    // its "refund" request.
                    holder.mCancleprice.setVisibility(View.VISIBLE);
                    holder.mYituihuo.setVisibility(View.GONE);
                    break;


                case "0014"://退货中
                    holder.mProductStatus.setVisibility(View.GONE);
                    //设置可操作按钮
                    holder.mPayNow.setVisibility(View.GONE);
                    holder.mConfirmReceive.setVisibility(View.GONE);
                    holder.mDelet.setVisibility(View.GONE);
                    holder.mCancelproduct.setVisibility(View.GONE);
                    holder.mRenmin.setVisibility(View.GONE);
                    holder.mConfircanleprice.setVisibility(View.GONE);
                    holder.mCancleprice.setVisibility(View.VISIBLE);
                    holder.mYituihuo.setVisibility(View.GONE);
                    break;
            }
            return convertView;
        }
    }

    /**
     * Non-static, so each holder belongs to an instance of the activity. Every field is filled by
     * ButterKnife.inject in the constructor from one inflated row.
     */
    public class ViewHolder {
        @InjectView(R.id.company_name)
        TextView mCompanyName;

        @InjectView(R.id.product_image)
        ImageView mProductImage;

        @InjectView(R.id.product_name)
        TextView mProductName;

        @InjectView(R.id.product_total_price)
        TextView mProductTotalPrice;

        @InjectView(R.id.product_time)
        TextView mProductTime;

        // 待付款
        @InjectView(R.id.pay)
        Button mPayNow;

        // 待收货
        @InjectView(R.id.confirm)
        Button mConfirmReceive;

        @InjectView(R.id.product_status_tip)
        TextView mProductStatusTip;

        @InjectView(R.id.product_status)
        TextView mProductStatus;

        // 取消货
        @InjectView(R.id.cancel_product)
        Button mCancelproduct;

        @InjectView(R.id.del_order)
        Button mDelet;

        @InjectView(R.id.remind_fahuo)
        Button mRenmin;

        @InjectView(R.id.confirm_cancel_price)
        Button mConfircanleprice;

        @InjectView(R.id.cancel_price)
        Button mCancleprice;

        @InjectView(R.id.yituihuo)
        Button mYituihuo;

        /**
         * rootView must be the inflated list_item_order row, since every annotated id is looked up
         * inside it.
         */
        public ViewHolder(View rootView) {
            ButterKnife.inject(this, rootView);
        }
    }

    /**
     * One listener type serves all action buttons. The instance holds the row's order data, and
     * the clicked view's id chooses the action.
     */
    private class PayClick implements View.OnClickListener {
        private String mOrderId;
        private String mProductName;

        public PayClick(String orderId, String productName) {
            this.mOrderId = orderId;
            this.mProductName = productName;
        }

        @Override
        public void onClick(View v) {
            // A view id matching none of the cases does nothing.
            switch (v.getId()) {
                case R.id.pay://付款
                    // Pay is the only action that uses the stored product name; the others pass
                    // only the order id.
                    toPay(mOrderId, mProductName);
                    break;
                case R.id.confirm://确认收货
                    toConfirm(mOrderId);
                    break;
                case R.id.del_order://删除订单
                    delet_order(mOrderId);
                    break;
                case R.id.cancel_product://取消货品
                    cancelProductClick(mOrderId);
                    break;
                case R.id.cancel_price://取消价格
                    cancelPrice(mOrderId);
                    break;
                case R.id.remind_fahuo://催货
                    remind_fahuo(mOrderId);
                    break;
                case R.id.confirm_cancel_price://确认取消价格
                    confirmCancelPriceClick(mOrderId);
                    break;
                case R.id.yituihuo://已退货
                    yituihuo_order(mOrderId);
                    break;
            }
        }
    }
}
