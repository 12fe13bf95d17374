/*
 * Gson model for the paged list of a user's prizes. The server reply lands in result, a Body
 * holding a totalResults string and a list of Item. getData and getTotalRecord hand these to the
 * AbsPager base. Each Item maps server keys to its fields through SerializedName and is
 * Serializable, so one item can go through Java serialization on its own.
 */
package com.talletra.economic.data;

import com.talletra.economic.afinal.annotation.sqlite.Id;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ams_my_prize_list_req
 */
public class PrizeModel extends AbsPager<PrizeModel.Item> {

    /**
     * Returns the list straight from result, so result must already be filled by deserialization;
     * if it is not, this throws a NullPointerException.
     */
    @Override
    public ArrayList<Item> getData() {
        return result.list;
    }

    /**
     * The server sends the total as text, so it is parsed with the inherited parseInt; for
     * example, "37" gives 37.
     */
    @Override
    public int getTotalRecord() {
        return parseInt(result.totalResults);
    }

    public static class Item implements Serializable {
        @Id
        public int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * exchId is filled from the JSON key "code", not from "exchId".
         */
        @SerializedName("code")
        public String exchId ;

        public String getExchId() {
            return exchId;
        }

        public void setExchId(String exchId) {
            this.exchId = exchId;
        }

        /**
         * No SerializedName here, so the JSON key must be exactly "prizeId".
         */
        public String prizeId;

        public String getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(String prizeId) {
            this.prizeId = prizeId;
        }

        @SerializedName("title")
        public String prizeName;

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        @SerializedName("thumb")
        public String prizeUrl;

        public String getPrizeUrl() {
            return prizeUrl;
        }

        public void setPrizeUrl(String prizeUrl) {
            this.prizeUrl = prizeUrl;
        }

        @SerializedName("description")
        public String prizeDesc ;

        public String getPrizeDesc() {
            return prizeDesc;
        }

        public void setPrizeDesc(String prizeDesc) {
            this.prizeDesc = prizeDesc;
        }

        @SerializedName("prize_address")
        public String address;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        @SerializedName("prize_tel")
        public String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * The end time stays a raw string; this model does no date parsing.
         */
        @SerializedName("prize_end_time")
        public String lastTime;

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        @SerializedName("name")
        public String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * getPhone is a field, not a method. It takes the JSON "telephone" value and is kept apart
         * from phone, which takes "prize_tel"; that is why its accessors are named getGetPhone and
         * setGetPhone.
         */
        @SerializedName("telephone")
        public String getPhone;

        public String getGetPhone() {
            return getPhone;
        }

        public void setGetPhone(String getPhone) {
            this.getPhone = getPhone;
        }
    }

    public Body result;

    /**
     * Body is a non-static inner class filled during deserialization; totalResults stays text
     * until getTotalRecord parses it.
     */
    public class Body {
        public String totalResults;

        public ArrayList<Item> list;
    }
}
