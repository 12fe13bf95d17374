/*
 * Builds the video-section requests: hosts, their details and behaviours, comments, programs and
 * their videos, config lookups and file uploads. Each wrapper puts its arguments into a HashMap of
 * string fields and hands that map, with a request-type name, to the inherited encryption. The
 * resulting string goes to the matching HostServer method on getServer(). Retrofit posts it as the
 * jsonRequest form field and delivers the parsed reply to the callback. The class holds no fields
 * of its own, so calls are independent and need no order.
 */
package com.talletra.economic.data.client.api;

import com.talletra.economic.data.Abs;
import com.talletra.economic.data.AbsL;
import com.talletra.economic.data.AbsT;
import com.talletra.economic.data.CmtModel;
import com.talletra.economic.data.Hd;
import com.talletra.economic.data.Hostess;
import com.talletra.economic.data.MedialModel;
import com.talletra.economic.data.Message;
import com.talletra.economic.data.Program;
import com.talletra.economic.data.ProgramVideoModel;
import com.talletra.economic.data.RadioModel;
import com.talletra.economic.data.Upload;
import com.talletra.economic.data.client.ApiClient;
import com.talletra.economic.data.client.ApiTypedByteArray;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;

public class HostApi extends ApiClient<HostApi.HostServer>
{
    /**
     * Hands the base class "9909/video" and the HostServer interface, and the class's type
     * parameter ties getServer() to that interface.
     */
    public HostApi()
    {
        super("9909/video", HostServer.class);
    }

    /**
     * The int flag goes out as decimal text, so 2 becomes "anchorType"="2". Paging is fixed at
     * page 1 with a page size of 100000000, so one call asks for the list as a single page.
     */
    public void reqHostess(String uid, String imei, int flag,
                           Callback<AbsL<Hostess>> callback)
    {
        Map<String, String> field = new HashMap<>();
        field.put("userid", uid);
        field.put("ucode", imei);
        field.put("anchorType", flag + "");
        field.put("pageSize", "100000000");
        field.put("currentPage", "1");
        getServer().reqHostess(encryption("video_anchor_list_req", field), callback);
    }

    /**
     * The device identifier goes under "userCode" here, while other requests in this file use
     * "ucode"; keep the key the request type expects.
     */
    public void reqHostessDetail(String uid, String id, String imei, Callback<AbsT<Hostess>> callback)
    {
        Map<String, String> field = new HashMap<>();
        field.put("userid", uid);
        field.put("anchorId", id);
        field.put("userCode", imei);
        getServer().reqHostessDetail(encryption
                ("video_anchor_detail_req", field), callback);
    }

    /**
     * bhvType is always "1". oper comes from flag: "1" gives "3", and any other value gives "1".
     * Because equals is called on the literal, a null flag also gives "1" rather than throwing.
     */
    public void reqHostessXw(String uid, String id, String flag, Callback<Abs> callback)
    {
        Map<String, String> field = new HashMap<>();
        field.put("userid", uid);
        field.put("anchorId", id);
        field.put("bhvType", "1");
        field.put("oper", "1".equals(flag) ? "3" : "1");
        getServer().reqXingwei(encryption("video_anchor_bhv_mgr_req", field), callback);
    }

    /**
     * Sends the same request type as reqCmtList, but the reply goes through reqMessages and is
     * parsed as AbsL<Message> rather than CmtModel.
     */
    public void reqHostessMessages(String type, String target, String uid, String ucode, String reqType,
                                   String currentPage, String pageSize,
                                   Callback<AbsL<Message>> callback)
    {
        Map<String, String> field = new HashMap<>();
        field.put("cmtType", type);
        field.put("cmtTarget", target);
        field.put("userid", uid);
        field.put("ucode", ucode);
        field.put("reqType", reqType);
        field.put("pageSize", pageSize);
        field.put("currentPage", currentPage);
        getServer().reqMessages(encryption("video_cmt_list_req", field), callback);
    }

    /**
     * Uses the same request type as reqCmtManager but always sends an empty replyCmtId, so it
     * never sets a reply target. yyurl is sent as soundUrl and tu as picUrl.
     */
    public void reqMessaged(String oper, String type, String id, String content, String yyurl,
                            String tu, String target, String uid, String ucode, Callback<Abs> callback)
    {
        Map<String, String> field = new HashMap<>();
        field.put("oper", oper);
        field.put("cmtType", type);
        field.put("cmtId", id);
        field.put("cmtContent", content);
        field.put("soundUrl", yyurl);
        field.put("picUrl", tu);
        field.put("cmtTarget", target);
        field.put("replyCmtId", "");
        field.put("userid", uid);
        field.put("ucode", ucode);
        getServer().reqMessaged(encryption("video_cmt_mgr_req", field), callback);
    }

    /**
     * The single argument is sent under the key "vip".
     */
    public void reqPrograms(String type, Callback<AbsL<Program>> cb)
    {
        Map<String, String> field = new HashMap<>();
        field.put("vip", type);
        getServer().reqPrograms(encryption("video_queryAct_req", field), cb);
    }

    /**
     * pageSize comes before currentPage in the parameter list, unlike reqHostessMessages, so
     * callers must pass them in this order.
     */
    public void reqQueryHandy(String type, String pageSize, String currentPage, Callback<RadioModel> callback) {
        Map<String, String> field = new HashMap<>();
        field.put("type", type);
        field.put("currentPage", currentPage);
        field.put("pageSize", pageSize);
        getServer().reqQueryHandy(encryption("video_queryHandy_req", field), callback);

    }

