/*
 * Lists what one user has published, in one of two categories chosen by the Intent, ten items per
 * page. initView wires the list, its pull labels and its handlers. initData requests the current
 * page for the chosen category and appends the results to mList, which the adapter shows. Pulling
 * down clears the list and restarts at page 0, and pulling up asks for the next page; an empty or
 * failed later page rolls the counter back. Tapping an approved item of type "article" fetches its
 * content and opens it in HomeTypeNewsActivity.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.R;
import com.talletra.economic.adapter.CityPublicationAdatper;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.GraphicResult;
import com.talletra.economic.data.TopicNews;
import com.talletra.economic.view.LoadingDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserPublishUI extends AbsActionUI {


    /**
     * Intent extra keys: the id of the user whose posts are listed, and the category code compared
     * with TYPE_JUJIAO and TYPE_BAOLIAO.
     */
    public static final String KEY_USERID = "userid";
    public static final String KEY_TYPE = "userpublish";
    /**
     * 聚焦
     */
    public static final int TYPE_JUJIAO = 11272193;
    /**
     * 爆料
     */
    public static final int TYPE_BAOLIAO = 11272194;

    @InjectView(R.id.listview)
    PullToRefreshListView listView;

    @InjectView(R.id.txt_data_tips)
    TextView txt_data_tips;
    /**
     * Zero-based page index sent with each request. Only the pull handlers change it, and the
     * callbacks roll it back.
     */
    int page = 0;
    CityPublicationAdatper adapter;
    int type;
    LoadingDialog dialog;
    String userid;
    /**
     * Accumulates all loaded pages. The adapter is given this same list.
     */
    List<TopicNews> mList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragmen_user_ublication);
        ButterKnife.inject(this);
        userid = getIntent().getStringExtra(KEY_USERID);
        // Defaults to -1 when absent, which matches neither category.
        type = getIntent().getIntExtra(KEY_TYPE,-1);
        // Any value other than TYPE_JUJIAO, including the -1 default, gets the second title.
        if (type==TYPE_JUJIAO){
            setTitle("聚焦信息");
        }else{
            setTitle("爆料发布");
        }
        initView();
        initData(true);
    }

    private void initView() {

        dialog = new LoadingDialog(this);
        adapter = new CityPublicationAdatper(this, mList);
        listView.setAdapter(adapter);
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示
        // BOTH enables pull-down and pull-up, each with its own labels set above.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request keeps page 0 from being appended to the old items.
                mList.clear();
                page = 0;
                initData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances before the request. The callbacks step back if the page is empty or the
                // request fails.
                page++;
                initData(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one from the clicked row to index the adapter, which assumes one row
                // sits above the first item. Only items with status 1 open; others show a
                // not-yet-approved toast.
                if (adapter.getItem(position - 1).getStatus() == 1) {
                    jump(String.valueOf(adapter.getItem(position - 1).getId()), adapter.getItem(position - 1).getType(), adapter.getItem(position - 1).getTitle(), adapter.getItem(position-1).getThumb());
                } else {
                    Toast.makeText(UserPublishUI.this, "审核尚未通过", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    /**
     * show is true only for the first load from onCreate, so pull refreshes rely on the list's own
     * indicator. With a type other than the two categories, no request is made.
     */
    private void initData(boolean show) {
        if (show)
            dialog.show();
        if (type==TYPE_JUJIAO){
            Api.get().getMineCityfoues(getUserId_2(), userid, page, 10, new retrofit.Callback<Abs<List<TopicNews>>>() {
                @Override
                public void success(Abs<List<TopicNews>> listAbs, Response response) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    listView.onRefreshComplete();
                    // On page 0, an empty result reveals the no-data tip and a non-empty one hides
                    // it. On later pages, an empty result steps page back: for example, an empty
                    // page 3 becomes 2, so the next pull-up asks for 3 again.
                    if(page==0){
                        if(listAbs.data.size()<1)
                            txt_data_tips.setVisibility(View.VISIBLE);
                        else
                            txt_data_tips.setVisibility(View.GONE);

                    }else if(page>0){
                        if(listAbs.data.size()<1)
                            page--;
                    }
                    // Appends the new page. For page 0 the list is either still empty from
                    // construction or was cleared by the pull-down handler.
                    mList.addAll(listAbs.data);
                    adapter.refresh(mList);
                }

                @Override
                public void failure(RetrofitError error) {
                    listView.onRefreshComplete();
                    // Page 0 is never decremented, so the counter stays at zero or above.
                    if (page > 0)
                        page--;
                    if (dialog.isShowing())
                        dialog.dismiss();
                }
            });
        }else if(type==TYPE_BAOLIAO){
            // Same paging as the branch above but against the other endpoint. Here the refresh
            // indicator is closed after the list is updated rather than before.
            Api.get().getMineCityshow(getUserId_2(), userid, page, 10, new retrofit.Callback<Abs<List<TopicNews>>>() {
                @Override
                public void success(Abs<List<TopicNews>> listAbs, Response response) {
                    if (dialog.isShowing())
                        dialog.dismiss();


                    if(page==0){
                        if(listAbs.data.size()<1)
                            txt_data_tips.setVisibility(View.VISIBLE);
                        else
                            txt_data_tips.setVisibility(View.GONE);

                    }else if(page>0){
                        if(listAbs.data.size()<1)
                            page--;
                    }
                    mList.addAll(listAbs.data);
                    adapter.refresh(mList);
                    listView.onRefreshComplete();

                }

                @Override
                public void failure(RetrofitError error) {
                    listView.onRefreshComplete();
                    if (page > 0)
                        page--;
                    if (dialog.isShowing())
                        dialog.dismiss();
                }
            });
        }

    }

    /**
     * 根据type跳到不同页面
     * @param Id
     * @param Type
     * @param title
     * @param shareImage
     */
    public void jump(String Id,String Type,final String title,final String shareImage){
        // Only "article" items are handled. Other types do nothing, and an unsuccessful result is
        // ignored.
        if (Type.equals("article")){
            Api.get().getBrokeData(Id, new retrofit.Callback<Abs<GraphicResult>>() {
                @Override
                public void success(Abs<GraphicResult> result, Response response) {
                    if (result.isSuccess()){
                        // The thumbnail path is server-relative, so the fixed server prefix is
                        // added to build the share image address.
                        StartTopicNewsActivity(title,result.data, "http://app.example:8090" + shareImage);

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(UserPublishUI.this,"网络异常", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * Packs the title, share image and fetched GraphicResult into the Intent, along with fixed
     * topicType and type codes. setFlags replaces any flags already on the Intent.
     */
    private void StartTopicNewsActivity(String title,GraphicResult result,String shareImge) {
        Intent newsIntent = new Intent();
        newsIntent.setClass( this, HomeTypeNewsActivity.class);
        newsIntent.putExtra("title", title);
        newsIntent.putExtra("shareImage",  shareImge);
        newsIntent.putExtra("topicType", 11171960);
        newsIntent.putExtra("type", 11141122);
        Bundle bundle = new Bundle();
        bundle.putSerializable("GraphicResult", result);
        newsIntent.putExtras(bundle);
        newsIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(newsIntent);
    }
}
