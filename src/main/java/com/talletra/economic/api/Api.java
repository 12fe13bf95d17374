/*
 * Wraps a Retrofit 1 REST client for one backend: an Api object builds a RestAdapter against a
 * fixed endpoint and turns the annotated Server interface into a proxy, and each public method
 * forwards its arguments to a matching Server method. Every call is asynchronous: the wrapper
 * returns at once, and the outcome arrives later in the supplied Callback as either success with
 * the parsed body or failure with a RetrofitError. Some wrappers fill in constant arguments,
 * reorder parameters to match the interface, or resolve to one of two overloads, so the wrapper's
 * argument order is not always the order sent on the wire. get() hands out one shared instance,
 * created on first use.
 */
package com.talletra.economic.api;

import com.talletra.economic.blog.Blog;
import com.talletra.economic.data.ActivityDetailModel;
import com.talletra.economic.data.ActivityModel;
import com.talletra.economic.data.AdvModel;
import com.talletra.economic.data.AnswerPrizeDetailModel;
import com.talletra.economic.data.AnswerPrizeModel;
import com.talletra.economic.data.ApplicationButton;
import com.talletra.economic.data.BabyDataModle;
import com.talletra.economic.data.BabyHeroesModle;
import com.talletra.economic.data.BabyModle;
import com.talletra.economic.data.BrokeListModle;
import com.talletra.economic.data.CityFocusTitleModle;
import com.talletra.economic.data.Code;
import com.talletra.economic.data.ConsigneeModel;
import com.talletra.economic.data.FirstCatalogModel;
import com.talletra.economic.data.Ftpuser;
import com.talletra.economic.data.GoodsModel;
import com.talletra.economic.data.GraphicResult;
import com.talletra.economic.data.Home;
import com.talletra.economic.data.HomeItem;
import com.talletra.economic.data.HomeNewModle;
import com.talletra.economic.data.Hostess;
import com.talletra.economic.data.Link;
import com.talletra.economic.data.LiveProgram;
import com.talletra.economic.data.MedialModel;
import com.talletra.economic.data.MenuButoon;
import com.talletra.economic.data.MerchantInfo;
import com.talletra.economic.data.Message;
import com.talletra.economic.data.MineOrderDetailedModel;
import com.talletra.economic.data.MineOrderModel;
import com.talletra.economic.data.MyBabyModle;
import com.talletra.economic.data.News;
import com.talletra.economic.data.NewsFirstCatalog;
import com.talletra.economic.data.OrderModel;
import com.talletra.economic.data.PanniersModle;
import com.talletra.economic.data.PayResult;
import com.talletra.economic.data.PraiseResult;
import com.talletra.economic.data.PrizeModel;
import com.talletra.economic.data.ProductDetailModel;
import com.talletra.economic.data.Program;
import com.talletra.economic.data.ProgramVideoModel;
import com.talletra.economic.data.RadioModel;
import com.talletra.economic.data.RecommendResult;
import com.talletra.economic.data.RelationshipModle;
import com.talletra.economic.data.SecondCatalogModel;
import com.talletra.economic.data.SellerCatalogModel;
import com.talletra.economic.data.SellerModel;
import com.talletra.economic.data.Sign;
import com.talletra.economic.data.StoreDetailModel;
import com.talletra.economic.data.TopicNews;
import com.talletra.economic.data.User;
import com.talletra.economic.data.VideoDetailResult;
import com.talletra.economic.data.Yuyin;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Facade over a single Server proxy. Its methods hold no state beyond that proxy and add no logic
 * except constant arguments and argument mapping, so responses and errors reach the caller's
 * callback untouched. The one exception is reqAdvClick, which supplies its own callback.
 */
public class Api{

    /**
     * Shared instance, null until the first get() call creates it.
     */
    private static Api sApi;
    /**
     * Proxy built once in the constructor; every wrapper method dispatches through it, so all
     * requests share one adapter and endpoint.
     */
    private Server mServer;
    /**
     * Lazily creates the shared Api on first call and returns that same object on every later
     * call.
     */
    public static Api get(){
        if(sApi==null)sApi=new Api();
        return sApi;
    }


    /**
     * The constructor is public, so each new Api builds its own adapter and proxy, independent of
     * the one held in sApi.
     */
    public Api() {
        RestAdapter.Builder builder=new RestAdapter.Builder();
        // Every path string in Server is resolved against this endpoint, so a path such as
        // "/news/list" becomes the endpoint followed by that path.
        builder.setEndpoint("http://app.example:8090");

        // create() returns a dynamic proxy whose methods are built from the annotations in Server.
        // Retrofit's default Gson converter parses each JSON response into the generic type of the
        // method's Callback.
        mServer=builder.build().create(Server.class);
    }

    /**
     * Paging values are passed as strings and sent verbatim as the page and pagesize query
     * parameters, together with the user id as uid.
     */
    public void getPrizeList(String userId,String page,String pagesize,Callback<Abs<List<PrizeModel.Item>>> callback){
        mServer.getPrizeList(userId,page,pagesize,callback);
    }

    /**
     * Sends the code as a form field in a POST body, not in the query string.
     */
    public void delPrizeInfo(String code,Callback<Abs> callback){
        mServer.delPrizeInfo(code,callback);
    }

    /**
     * Takes no arguments; the section path is fixed in the Server annotation.
     */
    public void homeMenu(Callback<Abs<List<Home>>> callback){
        mServer.homeMenu(callback);
    }

    /**
     * Same endpoint as reqAdvLive but without the channel parameter; position travels as
     * positionid.
     */
    public void reqAdv(String position,Callback<Abs<List<AdvModel>>> callback){
        mServer.reqAdv(position,callback);
    }

    /**
     * Adds a channel query parameter to the same /home/getadvert request, so one server path
     * serves both the plain and the live variant.
     */
    public void reqAdvLive(String position,String channel,Callback<Abs<List<AdvModel>>> callback){
        mServer.reqAdvLive(position,channel,callback);
    }

    /**
     * The int page and size are converted to text by Retrofit and sent as the page and pagesize
     * query values.
     */
    public void getNews(int page,int size,Callback<Abs<List<News>>> cb){
        mServer.getNews(page,size,cb);
    }

    /**
     * Fire-and-forget report of an advert click, sent as form fields id and uid. Because the
     * callback lives here, callers cannot observe the outcome.
     */
    public void reqAdvClick(String advId,String userId){
        // the click is only reported, the result is ignored
        mServer.reqAdvClick(advId,userId,new Callback<Abs>(){
            @Override
            public void success(Abs abs,Response response){}

            // A RetrofitError is discarded here as well, so a failed report produces no signal for
            // the caller.
            @Override
            public void failure(RetrofitError error){}
        });
    }

    /**
     * type becomes a path segment: type "x" yields GET /shopping.mall/x?method=... The four
     * catalog wrappers share that URL shape and differ only in the element type the response is
     * parsed into.
     */
    public void mallFirstCatalog(String type,String method,Callback<Abs<List<FirstCatalogModel.Item>>> callback){
        mServer.mallFirstCatalog(type,method,callback);
    }

    /**
     * Same request shape as mallFirstCatalog; only the response element type,
     * SellerCatalogModel.Item, differs.
     */
    public void sellerSecondCatalog(String type,String method,Callback<Abs<List<SellerCatalogModel.Item>>> callback){
        mServer.sellerSecondCatalog(type,method,callback);
    }

    /**
     * catalog is sent as the classA query parameter, selecting which first-level catalog's
     * second-level entries come back.
     */
    public void mallSecondCatalog(String type,String method,String catalog,Callback<Abs<List<FirstCatalogModel.SecondList>>> callback){
        mServer.mallSecondCatalog(type,method,catalog,callback);
    }