    public void reqCmtManager(String oper, String cmtType, String cmtId, String cmtContent, String soundUrl, String picUrl, String cmtTarget, String replyCmtId, String userId, String ucode, Callback<Abs> callback) {
        Map<String, String> field = new HashMap<>();
        field.put("oper", oper);
        field.put("cmtType", cmtType);
        field.put("cmtId", cmtId);
        field.put("cmtContent", cmtContent);
        field.put("soundUrl", soundUrl);
        field.put("picUrl", picUrl);
        field.put("cmtTarget", cmtTarget);
        field.put("replyCmtId", replyCmtId);
        field.put("userid", userId);
        field.put("ucode", ucode);
        getServer().reqCmtManager(encryption("video_cmt_mgr_req", field), callback);
    }

    public void reqCmtList(String cmtType, String cmtTarget, String userId, String ucode, String reqType, String pageSize, String currentPage, Callback<CmtModel> callback) {
        Map<String, String> field = new HashMap<>();
        field.put("cmtType", cmtType);
        field.put("cmtTarget", cmtTarget);
        field.put("userid", userId);
        field.put("ucode", ucode);
        field.put("reqType", reqType);
        field.put("currentPage", currentPage);
        field.put("pageSize", pageSize);
        getServer().reqCmtList(encryption("video_cmt_list_req", field), callback);
    }

    /**
     * Instead of page fields it sends lastCmtId with a fixed cmtType "2" and reqType "0". It
     * reuses the reqMessages endpoint, so callers get the same AbsL<Message> shape as
     * reqHostessMessages.
     */
    public void reqLiveMsgs(String target, String uid, String ucode, String lastId, Callback<AbsL<Message>> callback) {
        Map<String, String> field = new HashMap<>();
        field.put("cmtType", "2");
        field.put("cmtTarget", target);
        field.put("userid", uid);
        field.put("ucode", ucode);
        field.put("reqType", "0");
        field.put("lastCmtId", lastId);
        getServer().reqMessages(encryption("video_cmt_list_req", field), callback);
    }
    /**
     * Page and size are turned into text by concatenation, so page 3 and size 20 become "3" and
     * "20".
     */
    public void reqProgramVideos(String pid, int page, int size, Callback<ProgramVideoModel> cb)
    {
        Map<String, String> field = new HashMap<>();
        field.put("actId", pid);
        field.put("currentPage", page + "");
        field.put("pageSize", size + "");
        getServer().reqProgramVideo(encryption("video_queryActItem_req", field), cb);
    }
    /**
     * This is the one call that skips encryption. The byte array goes unchanged as the multipart
     * part "file" to /service/fileUpload.
     */
    public void uploadFile(ApiTypedByteArray array, Callback<AbsT<Upload>> cb)
    {
        getServer().reqUpload(array, cb);
    }
    /**
     * The field map is empty, so the request carries only its request type.
     */
    public void reqIsOpen(Callback<AbsT<Hd>> cb)
    {
        Map<String, String> field = new HashMap<>();
        getServer().reqIsOpen(encryption("video_isStartVideo_req", field), cb);
    }

    public void reqUrl(String userId, String ucode, Callback<AbsT<MedialModel>> callback)
    {
        Map<String, String> field = new HashMap<>();
        field.put("userid", userId);
        field.put("ucode", ucode);
        getServer().reqUrl(encryption("video_sys_config_req", field), callback);
    }

    /**
     * Retrofit generates the implementation. Each void method taking a Callback runs
     * asynchronously and reports to that callback. All methods except reqUpload post one
     * jsonRequest form field to /service/proxy. What separates them is the string each wrapper
     * builds and the response type of its callback.
     */
    interface HostServer {
        @POST("/service/proxy")
        @FormUrlEncoded
        void reqHostess(@Field("jsonRequest") String data, Callback<AbsL<Hostess>> callback);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqHostessDetail(@Field("jsonRequest") String data, Callback<AbsT<Hostess>> callback);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqXingwei(@Field("jsonRequest") String data, Callback<Abs> callback);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqMessages(@Field("jsonRequest") String data, Callback<AbsL<Message>> callback);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqMessaged(@Field("jsonRequest") String data, Callback<Abs> callback);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqPrograms(@Field("jsonRequest") String data, Callback<AbsL<Program>> callback);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqQueryHandy(@Field("jsonRequest") String data, Callback<RadioModel> callback);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqCmtManager(@Field("jsonRequest") String data, Callback<Abs> callback);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqCmtList(@Field("jsonRequest") String data, Callback<CmtModel> callback);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqProgramVideo(@Field("jsonRequest") String data, Callback<ProgramVideoModel> callback);
        @Multipart
        @POST("/service/fileUpload")
        void reqUpload(@Part("file") ApiTypedByteArray file, Callback<AbsT<Upload>> callback);
        @POST("/service/proxy")
        @FormUrlEncoded
        void reqIsOpen(@Field("jsonRequest") String data, Callback<AbsT<Hd>> callback);

        @POST("/service/proxy")
        @FormUrlEncoded
        void reqUrl(@Field("jsonRequest") String data, Callback<AbsT<MedialModel>> callback);
    }
}
