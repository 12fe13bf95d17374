/*
 * Shows one user's posts in a pull-to-refresh list, headed by that user's cover image, avatar and
 * name. The activity is the callback for every list request. success replaces bloglist or appends
 * to it, chosen by the isPulltoDown and isdelet flags and by whether bloglist is empty. downStart
 * counts the pages that pull-up has loaded, so a reload can ask for all of them in one request.
 * Friend_Adpter draws each post with text folding, images, likes, comments and a delete control.
 * After a like or comment, refreshdata refetches the list and a Handler redraws just that row,
 * while popups handle copying text, liking, commenting and deleting comments.
 */
package com.talletra.economic.blog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.Application;
import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.User;
import com.talletra.economic.ui.AbsActionUI;
import com.talletra.economic.util.DateUtil;
import com.talletra.economic.util.DensityUtil;
import com.talletra.economic.util.Utils;
import com.talletra.economic.view.LoadingDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

//个人中心之间的朋友圈
public class Mine_circle extends AbsActionUI implements retrofit.Callback<Abs<List<Blog>>>{

    public static final String KEY_TYPE = "minetype";
    /**
     * Request code for the compose screen opened by onMore; onActivityResult reloads only when
     * this code comes back with RESULT_OK.
     */
    public static final int fabiao_requestCode = 1;
    /**
     * This field and the five below are filled by ButterKnife.inject(this) in onCreate, so they
     * stay null until setContentView and inject have run.
     */
    @InjectView(R.id.pull_refresh_scrollview)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @InjectView(R.id.lv_main)
    ItemListview lv_friend_msg;
    @InjectView(R.id.siv_img)
    SquareImageView siv_head;
    @InjectView(R.id.username)
    TextView username;
    @InjectView(R.id.iv_mtopimg)
    ImageView iv_mtopimg;
    @InjectView(R.id.ll_nodata_tips)
    LinearLayout ll_nodata_tips;
    /**
     * Built in initview on the first non-empty load. The pull-down and delete paths of success
     * call refresh on it directly; their triggers, the refresh listener and the row delete button,
     * only exist once initview has run.
     */
    private Friend_Adpter friend_adpter;
    /**
     * Pixel width of one text line, which is the screen width less 62dp. It is set in getView when
     * a row is first inflated.
     */
    private int linewidth;
    /**
     * Text budget of a collapsed post: six line widths. Example: with a 1080 px screen at density
     * 3, 62dp is 186 px, so linewidth is 894 and this is 5364.
     */
    private int availableTextWidth;
    /**
     * Dialog shown only while a post delete is in flight; loading covers the list loads, likes and
     * comments.
     */
    private LoadingDialog mDialog;
    LoadingDialog loading;
    public String uid;
    //设置上拉和下拉取得数据数量
    private int initSize = 10;
    /**
     * Page counter for pull-up. The pull-up listener increments it before asking, failure steps it
     * back, and a pull-down success resets it to 0. setData and refreshdata use it to reload every
     * page seen so far in one request.
     */
    private int downStart = 0;
    /**
     * Set by the pull-down listener and cleared in success and failure; while true, success
     * replaces the list and resets paging instead of appending.
     */
    private boolean isPulltoDown = false;

    /**
     * The list shown by the adapter. success either swaps this reference for the response list or
     * appends to it in place, and then hands the result to friend_adpter.refresh.
     */
    private List<Blog> bloglist = new ArrayList<>();
    /**
     * Result of the latest refreshdata call; updateItemData looks up the changed post in it by id.
     */
    private List<Blog> newlist = new ArrayList<>();
    //评论或者删除的时候普通刷新，还是下拉刷新
    public boolean isdelet = false;
    /**
     * Makes only the first setData call show the loading dialog; later reloads run without it.
     */
    private boolean isfirstloading = true;

    /**
     * Broadcast action sent through the application context after a like, comment or post delete
     * succeeds.
     */
    public static final String KEY_REFRECH="circle_refrech";

    /**
     * Intent extra with the Serializable User whose posts are shown. onCreate casts and
     * dereferences it without a check, so every caller must supply it.
     */
    public static final String KEY_USERINFOR = "userinfor";

