/*
 * Creates, pays, lists and changes the state of orders. Each wrapper builds a HashMap of string
 * fields with the user id and, where relevant, an order id. It passes that map with a request-type
 * name to the inherited encryption and sends the string through an OrderServer method on
 * getServer(). Retrofit posts it as the jsonRequest form field to /service/proxy and delivers the
 * parsed reply to the callback. Most state changes share one endpoint method and differ only in
 * their request type.
 */
package com.talletra.economic.data.client.api;

import com.talletra.economic.data.Abs;
import com.talletra.economic.data.MineOrderDetailedModel;
import com.talletra.economic.data.MineOrderModel;
import com.talletra.economic.data.OrderModel;
import com.talletra.economic.data.PayOrderModel;
import com.talletra.economic.data.client.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class OrderApi extends ApiClient<OrderApi.OrderServer>
{
    /**
     * Passes "9905/oms" and the OrderServer interface to ApiClient for getServer().
     */
    public OrderApi()
    {
        super("9905/oms", OrderServer.class);
    }

    /**
     * All values, price and count included, are strings sent unchanged, so any number formatting
     * is up to the caller. Argument names map to prod*, buyer* and userid keys in the order
     * listed.
     */
    public void reqCreateOrder(String uid,
                               String pid,
                               String price,
                               String pname,
                               String url,
                               String count,
                               String receiver,
                               String phone,
                               String addr,
                               Callback<OrderModel> callback)
    {
        Map<String, String> param = new HashMap<>();
        param.put("userid", uid);
        param.put("prodId", pid);
        param.put("prodPrice", price);
        param.put("prodName", pname);
        param.put("prodImg", url);
        param.put("prodNum", count);
        param.put("buyerName", receiver);
        param.put("buyerPhone", phone);
        param.put("buyerAddr", addr);
        getServer().reqCreateOrder(encryption("order_create_req", param), callback);
    }

    /**
     * The order id is normally taken from a reqCreateOrder reply. type is sent as payType.
     */
    public void reqPayOrder(String uid, String id, String type,
                            Callback<PayOrderModel> callback)
    {
        Map<String, String> param = new HashMap<>();
        param.put("userid", uid);
        param.put("orderId", id);
        param.put("payType", type);
        getServer().reqPayOrder(encryption("order_payment_req", param), callback);
    }

    /**
     * Size and page are ints converted with String.valueOf, and size comes first. For example,
     * (uid, status, flag, 10, 2, cb) asks for page 2 with 10 orders per page. flag is sent under
     * the key "cancel".
     */
    public void reqOrderList(String uid,
                             String status,
                             String flag,
                             int size, int page,
                             Callback<MineOrderModel> callback)
    {
        Map<String, String> param = new HashMap<>();
        param.put("userid", uid);
        param.put("orderStatus", status);
        param.put("cancel", flag);
        param.put("pageSize", String.valueOf(size));
        param.put("currentPage", String.valueOf(page));
        getServer().reqOrderList(encryption("order_list_req", param), callback);
    }

    public void reqOrderDetailedList(String uid,
                                     String oid,
                                     Callback<MineOrderDetailedModel> callback)
    {
        Map<String, String> param = new HashMap<>();
        param.put("userid", uid);
        param.put("orderId", oid);
        getServer().reqOrderDetailedList(encryption("order_view_req", param), callback);
    }

    /**
     * Cancel, remind, receipt, delayed receipt and refund all go through reqCustomOrder and a
     * plain Abs reply. Only the request-type string tells them apart, so a mistyped name still
     * compiles and sends a different request.
     */
    public void reqCancelOrder(String uid, String oid, Callback<Abs> callback)
    {
        Map<String, String> param = new HashMap<>();
        param.put("userid", uid);
        param.put("orderId", oid);
        getServer().reqCustomOrder(encryption("order_cancel_req", param), callback);
    }

    public void reqRemindOrder(String uid, String oid, Callback<Abs> callback)
    {
        Map<String, String> param = new HashMap<>();
        param.put("userid", uid);
        param.put("orderId", oid);
        getServer().reqCustomOrder(encryption("order_remind_req", param), callback);
    }

    public void reqReceiptOrder(String uid, String oid, Callback<Abs> callback)
    {
        Map<String, String> param = new HashMap<>();
        param.put("userid", uid);
        param.put("orderId", oid);
        getServer().reqCustomOrder(encryption("order_receipt_req", param), callback);
    }

    public void reqDelayReceiptOrder(String uid, String oid, Callback<Abs> callback)
    {
        Map<String, String> param = new HashMap<>();
        param.put("userid", uid);
        param.put("orderId", oid);
        getServer().reqCustomOrder(encryption("order_delay_receipt_req", param), callback);
    }

    /**
     * The refund request adds a desc field to the shared userid and orderId pair.
     */
    public void reqRefundOrder(String uid, String oid,
                               String desc,
                               Callback<Abs> callback)
    {
        Map<String, String> param = new HashMap<>();
        param.put("userid", uid);
        param.put("orderId", oid);
        param.put("desc", desc);
        getServer().reqCustomOrder(encryption("order_refund_req", param), callback);
    }

    /**
     * Sends the same three fields as reqRefundOrder. It uses its own interface method and request
     * type, though the path and reply type are the same.
     */
    public void reqConfirmRefundOrder(String uid, String oid,
                               String desc,
                               Callback<Abs> callback)
    {
        Map<String, String> param = new HashMap<>();
        param.put("userid", uid);
        param.put("orderId", oid);
        param.put("desc", desc);
        getServer().reqConfirmRefundOrder(encryption("order_confirm_refund_req", param), callback);
    }

    /**
     * Retrofit builds this interface. Every method is an asynchronous POST of one jsonRequest
     * field to /service/proxy, reporting through its Callback.
     */
    interface OrderServer
    {
        @POST("/service/proxy")
        @FormUrlEncoded
        void reqCreateOrder(@Field("jsonRequest") String params,
                            Callback<OrderModel> callback);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqPayOrder(@Field("jsonRequest") String params,
                         Callback<PayOrderModel> callback);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqOrderList(@Field("jsonRequest") String params,
                          Callback<MineOrderModel> callback);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqOrderDetailedList(@Field("jsonRequest") String params,
                                  Callback<MineOrderDetailedModel> callback);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqCustomOrder(@Field("jsonRequest") String params,
                            Callback<Abs> callback);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqConfirmRefundOrder(@Field("jsonRequest") String params,
                                   Callback<Abs> callback);
    }
}
