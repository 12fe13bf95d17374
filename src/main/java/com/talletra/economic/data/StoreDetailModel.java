/*
 * Model of a store's detail: plain text fields, a StoreImage block of src/type image entries, and
 * a ProductInfo block that lists the store's goods. Only product is renamed, read from the JSON
 * key "business_goods"; every other field is read under its own name.
 */
package com.talletra.economic.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoreDetailModel {

    public String thumb_img ;

    public String content;

    public StoreImage images;

    public String tel;

    public String address;

    @SerializedName("business_goods")
    public ProductInfo product;

    public String location;

    public String name ;

    public String keywords;

    /**
     * ProductInfo and StoreImage wrap their lists with total and status strings, the same shape
     * ProductDetailModel uses.
     */
    public static class ProductInfo {
        public String total;

        public String status;

        public ArrayList<ProductData> data;
    }

    public static class ProductData {
        public String goods_name ;
        public String contentid ;
        public String goods_thumb ;
        public String shop_price;
    }

    public static class StoreImage {
        public String total;

        public String status;

        public ArrayList<ImageBean> data;

        public static class ImageBean {
            public String src;
            public String type;
        }
    }
}
