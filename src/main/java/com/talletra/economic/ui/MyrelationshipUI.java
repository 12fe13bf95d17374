/*
 * Shows a paged list of one user's follow or fan relationships. The list is split into two tabs,
 * host and other, that share one list view and adapter. The list kind and the user id come from
 * the launching intent, and each tab keeps its own cached list and zero-based page counter.
 * initData fetches one page of ten for the active tab, and its callbacks append the rows to the
 * tab that asked, stepping the counter back when a page comes back empty or fails. Pulls, tab
 * clicks and a registered broadcast all lead into initData. Row clicks open a detail screen, and
 * the adapter's cancel callback removes a row after the server confirms it.
 */
package com.talletra.economic.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.R;
import com.talletra.economic.adapter.MyRelationshipAdapter;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.RelationshipModle;
import com.talletra.economic.data.User;
import com.talletra.economic.view.LoadingDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyrelationshipUI extends AbsActionUI implements View.OnClickListener {
    public static final String KEY_HOST = "host";
    public static final String KEY_OTHER = "other";
    /**
     * Intent extra holding TYPE_CONCERN or TYPE_FANS; onCreate reads it with -1 as the default.
     */
    public static final String KEY_TYPE = "myrelationship";
    public static final String KEY_USERID = "user_id";
    @InjectView(R.id.listview)
    PullToRefreshListView listView;
    @InjectView(R.id.tvHost)
    TextView tvHost;
    @InjectView(R.id.tvOhter)
    TextView tvOther;
    @InjectView(R.id.tvDataNull)
    TextView tvDataNull;
    /**
     * Per-tab caches: pages are appended in arrival order, and a pull-down or the broadcast clears
     * them before page 0 is reloaded.
     */
    List<RelationshipModle> hostlist = new ArrayList<>();
    List<RelationshipModle> otherlist = new ArrayList<>();
    /**
     * Possible values of the KEY_TYPE extra; initData sends a request only for one of these two.
     */
    public static final int TYPE_FANS = 11141120;
    public static final int TYPE_CONCERN = 11141121;
    private int type;
    private String userId;
    private LoadingDialog dialog;
    private MyRelationshipAdapter adapter;
    private MyrelationReceiver receiver;
    /**
     * Active tab: 0 for host, 1 for other. Each request notes it when sent, so a page is appended
     * to the tab that requested it.
     */
    private int tag = 0;
    int page = 0;
    /**
     * Zero-based page index last requested for each tab. A pull-up bumps it before requesting, and
     * an empty page or a failure steps it back so the next pull-up asks for the same page again.
     */
    int hostpage = 0;
    int otherpage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrelationship);
        ButterKnife.inject(this);
        // A missing extra leaves type at -1. initView then shows the fans texts, but initData
        // matches neither type and sends no request.
        type = getIntent().getIntExtra(KEY_TYPE, -1);
        userId = getIntent().getStringExtra(KEY_USERID);
        receiver = new MyrelationReceiver();
        // Unregistered in onDestroy, so the receiver is active from here until the activity is
        // destroyed.
        registerReceiver(receiver, new IntentFilter("refrsh"));
        initView();
        // The first load is for the host tab, because tag starts at 0, and shows the dialog; loads
        // started by pulls skip the dialog.
        initData(true, hostpage);
    }

    private void initView() {

        if (type == TYPE_CONCERN) {
            setTitle("我的关注");
            tvDataNull.setText("竟然没有关注￣へ￣");
        } else {
            setTitle("我的粉丝");
            tvDataNull.setText("竟然没有粉丝￣へ￣");
        }
        dialog = new LoadingDialog(this);
        tvHost.setOnClickListener(this);
        tvOther.setOnClickListener(this);
        // The adapter starts on the host list; onClick and the request callbacks switch it between
        // the two lists with refresh.
        adapter = new MyRelationshipAdapter(this, hostlist, type);
        // The adapter reports a row index through this callback, and Cancle uses it both to find
        // the user id and to remove the row.
        adapter.setRelatopnCancle(new MyRelationshipAdapter.RelatopnCancle() {
            @Override
            public void setCancle(int num) {
                Cancle(num);
            }
        });
        listView.setAdapter(adapter);
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示
        // BOTH enables pull-down, which reloads page 0, and pull-up, which loads the next page, on
        // the same list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (tag == 0) {//主
                    // The page is reset and the cached list cleared before the request, so the
                    // page-0 reply replaces what was shown rather than extending it.
                    hostpage = 0;
                    hostlist.clear();
                    initData(false, hostpage);

                } else if (tag == 1) {//其他
                    otherpage = 0;
                    otherlist.clear();
                    initData(false, otherpage);
                }


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (tag == 0) {
                    // The counter moves before the request, and initData's callbacks roll it back
                    // on an empty or failed page. Example: hostpage 2 becomes 3, page 3 returns no
                    // rows, and hostpage goes back to 2.
                    hostpage++;
                    initData(false, hostpage);
                }else if (tag==1){
                    otherpage++;
                    initData(false,otherpage);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (tag == 0) {//主
                    //进入主播页
                    Intent intent = new Intent(MyrelationshipUI.this, HostessDetailUI.class);
                    // The click position is shifted down by one before the adapter is indexed, so
                    // position 1 maps to the first item.
                    intent.putExtra("id", adapter.getItem(position - 1).getUser_id());
                    startActivity(intent);
                } else {//其他用户
                    //进入用户页
                    getUserInfor(adapter.getItem(position - 1).getUser_id());
                }
            }
        });
    }

    /**
     * Fetches the clicked user's profile and opens Mine_PublishedUI with it under "userdata". On
     * failure the dialog closes and no screen opens.
     */
    private void getUserInfor(String uid) {
        dialog.show();
        Api.get().getFriendInfo(getUserId_2(), uid, new Callback<Abs<User>>() {
            @Override
            public void success(Abs<User> userAbs, Response response) {
                if (dialog.isShowing()) dialog.dismiss();
                Intent intent = new Intent(MyrelationshipUI.this, Mine_PublishedUI.class);
                intent.putExtra("userdata", userAbs.data);
                startActivity(intent);

            }

            @Override
            public void failure(RetrofitError error) {
                if (dialog.isShowing()) dialog.dismiss();
            }
        });
    }


    /**
     * 请求数据的方法
     */
    private void initData(boolean show, int page) {
        // show decides whether the blocking dialog appears. page is the counter passed by the
        // caller, and each request asks for ten rows.
        if (show) {
            dialog.show();
        }
        // The tab and page are captured at send time because the user may switch tabs before the
        // reply arrives. The callbacks compare reqTag with the current tag before they touch the
        // shared adapter or the empty text.
        final int reqTag = tag;
        final int reqPage = page;
        String stype;
        // Tab 0 requests "host" entries, and any other tag value requests "other".
        if (tag == 0) {//主播
            stype = "host";
        } else {//其他用户
            stype = "other";
        }
        if (type == TYPE_CONCERN) {//我的关注
            Api.get().getMyGuanzhu(stype, userId, page, 10, new Callback<Abs<List<RelationshipModle>>>() {
                @Override
                public void success(Abs<List<RelationshipModle>> listAbs, Response response) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Only a pull leaves the view refreshing, so this ends the pull animation and
                    // does nothing after a dialog-only load.
                    if (listView.isRefreshing()) {
                        listView.onRefreshComplete();
                    }


                    // A non-empty page is appended to the requesting tab's list, and the whole list
                    // is handed to the adapter while that tab is still active.
                    if (listAbs.data != null && listAbs.data.size() > 0) {
                        if (tag == reqTag) tvDataNull.setVisibility(View.GONE);
                        if (reqTag == 0) {
                            hostlist.addAll(listAbs.data);
                            if (tag == reqTag) adapter.refresh(hostlist);
                        } else {
                            otherlist.addAll(listAbs.data);
                            if (tag == reqTag) adapter.refresh(otherlist);
                        }
                    } else {
                        // An empty page past the first means the end was reached, so the counter
                        // steps back one. An empty first page, with the counter at 0, instead
                        // shows the empty text if that tab is still active. Example: otherpage 1
                        // returns nothing and becomes 0, and the text is left as it was.
                        if (reqTag==0){
                            if (hostpage>0){
                                hostpage--;
                            }else if (tag == reqTag) {
                                tvDataNull.setVisibility(View.VISIBLE);
                            }
                        }else if (reqTag==1){
                            if (otherpage>0){
                                otherpage--;
                            }else if (tag == reqTag) {
                                tvDataNull.setVisibility(View.VISIBLE);
                            }
                        }


                    }
                }

                @Override
                public void failure(RetrofitError error) {

                    // Failure undoes a pull-up page increment and stops the dialog and the pull
                    // animation, and the lists stay as they were.
                    undoPage(reqTag, reqPage);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (listView.isRefreshing()) {
                        listView.onRefreshComplete();
                    }


                }
            });
        } else if (type == TYPE_FANS) {//我的粉丝
            // Same merge, empty-page and rollback rules as the follow-list request above, sent to
            // the fans endpoint.
            Api.get().getMyFans(stype, userId, page, 10, new Callback<Abs<List<RelationshipModle>>>() {
                @Override
                public void success(Abs<List<RelationshipModle>> listAbs, Response response) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (listView.isRefreshing()) {
                        listView.onRefreshComplete();
                    }

                    if (listAbs.data != null && listAbs.data.size() > 0) {
                        if (tag == reqTag) tvDataNull.setVisibility(View.GONE);
                        if (reqTag == 0) {

                            hostlist.addAll(listAbs.data);
                            if (tag == reqTag) adapter.refresh(hostlist);
                        } else {
                            otherlist.addAll(listAbs.data);
                            if (tag == reqTag) adapter.refresh(otherlist);
                        }
                    } else {
                        if (reqTag==0){
                            if (hostpage>0){
                                hostpage--;
                            }else if (tag == reqTag) {
                                tvDataNull.setVisibility(View.VISIBLE);
                            }
                        }else if (reqTag==1){
                            if (otherpage>0){
                                otherpage--;
                            }else if (tag == reqTag) {
                                tvDataNull.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    undoPage(reqTag, reqPage);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (listView.isRefreshing()) {
                        listView.onRefreshComplete();
                    }
                }
            });
        }
    }

    /**
     * Steps a tab's counter back after a failed request. It does so only for a pull-up page
     * (reqPage above 0) and only while the counter still equals that page. Example: a request for
     * hostpage 3 fails and hostpage becomes 2; if a pull-down reset it to 0 in the meantime, 0
     * differs from 3 and it stays 0.
     */
    private void undoPage(int reqTag, int reqPage) {
        if (reqTag == 0 && reqPage > 0 && hostpage == reqPage) {
            hostpage--;
        } else if (reqTag == 1 && reqPage > 0 && otherpage == reqPage) {
            otherpage--;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvHost:
                tag = 0;//主播
                // The chosen tab gets the _b background with white text, and the other tab gets
                // the plain background with red text.
                tvHost.setBackgroundResource(R.drawable.myrelationship_tv_bg_b);
                tvOther.setBackgroundResource(R.drawable.myrelationship_tv_bg);
                tvOther.setTextColor(Color.RED);
                tvHost.setTextColor(Color.WHITE);
                // A tab with no cached rows loads its current page with the dialog shown; a tab
                // that has rows shows them without a request.
                if (hostlist.size() < 1) {
                    tvDataNull.setVisibility(View.VISIBLE);
                    initData(true, hostpage);
                }
                tvDataNull.setVisibility(View.GONE);
                // The adapter switches to this tab's list at once. A pending load appends to the
                // list and refreshes the adapter again in its callback if the tab is still active.
                adapter.refresh(hostlist);
                break;
            case R.id.tvOhter:
                tag = 1;//其他用户
                tvOther.setBackgroundResource(R.drawable.myrelationship_tv_bg_b);
                tvHost.setBackgroundResource(R.drawable.myrelationship_tv_bg);
                tvHost.setTextColor(Color.RED);
                tvOther.setTextColor(Color.WHITE);
                if (otherlist.size() < 1) {
                    tvDataNull.setVisibility(View.VISIBLE);
                    initData(true, otherpage);
                }
                tvDataNull.setVisibility(View.GONE);
                adapter.refresh(otherlist);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Asks the server to drop the relationship for row num of the active tab, passing the same "3"
     * argument for both tabs. The host tab goes through videoCatch with the current user's uid,
     * and the other tab goes through Concern with getUserId_2(). On success the row is removed
     * from that tab's list, the adapter is notified, and the empty text appears once the list is
     * empty. A refused request toasts the server message, and a network failure only closes the
     * dialog.
     */
    private void Cancle(final int num) {
        dialog.show();
        if (tag == 0) {
            Api.get().videoCatch(adapter.getItem(num).getUser_id(), getUser_2().uid, "3", new Callback<Abs>() {
                @Override
                public void success(Abs abs, Response response) {

                    dialog.dismiss();
                    if (abs.isSuccess()) {
                        hostlist.remove(num);
                        adapter.notifyDataSetChanged();

                        if (hostlist.size() < 1) {
                            tvDataNull.setVisibility(View.VISIBLE);
                        }
                    } else {
                        makeToast(abs.msg);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    dialog.dismiss();
                }
            });
        } else if (tag == 1) {

            Api.get().Concern(adapter.getItem(num).getUser_id(), getUserId_2(), "3", new Callback<Abs>() {
                @Override
                public void success(Abs abs, Response response) {
                    dialog.dismiss();
                    if (abs.isSuccess()) {
                        // Only the other tab toasts on success; the host tab removes the row
                        // silently.
                        makeToast("操作成功");
                        otherlist.remove(num);
                        adapter.notifyDataSetChanged();
                        if (otherlist.size() < 1) {
                            tvDataNull.setVisibility(View.VISIBLE);
                        }

                    } else {
                        makeToast(abs.msg);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Reloads one tab from scratch when the broadcast arrives. The adapter is emptied first, the
     * tab given by the "tag" extra becomes active, and its counter and list are reset before page
     * 0 is fetched without the dialog. A missing extra sets tag to -1, which leaves the adapter
     * empty and sends no request.
     */
    class MyrelationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.refresh(null);
            tag = intent.getIntExtra("tag", -1);
            if (tag==0){
                hostpage=0;
                hostlist.clear();
                initData(false,hostpage);
            }else if (tag==1){
                otherpage=0;
                otherlist.clear();
                initData(false,otherpage);
            }
        }
    }

}
