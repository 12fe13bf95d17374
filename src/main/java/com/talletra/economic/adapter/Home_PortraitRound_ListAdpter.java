/*
 * Binds TopicNews rows to item_home_round, the same layout the round home grid uses. It fills
 * item_img from the host-prefixed thumb path through Picasso and item_name with the title. It
 * extends AbsAdapter directly because its items are TopicNews, not HomeNewModle.Data.
 */
package com.talletra.economic.adapter;

import android.content.Context;

import com.talletra.economic.R;
import com.talletra.economic.data.TopicNews;
import com.talletra.economic.ui.AbsAdapter;
import com.talletra.economic.util.Holder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 旧版首页栏目的圆形图文列表行
 */
public class Home_PortraitRound_ListAdpter extends AbsAdapter<TopicNews> {

    public Home_PortraitRound_ListAdpter(Context context, ArrayList<TopicNews> list) {
        super(context, list);
    }

    @Override
    public int newView(int position) {
        return R.layout.item_home_round;
    }

    @Override
    public void bindView(Holder holder, TopicNews item) {
        holder.setImageBuilder(R.id.item_img, Picasso.with(mContext).load("http://news.example:8090" + item.getThumb()));
        holder.setText(R.id.item_name, item.getTitle());
    }
}
