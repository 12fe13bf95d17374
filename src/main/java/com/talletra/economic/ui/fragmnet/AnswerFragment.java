/*
 * Shows a paged grid of prize items fetched from the server inside a pull-to-refresh scroll view,
 * and sends taps to screens that require sign-in. onCreateView binds the views, sets up the
 * adapter and refresh listeners, then loads page 0 with a loading dialog. Pull-down clears the
 * list and reloads from page 0, and pull-up asks for the next page. getBaby's callback appends
 * results to mPrizeModels, which AnswerPrizeAdapter reads directly. The page counter and the list
 * are shared by the listeners and the callback, and each pull changes page before its request goes
 * out.
 */
package com.talletra.economic.ui.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.blog.NoScrollGridView;
import com.talletra.economic.data.BabyModle;
import com.talletra.economic.ui.BabyDataUI;
import com.talletra.economic.ui.MinePrizeUI;
import com.talletra.economic.ui.MyBabyUI;
import com.talletra.economic.ui.SignInUI;
import com.talletra.economic.view.LoadingDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AnswerFragment extends AbsActionFragment implements View.OnTouchListener {
    @InjectView(R.id.answer_prize)
    NoScrollGridView mAnswerPrizeGridView;
    @InjectView(R.id.ivBack)
    ImageView back;
    @InjectView(R.id.tvMaibao)
    TextView tvMaibao;
    @InjectView(R.id.tvPanniers)
    TextView tvPanniers;
    private AnswerPrizeAdapter mAdapter;
    @InjectView(R.id.scroll)
    PullToRefreshScrollView scrollView;
    private List<BabyModle> mPrizeModels = new ArrayList<>();
    /**
     * Zero-based page index sent to getBabyList. Pull-down resets it to 0, pull-up increments it,
     * and an empty or failed reply steps it back.
     */
    private int page = 0;
    LoadingDialog dialog;
    /**
     * Factory that stores the title in the arguments bundle; onCreate reads getArguments() without
     * a null check, so instances are expected to come from here.
     */
    public static AnswerFragment get(String title) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        AnswerFragment fragment = new AnswerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
    @Override
    public void onBack() {
        getFragmentManager().popBackStack();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        // TextUtils.isEmpty covers both a missing and an empty title, falling back to the
        // home_answer string.
        String title = getArguments().getString("title");
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.home_answer);
        }

        setTitle(title);
        setMoreText("我的奖品");
        setActionViewVisibility(View.GONE);
        setMoreTextColor(0xfff3d3d3);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_answer, container, false);
        // Fields must be injected before anything below touches scrollView or the grid view.
        ButterKnife.inject(this,view);
        // The dialog is created before the first getBaby(true) call, which shows it and
        // dereferences it again in the callback.
        dialog=new LoadingDialog(mContext);
        // The start proxy (pull-down) and end proxy (pull-up) get separate labels because
        // Mode.BOTH enables both directions.
        ILoadingLayout startLabels = scrollView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = scrollView
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);

        mAdapter = new AnswerPrizeAdapter();
        mAnswerPrizeGridView.setAdapter(mAdapter);
        mAnswerPrizeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // An empty stored user key counts as signed out; the same check guards the
                // tvMaibao and tvPanniers taps.
                if(TextUtils.isEmpty(getPreference().getString("key:user"))){
                    Toast.makeText(getActivity(),"请先登陆",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(mContext, SignInUI.class));
                }else {
                    Intent intent=new Intent(mContext, BabyDataUI.class);
                    // position indexes mPrizeModels directly, the same list the adapter reads, so
                    // grid positions and list indexes line up.
                    intent.putExtra("baby_id",mPrizeModels.get(position).getId());
                    intent.putExtra("babytype",true);
                    startActivity(intent);
                }
            }
        });
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Clearing and notifying before the fetch empties the grid, so the page-0 reply is
                // appended to an empty list instead of after the old items.
                mPrizeModels.clear();
                mAdapter.notifyDataSetChanged();
                page = 0;
                getBaby(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // page is advanced before the request. If page 3 becomes 4 and page 4 comes back
                // empty, the callback returns it to 3, so the next pull-up asks for 4 again.
                page++;
                getBaby(false);
            }
        });
        // The first load shows the dialog; pull-driven loads pass false because the refresh header
        // already shows progress.
        getBaby(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.setOnTouchListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Requests the current page with a page size of 10 and appends the reply to mPrizeModels; show
     * only controls whether the loading dialog appears.
     */
    public void getBaby(boolean show){
        if(show)
        dialog.show();
        // The trim applies only to the empty literal, so the first argument is just the decimal
        // page number; for example, page 2 sends "2".
        Api.get().getBabyList(page+"".trim(), "10",new Callback<Abs<List<BabyModle>>>() {
            @Override
            public void success(Abs<List<BabyModle>> listAbs, Response response) {
                // A null or empty data list leaves the grid unchanged.
                if(listAbs.data!=null&&listAbs.data.size()>0){
                    mPrizeModels.addAll(listAbs.data);
                    mAdapter.notifyDataSetChanged();
                }else{
                    // nothing more to load, stay on the last page
                    if(page>0)
                        page--;

                }
                // Both callback branches end the refresh so the pull header retracts, and dismiss
                // the dialog only if getBaby(true) opened it.
                scrollView.onRefreshComplete();
                if(dialog.isShowing())
                    dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // the requested page was not loaded, so retry it on the next pull-up
                if(page>0)
                    page--;
                if(dialog.isShowing())
                    dialog.dismiss();
                scrollView.onRefreshComplete();


            }
        });


    }

    @Override
    public void onMore() {
        super.onMore();
        Intent toPrize = new Intent(getActivity(),MinePrizeUI.class);
        startActivity(toPrize);
    }

    @OnClick(R.id.ivBack)
    void setBack(){
        onBack();
    }
    @OnClick(R.id.tvMaibao)
    void setTvMaibao(){
        if(TextUtils.isEmpty(getPreference().getString("key:user"))){
            Toast.makeText(getActivity(),"请先登陆",Toast.LENGTH_SHORT).show();
            startActivity(new Intent(mContext, SignInUI.class));
        }else{
            Intent toPrize = new Intent(getActivity(),MyBabyUI.class);
            // The two buttons open the same MyBabyUI and differ only in the babytype extra value.
            toPrize.putExtra("babytype",11141121);
            startActivity(toPrize);
        }
    }
    @OnClick(R.id.tvPanniers)
    void tvPanniers(){
        if(TextUtils.isEmpty(getPreference().getString("key:user"))){
            Toast.makeText(getActivity(),"请先登陆",Toast.LENGTH_SHORT).show();
            startActivity(new Intent(mContext, SignInUI.class));
        }else{
        Intent toPrize = new Intent(getActivity(),MyBabyUI.class);
        toPrize.putExtra("babytype",11141122);
        startActivity(toPrize);
        }
    }
    /**
     * Holds one grid cell's views; it is created once per inflated cell and kept in the cell's
     * tag, so recycled cells skip the lookups.
     */
    class ViewHolder {
        @InjectView(R.id.product_image)
        ImageView mProductImageView;
        @InjectView(R.id.prize_name)
        TextView mPrizeNameView;
        @InjectView(R.id.prize_price)
        TextView mPrizeCodeView;

        public ViewHolder(View rootView) {
            ButterKnife.inject(this,rootView);
        }
    }
    private class AnswerPrizeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPrizeModels.size();
        }
        @Override
        public BabyModle getItem(int position) {
            return mPrizeModels.get(position);
        }
        @Override
        public long getItemId(int position) {
            // Every item reports id 0; the click listener uses position instead of the id.
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means there is no cell to recycle, so a new one is inflated and
            // its holder is stored as the tag for later reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_answer_prize, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BabyModle model = getItem(position);
            // The model's thumb path is appended to a fixed image host prefix before loading.
            ImageLoader.getInstance().displayImage("http://images.example:8090" + model.getThumb(), holder.mProductImageView, DisplayImageOptionSetting.options);
            holder.mPrizeNameView.setText(model.getTitle());
            return convertView;
        }

    }

    // consume all touches so they don't reach the views underneath this fragment
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
