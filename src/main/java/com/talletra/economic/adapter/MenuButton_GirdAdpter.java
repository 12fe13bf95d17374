/*
 * Reuses item_button_grid, the cell layout of the application button grid, and puts each
 * MenuButoon's name in item_name.
 */
package com.talletra.economic.adapter;

import android.content.Context;

import com.talletra.economic.R;
import com.talletra.economic.data.MenuButoon;
import com.talletra.economic.ui.AbsAdapter;
import com.talletra.economic.util.Holder;

import java.util.ArrayList;

/**
 * 首页菜单按钮条
 */
public class MenuButton_GirdAdpter extends AbsAdapter<MenuButoon> {

    public MenuButton_GirdAdpter(Context context, ArrayList<MenuButoon> list) {
        super(context, list);
    }

    @Override
    public int newView(int position) {
        return R.layout.item_button_grid;
    }

    @Override
    public void bindView(Holder holder, MenuButoon item) {
        holder.setText(R.id.item_name, item.getName());
    }
}
