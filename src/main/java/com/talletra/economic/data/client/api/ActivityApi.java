/*
 * Client for the activity service on port 9908. Each public method fills a string map, wraps it
 * with encryption under a fixed service name, and posts it as the jsonRequest form field to
 * /service/proxy. All nine interface methods share that one path, so the service name inside the
 * JSON is what selects the operation. Replies reach the caller's Retrofit callback as the matching
 * model, or as the base Abs type for apply and delete.
 */
package com.talletra.economic.data.client.api;

import com.talletra.economic.data.Abs;
import com.talletra.economic.data.ActivityDetailModel;
import com.talletra.economic.data.ActivityModel;
import com.talletra.economic.data.AnswerPrizeDetailModel;
import com.talletra.economic.data.AnswerPrizeModel;
import com.talletra.economic.data.AnswerPrizeValidateModel;
import com.talletra.economic.data.PrizeDetailModel;
import com.talletra.economic.data.PrizeModel;
import com.talletra.economic.data.client.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 竞猜活动接口
 */
public class ActivityApi extends ApiClient<ActivityApi.ActivityServer> {

    /**
     * Port and path suffix handed to ApiClient. get(ActivityApi.class) calls this constructor by
     * reflection, so it must stay public and take no arguments.
     */
    public ActivityApi() {
        super("9908/ams",ActivityServer.class);
    }

    /**
     * Retrofit builds this interface's proxy in the ApiClient constructor. Every method returns
     * void and takes a Callback, so each call is asynchronous.
     */
    interface ActivityServer {
        @POST("/service/proxy")
        @FormUrlEncoded
        void reqActivityList(@Field("jsonRequest") String request, Callback<ActivityModel> cb);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqActivityDetail(@Field("jsonRequest") String request, Callback<ActivityDetailModel> cb);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqActivityApply(@Field("jsonRequest") String request, Callback<Abs> cb);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqPrizeList(@Field("jsonRequest") String request, Callback<AnswerPrizeModel> cb);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqQueDetail(@Field("jsonRequest") String request, Callback<AnswerPrizeDetailModel> cb);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqQueValidate(@Field("jsonRequest") String request, Callback<AnswerPrizeValidateModel> cb);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqMyPrizeList(@Field("jsonRequest") String request, Callback<PrizeModel> cb);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqMyPrizeDetail(@Field("jsonRequest") String request, Callback<PrizeDetailModel> cb);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqDelete(@Field("jsonRequest") String request, Callback<Abs> cb);
    }

    /**
     * 竞猜列表
     *
     * @param pageSize
     * @param currentPage
     * @param callback
     */
    public void reqActivityList(String pageSize, String currentPage, Callback<ActivityModel> callback) {
        Map<String, String> parms = new HashMap<>();

        // State and category are fixed at "0" and userid is sent empty; only the paging values
        // come from the caller, as strings.
        parms.put("actStateId", "0");
        parms.put("actCategoryId","0");
        parms.put("userid","");
        parms.put("pageSize", pageSize);
        parms.put("currentPage", currentPage);
        getServer().reqActivityList(
                encryption("ams_act_list_req", parms),
                callback);
    }

    /**
     * 2) 竞猜活动详情查询
     *
     * @param actId
     * @param callback
     */
    public void reqActivityDetail(String actId,String userId, Callback<ActivityDetailModel> callback) {
        Map<String, String> parms = new HashMap<>();
        // Only actId and userid carry data; every device field is sent as an empty string.
        parms.put("actId",actId);
        parms.put("userid",userId);
        parms.put("ucode","");
        parms.put("ip","");
        parms.put("areaCode","");
        parms.put("phoneVer","");
        parms.put("phoneSysVer","");
        parms.put("ua","");
        parms.put("channelId","");
        getServer().reqActivityDetail(
                encryption("ams_act_detail_req", parms),
                callback);
    }


