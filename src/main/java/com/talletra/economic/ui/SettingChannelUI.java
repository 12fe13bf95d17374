/*
 * Lets the user pick a channel from a list fetched from the server, saves the choice, and returns
 * it to the caller. initData requests the channels, caches the whole reply as JSON in preferences,
 * copies each id and name into mChannelist, and only then calls initView. initView builds dataList
 * of names in the same order, so a row position indexes both lists. A tap stores the chosen
 * channel, updates Application.mCurrentChannel, and finishes with RESULT_OK.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.MedialModel;
import com.talletra.economic.util.Holder;
import com.talletra.economic.util.Preference;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SettingChannelUI extends AbsActionUI {

    @InjectView(R.id.list)
    ListView mList;

    /**
     * Kept in the same order as dataList, so index i in both lists refers to the same channel.
     */
    private List<MedialModel> mChannelist = new ArrayList<MedialModel>();
    final List<String> dataList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingchannel);
        ButterKnife.inject(this);
        setTitle("所有频率");
        initData();
    }

    private void initData() {
       if(mChannelist ==null){
           mChannelist=new ArrayList<MedialModel>();
       }
        Api.get().pgmchannel(new retrofit.Callback<Abs<List<MedialModel>>>() {
            @Override
            public void success(Abs<List<MedialModel>> medialModelAbs, Response response) {
                if (medialModelAbs.isSuccess()) {
                    // The full reply list is stored under "key:channel_media" before copying, and
                    // each copy keeps only the id and the name.
                    getPreference().put("key:channel_media",new Gson().toJson(medialModelAbs.data));
                    for (MedialModel medialModel: medialModelAbs.data) {
                        MedialModel phdetail = new MedialModel();
                        phdetail.setId(medialModel.id);
                        phdetail.setName(medialModel.name);
                        mChannelist.add(phdetail);
                    }
                    // The list is set up only after a successful response. On failure the screen
                    // stays empty and a short message is shown.
                    initView();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                makeToast("获取频率失败，请稍后重试");
            }
        });
    }
    public void initView(){
        // Names are appended in mChannelist order; neither list is cleared here, so both must
        // start empty for positions to line up.
        for (MedialModel medialModel :mChannelist){
            dataList.add(medialModel.getName());
        }

        mList.setAdapter(new ItemAdapter(SettingChannelUI.this, dataList));

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's name becomes the current channel, and the matching MedialModel,
                // holding only id and name, is saved as JSON under "key:channel".
                String currentChannel = dataList.get(position).toString();
                String tmp=new Gson().toJson(mChannelist.get(position));
                Preference.newInstance(SettingChannelUI.this).put("key:channel",tmp);
                Application.mCurrentChannel = currentChannel;
                Intent intent = new Intent();
                // The caller receives the chosen channel name under "key:value" along with
                // RESULT_OK.
                intent.putExtra("key:value", currentChannel);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Each row shows a channel name and shows the selected marker only for the name equal to
     * Application.mCurrentChannel.
     */
    public class ItemAdapter extends AbsAdapter<String> {

        public ItemAdapter(Context context) {
            super(context);
        }

        public ItemAdapter(Context context, List<String> data) {
            super(context, data);
        }

        @Override
        public int newView(int position) {
            return R.layout.list_item_edit;
        }

        @Override
        public void bindView(Holder holder, String item) {

            holder.setText(R.id.item_value, item);
            // A null mCurrentChannel matches no row; INVISIBLE hides the marker but keeps its
            // space, so all rows stay aligned.
            if (item.equals(Application.mCurrentChannel)) {
                holder.setVisibility(R.id.item_selected, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.item_selected, View.INVISIBLE);
            }
        }
    }
}