    /**
     * Same path and parameters as mallFirstCatalog, parsed into SecondCatalogModel.Item instead.
     */
    public void activitySecondCatalog(String type,String method,Callback<Abs<List<SecondCatalogModel.Item>>> callback){
        mServer.activitySecondCatalog(type,method,callback);
    }

    /**
     * Fixes method to "content" and maps firstCatalog to classA and secondCatalog to classB. All
     * other arguments pass through in the same order to the mall request.
     */
    public void reqMallProduct(String type,String firstCatalog,String secondCatalog,String sortType,String sortMethod,String action,String condition,int page,int size,Callback<Abs<List<GoodsModel.Item>>> callback){
        mServer.mall(type,"content",firstCatalog,secondCatalog,sortType,sortMethod,action,condition,page,size,callback);
    }

    /**
     * Fixes method to "content" and action to "normal"; storeTypeId is sent as classA.
     */
    public void reqMallStore(String type,String storeTypeId,Callback<Abs<List<SellerModel.Item>>> callback){
        mServer.reqMallStore(type,"content",storeTypeId,"normal",callback);
    }

    /**
     * Fixes method to "content" and action to "detail"; productId is sent as search_id under the
     * caller-chosen type path segment.
     */
    public void reqProductDetail(String type,String productId,Callback<Abs<ProductDetailModel>> callback){
        mServer.reqProductDetail(type,"content",productId,"detail",callback);
    }

    /**
     * Unlike the product detail, the path segment is fixed to "business" by the Server annotation,
     * so no type is taken. storeId goes out as search_id.
     */
    public void reqStoreDetail(String storeId,Callback<Abs<StoreDetailModel>> callback){
        mServer.reqStoreDetail("content",storeId,"detail",callback);
    }

    /**
     * Fields are renamed on the wire: addressId to address_id, goodsId to goods_id, goodsCount to
     * goods_amount, totalAmount to money_paid. The response is parsed straight into
     * OrderModel.Body rather than an Abs wrapper.
     */
    public void submitOrder(String userId,String addressId,String goodsId,String goodsCount,String totalAmount,Callback<OrderModel.Body> callback){
        mServer.submitOrder(userId,addressId,goodsId,goodsCount,totalAmount,callback);
    }

    /**
     * Posts tel and pwd as userTel and userPwd; the reply is parsed directly into Sign, not an Abs
     * wrapper.
     */
    public void signIn(String tel,String pwd,Callback<Sign> cb){
        mServer.signIn(tel,pwd,cb);
    }

    /**
     * id is substituted into the URL path, /service.user.info/{id}; Retrofit 1 throws
     * IllegalArgumentException for a null path value.
     */
    public void getUserInfo(String id,Callback<Abs<User>> cb){
        mServer.getUserInfo(id,cb);
    }

    /**
     * Argument names differ from the wire names: pic goes out as head_picture, addr as address and
     * sing as signature. The call targets the interface method spelled updatInfo.
     */
    public void updateInfo(String uid,String pic,String name,String sex,String birthday,String addr,String sing,Callback<Abs> cb){
        mServer.updatInfo(uid,pic,name,sex,birthday,addr,sing,cb);
    }

    /**
     * String type selects the path overload: the call passes (type, tel), which matches
     * getCode(String, String, Callback). For example, type "x" posts to /sms.check/x with form
     * field tel.
     */
    public void getCode(String tel,String type,Callback<Code> cb){
        mServer.getCode(type,tel,cb);
    }

    /**
     * An int type selects the other overload, which posts phone and type as form fields to
     * /phone/getpassport.
     */
    public void getCode(String tel,int type,Callback<Code> cb){
        mServer.getCode(tel,type,cb);
    }

    /**
     * Posts the phone and the numeric code as form fields phone and idencode; the result is parsed
     * into Code like the getCode calls.
     */
    public void idencode(String tel,int idencode,Callback<Code> cb){
        mServer.idencode(tel,idencode,cb);
    }

    /**
     * tel is sent in the username form field, with the new password in password.
     */
    public void updatePwd(String tel,String pwd,Callback<Abs> cb){
        mServer.updatePwd(tel,pwd,cb);
    }

    /**
     * Uses the same userTel/userPwd field names as signIn, but the reply is an Abs rather than a
     * Sign.
     */
    public void register(String userTel,String userPwd,Callback<Abs> cb){
        mServer.register(userTel,userPwd,cb);
    }

    /**
     * Callers supply only a callback; the out form field is filled here and never comes from the
     * caller.
     */
    public void logout(Callback<Abs> callback){
        mServer.logout("",callback);
    }

    /**
     * type, page and size go out as the type, page and pagesize query parameters of /compere/list.
     */
    public void videoList(int type,int page,int size,Callback<Abs<List<Hostess>>> cb){
        mServer.videoList(type,page,size,cb);
    }

    /**
     * The wrapper takes uid last but the interface takes it first; it is sent as the userId query
     * parameter.
     */
    public void myHostessList(int page,int size,String uid,Callback<Abs<List<Hostess>>> cb){
        mServer.myhostessList(uid,page,size,cb);
    }

    /**
     * id and userId are sent as the id and uid query parameters.
     */
    public void videoDetail(String id,String userId,Callback<Abs<Hostess>> cb){
        mServer.videoDetail(id,userId,cb);
    }

    /**
     * Posts anchorId, userId and oper. The oper value chooses the action on the one
     * addOrDelMyCompere endpoint.
     */
    public void videoCatch(String id,String uid,String oper,Callback<Abs> cb){
        mServer.videoCatch(id,uid,oper,cb);
    }

    /**
     * Arguments are swapped to match the interface order, and Retrofit keys them by name.
     * activityList(t, "2", "10", cb) sends type=t&pagesize=10&page=2.
     */
    public void activityList(String type,String page,String pageSize,Callback<Abs<List<ActivityModel.Item>>> cb){
        mServer.activityList(type,pageSize,page,cb);
    }

    /**
     * Sends id and userId as the id and userId query parameters.
     */
    public void activityDetail(String id,String userId,Callback<Abs<ActivityDetailModel>> callback){
        mServer.activityDetail(id,userId,callback);
    }

    /**
     * activityId is sent as the lower-case activityid form field; the remaining arguments keep
     * their names.
     */
    public void registration(String activityId,String uid,String num,String phone,String sex,String name,Callback<Abs> ca){
        mServer.registration(activityId,uid,num,phone,sex,name,ca);
    }

    /**
     * Unlike activityList, the paging values here are ints.
     */
    public void getmyActivity(String uid,int page,int pagesize,Callback<Abs<List<ActivityModel.Item>>> cb){
        mServer.getmyActivity(uid,page,pagesize,cb);
    }

    /**
     * Swapped like activityList: questionList("2", "10", cb) sends pagesize=10&page=2.
     */
    public void questionList(String page,String pageSize,Callback<Abs<List<AnswerPrizeModel.Item>>> callback){
        mServer.questionList(pageSize,page,callback);
    }

    /**
     * Delegates to the interface method questionList1, which targets /question/details rather than
     * the list path.
     */
    public void getAnM(String id,String uid,Callback<Abs<AnswerPrizeDetailModel.Body>> cb){
        mServer.questionList1(id,uid,cb);
    }

    /**
     * Posts the answer text as content, alongside the question id and the user id.
     */
    public void submitAnswer(String id,String uid,String content,Callback<Abs> callback){
        mServer.submitAnswer(id,uid,content,callback);
    }

