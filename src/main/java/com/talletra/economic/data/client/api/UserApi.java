/*
 * Builds the user-account requests: SMS code request and check, sign-up, login, profile lookup and
 * update, delivery address list and management, logout, and avatar upload. Each public method puts
 * its arguments into a string map and passes that map with an operation name such as
 * aam_user_login_req to the inherited encryption method. The resulting string goes to the matching
 * UserService call reached through getServer(). Every form request posts the single field
 * jsonRequest to /service/proxy, so the operation name, not the path, tells the operations apart.
 * Results arrive asynchronously through the Retrofit Callback the caller supplies.
 */
package com.talletra.economic.data.client.api;

import android.os.Build;
import android.text.TextUtils;

import com.talletra.economic.data.Abs;
import com.talletra.economic.data.AbsT;
import com.talletra.economic.data.Code;
import com.talletra.economic.data.ConsigneeModel;
import com.talletra.economic.data.Sign;
import com.talletra.economic.data.Upload;
import com.talletra.economic.data.User;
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

/**
 * 用户API
 */
public class UserApi extends ApiClient<UserApi.UserService> {

    public UserApi() {
        // Hands the ApiClient base the string 9901/aam and the UserService interface; every method
        // below reaches UserService only through getServer().
        super("9901/aam", UserService.class);
    }

    /**
     * 请求短信触发码
     *
     * @param tel      手机号
     * @param callback 回调
     */
    public void reqSMSCode(String tel, Callback<Abs> callback) {
        // First SMS step: only userTel is sent here, and reqVerificationCode later sends the same
        // key together with the code the user received.
        Map<String, String> param = new HashMap<String, String>();
        param.put("userTel", tel);
        getServer().reqSMSCode(encryption("aam_user_reg_sms_apply_req", param), callback);
    }

