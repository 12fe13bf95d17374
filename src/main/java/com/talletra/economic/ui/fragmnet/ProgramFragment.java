/*
 * Shows a paged list of programs from the server and opens a detail screen for the tapped row. Two
 * factories put either a title or an id in the arguments, and onCreate reads both, starts the
 * first request and wires item clicks. The initial, pull-down and pull-up requests each pass this
 * fragment as the callback, so results arrive in success or failure. success keeps the accumulated
 * rows in resultObject.data, replacing them after a pull-down and appending after a pull-up, then
 * hands the whole list to the adapter through viewPagerRefresh.
 */
package com.talletra.economic.ui.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.Program;
import com.talletra.economic.ui.ProgramDetailUI;
import com.talletra.economic.util.Holder;
import com.talletra.economic.util.Log;
import com.talletra.economic.view.LoadingDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProgramFragment extends AbsListFragment<Program> {
    public Abs<List<Program>> resultObject = new Abs<>();

    LoadingDialog dialog;
    public String mId;
    private int page;

    /**
     * Only a title goes into the arguments, so mId stays null for a fragment built here, and that
     * null is passed to every request.
     */
    public static ProgramFragment get(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        ProgramFragment fragment = new ProgramFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //根据Id查找
    public static ProgramFragment getId(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        ProgramFragment fragment = new ProgramFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either argument may be absent, depending on which factory built the fragment; a missing
        // or empty title falls back to the home program string.
        String title = getArguments().getString("title");
        mId = getArguments().getString("id");
        dialog = new LoadingDialog(mContext);
        Log.e("ProgramFragment id:" + mId);
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.home_program);
        }
        setTitle(title);
        setActionViewGone();
        ButterKnife.inject(this, getContainer());
        load();
        resultObject.data = new ArrayList<>();
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(mContext, ProgramDetailUI.class);
                // The adapter item is looked up at position minus one, so each tapped row's list
                // position is one ahead of its adapter index; the item is cast to Parcelable and
                // passed as the data extra.
                intent.putExtra("data", (Parcelable) getListAdapter().getItem(position - 1));
                startActivity(intent);
            }
        });
    }


    private void load() {
        Api.get().getPrograms(mId, getInitPage(), getInitSize(), this);
    }

    @Override
    public void onPullDownToRefresh() {
        Api.get().getPrograms(mId, getInitPage(), getInitSize(), this);
        page = 0;
    }

    @Override
    public void onPullUPToRefresh(int page, int limit) {
        // Unlike the other two requests, this one uses the page and limit supplied by the list
        // rather than the initial values.
        Api.get().getPrograms(mId, page, limit, this);
    }

    private void initData() {
    }

    @Override
    public void success(Abs<List<Program>> programs, Response response) {
        mLoadingView.setVisibility(View.GONE);
        if (programs.isSuccess()) {
            try {
                // An empty page clears the adapter only when nothing has been accumulated yet, and
                // the no-data text appears only if the adapter then holds zero rows; control still
                // continues into the branch below.
                if (programs.data != null && programs.data.size() == 0) {
                    if (resultObject != null && resultObject.data.size() == 0) {
                        getListAdapter().refresh(programs.data);
                    }
                    if (getListAdapter().getCount() == 0) {
                        mLoadingBar.setVisibility(View.GONE);
                        mLoadingTxt.setText("暂无数据");
                    }
                }
                // The pull-down flag is cleared here so the next response counts as load-more.
                // Example: with 10 rows held, a pull-down returning 5 leaves those 5, and a
                // pull-up returning 5 more makes 10.
                if (isPulltoDown) {
                    //从第一页刷新的数据
                    this.isPulltoDown = false;
                    downPage = 0;
                    resultObject.data.clear();
                    resultObject.data.addAll(programs.data);
                    viewPagerRefresh();
                } else {
                    //加载更多的数据
                    if (programs.data.size() == 0) {
                        mListView.onRefreshComplete();
                        return;
                    }
                    resultObject.data.addAll(programs.data);
                    Log.e("resultObject.data is" + resultObject.data.size());
                    viewPagerRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mListView.onRefreshComplete();
            }

        } else {
            android.util.Log.e("xl", "err>>>>>>");
            mListView.onRefreshComplete();
            if (!isPulltoDown && downPage > 0)
                downPage--;
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        retrofitError.printStackTrace();
        mLoadingView.setVisibility(View.GONE);
        // On a network failure the list keeps its current rows. The loading view is hidden, the
        // refresh indicator is completed, a failed pull-up gives its page back and a toast is shown.
        mListView.onRefreshComplete();
        if (!isPulltoDown && downPage > 0)
            downPage--;
        mUI.makeToast("网络连接失败，请检查网络设置");
    }

    /**
     * 刷新ListView的数据
     */
    public void viewPagerRefresh() {
        getListAdapter().refresh(resultObject.data);
        mListView.onRefreshComplete();
    }

    @Override
    public Class<Program> self() {
        return Program.class;
    }

    @Override
    public int newItemView(int position) {
        return R.layout.list_item_program;
    }

    @Override
    public void bindItemView(Holder holder, Program data) {
        holder.setText(R.id.item_name, data.name);
        holder.setText(R.id.item_des, data.des);
        // The image view is first resized to a square whose side is mUI.adapterSize(242). The
        // thumb path is appended to a fixed base address, and fit() scales the image to those
        // bounds while the placeholder shows during loading.
        holder.getView(R.id.item_img).setLayoutParams(new LinearLayout.LayoutParams(mUI.adapterSize(242), mUI.adapterSize(242)));
        holder.setImageBuilder(R.id.item_img, Picasso.with(mContext).load("http://media.example:8090" + data.thumb).fit().placeholder(R.drawable.video_default));
    }

}