    /**
     * type is a String query value while page and size are ints.
     */
    public void getPrograms(String type,int page,int size,Callback<Abs<List<Program>>> cb){
        mServer.getPrograms(type,page,size,cb);
    }

    /**
     * The detail response is parsed as a list of Seller objects.
     */
    public void getProgramDetail(String id,Callback<Abs<List<Seller>>> cb){
        mServer.getProgramDetail(id,cb);
    }

    /**
     * Parses the same MedialModel list shape as pgmchannel, but from /program/live.
     */
    public void getLiveUrl(Callback<Abs<List<MedialModel>>> cb){
        mServer.getLiveUrl(cb);
    }

    /**
     * Same response type as getLiveUrl, fetched from /program/pgmchannel.
     */
    public void pgmchannel(Callback<Abs<List<MedialModel>>> cb){
        mServer.pgmchannel(cb);
    }

    /**
     * Returns a single Program from /program/getprogrambytime, selected by the type query value.
     */
    public void getLiveInfo(String type,Callback<Abs<Program>> cb){
        mServer.getLiveInfo(type,cb);
    }

    /**
     * The reply is parsed directly into Speed with no Abs wrapper.
     */
    public void getLiveSpeed(Callback<Speed> cb){
        mServer.getLiveSpeed(cb);
    }

    /**
     * type selects the listing; paging travels as ints.
     */
    public void getRadioList(String type,int page,int size,Callback<Abs<List<RadioModel.Item>>> cb){
        mServer.getRadioList(type,page,size,cb);
    }

    /**
     * uid is sent as user_id; the other seven values keep their names as form fields.
     */
    public void shangJiaIn(String uid,String name,String address,String area,String tel,String content,String type,String linkname,Callback<Abs> cb){
        mServer.shangjiaIn(uid,name,address,area,tel,content,type,linkname,cb);
    }

    /**
     * Only the feedback text is posted; no user id accompanies it.
     */
    public void feedback(String content,Callback<Abs> cb){
        mServer.feedback(content,cb);
    }

    /**
     * The caller's version string is sent as the version query parameter to /up/androidVersion.
     */
    public void checkUpdate(String ver,Callback<Abs<Version>> cb){
        mServer.checkUpdate(ver,cb);
    }

    /**
     * The callback expects a bare JSON array of About objects, not an Abs-wrapped body.
     */
    public void about(Callback<List<About>> cb){
        mServer.aboutUs(cb);
    }

    /**
     * Arguments pass through in the same order as the interface: uid, pagesize, page.
     */
    public void getAddressList(String userId,String pageSize,String page,Callback<Abs<List<ConsigneeModel.Item>>> callback){
        mServer.getAddressList(userId,pageSize,page,callback);
    }

    /**
     * The wrapper takes userId fourth, but the call moves it first to match the interface. address
     * becomes address_content, phone becomes tel and userName becomes user_name.
     */
    public void addAddress(String address,String area,String phone,String userId,String userName,Callback<Abs> callback){
        mServer.addAddress(userId,address,area,phone,userName,callback);
    }

    /**
     * addressId is sent as the id form field; the remaining arguments map one-to-one onto their
     * snake_case fields.
     */
    public void updateAddress(String addressId,String user_id,String area,String tel,String user_name,String address_content,Callback<Abs> callback){
        mServer.updateAddress(addressId,user_id,area,tel,user_name,address_content,callback);
    }

    /**
     * With two arguments, overload resolution picks delAddress(String, Callback), so this posts
     * form field id to /user.selfaddress.del.
     */
    public void delAddress(String addressId,Callback<Abs> callback){
        mServer.delAddress(addressId,callback);
    }

    /**
     * orderId is sent as order_sn and name as order_name to the Alipay submit path; the reply is
     * parsed into PayResult.
     */
    public void goPay(String orderId,String name,Callback<Abs<PayResult>> callback){
        mServer.goPay(orderId,name,callback);
    }

    /**
     * userId is substituted into the path, /user.selfpay.new/{userId}/all, so a null value fails
     * before any request is sent.
     */
    public void getOrderList(String userId,Callback<Abs<List<MineOrderModel.Item>>> callback){
        mServer.getOrderList(userId,callback);
    }

    /**
     * type is sent as cmtType and pid as the program id, alongside uid and int paging.
     */
    public void getMessage(String type,String pid,String uid,int page,int size,Callback<Abs<List<Message>>> cb){
        mServer.getMessage(type,pid,uid,page,size,cb);
    }

    /**
     * Two separate values, cmtType and type, are both posted; uid goes out as the userId field.
     */
    public void sendMessage(String cmtType,String pid,String uid,String type,String msg,Callback<Abs> cb){
        mServer.sendMessage(cmtType,pid,uid,type,msg,cb);
    }

    /**
     * user_id is sent as a query parameter to /home/getapplication.
     */
    public void getapplication(String user_id,Callback<Abs<List<ApplicationButton>>> cb){
        mServer.getapplication(user_id,cb);
    }

    /**
     * The coordinates are sent as doubles in the lng and lat query parameters; Retrofit converts
     * them to text.
     */
    public void getTriffic(double lng,double lat,Callback<Abs<List<Message>>> cb){
        mServer.getTriffic(lng,lat,cb);
    }

    /**
     * Same coordinate pair as getTriffic, but sent as form fields together with the message.
     */
    public void sendTrifficMessage(String cmtType,String user_id,String type,String msg,double lng,double lat,Callback<Abs> cb){
        mServer.sendTrifficMessage(cmtType,user_id,type,msg,lng,lat,cb);
    }

    /**
     * Same coordinates, different path (/Lbs/lbs_voice); the result is parsed into Yuyin items.
     */
    public void getTrifficvoice(double lng,double lat,Callback<Abs<List<Yuyin>>> cb){
        mServer.getTrifficvoice(lng,lat,cb);
    }

    /**
     * Same Message list shape as getTriffic, fetched from /Lbs/lbs_last_msg.
     */
    public void getLocation(double lng,double lat,Callback<Abs<List<Message>>> cb){
        mServer.getLocation(lng,lat,cb);
    }

    /**
     * pid selects the program whose past videos are paged.
     */
    public void getOldVideo(String pid,int page,int size,Callback<Abs<List<ProgramVideoModel.Item>>> cb){
        mServer.getOldVideo(pid,page,size,cb);
    }

    /**
     * userId fills the path and orderId goes out as order_sn. userId "7" with order "a" requests
     * /user.selfpay.new/7/detail?order_sn=a.
     */
    public void getOrderDetail(String userId,String orderId,Callback<Abs<MineOrderDetailedModel>> callback){
        mServer.getOrderDetail(userId,orderId,callback);
    }

    /**
     * The reply is parsed straight into Ftpuser with no Abs wrapper.
     */
    public void getFtp(Callback<Ftpuser> cb){
        mServer.getFtpuser(cb);
    }

    /**
     * The wrapper takes orderId first, but the interface wants user_id first, so the first two
     * arguments are swapped. remarkInfo is sent as reason_content.
     */
    public void orderOperation(String orderId,String userId,String method,String remarkInfo,String signature,Callback<Abs> callback){
        mServer.orderOperation(userId,orderId,method,remarkInfo,signature,callback);
    }

    /**
     * Takes no arguments.
     */
    public void getYuyin(Callback<Abs<List<Yuyin>>> cb){
        mServer.getYuyin(cb);
    }

    /**
     * The int program id is sent as the programid query value.
     */
    public void getHostByPid(int programid,Callback<Abs<List<Hostess>>> cb){
        mServer.getHostByPid(programid,cb);
    }

