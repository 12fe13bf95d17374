/*
 * Keeps the parent's binding of thumbnail and title and only swaps the layout for item_home_round,
 * which must therefore contain item_img and item_name.
 */
package com.talletra.economic.adapter;

import android.content.Context;

import com.talletra.economic.R;
import com.talletra.economic.data.HomeNewModle;

import java.util.ArrayList;

/**
 * 首页"circle"栏目（主持人）的圆形头像格子
 */
public class Home_HorizontalRound_GridAdapter extends Home_Horizontal_GirdAdpter {

    public Home_HorizontalRound_GridAdapter(Context context, ArrayList<HomeNewModle.Data> list) {
        super(context, list);
    }

    @Override
    public int newView(int position) {
        return R.layout.item_home_round;
    }
}
