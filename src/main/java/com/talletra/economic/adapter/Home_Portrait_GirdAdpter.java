/*
 * Shows the parent's thumbnail-and-title binding in list_item_news rows, so that layout must
 * provide item_img and item_name.
 */
package com.talletra.economic.adapter;

import android.content.Context;

import com.talletra.economic.R;
import com.talletra.economic.data.HomeNewModle;

import java.util.ArrayList;

/**
 * 首页"list"栏目的图文列表行
 */
public class Home_Portrait_GirdAdpter extends Home_Horizontal_GirdAdpter {

    public Home_Portrait_GirdAdpter(Context context, ArrayList<HomeNewModle.Data> list) {
        super(context, list);
    }

    @Override
    public int newView(int position) {
        return R.layout.list_item_news;
    }
}