    /**
     * The type field is fixed to "1" here; the device details are posted as machineId, phoneModel
     * and platformType.
     */
    public void statisticalDownloads(String machineId,String phoneModel,String platformType,Callback<Abs<String>> cb){
        mServer.StatisticalDownloads("1",machineId,phoneModel,platformType,cb);
    }

    /**
     * catid is sent under its own name here, whereas the next three special-topic calls send it as
     * sectionid.
     */
    public void GetNewsTitle(int catid,Callback<Abs<List<NewsFirstCatalog>>> cb){
        mServer.GetNewsTitle(catid,cb);
    }

    /**
     * The wrapper's catid is sent as the sectionid query parameter.
     */
    public void GetRecommendInfo(int catid,Callback<Abs<List<RecommendResult>>> cb){
        mServer.GetRecommendInfo(catid,cb);
    }

    /**
     * catid again becomes sectionid, with int paging.
     */
    public void GetNewsList(int catid,int page,int pagesize,Callback<Abs<List<TopicNews>>> cb){
        mServer.GetNewsList(catid,page,pagesize,cb);
    }

    /**
     * catid is sent as sectionid alongside the video id, both as strings.
     */
    public void GetVodDetail(String id,String catid,Callback<Abs<VideoDetailResult>> cb){
        mServer.GetVodDetail(id,catid,cb);
    }

    /**
     * The id selects the article; the reply is parsed into GraphicResult.
     */
    public void GetGraphicDetail(String id,Callback<Abs<GraphicResult>> cb){
        mServer.GetGraphicDetail(id,cb);
    }

    /**
     * id, page and pagesize are all ints on /ListenAd/getinfolist.
     */
    public void getLiveDetailList(int id,int page,int pagesize,Callback<Abs<List<LiveProgram>>> cb){
        mServer.getLiveDetailList(id,page,pagesize,cb);
    }

    /**
     * Reads the current praise state for an id without changing it.
     */
    public void GetPraiseCount(String id,Callback<Abs<PraiseResult>> cb){
        mServer.GetPraiseCount(id,cb);
    }

    /**
     * operation is an int form field; the updated praise state comes back as PraiseResult.
     */
    public void GoToPraise(String id,int operation,String uid,Callback<Abs<PraiseResult>> cb){
        mServer.GoToPraise(id,operation,uid,cb);
    }

    /**
     * Hits the same /activity/list path as activityList, but with int paging and an extra
     * channel_type query parameter.
     */
    public void getActivityList(int channel_type,int type,int page,int pagesize,Callback<Abs<List<ActivityModel.Item>>> cb){
        mServer.getActivityList(channel_type,type,page,pagesize,cb);
    }

    /**
     * Takes no arguments and returns a list of Program objects.
     */
    public void getprogrambytimeall(Callback<Abs<List<Program>>> cb){
        mServer.getprogrambytimeall(cb);
    }

    /**
     * The int id is sent as a query parameter; the reply is a single Link.
     */
    public void getLinkUrl(int id,Callback<Abs<Link>> cb){
        mServer.getLinkUrl(id,cb);
    }

    /**
     * Both ids are query parameters on /myfriend/friendInfo.
     */
    public void getFriendInfo(String userId,String friendId,Callback<Abs<User>> cb){
        mServer.getFriendInfo(userId,friendId,cb);
    }

    /**
     * oper is passed through so that one endpoint serves both directions of the toggle.
     */
    public void dianzan(String circle_friend_id,String user_id,String oper,Callback<Abs> cb){
        mServer.dianzan(circle_friend_id,user_id,oper,cb);
    }

    /**
     * Capitalised wrapper name; it delegates to the lower-case concern, passing friendId, userId
     * and oper in unchanged order.
     */
    public void Concern(String friendId,String userId,String oper,Callback<Abs> cb){
        mServer.concern(friendId,userId,oper,cb);
    }

    /**
     * All eight values pass through in order as form fields.
     */
    public void sendFriendMessage(String user_id,String reply_uid,String path,String msg,String type,String circle_type,String reply_cmtId,String reply_type,Callback<Abs> cb){
        mServer.sendFriendMessage(user_id,reply_uid,path,msg,type,circle_type,reply_cmtId,reply_type,cb);
    }

    /**
     * circle_type selects which circle is listed for uid.
     */
    public void getFriendList(String uid,String circle_type,int page,int pagesize,Callback<Abs<List<Blog>>> cb){
        mServer.getFriendList(uid,circle_type,page,pagesize,cb);
    }

    /**
     * uid and duid are both sent; paging is ints.
     */
    public void getMineFriendCircleList(String uid,String duid,int page,int pagesize,Callback<Abs<List<Blog>>> cb){
        mServer.getMineFriendCircleList(uid,duid,page,pagesize,cb);
    }

    /**
     * Posts only the post id to /myfriend/delMyMsg.
     */
    public void postDeletFriendCircleMsg(String id,Callback<Abs> cb){
        mServer.postDeletFriendCircleMsg(id,cb);
    }

    /**
     * hostid is sent as a query value; the reply is parsed as a User.
     */
    public void gethostessMsg(String hostid,Callback<Abs<User>> cb){
        mServer.gethostessMsg(hostid,cb);
    }

    /**
     * id is sent as the id field of /myfriend/delMyComment.
     */
    public void postdelPinglun(String id,Callback<Abs> cb){
        mServer.postdelPinglun(id,cb);
    }

    /**
     * cfbackimg carries the new background value for user_id.
     */
    public void postchangebackground(String user_id,String cfbackimg,Callback<Abs> cb){
        mServer.postchangebackground(user_id,cfbackimg,cb);
    }

    /**
     * lat is passed before lng here and in the interface, so the order matches; both are sent as
     * query doubles.
     */
    public void getInfo(String user_id,double lat,double lng,Callback<Abs<List<MerchantInfo>>> cb){
        mServer.getInfo(user_id,lat,lng,cb);
    }

    /**
     * shop_id is an int query value; the reply is a single MerchantInfo.
     */
    public void getMerchInfo(String user_id,int shop_id,Callback<Abs<MerchantInfo>> cb){
        mServer.getMerchInfo(user_id,shop_id,cb);
    }

    /**
     * goods_id is posted with user_id; the reply's payload is typed as a String.
     */
    public void GoToVote(String user_id,String goods_id,Callback<Abs<String>> cb){
        mServer.GoToVote(user_id,goods_id,cb);
    }

    /**
     * All ten values pass through in order; lng and lat are posted as doubles.
     */
    public void postMercherIn(String user_id,double lng,double lat,String shop_name,String thumb,String connect_tel,String connect_name,String goods_title,String reason,String address,Callback<Abs> cb){
        mServer.postMercherIn(user_id,lng,lat,shop_name,thumb,connect_tel,connect_name,goods_title,reason,address,cb);
    }

    /**
     * Posts the third-party login details; the reply is parsed into Sign, as with signIn.
     */
    public void postthirdlogin(String farchar,String name,String head_picture,String token,Callback<Sign> cb){
        mServer.postthirdlogin(farchar,name,head_picture,token,cb);
    }

    /**
     * The version query is fixed inside the path string, so this wrapper takes no version
     * argument.
     */
    public void getMenuButton(Callback<Abs<List<MenuButoon>>> cb){
        mServer.getMenuButton(cb);
    }

    /**
     * Same /home/firstCategory path as the next method, without a version query and parsed into
     * HomeItem.
     */
    public void getHomeFirstCategory(Callback<Abs<List<HomeItem>>> cb){
        mServer.getHomeFirstCategory(cb);
    }

