package com.talletra.economic.ui;

import android.os.Bundle;

import com.talletra.economic.R;

/**
 * Sets up the points screen: its layout, a fixed title, and the text and opaque colour of the base
 * class's more-action.
 */
public class MinePointsUI extends AbsActionUI{
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_points);
        setTitle("我的积分");
        setMoreText("积分商城");
        setMoreTextColor(0xfff3d3d3);
    }
}
