/*
 * Model of one product's detail, with every scalar kept as the string the server sends. None of
 * the fields is renamed, so each one is read under its own name. nature carries a list of
 * name/desc properties and goods_images a list of image strings, and each block has its own total
 * and status strings.
 */
package com.talletra.economic.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetailModel implements Serializable {
    public String contentid;
    public String goods_name;
    public String goods_thumb;
    public String shop_price;
    public String market_price;
    public String goods_sale_number;
    public String provider_thumb;
    public String provider_name;
    public String provider_id;
    public String goods_desc;
    public Nature nature;
    public Image goods_images;

    /**
     * Nature and Image have the same shape: total and status strings plus a data list. Nothing
     * here checks total against the size of the list.
     */
    public static class Nature implements Serializable {

        public String total;
        public String status;
        public ArrayList<Property> data;

    }

    public static class Property implements Serializable {
        public String name;
        public String desc;
    }

    public static class Image implements Serializable {

        public String total;
        public String status;
        public ArrayList<String> data;

    }

}