    public void reqActivityApply(String actId, String userId,String name,String sex,String tel,Callback<Abs> callback) {
        Map<String, String> parms = new HashMap<>();
        // oper is fixed at "1" and voteId is left empty; this goes to ams_vote_join_mgr_req.
        parms.put("oper", "1");
        parms.put("voteId", "");

        parms.put("actId", actId);
        parms.put("userid", userId);
        // The name argument is sent under the key voteName.
        parms.put("voteName", name);
        parms.put("sex", sex);
        parms.put("tel", tel);

        getServer().reqActivityApply(
                encryption("ams_vote_join_mgr_req", parms),
                callback);
    }

    /**
     * 参与竞猜奖品列表
     *
     * @param userId
     * @param pageSize
     * @param currentPage
     * @param callback
     */
    public void reqPrizeList(String userId, String pageSize, String currentPage, Callback<AnswerPrizeModel> callback) {
        Map<String, String> parms = new HashMap<>();
        // reqPrizeList and reqMyPrizeList both page with pageSize and currentPage, but only
        // reqMyPrizeList also sends ucode.
        parms.put("userid", userId);
        parms.put("pageSize", pageSize);
        parms.put("currentPage", currentPage);
        getServer().reqPrizeList(
                encryption("ams_prize_list_req", parms),
                callback);
    }

    /**
     * 3) 竞答问题内容查询
     *
     * @param activityId
     * @param userId
     * @param uCode
     * @param callback
     */
    public void reqQueDetail(String activityId, String userId, String uCode, Callback<AnswerPrizeDetailModel> callback) {
        Map<String, String> parms = new HashMap<>();
        // Looks up the question for one activity by user and ucode; reqQueValidate sends the same
        // three keys plus the answer.
        parms.put("userid", userId);
        parms.put("actId", activityId);
        parms.put("ucode", uCode);
        getServer().reqQueDetail(
                encryption("ams_qst_item_detail_req", parms),
                callback);
    }

    /**
     * 4) 竞答问题验证
     *
     * @param activityId
     * @param userId
     * @param uCode
     * @param content
     * @param callback
     */
    public void reqQueValidate(String activityId, String userId, String uCode, String content, Callback<AnswerPrizeValidateModel> callback) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userid", userId);
        parms.put("actId", activityId);
        parms.put("ucode", uCode);
        // The answer text goes under ansContent unchanged; JSONObject escapes it when the request
        // string is built.
        parms.put("ansContent", content);
        getServer().reqQueValidate(
                encryption("ams_qst_validate_req", parms),
                callback);
    }

    /**
     * 兑换奖品列表查询
     *
     * @param uid
     * @param ucode
     * @param pageSize
     * @param currentPage
     * @param callback
     */
    public void reqMyPrizeList(String uid, String ucode, String pageSize, String currentPage, Callback<PrizeModel> callback) {
        // The parsed PrizeModel exposes result.list and the parsed totalResults count through its
        // paging methods.
        Map<String, String> parms = new HashMap<>();
        parms.put("userid", uid);
        parms.put("ucode", ucode);
        parms.put("pageSize", pageSize);
        parms.put("currentPage", currentPage);
        getServer().reqMyPrizeList(
                encryption("ams_my_prize_list_req", parms),
                callback);
    }

    /**
     * 6) 兑换奖品详情查询
     *
     * @param uid
     * @param ucode
     * @param exchId
     * @param callback
     */
    public void reqMyPrizeDetail(String uid, String ucode, String exchId, Callback<PrizeDetailModel> callback) {
        // exchId selects one exchanged prize; PrizeModel.Item fills its own exchId from the list
        // reply's "code" key.
        Map<String, String> parms = new HashMap<>();
        parms.put("userid", uid);
        parms.put("ucode", ucode);
        parms.put("exchId", exchId);
        getServer().reqMyPrizeDetail(
                encryption("ams_exch_prize_detail_req", parms),
                callback);
    }

    /**
     * id is sent as exchId and aid as actId. oper "3" goes to ams_my_prize_mgr_req, a different
     * service from the one the apply call uses.
     */
    public void deletePrize(String id, String aid, String uid, Callback<Abs> cb) {
        Map<String, String> parms = new HashMap<>();
        parms.put("oper", "3");
        parms.put("exchId", id);
        parms.put("actId", aid);
        parms.put("userid", uid);
        getServer().reqDelete(
                encryption("ams_my_prize_mgr_req", parms),
                cb);
    }
}