    /**
     * Sends the caller's version as a query value on the shared path and parses the reply into
     * HomeNewModle items.
     */
    public void getHomeFirstCategoty1_9_4(String version,Callback<Abs<List<HomeNewModle>>> cb){
        mServer.getHomeFirstCategory1_9_4(version,cb);
    }

    /**
     * Paging is ints for /shows/getlist.
     */
    public void getBrokeList(int page,int pagesize,Callback<Abs<List<BrokeListModle>>> cb){
        mServer.getBrokeList(page,pagesize,cb);
    }

    /**
     * Takes no arguments.
     */
    public void getCityFocusTitle(Callback<Abs<List<CityFocusTitleModle>>> cb){
        mServer.getCityFocusTitle(cb);
    }

    /**
     * The int id is sent as a query value; the result reuses the RecommendResult list shape.
     */
    public void getCityFocusTop(int id,Callback<Abs<List<RecommendResult>>> cb){
        mServer.getCityFocusTop(id,cb);
    }

    /**
     * Posts five form fields to /shows/addcontent.
     */
    public void sendBroke(String title,String description,String imgs,String user_id,String modelid,Callback<Abs> cb){
        mServer.sendBroke(title,description,imgs,user_id,modelid,cb);
    }

    /**
     * Same GraphicResult shape as GetGraphicDetail, from /shows/articedetail.
     */
    public void getBrokeData(String id,Callback<Abs<GraphicResult>> cb){
        mServer.getBrokeData(id,cb);
    }

    /**
     * The /points counterpart of getBrokeData.
     */
    public void getCtiyFocusData(String id,Callback<Abs<GraphicResult>> cb){
        mServer.getCtiyFocusData(id,cb);
    }

    /**
     * Same fields as sendBroke plus cid, posted to /points/addcontent.
     */
    public void sendFocus(String title,String description,String imgs,String user_id,String modelid,String cid,Callback<Abs> cb){
        mServer.sendFocus(title,description,imgs,user_id,modelid,cid,cb);
    }

    /**
     * The wrapper's id is sent as the id query value; the interface labels it firstid.
     */
    public void getCittFocusList(int page,int pagesize,int id,Callback<Abs<List<TopicNews>>> cb){
        mServer.getCittFocusList(page,pagesize,id,cb);
    }

    /**
     * These values travel in the query string of a POST, not in a form body.
     */
    public void postShowsPraise(String id,String type,String operation,String uid,Callback<Abs<PraiseResult>> cb){
        mServer.postShowsPraise(id,type,operation,uid,cb);
    }

    /**
     * Reads praise state for an id and type from /shows/getPraise.
     */
    public void getShowgetPraise(String id,String type,Callback<Abs<PraiseResult>> cb){
        mServer.getShowgetPraise(id,type,cb);
    }

    /**
     * Eighteen string values pass through in declaration order to matching form fields, including
     * three question/answer pairs.
     */
    public void addTreasure(String user_id,String type,String title,String thumb,String description,
                            String start_time,String end_time,String getend_time,String number,String address,String phone,
                            String question_one,String answer_one,String question_two,String answer_two,String question_three,
                            String answer_three,String secondes,Callback<Abs> cb){
        mServer.addTreasure(user_id,type,title,thumb,description,start_time,end_time,getend_time,number,
                address,phone,question_one,answer_one,question_two,answer_two,question_three,answer_three,
                secondes,cb);
    }

    /**
     * Paging is passed as strings.
     */
    public void getBabyList(String page,String pagesize,Callback<Abs<List<BabyModle>>> cb){
        mServer.getBabyList(page,pagesize,cb);
    }

    /**
     * Sends id and user_id as query values; the reply is a single BabyDataModle.
     */
    public void getBabyData(String id,String user_id,Callback<Abs<BabyDataModle>> cb){
        mServer.getBabyData(id,user_id,cb);
    }

    /**
     * tid selects the item whose answer list is paged.
     */
    public void getHeroes(String tid,String page,String pagesize,Callback<Abs<List<BabyHeroesModle>>> cb){
        mServer.getHeroes(tid,page,pagesize,cb);
    }

    /**
     * Despite the get prefix, this posts form fields to /treasure/answeradd.
     */
    public void getStratBaby(String user_id,String tid,String time,String answercount,Callback<Abs> cb){
        mServer.getStratBaby(user_id,tid,time,answercount,cb);
    }

    /**
     * Lists entries for user_id from /treasure/getmytreasure.
     */
    public void getMyBaby(String user_id,String page,String pagesize,Callback<Abs<List<MyBabyModle>>> cb){
        mServer.getMyBaby(user_id,page,pagesize,cb);
    }

    /**
     * Same arguments as getMyBaby, but from /treasure/mylist and parsed into PanniersModle.
     */
    public void getPanniers(String user_id,String page,String pagesize,Callback<Abs<List<PanniersModle>>> cb){
        mServer.getPanniers(user_id,page,pagesize,cb);
    }

    /**
     * tel is sent as the telephone form field.
     */
    public void setThreeLoginPhone(String user_id,String tel,Callback<Abs> cb){
        mServer.setThreeLoginPhone(user_id,tel,cb);
    }

    /**
     * uid and duid are both sent; the reply reuses the TopicNews list shape.
     */
    public void getMineCityfoues(String uid,String duid,int page,int pagesize,Callback<Abs<List<TopicNews>>> cb){
        mServer.getMineCityfoues(uid,duid,page,pagesize,cb);
    }

    /**
     * The /shows counterpart of getMineCityfoues, with identical parameters.
     */
    public void getMineCityshow(String uid,String duid,int page,int pagesize,Callback<Abs<List<TopicNews>>> cb){
        mServer.getMineCityshow(uid,duid,page,pagesize,cb);
    }

    /**
     * type and uid select the list, with int paging, from /myfriend/getmyconcern.
     */
    public void getMyGuanzhu(String type,String uid,int page,int pagesize,Callback<Abs<List<RelationshipModle>>> cb){
        mServer.getMyGuanzhu(type,uid,page,pagesize,cb);
    }

    /**
     * Same parameters as getMyGuanzhu, from /myfriend/getmyfans.
     */
    public void getMyFans(String type,String uid,int page,int pagesize,Callback<Abs<List<RelationshipModle>>> cb){
        mServer.getMyFans(type,uid,page,pagesize,cb);
    }

    public interface Server{

        @GET("/user.selfprize.new")
        void getPrizeList(@Query("uid")String uid,@Query("page")String page,@Query("pagesize")String size,Callback<Abs<List<PrizeModel.Item>>> callback);

        @FormUrlEncoded
        @POST("/user.selfprize.del")
        void delPrizeInfo(@Field("code")String code,Callback<Abs> callback);
        /**
         * The section number is fixed in the path, so callers pass nothing.
         */
        @GET("/g/section/2")
        void homeMenu(Callback<Abs<List<Home>>> call);
        @GET("/home/getadvert")
        void reqAdv(@Query("positionid")String type,Callback<Abs<List<AdvModel>>> call );
        @GET("/home/getadvert")
        void reqAdvLive(@Query("positionid")String type,@Query("channel")String live,Callback<Abs<List<AdvModel>>> call );