    private User userInfor = new User();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_friendcircle);
        ButterKnife.inject(this);
        Intent intent =getIntent();
        // userInfor is replaced by the caller's User here; getName, getHead and getUid are used
        // below without null checks.
        userInfor = (User)intent.getSerializableExtra(KEY_USERINFOR);
        this.setTitle(userInfor.getName());
        mDialog = new LoadingDialog(this);
        loading = new LoadingDialog(this);
        loading.setTxt("正在加载...");
        // Only callers that pass a type extra get the 发表 action, which opens the compose screen
        // through onMore.
        if(intent.getStringExtra("type")!=null){
            this.setMoreText("发表");
        }
        //用户的头像，背景图片
        if(userInfor.getCfbackimg() != null&&!userInfor.getCfbackimg().equals("")){
            ImageLoader.getInstance().displayImage("http://app.example:8090"+userInfor.getCfbackimg(),iv_mtopimg,DisplayImageOptionSetting.options);
        }else {
            String drawableUri = "drawable://" + R.drawable.cicle_default;
            ImageLoader.getInstance().displayImage(drawableUri,iv_mtopimg,DisplayImageOptionSetting.options);
        }
        if(!userInfor.getHead().equals("")){
            // Head values that start with http load as they are through Picasso; other values are
            // treated as server paths and get the base address prefixed.
            if(userInfor.getHead().startsWith("http")){
                Picasso.with(this).load(userInfor.getHead()).into(siv_head);
            }else {
                ImageLoader.getInstance().displayImage("http://app.example:8090"+userInfor.getHead(),siv_head,DisplayImageOptionSetting.options);
            }
        }else {
            String drawableUri = "drawable://" + R.drawable.default_geren;
            ImageLoader.getInstance().displayImage(drawableUri,siv_head,DisplayImageOptionSetting.options);
        }
        // An empty name shows the uid instead.
        if(!userInfor.getName().equals("")){
            username.setText(userInfor.getName());
        }else {
            username.setText(userInfor.getUid());
        }
        siv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Starts the first load. The list adapter and pull listener are set up later, in initview,
        // and only once a non-empty response arrives.
        setData();
    }
     @Override
    public void onMore() {
        super.onMore();
         // The result comes back to onActivityResult, which clears the list and reloads it.
         Intent intent = new Intent(this,FabiaoUI.class);
         startActivityForResult(intent, fabiao_requestCode);

    }
    @Override
    public void onBack() {
        // Always reports RESULT_OK to the caller, whatever changed on this screen.
        setResult(RESULT_OK);
        finish();
    }
    /**
     * Called from success when a load into an empty list returns posts. It sets the pull labels,
     * enables pulling from both ends and binds the adapter to bloglist, or refreshes the adapter
     * if it already exists. Each call installs a new refresh listener in place of the old one.
     */
    public void initview() {
        ILoadingLayout startLabels = mPullToRefreshScrollView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");

        ILoadingLayout endLabels = mPullToRefreshScrollView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开加载...");

        // BOTH lets one view fire onPullDownToRefresh at the top and onPullUpToRefresh at the
        // bottom.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        if (friend_adpter != null) {
            friend_adpter.refresh(bloglist);
        } else {
            friend_adpter = new Friend_Adpter(this, bloglist);
            friend_adpter.setListView(lv_friend_msg);
            lv_friend_msg.setAdapter(friend_adpter);
        }

        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Update the LastUpdatedLabel
                String label = DateUtils.formatDateTime(Mine_circle.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // The last-updated label shows the current date and time of this pull, in
                // abbreviated form.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The flag is set before the request so that success replaces the list and resets
                // downStart rather than appending.
                isPulltoDown = true;
                Mine_circle.this.onPullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Advance first, then ask. If the request fails, failure steps the counter back so
                // the same page is asked for again. Example: the second pull-up sends start 2,
                // size 10.
                downStart += 1;
                onPullUPToRefresh(downStart,initSize);
            }
        });
    }
    public void onPullDownToRefresh() {
        // Always asks for the first 10 posts, whatever pull-up has loaded; success then drops the
        // extra pages by resetting downStart.
        Api.get().getMineFriendCircleList(userInfor.getUid(),getUserId_2(),0,10,this);
    }
    public void onPullUPToRefresh(int start,int size) {
       Api.get().getMineFriendCircleList(userInfor.getUid(),getUserId_2(),start,size,this);
    }
    /**
     * Reloads everything loaded so far in one request: downStart 0 asks for start 0 and size 10,
     * while downStart 3 asks for start 0 and size (3+1)*10 = 40. Callers clear bloglist first, so
     * success treats the result as a fresh list.
     */
    public void setData() {
        if(isfirstloading == true){
            loading.show();
            isfirstloading = false;
        }
        if(downStart!=0){
            Api.get().getMineFriendCircleList(userInfor.getUid(),getUserId_2(),0,(downStart+1)*initSize,this);
        }else {
            Api.get().getMineFriendCircleList(userInfor.getUid(),getUserId_2(),0,10,this);
        }
    }
    /**
     * Handles every list request made with this activity as callback. A response that is not
     * isSuccess changes nothing beyond hiding the dialog.
     */
    @Override
    public void success(Abs<List<Blog>> listAbs, Response response) {
        loading.dismiss();
        if(listAbs.isSuccess()){
            if(isPulltoDown){
                isPulltoDown = false;
                downStart = 0;
                // The old list object is emptied before the reference moves to the response list;
                // refresh then gives the adapter the new one.
                bloglist.clear();
                bloglist = listAbs.data;
                friend_adpter.refresh(bloglist);
            }else if(isdelet){
                isdelet = false;
                bloglist = listAbs.data;
                friend_adpter.refresh(bloglist);
            }else {
                // An empty bloglist marks a first load or a reload after clearing. An empty
                // response then shows the no-data tip in place of the list.
                if(bloglist.size()<=0){
                    if(listAbs.data.isEmpty()){
                        ll_nodata_tips.setVisibility(View.VISIBLE);
                        lv_friend_msg.setVisibility(View.GONE);
                    }else {
                        ll_nodata_tips.setVisibility(View.GONE);
                        lv_friend_msg.setVisibility(View.VISIBLE);
                        bloglist = listAbs.data;
                        // The first time, initview builds the adapter; on later reloads it only
                        // refreshes the existing one with the new list.
                        initview();
                    }
                }else {
                    // An empty page after a pull-up ends paging with a toast. downStart keeps its
                    // advanced value on this path.
                    if(listAbs.data.isEmpty()){
                        Toast.makeText(this,"全部加载完毕",Toast.LENGTH_SHORT).show();
                        // refresh normally ends the pull animation, but it is not called on this
                        // path, so the animation is ended here.
                        mPullToRefreshScrollView.onRefreshComplete();
                    }else {
                        // Appends the page to the shown list in place; refresh with the same list
                        // then triggers the redraw.
                        bloglist.addAll(listAbs.data);
                        friend_adpter.refresh(bloglist);
                    }
                }
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        loading.dismiss();
        // A failed pull-up steps the page back, so the next pull asks for the same page again. A
        // pull-down, or a reload into an emptied list, keeps downStart.
        if (!isPulltoDown && !bloglist.isEmpty() && downStart > 0)
            downStart--;
        // Cleared here too, so the next success is not taken for a pull-down.
        isPulltoDown = false;
        // Ends the pull animation on every failure, including a first load where no list is shown
        // yet.
        mPullToRefreshScrollView.onRefreshComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, but only when the viewed user is the signed-in one; the avatar is
        // then reloaded from the signed-in user's current head.
        if(userInfor.getUid().equals(getUser_2().uid)){
            //当前头像
            if (!getUser_2().head.equals("")){
                // Here both full URLs and server paths load through ImageLoader, while onCreate
                // uses Picasso for full URLs.
                if(getUser_2().head.startsWith("http")){
                    ImageLoader.getInstance().displayImage(getUser_2().head,siv_head,DisplayImageOptionSetting.options);
                }else {
                    ImageLoader.getInstance().displayImage("http://203.0.113.10:8090"+getUser_2().head,siv_head,DisplayImageOptionSetting.options);
                }
            }else {
                String drawableUri = "drawable://" + R.drawable.default_geren;
                ImageLoader.getInstance().displayImage(drawableUri,siv_head,DisplayImageOptionSetting.options);
            }
        }
    }

    //发表说说返回的data
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the compose screen reloads. The list is emptied so that
        // success takes its empty-list path and swaps in the response.
        if(requestCode == fabiao_requestCode && resultCode == RESULT_OK){
            if(!bloglist.isEmpty()){
                bloglist.clear();
            }
            setData();
        }
    }

    /**
     * Pixel width of the text drawn on one line with the view's paint, ignoring line breaks;
     * getView compares it with the six-line budget.
     */
    public static int getTextViewLength(TextView textView, String text) {
        TextPaint paint = textView.getPaint();
        // 得到使用该paint写上text的时候,像素为多少
        int textLength = (int) paint.measureText(text);
        return textLength;
    }
    /**
     * The copy popup and the like/comment bar both use this field, so it refers to whichever
     * opened last.
     */
    private PopupWindow window;
    private PopupWindow window_edit;
    /**
     * Shows a copy popup 50 px right of and 50 px below the long-pressed text and dims the
     * activity window to half alpha. Its dismiss listener restores full alpha and clears window.
     */
    private void showPopwindow(View fromview, final Context mContext, final String text) {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.textview_popupwindow, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // Translucent black background for the popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        window.showAsDropDown(fromview, 50, 50);
        TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制内容
                ClipboardManager cm = (ClipboardManager) mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the shown text on the clipboard, then closes the popup, which runs the
                // dismiss listener below.
                cm.setText(text);
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
                // The listener restores alpha only while window is still set, and it clears window
                // afterwards.
                if (window != null) {
                    window.dismiss();
                    window = null;
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1.0f;
                    getWindow().setAttributes(params);
                }
            }
        });
    }

    //识别文字高亮部分
    private void extractUrl2Link(TextView v) {
        Pattern wikiWordMatcher = Pattern
                .compile("(((http\\:\\/\\/)|(https\\:\\/\\/)|(www\\.)|(sj\\.)|(Http\\:\\/\\/))[a-zA-Z0-9_:?&=%#-\\.\\/]+)");
        // The empty scheme leaves each link's address to the transform filter below.
        String mentionsScheme = "";
        // Linkify puts link spans on the text the view already holds, so this must run after
        // setText.
        Linkify.addLinks(v, wikiWordMatcher, mentionsScheme, null, new Linkify.TransformFilter() {
            @Override
            public String transformUrl(Matcher match, String url) {
                // www. and sj. addresses carry no scheme; the browser needs one.
                return url.contains("://") ? url : "http://" + url;
            }
        });
    }

    /**
     * Opens a full-width comment box at the bottom of the screen. reply_uid and reply_type are
     * passed on to sendFriendMessage: callers pass '0' and '1' for a comment on the post, and the
     * replied user's id with '2' for a reply. On success the post is refetched and only its row is
     * redrawn.
     */
    private void showPopwindowEdit(View fromview,final String reply_uid, final Blog item, final String reply_type, final int position) {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.edittext_popupwindow, null);
        window_edit = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window_edit.setFocusable(true);
        // ADJUST_RESIZE lets the box move up above the soft keyboard instead of being covered by
        // it.
        window_edit.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window_edit.setBackgroundDrawable(dw);
        // Kept in a field because callers set its hint right after this method returns.
        edit_pinglun  = (EditText) view.findViewById(R.id.edit_pinglun);
        Button bt_fasong = (Button) view.findViewById(R.id.pinglun_send);
        bt_fasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty comment only shows a toast; nothing is sent.
                if(edit_pinglun.getText().toString().isEmpty()){
                    makeToast("亲，您还未评论哟！");
                }else {
                    loading.show();
                    // Posts as the signed-in user against the post's id.
                    Api.get().sendFriendMessage(getUser_2().uid,reply_uid,"",edit_pinglun.getText().toString(),"char","1",item.getId(),reply_type, new Callback<Abs>() {
                        @Override
                        public void success(Abs abs, Response response) {
                            loading.dismiss();
                            if(abs.isSuccess()){
                                friend_adpter.refreshdata(item, position);
                                getApplicationContext().sendBroadcast(new Intent(KEY_REFRECH));
                            }
                            // The box closes after any server reply, accepted or not. On a network
                            // failure it stays open and keeps the typed text.
                            window_edit.dismiss();
                        }
                        @Override
                        public void failure(RetrofitError error) {
                            makeToast("评论失败");
                            loading.dismiss();
                        }
                    });
                }
            }
        });
        window_edit.showAtLocation(fromview, Gravity.BOTTOM, 0, 0);
        window_edit.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
                if (window_edit != null) {
                    window_edit.dismiss();
                    window_edit = null;
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1.0f;
                    getWindow().setAttributes(params);
                }
            }
        });
    }

    /**
     * Toggles the soft keyboard after s milliseconds. Because it toggles, a keyboard that is
     * already open would be closed.
     */
    private void openKeyboard(Handler mHandler, int s) {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, s);
    }

    /**
     * Input of the most recent comment box; it is null until showPopwindowEdit has run once.
     */
    private EditText edit_pinglun;
    /**
     * Shows the like/comment bar at screen position x, y. The like button sends dianzan for this
     * post, and the comment button opens a box for commenting on the post itself.
     */
    private void showPopwindowImageview_pinglun(View fromview, int x, int y, final int position, final Blog item) {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.activity_pop_pl, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        //设置位置
        window.showAtLocation(fromview, Gravity.NO_GRAVITY, x, y);
        ImageView iv_zan = (ImageView) view.findViewById(R.id.good_img);
        ImageView iv_conment = (ImageView) view.findViewById(R.id.comment_img);
        // The icon and the value to send come from the post's current state: getOper '0' sends '1'
        // and shows the praise icon, any other value sends '0' and shows the liked icon. oper is
        // one field shared by every bar, so the bar opened last sets the value.
        if(item.getOper().equals("0")){
            oper = "1";
            iv_zan.setImageResource(R.drawable.feed_praise);
        }else {
            oper ="0";
            iv_zan.setImageResource(R.drawable.feed_yizan);
        }
        iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading.show();
                Api.get().dianzan(item.getId(),getUser_2().uid,oper,new Callback<Abs>() {
                    @Override
                    public void success(Abs abs, Response response) {
                        loading.dismiss();
                        if(abs.isSuccess()){
                            friend_adpter.refreshdata(item,position);
                            getApplicationContext().sendBroadcast(new Intent(KEY_REFRECH));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        loading.dismiss();
                    }
                });
                // The bar closes at once; the reply arrives later, and only a success refetches
                // the post and redraws its row.
                window.dismiss();
            }
        });
        iv_conment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar closes before the comment box opens. The hint can only be cleared after
                // showPopwindowEdit has set edit_pinglun.
                window.dismiss();
                showPopwindowEdit(lv_friend_msg, "0", item, "1", position);
                openKeyboard(new Handler(), 100);
                edit_pinglun.setHint("");
            }
        });
    }

    /**
     * Adapter over the shown posts; after each refresh myList is the same list object as bloglist.
     * It updates the screen in two ways. refresh redraws every row. refreshdata refetches the
     * loaded range, updateItemData replaces one post by id, and han then redraws only that row's
     * comments and likes.
     */
    public class Friend_Adpter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private List<Blog> myList = new ArrayList<Blog>();
        private List<MyGridAdapter> adapters = new ArrayList<MyGridAdapter>();
        /**
         * updateItem needs this to find the row on screen. Without it, a single-row update changes
         * the data but not the visible row.
         */
        private ListView mListView;
        private List<PinglunAdapt> adapters1 = new ArrayList<PinglunAdapt>();

        public Friend_Adpter(Context context, List<Blog> myList2) {
            myList = myList2;
            mContext = context;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setListView(ListView lisv) {
            this.mListView = lisv;
        }

        /**
         * Swaps the list, redraws every row and also ends any running pull animation; most success
         * paths rely on this to stop the spinner.
         */
        public void refresh(List<Blog> datalist) {
            myList = datalist;
            notifyDataSetChanged();
            mPullToRefreshScrollView.onRefreshComplete();
        }

        /**
         * Looks up item's id in newlist, where the last match wins if ids repeat, and writes that
         * post into myList at postion. The post must still be in the refetched list, though its
         * index there may differ from postion.
         */
        public void updateItemData(Blog item, int postion) {
            Message msg = Message.obtain();
            int id = -1;
            for (int i = 0; i < newlist.size(); i++) {
                if (newlist.get(i).getId().equals(item.getId())) {
                    id = i;
                }
            }
            msg.arg1 = postion;
            myList.set(postion, newlist.get(id));
            // The row is redrawn later, when han handles the message on the looper it was created
            // on, not inside this call.
            han.sendMessage(msg);
        }

        //收到消息后刷新对应的条目
        @SuppressLint("HandlerLeak")
        private Handler han = new Handler() {
            // Only arg1, the row index, is read from the message.
            @Override
            public void handleMessage(Message msg) {
                updateItem(msg.arg1);
            }
        };

        /**
         * Rebinds only the comment list and liker names of the row at index. The row view is found
         * as the child at index minus the first visible position, so index must be among the
         * visible rows.
         */
        private void updateItem(int index) {

            if (mListView != null) {
                int visiblePosition = mListView.getFirstVisiblePosition();
                View view = mListView.getChildAt(index - visiblePosition);
                ListView lv_pinglun_content = (ListView) view.findViewById(R.id.friend_liuyan);
                TextView tv_userzan1 = (TextView) view.findViewById(R.id.tv_share_names);
                LinearLayout zan = (LinearLayout) view.findViewById(R.id.zan);
                Blog data = (Blog) getItem(index);
                if (data.getReply().size() > 0) {
                    lv_pinglun_content.setVisibility(View.VISIBLE);
                    lv_pinglun_content.setAdapter(new PinglunAdapt(mContext, data.getReply()));
                } else {
                    lv_pinglun_content.setVisibility(View.GONE);
                }
                //点赞的人的名字
                if (data.getPrizenames().size() > 0) {
                    zan.setVisibility(View.VISIBLE);
                    String prizenames = "";
                    List<Blog_prizenames> list = data.getPrizenames();
                    for (Blog_prizenames mlist : list) {
                        // With two or more likers every name gets a trailing comma; a single liker
                        // gets none. Example: A and B give 'A,B,', while A alone gives 'A'.
                        if (data.getPrizenames().size() > 1) {
                            prizenames = prizenames + mlist.getName() + ",";
                        } else {
                            prizenames = prizenames + mlist.getName();
                        }
                    }
                    tv_userzan1.setVisibility(View.VISIBLE);
                    tv_userzan1.setText(prizenames);
                } else {
                    zan.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getCount() {
            return myList.size();
        }
        @Override
        public Object getItem(int position) {
            return myList.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The row position is the id; no id from the post is used.
            return position;
        }

        /**
         * Refetches the same range setData would ask for, so downStart 1 gives start 0 and size
         * 20. It uses its own callback, so the activity's flags and bloglist are left alone. Only
         * newlist changes, and then the row at position. A failure is ignored and the row stays as
         * it was.
         */
        public void refreshdata(final Blog item, final int position) {
            int pagesize = 0;
            if (downStart != 0) {
                pagesize = (downStart + 1) * initSize;
            } else {
                pagesize = 10;
            }
            Api.get().getMineFriendCircleList(userInfor.getUid(),getUserId_2(), 0, pagesize, new Callback<Abs<List<Blog>>>() {
                @Override
                public void success(Abs<List<Blog>> listAbs, Response response) {
                    if (listAbs.isSuccess()) {
                        // Both branches end the same way: newlist becomes the response and the row
                        // at position is patched.
                        if (!newlist.isEmpty()) {
                            newlist.clear();
                            newlist = listAbs.data;
                            friend_adpter.updateItemData(item, position);
                        } else {
                            newlist = listAbs.data;
                            friend_adpter.updateItemData(item, position);
                        }
                    }
                }
                @Override
                public void failure(RetrofitError error) {

                }
            });
        }

        /**
         * Reuses a ViewHolder through the row's tag. For each post it binds the text and its 全文/收起
         * toggle, the delete control, the date fields, one image or a grid, the comments and the
         * liker names. Listeners capture position, so they read whatever myList holds at that
         * index when they fire.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder mviewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.mine_circle_item, null);
                mviewHolder = new ViewHolder(convertView);
                // Set when a row is first inflated. Every row has the same width, so the value is
                // shared by the whole adapter.
                linewidth = Friend_circle.screenWidth - dip2px(62);
                // Six lines is the collapsed height that the toggle below restores with
                // setMaxLines(6).
                availableTextWidth = (Friend_circle.screenWidth - dip2px(62)) * 6;
                convertView.setTag(mviewHolder);
            } else {
                mviewHolder = (ViewHolder) convertView.getTag();
            }

            // A post without text hides both the text and its toggle.
            if (myList.get(position).getMsg().isEmpty()) {
                mviewHolder.tv_content.setVisibility(View.GONE);
                mviewHolder.tv_showorhide.setVisibility(View.GONE);
            } else {
                mviewHolder.tv_content.setVisibility(View.VISIBLE);
                // The text is set before extractUrl2Link runs, because the link spans are added to
                // the text the view already holds.
                mviewHolder.tv_content.setText(myList.get(position).getMsg());
                // split drops trailing empty strings, so 'a\n\n' counts as one line; lastLine is
                // the final non-empty line.
                String len[] = myList.get(position).getMsg().split("\n");
                int lineCount = len.length;
                String lastLine = len[len.length - 1];
                // The toggle is hidden only when three widths all fit the six-line budget: the
                // line count times linewidth, the whole text on one line, and the full lines plus
                // the last line. Example with linewidth 894 and budget 5364: 3 lines give 2682;
                // text of 3000 px with a 400 px last line gives 3082; all fit, so there is no
                // toggle.
                if (availableTextWidth >= linewidth * lineCount
                        && availableTextWidth >= getTextViewLength(
                        mviewHolder.tv_content, myList.get(position)
                                .getMsg())
                        && availableTextWidth >= (linewidth * lineCount + getTextViewLength(
                        mviewHolder.tv_content, lastLine))) {
                    mviewHolder.tv_showorhide.setVisibility(View.GONE);
                } else {
                    // The click reads the toggle's current label: 全文 expands the text to 1024
                    // lines and shows 收起, and any other label collapses it to six lines and shows
                    // 全文.
                    mviewHolder.tv_showorhide
                            .setVisibility(View.VISIBLE);
                    final ViewHolder holder = mviewHolder;
                    mviewHolder.tv_showorhide
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (holder.tv_showorhide
                                            .getText()
                                            .equals("全文")) {
                                        holder.tv_content
                                                .setMaxLines(1024);
                                        holder.tv_showorhide
                                                .setText("收起");
                                    } else {
                                        holder.tv_content
                                                .setMaxLines(6);
                                        holder.tv_showorhide
                                                .setText("全文");
                                    }
                                }
                            });
                }
                //高亮
                extractUrl2Link(mviewHolder.tv_content);
                final ViewHolder holder1 = mviewHolder;
                mviewHolder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Opens the copy popup for the shown text. Returning false does not
                        // consume the long press, so the view still handles it too.
                        showPopwindow(holder1.tv_content, Mine_circle.this, holder1.tv_content.getText().toString());
                        return false;
                    }
                });
            }
            //删除朋友圈信息
            if(userInfor.getUid().equals(getUser_2().uid)){
                // The delete control is shown only when the viewed user is the signed-in user, but
                // its click listener is attached to every row.
                mviewHolder.tv_delet.setVisibility(View.VISIBLE);
            }else {
                mviewHolder.tv_delet.setVisibility(View.GONE);
            }
            mviewHolder.tv_delet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(Mine_circle.this)
                            .setTitle("提示")
                            .setMessage("确定删除信息吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mDialog.show();
                                    // The id is read from myList only when the user confirms,
                                    // using the position captured when the row was bound.
                                    Api.get().postDeletFriendCircleMsg(myList.get(position).getId(), new Callback<Abs>() {
                                        @Override
                                        public void success(Abs abs, Response response) {
                                            mDialog.dismiss();
                                            if (abs.isSuccess()) {
                                                makeToast("删除成功。");
                                                // isdelet together with an emptied bloglist makes
                                                // setData's response replace the whole list.
                                                isdelet = true;
                                                bloglist.clear();
                                                getApplicationContext().sendBroadcast(new Intent(KEY_REFRECH));
                                                setData();
                                            } else {
                                                makeToast(abs.msg);
                                            }
                                        }
                                        @Override
                                        public void failure(RetrofitError error) {
                                            mDialog.dismiss();
                                            makeToast("网络异常");
                                        }
                                    });
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            });

            // create_time is in seconds, so it is multiplied by 1000 before becoming a Date. A
            // value that is not numeric throws in Long.valueOf.
            long l = Long.valueOf(myList.get(position).getCreate_time());
            mviewHolder.tv_time.setText(DateUtil.fromToday(new Date(l*1000)));
            // Months below 10 get a leading zero, so 3 becomes '03月'; fromToMonth must return
            // digits for parseInt.
            if(Integer.parseInt(DateUtil.fromToMonth(new Date(l*1000)))<10){
                mviewHolder.tv_month.setText("0"+DateUtil.fromToMonth(new Date(l*1000))+"月");
            }else {
                mviewHolder.tv_month.setText(DateUtil.fromToMonth(new Date(l*1000))+"月");
            }
            mviewHolder.tv_day.setText(DateUtil.fromToDay(new Date(l*1000)));

            // One image shows in iv_friend, several fill the grid, and a post with none hides
            // both.
            if (myList.get(position).getPath().size() > 0) {
                if (myList.get(position).getPath().size() == 1) {
                    mviewHolder.iv_friend.setVisibility(View.VISIBLE);
                    mviewHolder.gridView.setVisibility(View.GONE);
                    // The tag holds the image path the view shows, so a reused row reloads only
                    // when the path differs.
                    if (mviewHolder.iv_friend.getTag() == null) {
                        mviewHolder.iv_friend.setTag(myList.get(position).getPath().get(0).getSrc());
                        Application.mbitmapUtils.display(mviewHolder.iv_friend, "http://203.0.113.10:8090" + myList.get(position).getPath().get(0).getSrc());
                    } else {
                        if (!mviewHolder.iv_friend.getTag().equals(myList.get(position).getPath().get(0).getSrc())) {
                            mviewHolder.iv_friend.setTag(myList.get(position).getPath().get(0).getSrc());
                            Application.mbitmapUtils.display(mviewHolder.iv_friend, "http://203.0.113.10:8090" + myList.get(position).getPath().get(0).getSrc());
                        }
                    }
                    mviewHolder.iv_friend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Mine_circle.this,
                                    ImagePagerActivity.class);
                            // The pager opens at index 0 with the post's full-size paths.
                            intent.putExtra("position", 0);
                            ArrayList<Blog_path> imgs = new ArrayList<Blog_path>();
                            if (imgs.isEmpty()) {
                                imgs.addAll(myList.get(position).getPath());
                            } else {
                                imgs.clear();
                                imgs.addAll(myList.get(position).getPath());
                            }
                            intent.putParcelableArrayListExtra("data",
                                    imgs);
                            startActivity(intent);
                        }
                    });
                } else {
                    mviewHolder.iv_friend.setVisibility(View.GONE);
                    mviewHolder.gridView.setVisibility(View.VISIBLE);
                    // Two or four images use two columns; any other count uses three.
                    if (myList.get(position).getPath().size() == 2
                            || myList.get(position).getPath().size() == 4) {
                        mviewHolder.gridView.setNumColumns(2);
                    } else {
                        mviewHolder.gridView.setNumColumns(3);
                    }
                    // The grid's tag holds the path list it shows. A MyGridAdapter is created only
                    // the first time; later binds call refresh on that adapter when the list is
                    // not equal to the tag.
                    if (mviewHolder.gridView.getTag() == null) {
                        mviewHolder.gridView.setTag(myList.get(position).getPath());
                        //处理显示缩略图
                        if (myList.get(position).getThumb().size() > 0) {
                            // Thumbnails are shown when the post has any; otherwise the full paths
                            // are.
                            MyGridAdapter girdAdpter = new MyGridAdapter(
                                    myList.get(position).getThumb(), mContext);
                            mviewHolder.gridView.setAdapter(girdAdpter);
                        } else {
                            MyGridAdapter girdAdpter = new MyGridAdapter(
                                    myList.get(position).getPath(), mContext);
                            mviewHolder.gridView.setAdapter(girdAdpter);
                        }

                    } else {
                        if (!mviewHolder.gridView.getTag().equals(myList.get(position).getPath())) {
                            mviewHolder.gridView.setTag(myList.get(position).getPath());
                            if(myList.get(position).getThumb().size()>0){
                                ((MyGridAdapter) mviewHolder.gridView.getAdapter())
                                        .refresh(myList.get(position).getThumb());
                            }else {
                                ((MyGridAdapter) mviewHolder.gridView.getAdapter())
                                        .refresh(myList.get(position).getPath());
                            }
                        }
                    }
                    mviewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int loc, long id) {
                            Intent intent = new Intent(Mine_circle.this,
                                    ImagePagerActivity.class);
                            // The pager gets the full paths and starts at the tapped cell, even
                            // when thumbnails fill the grid.
                            intent.putExtra("position", loc);
                            ArrayList<Blog_path> imgs = new ArrayList<Blog_path>();
                            if (imgs.isEmpty()) {
                                imgs.addAll(myList.get(position).getPath());
                            } else {
                                imgs.clear();
                                imgs.addAll(myList.get(position).getPath());
                            }
                            intent.putParcelableArrayListExtra("data",
                                    imgs);
                            startActivity(intent);
                        }
                    });
                }
            } else {
                mviewHolder.iv_friend.setVisibility(View.GONE);
                mviewHolder.gridView.setVisibility(View.GONE);
            }
            mviewHolder.bt_pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Utils.isFastClick filters out taps that come too quickly after the previous
                    // one.
                    if (!Utils.isFastClick()) {
                        Blog item = (Blog) getItem(position);
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        // Places the bar left of the button, at x less twice 75dp; at density 3
                        // that is 450 px to the left.
                        showPopwindowImageview_pinglun(v, x - DensityUtil.dip2px(Mine_circle.this, 75) * 2, y, position, item);
                    }
                }
            });

            if (myList.get(position).getReply().size() > 0) {
                mviewHolder.lv_pinglun_content.setVisibility(View.VISIBLE);
                // A new PinglunAdapt is set on every bind of a post that has replies.
                mviewHolder.lv_pinglun_content.setAdapter(new PinglunAdapt(mContext, myList.get(position).getReply()));
                final ViewHolder holder = mviewHolder;
                mviewHolder.lv_pinglun_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int loc, long id) {
                        // Tapping your own comment opens the delete sheet for that comment's id.
                        // Tapping anyone else's opens a reply box addressed to them, with type '2'
                        // and a 回复 name: hint.
                        if (getUser_2().uid.equals(myList.get(position).getReply().get(loc).user_id)) {
                            Blog item = (Blog) getItem(position);
                            // PopupWindows shows itself while it is being constructed, so no
                            // reference to it is kept here.
                            new PopupWindows(Mine_circle.this, item, position, myList.get(position).getReply().get(loc).id, lv_friend_msg);
                        } else {
                            Blog item = (Blog) getItem(position);
                            showPopwindowEdit(holder.lv_pinglun_content, myList.get(position).getReply().get(loc).user_id, item, "2", position);
                            openKeyboard(new Handler(), 100);
                            edit_pinglun.setHint("回复" + myList.get(position).getReply().get(loc).username + ":");
                        }
                    }
                });
            } else {
                mviewHolder.lv_pinglun_content.setVisibility(View.GONE);
            }

            // Same name joining as in updateItem, here run on every bind.
            if (myList.get(position).getPrizenames().size() > 0) {
                mviewHolder.zan.setVisibility(View.VISIBLE);
                String prizenames = "";
                List<Blog_prizenames> list = myList.get(position).getPrizenames();
                for (Blog_prizenames mlist : list) {
                    if (myList.get(position).getPrizenames().size() > 1) {
                        prizenames = prizenames + mlist.getName() + ",";
                    } else {
                        prizenames = prizenames + mlist.getName();
                    }
                }
                mviewHolder.tv_userzan1.setVisibility(View.VISIBLE);
                mviewHolder.tv_userzan1.setText(prizenames);
            } else {
                mviewHolder.zan.setVisibility(View.GONE);
            }
            return convertView;
        }


        /**
         * One row's views, filled by ButterKnife from the inflated row layout when the holder is
         * built.
         */
        class ViewHolder {
            @InjectView(R.id.delete)
            TextView tv_delet;
            @InjectView(R.id.iv_friend)
            ImageView iv_friend;
            @InjectView(R.id.gridView)
            NoScrollGridView gridView;
            @InjectView(R.id.rl_good_comment)
            RelativeLayout xianshi_bt_zan;
            @InjectView(R.id.bt_pinglun)
            ImageView bt_pinglun;
            @InjectView(R.id.good_img)
            ImageView iv_zan;
            @InjectView(R.id.comment_img)
            ImageView iv_pinglun;
            @InjectView(R.id.friend_liuyan)
            ItemListview lv_pinglun_content;
            @InjectView(R.id.zan)
            LinearLayout zan;
            @InjectView(R.id.tv_share_names)
            TextView tv_userzan1;
            @InjectView(R.id.tv_time)
            TextView tv_time;
            @InjectView(R.id.tv_name)
            TextView tv_name;
            @InjectView(R.id.tv_day)
            TextView tv_day;
            @InjectView(R.id.tv_month)
            TextView tv_month;
            @InjectView(R.id.content)
            TextView tv_content;
            @InjectView(R.id.tv_showorhide)
            TextView tv_showorhide;

            ViewHolder(View view){
                ButterKnife.inject(this, view);
            }
        }
    }
    /**
     * Like value sent by the bar, set each time a bar opens.
     */
    private String oper;

    //删除朋友圈评论
    public class PopupWindows extends PopupWindow {

        /**
         * Builds a full-screen sheet for deleting one comment and shows it at the bottom of parent
         * during construction. Confirming deletes comment id; on success it refetches the list and
         * patches row postion, then closes. A network failure only closes the sheet, and a
         * rejected delete leaves it open.
         */
        public PopupWindows(Context mContext, final Blog mBlog, final int postion, final String id, View parent) {

            View view = View
                    .inflate(mContext, R.layout.deletconment_popupwindow, null);
            // The whole sheet fades in while its button panel slides up from the bottom.
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            // With focus and outside touch enabled, a tap outside the content also closes the
            // sheet.
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Api.get().postdelPinglun(id, new Callback<Abs>() {
                        @Override
                        public void success(Abs abs, Response response) {
                            if (abs.isSuccess()) {
                                // Only the row of the post that held the comment is redrawn,
                                // through refreshdata and updateItemData.
                                friend_adpter.refreshdata(mBlog, postion);
                                dismiss();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            dismiss();
                        }
                    });
                }
            });

            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

    }
}
