/*
 * Advertising client on port 9906. The public getters differ only in the code they pass to getAds,
 * which sends one ad_list_req with a fixed channel. click reports an ad click with device details
 * under ad_syn_req. Both requests go through AdvService's ad method.
 */
package com.talletra.economic.data.client.api;

import android.os.Build;

import com.talletra.economic.data.Abs;
import com.talletra.economic.data.AbsL;
import com.talletra.economic.data.Ad;
import com.talletra.economic.data.client.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 广告接口
 */
public class AdApi extends ApiClient<AdApi.AdvService> {

    /**
     * Public no-argument constructor, required because ApiClient.get creates this class by
     * reflection.
     */
    public AdApi() {
        super("9906/ad",AdvService.class);
    }

    public interface AdvService {
        @FormUrlEncoded
        @POST("/service/proxy")
        void ad(@Field("jsonRequest") String jsonRequest, Callback<AbsL<Ad>> ad);

        @FormUrlEncoded
        @POST("/service/proxy")
        void click(@Field("jsonRequest") String jsonRequest, Callback<Abs> ad);
    }

    /**
     * The channel value is fixed; only the user id and the placement code vary between callers.
     */
    private void getAds(String uid, String code, Callback<AbsL<Ad>> cb) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("channel", "0001015");
        param.put("code", code);
        param.put("userid",uid);
        getServer().ad(encryption("ad_list_req",param), cb);
    }

    /**
     * 首页广告
     *
     * @param cb
     */
    public void getHomeAd(String uid,Callback<AbsL<Ad>> cb) {
        // Home ads use code "1"; the other getters pass "3", "4", "2" and "5".
        getAds(uid,"1", cb);
    }

    /**
     * 活动广告
     *
     * @param cb
     */
    public void getLiveAd(  String uid,Callback<AbsL<Ad>> cb) {
        getAds(uid,"3", cb);
    }

    /**
     * 活动标题广告
     *
     * @param cb
     */
    public void getLiveTitleAd(  String uid,Callback<AbsL<Ad>> cb) {
        getAds(uid,"4", cb);
    }


    /**
     * 商城广告
     *
     * @param cb
     */
    public void getMallAd(  String uid,Callback<AbsL<Ad>> cb) {
        getAds(uid,"2", cb);
    }

    /**
     * 欢迎广告
     *
     * @param cb
     */
    public void getWelcomeAd(  String uid,Callback<AbsL<Ad>> cb) {
        getAds(uid,"5", cb);
    }

    /**
     * 广告点击同步
     *
     * @param backParam
     * @param uid
     * @param phone
     */
    public void click(String backParam, String uid, String phone,String imei,String ip) {
        // imei is sent under the key ucode, the same key ActivityApi uses for its ucode arguments.
        Map<String, String> param = new HashMap<String, String>();
        param.put("backParam", backParam);
        param.put("userid", uid);
        param.put("ucode", imei);
        param.put("ip", ip);
        // areaCode is a fixed value and is not derived from ip.
        param.put("areaCode", "500000");
        // Device strings come from android.os.Build: "Android:" + brand + ":" + model, and SDK
        // level + ":" + release, e.g. "30:11".
        param.put("phoneVer", "Android:" + Build.BRAND + ":" + Build.MODEL);
        param.put("phoneSysVer", Build.VERSION.SDK_INT + ":" + Build.VERSION.RELEASE);
        param.put("phoneNum", phone);
        // The sync goes through the ad method with empty callbacks, so success and failure are
        // both ignored and the caller gets nothing back.
        getServer().ad(encryption("ad_syn_req",param), new Callback<AbsL<Ad>>() {
            @Override
            public void success(AbsL<Ad> adAbsL, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}
