/*
 * Client for the frame service on port 9900 with two requests, a version check and the home
 * layout. Both are built from the same three parameters and differ only in service name and
 * response type.
 */
package com.talletra.economic.data.client.api;

import com.talletra.economic.data.AbsL;
import com.talletra.economic.data.Home;
import com.talletra.economic.data.VersionModel;
import com.talletra.economic.data.client.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 客户端接口
 */
public class ClientApi extends ApiClient<ClientApi.ClientServer> {

    /**
     * Public no-argument constructor so ApiClient.get can create this class by reflection.
     */
    public ClientApi() {
        super("9900/frame",ClientServer.class);
    }

    interface ClientServer {
        /**
         * 获取首页各模块及Banner数据信息
         */
        @POST("/service/proxy")
        @FormUrlEncoded
        void reqHome(@Field("jsonRequest") String request, Callback<AbsL<Home>> cb);

        /**
         * 客户端版本更新信息查询
         *
         * @param request
         * @param cb
         */
        @POST("/service/proxy")
        @FormUrlEncoded
        void reqVersion(@Field("jsonRequest") String request, Callback<VersionModel> cb);
    }

    public void reqVersion(String currentVer,Callback<VersionModel> callback){
        Map<String,String> parms = new HashMap<>();
        // model and channelId are fixed strings and only curVer varies. reqHome sends an identical
        // map, so any change to these constants has to be made in both methods.
        parms.put("model","1");
        parms.put("channelId","100");
        parms.put("curVer",currentVer);

        // The reply arrives as VersionModel, whose result.element holds the raw version fields,
        // including forceUpdate.
        getServer().reqVersion(
                encryption("frame_queryEdit_req",parms),
                callback);
    }

    /**
     * 7）	获取首页各模块及Banner数据信息
     * @param currentVer
     * @param callback
     */
    public void reqHome(String currentVer,Callback<AbsL<Home>> callback){
        Map<String,String> parms = new HashMap<>();
        parms.put("model","1");
        parms.put("channelId","100");
        parms.put("curVer",currentVer);

        // The callback receives the list wrapper AbsL holding Home entries.
        getServer().reqHome(
                encryption("frame_queryHomeStructure_req",parms),
                callback);
    }
}
