/*
 * Gives AbsAdapter the item_button_grid layout for every position and fills item_name with each
 * ApplicationButton's title, so each cell shows a labelled button.
 */
package com.talletra.economic.adapter;

import android.content.Context;

import com.talletra.economic.R;
import com.talletra.economic.data.ApplicationButton;
import com.talletra.economic.ui.AbsAdapter;
import com.talletra.economic.util.Holder;

import java.util.ArrayList;

/**
 * 应用广场的按钮格子
 */
public class Button_GirdAdpter extends AbsAdapter<ApplicationButton> {

    public Button_GirdAdpter(Context context, ArrayList<ApplicationButton> list) {
        super(context, list);
    }

    @Override
    public int newView(int position) {
        return R.layout.item_button_grid;
    }

    @Override
    public void bindView(Holder holder, ApplicationButton item) {
        holder.setText(R.id.item_name, item.getTitle());
    }
}
