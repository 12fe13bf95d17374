/*
 * Image-only grid over home page items. Each cell inflates item_home_img and has Picasso load the
 * item's thumb path, prefixed with the server host, into item_img; no text is bound, so the layout
 * needs only that one view.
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
 * 首页"rect"栏目（城市寻宝）的纯图片格子
 */
public class Home_HorizontalImg_Gridadapter extends AbsAdapter<HomeNewModle.Data> {

    public Home_HorizontalImg_Gridadapter(Context context, ArrayList<HomeNewModle.Data> list) {
        super(context, list);
    }

    @Override
    public int newView(int position) {
        return R.layout.item_home_img;
    }

    @Override
    public void bindView(Holder holder, HomeNewModle.Data item) {
        holder.setImageBuilder(R.id.item_img, Picasso.with(mContext).load("http://gbapp.example:8090" + item.getThumb()));
    }
}
