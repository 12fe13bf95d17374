/*
 * Lists the activities of one channel id and type, requested page by page from the API and kept
 * only in memory, since hasLoadLocal is false. Unlike its base class, success here feeds the
 * adapter directly from the accumulated list and writes nothing to the local table. Tapping a row
 * opens ActivityDetailedUI with that item and the type.
 */
package com.talletra.economic.ui.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.ActivityModel;
import com.talletra.economic.ui.ActivityDetailedUI;
import com.talletra.economic.util.DateUtil;
import com.talletra.economic.util.Holder;
import com.talletra.economic.util.Log;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivityFragment extends AbsListFragment<ActivityModel.Item> {

    public String mId;
    public int mType;

    /**
     * The arguments must be in place before onCreate, which reads them. The id must parse as an
     * integer, because every request calls Integer.valueOf on it.
     */
    public static ActivityFragment getId(String id, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("type", type);
        ActivityFragment f = new ActivityFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Hides the base class field of the same name. This class's code reads and writes this one,
     * while the base class's own methods still use theirs.
     */
    public Abs<List<ActivityModel.Item>> resultObject = new Abs<List<ActivityModel.Item>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this, getContainer());
        mId = getArguments().getString("id");
        mType = getArguments().getInt("type");
        setActionViewGone();
        resultObject.data = new ArrayList<>();
        // Requests the first page with the base defaults, page 0 and 15 rows.
        load();
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted by one because the pull-to-refresh list reports its header
                // row at position 0.
                ActivityModel.Item model = resultObject.data.get(position - 1);
                Intent it = new Intent(mContext, ActivityDetailedUI.class);
                it.putExtra("key:activity", model);
                it.putExtra("type", mType);
                startActivity(it);
            }
        });
    }

    @Override
    public void onPullDownToRefresh() {
       // A pull-down reloads from the first page. The base listener has already set isPulltoDown,
       // so success replaces the rows rather than appending them.
       load();
    }

    @Override
    public void onPullUPToRefresh(int page, int size) {
        // page is the base class's downPage, raised just before this call.
        Api.get().getActivityList(Integer.valueOf(mId), mType, page, size, this);
    }

    public void load() {
        Api.get().getActivityList(Integer.valueOf(mId), mType, getInitPage(), getInitSize(), this);
    }

    @Override
    public void success(Abs<List<ActivityModel.Item>> hostessAbsL, Response response) {

        // Every response, successful or not, hides the loading view.
        mLoadingView.setVisibility(View.GONE);
        if (hostessAbsL.isSuccess()) {
            try {
                // A null page becomes an empty list, so the size checks and addAll below work on
                // it.
                if (hostessAbsL.data == null) {
                    hostessAbsL.data = new ArrayList<>();
                }
                if (hostessAbsL.data != null && hostessAbsL.data.size() == 0) {
                    // The adapter is emptied only when nothing has been accumulated yet, so an
                    // empty later page keeps the rows already shown.
                    if (resultObject != null && resultObject.data.size() == 0) {
                        getListAdapter().refresh(hostessAbsL.data);
                    }
                    if (getListAdapter().getCount() == 0) {
                        mLoadingBar.setVisibility(View.GONE);
                        mLoadingTxt.setText("暂无数据");
                    }
                }

                // A pull-down replaces the rows and resets paging; a pull-up appends them. For
                // example, two pages of 15 give 30 rows, and a later pull-down returning 15 brings
                // the list back to 15 and downPage to 0.
                if (isPulltoDown) {
                    isPulltoDown = false;
                    downPage = 0;
                    resultObject.data.clear();
                    resultObject.data.addAll(hostessAbsL.data);
                    viewPagerRefresh();
                } else {
                    if (hostessAbsL.data.size() == 0) {
                        mListView.onRefreshComplete();
                    } else {
                        resultObject.data.addAll(hostessAbsL.data);
                        Log.e("resultObject.data is" + resultObject.data.size());
                        viewPagerRefresh();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            android.util.Log.e("xl", "err>>>>>>");
            // An error response lowers the pull-up page count so the same page is asked for again.
            // It also clears the pull-down flag so the next response is not taken as a pull-down.
            if (!isPulltoDown && downPage > 0)
                downPage--;
            isPulltoDown = false;
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        mLoadingView.setVisibility(View.GONE);
        mUI.makeToast("网络连接失败，请检查网络设置");
        if (!isPulltoDown && downPage > 0)
            downPage--;
        isPulltoDown = false;
        mListView.onRefreshComplete();
    }

    /**
     * The adapter gets the whole accumulated list each time, not just the new page.
     */
    public void viewPagerRefresh() {
        getListAdapter().refresh(resultObject.data);
        mListView.onRefreshComplete();
    }

    @Override
    public Class<ActivityModel.Item> self() {
        return ActivityModel.Item.class;
    }

    @Override
    public boolean hasLoadLocal() {
        // Turns off the base class's load of stored rows in onCreate.
        return false;
    }

    @Override
    public int newItemView(int position) {
        return R.layout.list_item_activity;
    }

    @Override
    public void bindItemView(Holder holder, ActivityModel.Item item) {
        ImageView imageView = (ImageView) holder.getView(R.id.image_view);
        // The image takes 344/1080 of the screen width and keeps a 344:261 shape, using integer
        // division. A 1080 px screen gives 344 by 261 px, and a 720 px screen gives 229 by 173 px.
        int mImgWidth = getScreenWidth() * 344 / 1080;
        int mImgHeight = mImgWidth * 261 / 344;
        imageView.getLayoutParams().width = mImgWidth;
        imageView.getLayoutParams().height = mImgHeight;
        // item.pic is appended to a fixed server base. fit() scales the image to the view's size,
        // and the default drawable shows until the image loads.
        holder.setImageBuilder(R.id.image_view, Picasso.with(mContext)
                .load("http://gbapp.example:8090" + item.pic)
                .fit().placeholder(R.drawable.video_default));
        holder.setText(R.id.activity_name, item.actName);
        holder.setText(R.id.activity_time_tip, "开始时间:" + DateUtil.parseTimestamp(item.startTime));
        holder.setText(R.id.activity_time, "结束时间:" + DateUtil.parseTimestamp(item.endTime));
    }
}