        @FormUrlEncoded
        @POST("/home/updateAdvertPv")
        void reqAdvClick(@Field("id")String type, @Field("uid")String uid, Callback<Abs> call);
        @GET("/shopping.mall/{type}")
        void mallFirstCatalog(@Path("type")String type, @Query("method")String method, Callback<Abs<List<FirstCatalogModel.Item>>> call);
        @GET("/shopping.mall/{type}")
        void sellerSecondCatalog(@Path("type")String type, @Query("method")String method, Callback<Abs<List<SellerCatalogModel.Item>>> call);
        @GET("/shopping.mall/{type}")
        void mallSecondCatalog(@Path("type")String type, @Query("method")String method, @Query("classA")String classA, Callback<Abs<List<FirstCatalogModel.SecondList>>> call);
        @GET("/shopping.mall/{type}")
        void activitySecondCatalog(@Path("type")String type, @Query("method")String method, Callback<Abs<List<SecondCatalogModel.Item>>> call);
        /**
         * Ten values map to query parameters; page and size are ints converted to text.
         */
        @GET("/shopping.mall/{type}")
        void mall(@Path("type")String type, @Query("method")String method, @Query("classA")String classA, @Query("classB")String classB, @Query("sortType")String sortType, @Query("sortMethod")String sortMethod, @Query("action")String action, @Query("condition")String condition, @Query("page")int page, @Query("pagesize")int size, Callback<Abs<List<GoodsModel.Item>>> call);
        @GET("/shopping.mall/{type}")
        void reqMallStore(@Path("type")String type, @Query("method")String method, @Query("classA")String classA, @Query("action")String action, Callback<Abs<List<SellerModel.Item>>> call);
        @GET("/shopping.mall/{type}")
        void reqProductDetail(@Path("type")String type, @Query("method")String method, @Query("search_id")String search_id, @Query("action")String action, Callback<Abs<ProductDetailModel>> call);
        @GET("/shopping.mall/business")
        void reqStoreDetail(@Query("method")String method, @Query("search_id")String id, @Query("action")String action, Callback<Abs<StoreDetailModel>> call);
        @FormUrlEncoded
        @POST("/shopping.order.submit")
        void submitOrder(@Field("user_id")String uid,@Field("address_id")String addrId,@Field("goods_id")String pid,@Field("goods_amount")String count,@Field("money_paid")String sum,Callback<OrderModel.Body> cb);
        @FormUrlEncoded
        @POST("/service.user.login")
        void signIn(@Field("userTel")String acount,@Field("userPwd")String psw, Callback<Sign> cb);
        @GET("/service.user.info/{id}")
        void getUserInfo(@Path("id")String uid,  Callback<Abs<User>> cb );
        @FormUrlEncoded
        @POST("/service.user.edit")
        void updatInfo(@Field("uid")String uid,@Field("head_picture")String head,@Field("name")String name,@Field("sex")String sex,@Field("birthday")String birthday,@Field("address")String address,@Field("signature")String sing,Callback<Abs> cb);

        /**
         * Two getCode overloads coexist; Java picks one from the argument types. An int second
         * argument selects this one.
         */
        @FormUrlEncoded
        @POST("/phone/getpassport")
        void getCode(@Field("phone")String acount,@Field("type")int type,  Callback<Code> cb );
        /**
         * A String first argument selects this overload; type fills the path and tel goes into the
         * form body.
         */
        @FormUrlEncoded
        @POST("/sms.check/{type}")
        void getCode(@Path("type")String type,@Field("tel")String acount, Callback<Code> cb );

        @FormUrlEncoded
        @POST("/phone/identify")
        void idencode(@Field("phone")String acount,@Field("idencode")int type, Callback<Code> cb );

        @FormUrlEncoded
        @POST("/service.user.pwd")
        void updatePwd(@Field("username")String acount,@Field("password")String pwd, Callback<Abs> cb );

        @FormUrlEncoded
        @POST("/service.user.register")
        void register(@Field("userTel")String acount,@Field("userPwd")String pwd, Callback<Abs> cb );

        @FormUrlEncoded
        @POST("/service.user.logout")
        void logout(@Field("out")String out, Callback<Abs> cb );
        @GET("/compere/list")
        void videoList(@Query("type")int type,@Query("page")int page,@Query("pagesize")int pgview,Callback<Abs<List<Hostess>>> cb);
        @GET("/mycompere/list")
        void myhostessList(@Query("userId")String uid,@Query("page")int page,@Query("pagesize")int pgview,Callback<Abs<List<Hostess>>> cb);

        @GET("/compere/details")
        void videoDetail(@Query("id")String type,@Query("uid")String uid, Callback<Abs<Hostess>> cb);
        @FormUrlEncoded
        @POST("/mycompere/addOrDelMyCompere")
        void videoCatch(@Field("anchorId")String type,@Field("userId")String uid, @Field("oper")String s,Callback<Abs> cb );

        @GET("/activity/list")
        void activityList(@Query("type")String type,@Query("pagesize")String pageSize,@Query("page")String page, Callback<Abs<List<ActivityModel.Item>>> cb);
        @GET("/activity/details")
        void activityDetail(@Query("id")String id,@Query("userId")String uid, Callback<Abs<ActivityDetailModel>> cb);
        @FormUrlEncoded
        @POST("/activity/registration")
        void registration(@Field("activityid")String actId,@Field("uid")String uid, @Field("num")String num,@Field("phone")String phone,@Field("sex")String sex,@Field("name")String name,Callback<Abs> cb);
        @GET("/user/activity")
        void getmyActivity(@Query("uid")String uid,@Query("page")int page,@Query("pagesize")int pgview,Callback<Abs<List<ActivityModel.Item>>> cb);
        @GET("/question/list")
        void questionList(@Query("pagesize")String size,@Query("page")String page, Callback<Abs<List<AnswerPrizeModel.Item>>> cb);
        @GET("/question/details")
        void questionList1(@Query("id")String id,@Query("uid")String uid, Callback<Abs<AnswerPrizeDetailModel.Body>> cb);
        @FormUrlEncoded
        @POST("/question/submitanswer")
        void submitAnswer(@Field("id")String id,@Field("uid")String uid,@Field("content")String content,Callback<Abs> cb );


        @GET("/program/introduce")
        void getPrograms(@Query("type")String type,@Query("page")int page,@Query("pagesize")int pageSize, Callback<Abs<List<Program>>> cb);
        @GET("/program/detail")
        void getProgramDetail(@Query("id")String id, Callback<Abs<List<Seller>>> cb);
        @GET("/program/live")
        void getLiveUrl( Callback<Abs<List<MedialModel>>> cb);
        @GET("/program/pgmchannel")
        void pgmchannel( Callback<Abs<List<MedialModel>>> cb);
        @GET("/program/getprogrambytime")
        void getLiveInfo(@Query("type")String id, Callback<Abs<Program>> cb);
        @GET("/public/set/safespeed")
        void getLiveSpeed( Callback<Speed> cb);
        @GET("/program/convenient")
        void getRadioList(@Query("type")String id,@Query("page")int page,@Query("pagesize")int pageSize, Callback<Abs<List<RadioModel.Item>>> cb);
        @FormUrlEncoded
        @POST("/user.business.enter")
        void shangjiaIn(@Field("user_id")String uid,@Field("name")String name,@Field("address")String address,@Field("area")String area,@Field("tel")String tel,@Field("content")String content,@Field("type")String type,@Field("linkname")String linkname,Callback<Abs> cb);
        @FormUrlEncoded
        @POST("/service.opinion.add")
        void feedback(@Field("content")String content,Callback<Abs> cb);
        @GET("/up/androidVersion")
        void checkUpdate(@Query("version")String version,Callback<Abs<Version>> cb);
        @GET("/news/list")
        void getNews(@Query("page")int page,@Query("pagesize")int size, Callback<Abs<List<News>>> cb);

