/*
 * Shows one of two paged lists taken from the Api: the int extra under KEY_TYPE picks either the
 * MyBabyModle list with MyBabyAdpater or the PanniersModle list with PanniersAdapter, and every
 * later branch tests that same type. Pull-down resets page to 0 and clears both the backing list
 * and the adapter. Pull-up advances page. getData then asks for that page and appends what comes
 * back, and it moves page back when a reply is empty or fails. An "addBaby" broadcast reloads from
 * page 0, and a tap on a row opens a detail screen with that row's id.
 */
package com.talletra.economic.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.MyBabyModle;
import com.talletra.economic.data.PanniersModle;
import com.talletra.economic.util.Holder;
import com.talletra.economic.view.LoadingDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyBabyUI extends AbsActionUI {

    /**
     * 以此判断进入的是我的埋宝还是背篓
     */
    public static final String KEY_TYPE = "babytype";
    /**
     * Any other value, including the -1 default used when the extra is missing, is treated as the
     * pannier list by every type check in this class.
     */
    public static final int TYPE_MYBABY = 11141121;
    public static final int TYPE_MYBEILOU = 11141122;

    PullToRefreshListView mListView;
    MyBabyAdpater adapter;
    PanniersAdapter Padapter;
    /**
     * BOTH turns on pull-down refresh from the header and pull-up paging from the footer.
     */
    public PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.BOTH;
    /**
     * Zero-based page index sent to the server. The refresh listener, the getData callbacks and
     * the receiver all read and change it.
     */
    int page = 0;
    int pagesize = 10;
    LoadingDialog dialog;
    /**
     * These lists hold the same rows as the adapters so that a click position can be mapped back
     * to a model. Only the list that matches type is ever filled.
     */
    List<MyBabyModle> modleList = new ArrayList<MyBabyModle>();
    List<PanniersModle> mList = new ArrayList<PanniersModle>();
    private String id;
    private MyBabyReceiver receiver;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybaby);
        receiver = new MyBabyReceiver();
        // This registration is paired with unregisterReceiver in onDestroy. Dropping either side
        // leaks the receiver or makes the unregister call throw.
        registerReceiver(receiver, new IntentFilter("addBaby"));
        type = getIntent().getIntExtra(KEY_TYPE, -1);
        if (type == TYPE_MYBABY) {
            setTitle("我的埋宝");
            // Only the baby list gets the extra action, and onMore answers it by opening
            // GeocachingUI.
            setMoreText("我要埋宝");
        } else {
            setTitle("我的背篓");
        }

        // type must be read before this call, because initView chooses the adapter from it.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onMore() {
        Intent intent = new Intent(this, GeocachingUI.class);
        startActivity(intent);
    }

    private void initView() {
        dialog = new LoadingDialog(this);
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        // Only one adapter is created and the other stays null, so every use of an adapter sits
        // behind the same type check.
        if (type == TYPE_MYBABY) {
            adapter = new MyBabyAdpater(this);
            mListView.setAdapter(adapter);
        } else {
            Padapter = new PanniersAdapter(this);
            mListView.setAdapter(Padapter);
        }

        // (true, false) selects the header labels shown while pulling down, and (false, true)
        // selects the footer labels shown while pulling up.
        ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");
        ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开加载...");
        mListView.setMode(mode);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The data is cleared before the request so the list and adapter restart from page
                // 0 in step. false skips the dialog because the pull indicator is already showing.
                page = 0;
                if (type == TYPE_MYBABY) {
                    modleList.clear();
                    adapter.clearDate();
                } else {
                    mList.clear();
                    Padapter.clearDate();
                }
                getData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request. An empty reply or a failure moves it
                // back.
                page++;
                getData(false);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == TYPE_MYBABY) {
                    Intent intent = new Intent(MyBabyUI.this, BabyHeroesUI.class);
                    // The refreshable list reports a header row ahead of the data, so position 1
                    // maps to index 0.
                    intent.putExtra("baby_id", modleList.get(position - 1).getId());
                    // The baby branch passes the flag under "type", while the pannier branch below
                    // uses "babytype".
                    intent.putExtra("type", true);
                    intent.putExtra("baby_name", modleList.get(position - 1).getTitle());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyBabyUI.this, BabyDataUI.class);
                    intent.putExtra("baby_id", mList.get(position - 1).getId());
                    intent.putExtra("babytype", false);
                    startActivity(intent);
                }
            }
        });
        // The first load shows the blocking dialog, unlike the loads started by pulling.
        getData(true);
    }

    /**
     * show decides only whether the dialog opens. Both callbacks close it if it is showing and
     * always end the pull indicator, whatever the outcome.
     */
    private void getData(boolean show) {
        if (show) {
            dialog.show();
        }
        if (type == TYPE_MYBABY) {
            /**
             * 我的埋宝列表
             */
            Api.get()
                    .getMyBaby(getUserId_2(), (page + "").trim(), "10",
                            new Callback<Abs<List<MyBabyModle>>>() {
                                @Override
                                public void success(Abs<List<MyBabyModle>> listAbs, Response response) {
                                    // A non-empty page is appended to both the list and the
                                    // adapter. An empty page past 0 undoes the pull-up increment,
                                    // so if page 2 comes back empty, page returns to 1 and the
                                    // next pull asks for 2 again. An empty page 0 shows the
                                    // "nothing buried yet" toast.
                                    if (listAbs.data != null && listAbs.data.size() > 0) {
                                        modleList.addAll(listAbs.data);
                                        adapter.addData(listAbs.data);
                                    } else {
                                        if (page > 0) {
                                            page--;
                                        } else if(page ==0){
                                            makeToast("当前暂无埋宝,赶紧去埋宝吧");
                                        }
                                    }

                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    mListView.onRefreshComplete();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // A failure only rolls the page back. Rows already loaded
                                    // stay, and no message is shown.
                                    if (page > 0) {
                                        page--;
                                    }
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    mListView.onRefreshComplete();
                                }
                            });
        } else {
            // This follows the same flow as the baby branch. An empty page 0 shows the "pannier is
            // empty" toast.
            Api.get().getPanniers(getUserId_2(), page + "", "10",
                    new Callback<Abs<List<PanniersModle>>>() {

                        @Override
                        public void success(Abs<List<PanniersModle>> listAbs, Response response) {

                            if (listAbs.data != null && listAbs.data.size() > 0) {
                                mList.addAll(listAbs.data);
                                Padapter.addData(listAbs.data);
                            } else {
                                if (page > 0) {
                                    page--;
                                } else {
                                    makeToast("背篓里面空空的...Q_Q");
                                }
                            }

                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            mListView.onRefreshComplete();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (page > 0) {
                                page--;
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            mListView.onRefreshComplete();
                        }
                    });
        }

    }


    /**
     * Both adapters inflate the same row layout. They differ only in which model they bind and in
     * the time field.
     */
    class MyBabyAdpater extends AbsAdapter<MyBabyModle> {
        public MyBabyAdpater(Context context) {
            super(context);
        }

        @Override
        public int newView(int position) {
            return R.layout.list_item_mybaby;
        }

        @Override
        public void bindView(Holder holder, MyBabyModle item) {
            holder.setText(R.id.tvBabyName, item.getTitle());
            holder.setText(R.id.tvBabyContent, item.getDescription());
            // The shared row layout has a time field that baby rows do not use, so it is hidden.
            holder.setVisibility(R.id.tvBabyTime, View.GONE);
            // The thumb path is appended to a fixed image host. fit scales the image to the view,
            // and the placeholder shows until the load finishes.
            holder.setImageBuilder(R.id.ivBabyPhoto, Picasso.with(mContext)
                    .load("http://images.example:8090" + item.getThumb())
                    .fit()
                    .placeholder(R.drawable.video_default));
        }
    }

    class PanniersAdapter extends AbsAdapter<PanniersModle> {
        public PanniersAdapter(Context context) {
            super(context);
        }

        @Override
        public int newView(int position) {
            return R.layout.list_item_mybaby;
        }

        @Override
        public void bindView(Holder holder, PanniersModle item) {

            holder.setText(R.id.tvBabyName, item.getTitle());
            holder.setText(R.id.tvBabyContent, item.getDescription());
            // Pannier rows fill the time field that baby rows hide.
            holder.setText(R.id.tvBabyTime, item.getGetend_time());
            holder.setImageBuilder(R.id.ivBabyPhoto, Picasso.with(mContext)
                    .load("http://images.example:8090" + item.getThumb())
                    .fit()
                    .placeholder(R.drawable.video_default));
        }
    }

    /**
     * Set to fire on the "addBaby" action registered in onCreate, and it reloads the current list
     * from the first page.
     */
    class MyBabyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            page = 0;
            // The request is asynchronous and its callback runs on the main thread later, so the
            // clearing below still happens before the first page is appended.
            getData(true);
            // 背篓模式下没有埋宝的适配器
            if (type == TYPE_MYBABY) {
                modleList.clear();
                adapter.clearDate();
            } else {
                mList.clear();
                Padapter.clearDate();
            }
        }
    }
}
