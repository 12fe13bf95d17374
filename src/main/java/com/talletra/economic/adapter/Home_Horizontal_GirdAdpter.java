/*
 * Grid adapter for home page items that inflates item_home_grid and binds a thumbnail, loaded by
 * Picasso from the host-prefixed thumb path, together with the title.
 * Home_HorizontalRound_GridAdapter and Home_Portrait_GirdAdpter inherit this bindView and override
 * only newView, so a change here changes them too.
 */
package com.talletra.economic.adapter;

import android.content.Context;

import com.talletra.economic.R;
import com.talletra.economic.data.HomeNewModle;
import com.talletra.economic.ui.AbsAdapter;
import com.talletra.economic.util.Holder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 首页"rank"栏目的图文格子
 */
public class Home_Horizontal_GirdAdpter extends AbsAdapter<HomeNewModle.Data> {

    public Home_Horizontal_GirdAdpter(Context context, ArrayList<HomeNewModle.Data> list) {
        super(context, list);
    }

    @Override
    public int newView(int position) {
        return R.layout.item_home_grid;
    }

    @Override
    public void bindView(Holder holder, HomeNewModle.Data item) {
        holder.setImageBuilder(R.id.item_img, Picasso.with(mContext).load("http://gbapp.example:8090" + item.getThumb()));
        holder.setText(R.id.item_name, item.getTitle());
    }
}