        @GET("/public/set/about")
        void aboutUs(Callback<List<About>> cb);

        @GET("/user.selfaddress.list")
        void getAddressList(@Query("uid")String uid,@Query("pagesize")String size,@Query("page")String page,Callback<Abs<List<ConsigneeModel.Item>>> callback);
        @FormUrlEncoded
        @POST("/user.selfaddress.add")
        void addAddress(@Field("user_id")String uid,@Field("address_content")String address,@Field("area")String area,@Field("tel")String phone,@Field("user_name")String name,Callback<Abs> callback);
        /**
         * Two delAddress overloads differ in arity; the two-argument call in Api resolves to the
         * form POST below.
         */
        @GET("/user.selfaddress.new/{userId}/del")
        void delAddress(@Path("userId")String uid,@Query("address_id")String address,Callback<Abs> callback);
        @FormUrlEncoded
        @POST("/user.selfaddress.del")
        void delAddress(@Field("id")String id,Callback<Abs> callback);
        @FormUrlEncoded
        @POST("/user.selfaddress.edit")
        void updateAddress(@Field("id")String id,@Field("user_id")String uid,@Field("area")String area,@Field("tel")String phone,@Field("user_name")String name,@Field("address_content")String address,Callback<Abs> callback);

        @FormUrlEncoded
        @POST("/shopping.order.alipay.submit")
        void goPay(@Field("order_sn")String code,@Field("order_name")String name,Callback<Abs<PayResult>> callback);
        @GET("/user.selfpay.new/{userId}/all")
        void getOrderList(@Path("userId")String uid,Callback<Abs<List<MineOrderModel.Item>>> callback);
        @GET("/program/message")
        void getMessage(@Query("cmtType")String type,@Query("pid")String proId,@Query("uid")String uid,@Query("page")int page,@Query("pagesize")int size,Callback<Abs<List<Message>>> call);
        @FormUrlEncoded
        @POST("/program/sendmsg")
        void sendMessage(@Field("cmtType")String cmtType,@Field("pid") String pid,@Field("userId")String uid, @Field("type")String type,@Field("msg")String msg,Callback<Abs> cb);

        @GET("/home/getapplication")
        void getapplication(@Query("user_id")String uid, Callback<Abs<List<ApplicationButton>>> cb);
        @GET("/Lbs/lbs_message")
        void getTriffic(@Query("lng") double lng, @Query("lat") double lat, Callback<Abs<List<Message>>> cb);
        @FormUrlEncoded
        @POST("/Lbs/lbs_sendMsg")
        void sendTrifficMessage(@Field("cmtType") String cmtType, @Field("user_id") String uid, @Field("type") String type, @Field("msg")String msg,@Field("lng") double lng,@Field("lat")double lat,Callback<Abs> cb);

        @GET("/Lbs/lbs_voice")
        void getTrifficvoice(@Query("lng") double lng, @Query("lat") double lat, Callback<Abs<List<Yuyin>>> cb);
        @GET("/Lbs/lbs_last_msg")
        void getLocation(@Query("lng") double lng, @Query("lat") double lat, Callback<Abs<List<Message>>> cb);
        @GET("/history/video")
        void getOldVideo(@Query("pid")String pid,@Query("page")int page,@Query("pagesize")int size,Callback<Abs<List<ProgramVideoModel.Item>>> call);


        @GET("/user.selfpay.new/{userId}/detail")
        void getOrderDetail(@Path("userId")String uid,@Query("order_sn")String code,Callback<Abs<MineOrderDetailedModel>> callback);
        @GET("/ftp/getftp")
        void getFtpuser(Callback<Ftpuser> cb);
        @FormUrlEncoded
        @POST("/shopping.order.after")
        void orderOperation(@Field("user_id")String uid,@Field("order_sn")String code,@Field("method")String method,@Field("reason_content")String reason,@Field("signature")String sign,Callback<Abs> callback);

        @GET("/program/voice")
        void getYuyin( Callback<Abs<List<Yuyin>>> cb);

        @GET("/program/getHostByPid")
        void getHostByPid(@Query("programid")int pid,Callback<Abs<List<Hostess>>> call);


        @FormUrlEncoded
        @POST("/home/downPv")
        void StatisticalDownloads(@Field("type")String type, @Field("machineId")String machineId, @Field("phoneModel")String phoneModel,@Field("platformType")String platformType,Callback<Abs<String>> callback);

        @GET("/special/getMenu")
        void GetNewsTitle(@Query("catid")int catid, Callback<Abs<List<NewsFirstCatalog>>> callback);

        @GET("/special/getRecommend")
        void GetRecommendInfo(@Query("sectionid")int sectionid,Callback<Abs<List<RecommendResult>>> callback);

        @GET("/special/getList")
        void GetNewsList(@Query("sectionid")int sectionid,@Query("page")int page,@Query("pagesize")int pagesize,Callback<Abs<List<TopicNews>>> callback);

        @GET("/special/video")
        void GetVodDetail(@Query("id")String id, @Query("sectionid")String sectionid,Callback<Abs<VideoDetailResult>> callback);

        @GET("/special/artice")
        void GetGraphicDetail(@Query("id")String id,Callback<Abs<GraphicResult>> callback);

        @GET("/ListenAd/getinfolist")
        void getLiveDetailList(@Query("id")int id,@Query("page")int page,@Query("pagesize")int pageSize,Callback<Abs<List<LiveProgram>>>cb);

        @GET("/special/getPraise")
        void GetPraiseCount(@Query("id")String id,Callback<Abs<PraiseResult>> callback);

        @FormUrlEncoded
        @POST("/special/praise")
        void GoToPraise(@Field("id")String id, @Field("operation")int operation, @Field("uid")String uid,Callback<Abs<PraiseResult>> callback);

        @GET("/activity/list")
        void getActivityList(@Query("channel_type")int channel_type,@Query("type")int type,@Query("page")int page,@Query("pagesize")int pagesize, Callback<Abs<List<ActivityModel.Item>>> cb);


        @GET("/program/getprogrambytimeall")
        void getprogrambytimeall(Callback<Abs<List<Program>>> cb);

        @GET("/special/link")
        void getLinkUrl(@Query("id")int id,Callback<Abs<Link>> cb);

        @GET("/myfriend/friendInfo")
        void getFriendInfo(@Query("userId")String userId,@Query("friendId")String friendId,Callback<Abs<User>> call);

        @FormUrlEncoded
        @POST("/myfriend/friendprize")
        void dianzan(@Field("circle_friend_id")String circle_friend_id, @Field("user_id") String user_id, @Field("oper")String oper, Callback<Abs> call);

        @FormUrlEncoded
        @POST("/myfriend/addOrDelMyFriend")
        void concern(@Field("friendId")String friendId,@Field("userId")String userId,@Field("oper")String oper,Callback<Abs> cb);

        @FormUrlEncoded
        @POST("/myfriend/sendMsgFriend")
        void sendFriendMessage(@Field("user_id")String userId, @Field("reply_uid")String reply_uid, @Field("path")String path, @Field("msg")String msg, @Field("type")String type, @Field("circle_type")String circle_type,@Field("reply_cmtId")String reply_cmtId,@Field("reply_type")String reply_type,Callback<Abs> cb);

        @GET("/myfriend/getMsgList")
        void getFriendList(@Query("uid")String uid, @Query("circle_type") String circle_type,@Query("page")int page,@Query("pagesize")int pageSize,Callback<Abs<List<Blog>>> cb);

