/*
 * Lists the activities the signed-in user has signed up for and opens a detail screen for a tapped
 * row. onCreate binds the list, creates the loading dialog and starts load. Its success callback
 * swaps in the server's list and installs a new ActivityAdapter. The adapter and the click
 * listener both read the shared sModels list. Until that reply arrives sModels is empty, so the
 * list shows no rows and no click can reach it.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.ActivityModel;
import com.talletra.economic.util.DateUtil;
import com.talletra.economic.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MineBaomingUI extends AbsActionUI {
    LoadingDialog loading;
    @InjectView(R.id.guanggao_page)
    ListView lv_activity;
    /**
     * Starts empty so getCount returns 0 before any data; load replaces the whole list rather than
     * adding to it.
     */
    private List<ActivityModel.Item> sModels = new ArrayList<ActivityModel.Item>();
    private ActivityAdapter listMadapt1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guanggao);
        ButterKnife.inject(this);
        setTitle("我的报名");
        // Created before load, because load shows it at once.
        loading = new LoadingDialog(this);
        loading.setTxt("正在加载...");
        load();
        lv_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes sModels directly, matching the adapter, which reads the same
                // list with no extra rows.
                ActivityModel.Item model = sModels.get(position);
                Intent it = new Intent(MineBaomingUI.this, ActivityDetailedUI.class);
                it.putExtra("key:activity", model);
                startActivity(it);
            }
        });
    }

    /**
     * Shows the loading dialog and requests the user's activities with the fixed arguments 0 and
     * 30. Both callbacks dismiss the dialog. A reply that fails isSuccess keeps the old list and
     * shows no message, while a network error shows a toast.
     */
    public void load() {
        loading.show();
        Api.get().getmyActivity(getUserId_2(), 0, 30, new Callback<Abs<List<ActivityModel.Item>>>() {
            @Override
            public void success(Abs<List<ActivityModel.Item>> listAbs, Response response) {
                loading.dismiss();
                if (listAbs.isSuccess()) {
                    // data is cast to ArrayList, so the API must return that class. A new adapter
                    // is set rather than notifying the old one.
                    sModels = (ArrayList<ActivityModel.Item>) listAbs.data;
                    listMadapt1 = new ActivityAdapter();
                    lv_activity.setAdapter(listMadapt1);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
                makeToast("加载失败，请检查网络");
            }
        });
    }

    private class ActivityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sModels.size();
        }

        @Override
        public ActivityModel.Item getItem(int position) {
            return sModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and bound once, then its ViewHolder rides
            // in the view's tag for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(MineBaomingUI.this).inflate(R.layout.list_item_program, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ActivityModel.Item model = getItem(position);
            // pic is a path appended to a fixed server base; DateUtil.parseTimestamp formats
            // created for the sign-up time line.
            ImageLoader.getInstance().displayImage("http://app.example:8090" + model.pic, holder.mActivityImageView, DisplayImageOptionSetting.options);
            holder.mActivityTime.setText("报名时间：" + DateUtil.parseTimestamp(model.created));
            holder.mActivityName.setText(model.actName);
            return convertView;
        }
    }

    class ViewHolder {
        @InjectView(R.id.item_img)
        ImageView mActivityImageView;

        @InjectView(R.id.item_name)
        TextView mActivityName;

        @InjectView(R.id.item_des)
        TextView mActivityTime;

        public ViewHolder(View root) {
            ButterKnife.inject(this, root);
        }
    }

}
