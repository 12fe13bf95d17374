/*
 * Sends mall requests for catalogs, products, merchants and merchant applications. Each wrapper
 * fills a HashMap of string fields, passes it with a request-type name to the inherited
 * encryption, and calls the matching MallServer method on getServer(). Retrofit posts the result
 * as the jsonRequest form field and hands the parsed model to the callback. There are no fields
 * here, so calls can be made in any order.
 */
package com.talletra.economic.data.client.api;

import com.talletra.economic.data.AbsT;
import com.talletra.economic.data.FirstCatalogModel;
import com.talletra.economic.data.GoodsDetailModel;
import com.talletra.economic.data.GoodsModel;
import com.talletra.economic.data.In;
import com.talletra.economic.data.SecondCatalogModel;
import com.talletra.economic.data.SellerCatalogModel;
import com.talletra.economic.data.SellerDetailModel;
import com.talletra.economic.data.SellerModel;
import com.talletra.economic.data.client.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class MallApi extends ApiClient<MallApi.MallServer>
{
    /**
     * Passes "9903/mall" and the MallServer interface to ApiClient, which backs getServer() in
     * every method below.
     */
    public MallApi()
    {
        super("9903/mall", MallServer.class);
    }

    /**
     * The map stays empty, so the top-level catalog request carries only its request type.
     * reqSellerCatalog works the same way.
     */
    public void reqCatalog(Callback<FirstCatalogModel> callback)
    {
        Map<String, String> field = new HashMap<>();
        getServer().reqCatalog(encryption("mall_catalog_req", field), callback);
    }

    /**
     * The second-level request needs the id of a first-level catalog, typically one taken from a
     * reqCatalog reply.
     */
    public void reqSecondCatalog(String firstCatalogId, Callback<SecondCatalogModel> callback)
    {
        Map<String, String> field = new HashMap<>();
        field.put("firstCatalogId", firstCatalogId);
        getServer().reqSecondCatalog(encryption("mall_second_catalog_req", field), callback);
    }

    /**
     * Every value, including the search key and sort flag, is sent exactly as given. currentPage
     * precedes pageSize in the parameters, so swapping them silently requests the wrong page.
     */
    public void reqProductList(String firstCatalogId, String secondCatalogId, String key,
                               String sortFlag,
                               String currentPage, String pageSize,
                               Callback<GoodsModel> callback)
    {
        Map<String,String> field = new HashMap<>();
        field.put("firstCatalogId", firstCatalogId);
        field.put("secondCatalogId", secondCatalogId);
        field.put("key", key);
        field.put("sortFlag", sortFlag);
        field.put("currentPage", currentPage);
        field.put("pageSize", pageSize);
        getServer().reqProductList(encryption("mall_product_list_req", field), callback);
    }

    public void reqProductDetail(String productId, Callback<GoodsDetailModel> callback)
    {
        Map<String,String> field = new HashMap<>();
        field.put("productId", productId);
        getServer().reqProductDetail(encryption("mall_product_detail_req", field), callback);
    }

    public void reqSellerCatalog(Callback<SellerCatalogModel> callback)
    {
        Map<String,String> field = new HashMap<>();
        getServer().reqSellerCatalog(encryption("mall_merchant_type_req", field), callback);
    }

    /**
     * The typeId filter goes with colId and the search key, and paging again takes currentPage
     * before pageSize.
     */
    public void reqSellerList(String colId, String key,
                               String typeId,
                               String currentPage, String pageSize,
                               Callback<SellerModel> callback)
    {
        Map<String,String> field = new HashMap<>();
        field.put("colId", colId);
        field.put("key", key);
        field.put("typeId", typeId);
        field.put("currentPage", currentPage);
        field.put("pageSize", pageSize);
        getServer().reqSellerList(encryption("mall_merchant_req", field), callback);
    }

    public void reqSellerDetail(String merchantId, Callback<SellerDetailModel> callback)
    {
        Map<String,String> field = new HashMap<>();
        field.put("merchantId", merchantId);
        getServer().reqSellerDetail(encryption("mall_merchant_detail_req", field), callback);
    }

    /**
     * The argument names differ from the keys sent: type goes out as typeId and des as
     * merchantDesc, while the other arguments keep their own names. The reply is parsed as
     * AbsT<In>.
     */
    public void reqIn(String merchantName, String area, String address, String name, String phone,
                      String type, String des, Callback<AbsT<In>> callback)
    {
        Map<String, String> field = new HashMap<>();
        field.put("merchantName", merchantName);
        field.put("area", area);
        field.put("address", address);
        field.put("name", name);
        field.put("phone", phone);
        field.put("typeId", type);
        field.put("merchantDesc", des);
        getServer().reqIn(encryption("mall_merchant_add_req", field), callback);
    }
    
    /**
     * Every method posts one jsonRequest form field to /service/proxy. Retrofit runs each
     * void-plus-Callback method asynchronously, and the methods differ only in the string passed
     * and the model the reply is parsed into.
     */
    interface MallServer
    {
        @POST("/service/proxy")
        @FormUrlEncoded
        void reqCatalog(@Field("jsonRequest") String param, Callback<FirstCatalogModel> callback);
        @POST("/service/proxy")
        @FormUrlEncoded
        void reqSecondCatalog(@Field("jsonRequest") String param, Callback<SecondCatalogModel> callback);
        @POST("/service/proxy")
        @FormUrlEncoded
        void reqProductList(@Field("jsonRequest") String param, Callback<GoodsModel> callback);
        @POST("/service/proxy")
        @FormUrlEncoded
        void reqProductDetail(@Field("jsonRequest") String param, Callback<GoodsDetailModel> callback);
        @POST("/service/proxy")
        @FormUrlEncoded
        void reqSellerCatalog(@Field("jsonRequest") String param, Callback<SellerCatalogModel> callback);
        @POST("/service/proxy")
        @FormUrlEncoded
        void reqSellerList(@Field("jsonRequest") String param, Callback<SellerModel> callback);
        @POST("/service/proxy")
        @FormUrlEncoded
        void reqSellerDetail(@Field("jsonRequest") String param, Callback<SellerDetailModel> callback);
        @POST("/service/proxy")
        @FormUrlEncoded
        void reqIn(@Field("jsonRequest") String param, Callback<AbsT<In>> callback);
    }

}