        @GET("/myfriend/getMyMsgList")
        void getMineFriendCircleList(@Query("uid")String uid,@Query("duid")String duid,@Query("page")int page,@Query("pagesize")int pageSize,Callback<Abs<List<Blog>>> cb);

        @FormUrlEncoded
        @POST("/myfriend/delMyMsg")
        void  postDeletFriendCircleMsg(@Field("id")String id,Callback<Abs> cb);

        @GET("/myfriend/gethostMsg")
        void gethostessMsg(@Query("hostid")String hostid,Callback<Abs<User>> cb);

        @FormUrlEncoded
        @POST("/myfriend/delMyComment")
        void  postdelPinglun(@Field("id")String commentid,Callback<Abs> cb);

        @FormUrlEncoded
        @POST("/myfriend/changebackimg")
        void postchangebackground(@Field("user_id")String uid,@Field("cfbackimg")String path,Callback<Abs> cb);

        @GET("/lbs/web/shop")
        void getInfo(@Query("user_id")String uid,@Query("lat")double lat,@Query("lng")double lng,Callback<Abs<List<MerchantInfo>>> cb);

        @GET("/lbs/web/shop/goods")
        void getMerchInfo(@Query("user_id")String uid,@Query("shop_id")int shop_id,Callback<Abs<MerchantInfo>> cb);

        @FormUrlEncoded
        @POST("/lbs/web/shop/like")
        void GoToVote(@Field("user_id")String uid,@Field("goods_id") String gid,Callback<Abs<String>> callback);

        @FormUrlEncoded
        @POST("/lbs/web/add/shop/goods")
        void postMercherIn(@Field("user_id")String user_id,@Field("lng")double lng,@Field("lat")double lat,@Field("shop_name")String shop_name,@Field("thumb")String thumb,@Field("connect_tel")String connect_tel,@Field("connect_name")String connect_name,@Field("goods_title")String goods_title,@Field("reason")String reason,@Field("address")String address,Callback<Abs> cb);

        @FormUrlEncoded
        @POST("/farservice/user/farlogin")
        void postthirdlogin(@Field("farchar")String farchar,@Field("name")String name,@Field("head_picture")String head_picture,@Field("token")String token,Callback<Sign> cb);

        /**
         * The version query is written directly into the path, so every call sends the same value.
         */
        @GET("/home/firstMeun?version=1.9.4")
        void getMenuButton(Callback<Abs<List<MenuButoon>>> cb);

        @GET("/home/firstCategory")
        void getHomeFirstCategory(Callback<Abs<List<HomeItem>>> cb);

        @GET("/home/firstCategory")
        void getHomeFirstCategory1_9_4(@Query("version")String version,Callback<Abs<List<HomeNewModle>>> cb);

        @GET("/shows/getlist")
        void getBrokeList(@Query("page")int page,@Query("pagesize")int pagesize,Callback<Abs<List<BrokeListModle>>> cb);

        @GET("/points/getcategory")
        void getCityFocusTitle(Callback<Abs<List<CityFocusTitleModle>>> cb);

        @GET("/points/getrecommend")
        void getCityFocusTop(@Query("id")int id,Callback<Abs<List<RecommendResult>>> cb);

        @FormUrlEncoded
        @POST("/shows/addcontent")
        void sendBroke(@Field("title")String title,@Field("description")String description, @Field("imgs")String imgs,@Field("user_id")String user_id,@Field("modelid")String modelid,Callback<Abs> cb);

        @GET("/shows/articedetail")
        void getBrokeData(@Query("id")String id,Callback<Abs<GraphicResult>> cb);

        @GET("/points/articedetail")
        void getCtiyFocusData(@Query("id")String id,Callback<Abs<GraphicResult>> cb);

        @FormUrlEncoded
        @POST("/points/addcontent")
        void sendFocus(@Field("title")String title,@Field("description")String description, @Field("imgs")String imgs,@Field("user_id")String user_id,@Field("modelid")String modelid,@Field("cid")String cid,Callback<Abs> cb);

        @GET("/points/getlist")
        void getCittFocusList(@Query("page")int page,@Query("pagesize")int pagesize,@Query("id")int firstid,Callback<Abs<List<TopicNews>>> cb);

        @POST("/shows/praise")
        void postShowsPraise(@Query("id")String tid,@Query("type")String type, @Query("operation")String operation,@Query("uid")String uid,Callback<Abs<PraiseResult>> cb);

        @GET("/shows/getPraise")
        void getShowgetPraise(@Query("id")String tid,@Query("type")String type,Callback<Abs<PraiseResult>> cb);

        @FormUrlEncoded
        @POST("/treasure/add")
        void addTreasure(@Field("user_id")String user_id,@Field("type")String type,@Field("title")String title,
                         @Field("thumb")String thumb,@Field("description")String description,@Field("start_time")String start_time,
                         @Field("end_time")String end_time,@Field("getend_time")String getend_time,@Field("number")String number,
                         @Field("address")String address,@Field("phone")String phone,@Field("question_one")String question_one,
                         @Field("answer_one")String answer_one,@Field("question_two")String question_two,@Field("answer_two")String answer_two,
                         @Field("question_three")String question_three,@Field("answer_three")String answer_three,@Field("secondes")String secondes,Callback<Abs> cb);

        @GET("/treasure/getlist")
        void getBabyList(@Query("page")String page,@Query("pagesize")String pagesize,Callback<Abs<List<BabyModle>>> cb);

        @GET("/treasure/getdetail")
        void getBabyData(@Query("id")String id,@Query("user_id")String user_id,Callback<Abs<BabyDataModle>> cb);


        @GET("/treasure/answerlist")
        void getHeroes(@Query("tid")String tid,@Query("page")String page,@Query("pagesize")String pagesize,Callback<Abs<List<BabyHeroesModle>>> cb);

        /**
         * Posts user_id, tid, time and answercount for one answer attempt.
         */
        @FormUrlEncoded
        @POST("/treasure/answeradd")
        void getStratBaby(@Field("user_id")String user_id,@Field("tid")String tid,@Field("time")String time,@Field("answercount")String answercount,Callback<Abs> cb);

        @GET("/treasure/getmytreasure")
        void getMyBaby( @Query("user_id")String user_id,@Query("page")String page,@Query("pagesize")String pagesize,Callback<Abs<List<MyBabyModle>>> cb);

        @GET("/treasure/mylist")
        void getPanniers(@Query("user_id")String user_id, @Query("page")String page, @Query("pagesize")String pagesize, Callback<Abs<List<PanniersModle>>> cb);

        @FormUrlEncoded
        @POST("/treasure/telephone")
        void setThreeLoginPhone( @Field("user_id")String user_id,@Field("telephone")String telephone,Callback<Abs> cb);

        @GET("/points/getmylist")
        void getMineCityfoues( @Query("uid")String uid,@Query("duid")String duid, @Query("page")int page, @Query("pagesize")int pagesize, Callback<Abs<List<TopicNews>>> cb);

        @GET("/shows/getmylist")
        void getMineCityshow( @Query("uid")String uid,@Query("duid")String duid, @Query("page")int page, @Query("pagesize")int pagesize, Callback<Abs<List<TopicNews>>> cb);

        @GET("/myfriend/getmyconcern")
        void getMyGuanzhu( @Query("type")String type, @Query("uid")String uid, @Query("page")int page, @Query("pagesize")int pagesize, Callback<Abs<List<RelationshipModle>>> cb);

        @GET("/myfriend/getmyfans")
        void getMyFans( @Query("type")String type, @Query("uid")String uid, @Query("page")int page, @Query("pagesize")int pagesize, Callback<Abs<List<RelationshipModle>>> cb);
    }

}
