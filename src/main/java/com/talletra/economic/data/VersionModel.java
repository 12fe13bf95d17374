/*
 * Version-check response model. result.element carries the server's upper-case keys mapped onto
 * camel-case fields, all kept as strings. ClientApi.reqVersion is the call that requests it.
 */
package com.talletra.economic.data;

import com.google.gson.annotations.SerializedName;

/**
 * 1）	应用版本信息查询
 * frame_queryEdit_req
 */
public class VersionModel extends Abs {

    public Body result;

    public class Body {
        public Element element;
    }

    public class Element {
        @SerializedName("CLIENTVER")
        public String clientVer;

        @SerializedName("CLIENTURL")
        public String clientUrl;

        @SerializedName("MODEL")
        public String model;

        @SerializedName("PROPERTY")
        public String property;

        @SerializedName("CHANNEL_ID")
        public String channelId;

        @SerializedName("UPDATECONTENT")
        public String updateContent;

        /**
         * forceUpdate stays a string; reading a flag from it is left to the caller.
         */
        @SerializedName("FORCEUPDATE")
        public String forceUpdate;
    }
}