    /**
     * 请求验证码
     *
     * @param tel      手机号
     * @param code     短信内容
     * @param callback 回调
     */
    public void reqVerificationCode(String tel, String code, Callback<AbsT<Code>> callback) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userTel", tel);
        param.put("smsCode", code);
        getServer().reqVerificationCode(encryption("aam_user_reg_sms_validate_req", param), callback);
    }

    /**
     * 请求注册
     *
     * @param tel      手机号
     * @param password 密码
     * @param ip       手机IP
     * @param imei     硬件编号
     * @param token    smsValidateToken
     * @param callback 回调
     */
    public void reqSignUp(String tel, String password, String token, String imei, String ip, Callback<Abs> callback) {
        // Arguments arrive in the order tel, password, token, imei, ip; imei goes out under the
        // key ucode and token under smsValidateToken.
        Map<String, String> param = new HashMap<String, String>();
        param.put("userTel", tel);
        param.put("userPwd", password);
        param.put("smsValidateToken", token);
        // appVer and channelId are fixed strings, not read from the package or build, so they must
        // be edited here if they need to change.
        param.put("appVer", "1.9.8");
        param.put("ucode", imei);
        param.put("ip", ip);
        // Device details come from android.os.Build: phoneVer is Android:BRAND:MODEL, and
        // phoneSysVer is the API level then the release name, for example 30:11 for SDK_INT 30 and
        // RELEASE 11.
        param.put("phoneVer", "Android:" + Build.BRAND + ":" + Build.MODEL);
        param.put("phoneSysVer", Build.VERSION.SDK_INT + ":" + Build.VERSION.RELEASE);
        param.put("ua", "");
        param.put("channelId", "100");
        getServer().reqSignUp(encryption("aam_user_fast_reg_req", param), callback);
    }

    /**
     * 用户登录
     *
     * @param tel      手机号
     * @param password 密码
     * @param callback 回调
     */
    public void reqSignIn(String tel, String password, Callback<AbsT<Sign>> callback) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userTel", tel);
        param.put("userPwd", password);
        getServer().reqSignIn(encryption("aam_user_login_req", param), callback);
    }

    /**
     * 用户信息查询
     *
     * @param userId   用户标识
     * @param callback 回调
     */
    public void reqUserInfo(String userId, Callback<AbsT<User>> callback) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userid", userId);
        getServer().reqUserInfo(encryption("aam_user_Info_req", param), callback);
    }

    /**
     * 用户信息修改
     *
     * @param userId   用户标识
     * @param tel      用户手机号
     * @param token    短信发送触发码
     * @param param    参数
     * @param callback 回调
     */
    public void reqUpdateUser(String userId, String tel, String token, Map<String, String> param, Callback<Abs> callback) {
        // Lists the caller's keys as the fields being changed: a map holding nickName and sex
        // gives mgrField nickName,sex, in the map's own iteration order. The trailing comma is
        // dropped, an empty map gives a zero-length mgrField, and a null map fails at keySet().
        StringBuffer region = new StringBuffer();
        for (String key : param.keySet()) {
            region.append(key + ",");
        }
        if (region.length() > 0) {
            region.deleteCharAt(region.length() - 1);
        }
        // mgrField is built before userid, userTel and smsValidateToken are added, so those keys
        // are never listed as changed fields. The caller's map is modified in place, so reusing it
        // would carry mgrField and these entries into the next call's list.
        param.put("mgrField", region.toString());
        // Null or zero-length values, which TextUtils.isEmpty treats alike, are left out instead
        // of being sent as blanks.
        if (!TextUtils.isEmpty(userId)) {
            param.put("userid", userId);
        }
        if (!TextUtils.isEmpty(tel)) {
            param.put("userTel", tel);
        }
        if (!TextUtils.isEmpty(token)) {
            param.put("smsValidateToken", token);
        }
        getServer().reqUpdateInfo(encryption("aam_user_mgr_req", param), callback);
    }

    /**
     * 收货地址列表查询
     *
     * @param userId   用户标识
     * @param pageSize 每页显示信息最大条数
     * @param pageNo   查询第几页数据
     * @param callback 回调
     */
    public void reqAddressList(String userId, int pageSize, int pageNo, Callback<ConsigneeModel> callback) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userid", userId);
        param.put("pageSize", String.valueOf(pageSize));
        // pageNo goes out under the key currentPage, and both numbers are sent as decimal strings.
        param.put("currentPage", String.valueOf(pageNo));
        getServer().reqAddressList(encryption("aam_deli_addr_list_req", param), callback);
    }

    /**
     * 收货地址管理
     *
     * @param oper           操作类型
     * @param deliId         收货地址标识
     * @param userId         用户标识
     * @param deliName       收货人姓名
     * @param deliTel        收货人电话
     * @param deliAreaAddr   收货人区域地址
     * @param deliDtlAddr    收货人详细地址
     * @param callback       回调
     */
    public void reqManagerAddress(String oper, String deliId, String userId, String deliName, String deliTel, String deliAreaAddr, String deliDtlAddr, Callback<Abs> callback) {
        // All seven values are put as given, nulls included; nothing here checks which of them a
        // given oper value needs.
        Map<String, String> param = new HashMap<String, String>();
        param.put("oper", oper);
        param.put("deliId", deliId);
        param.put("userid", userId);
        param.put("deliName", deliName);
        param.put("deliTel", deliTel);
        param.put("deliAreaAddr", deliAreaAddr);
        param.put("deliDtlAddr", deliDtlAddr);
        getServer().reqManagerAddress(encryption("aam_deli_addr_mgr_req", param), callback);
    }

    /**
     * 退出登录
     *
     * @param userId   用户标识
     * @param callback 回调
     */
    public void reqSignOut(String userId, Callback<Abs> callback) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userid", userId);
        getServer().reqSignOut(encryption("aam_user_logout_req", param), callback);
    }

    /**
     * 上传头像
     *
     * @param byteArray 头像数据
     * @param callback  回调
     */
    public void reqHead(ApiTypedByteArray byteArray, Callback<AbsT<Upload>> callback) {
        // Unlike the other requests, the avatar bytes skip encryption and go as a multipart part
        // named file to /service/fileUpload.
        getServer().reqUpload(byteArray, callback);
    }

    public interface UserService {

        @FormUrlEncoded
        @POST("/service/proxy")
        void reqSMSCode(@Field("jsonRequest") String param, Callback<Abs> callback);

        @FormUrlEncoded
        @POST("/service/proxy")
        void reqVerificationCode(@Field("jsonRequest") String param, Callback<AbsT<Code>> callback);

        @FormUrlEncoded
        @POST("/service/proxy")
        void reqSignUp(@Field("jsonRequest") String param, Callback<Abs> callback);

        @FormUrlEncoded
        @POST("/service/proxy")
        void reqSignIn(@Field("jsonRequest") String param, Callback<AbsT<Sign>> callback);

        @FormUrlEncoded
        @POST("/service/proxy")
        void reqUserInfo(@Field("jsonRequest") String param, Callback<AbsT<User>> callback);

        @FormUrlEncoded
        @POST("/service/proxy")
        void reqUpdateInfo(@Field("jsonRequest") String param, Callback<Abs> callback);

        @FormUrlEncoded
        @POST("/service/proxy")
        void reqAddressList(@Field("jsonRequest") String param, Callback<ConsigneeModel> callback);

        @FormUrlEncoded
        @POST("/service/proxy")
        void reqManagerAddress(@Field("jsonRequest") String param, Callback<Abs> callback);

        @FormUrlEncoded
        @POST("/service/proxy")
        void reqSignOut(@Field("jsonRequest") String param, Callback<Abs> callback);

        @Multipart
        @POST("/service/fileUpload")
        void reqUpload(@Part("file") ApiTypedByteArray file, Callback<AbsT<Upload>> callback);
    }
}
