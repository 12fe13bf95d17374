/*
 * Fills a strip of fixed-size cells from HostessImg entries. Every cell is sized from the screen
 * width. An "img" entry is loaded from the network; any other entry shows a bitmap held in the
 * item, with the play marker visible.
 */
package com.talletra.economic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.talletra.economic.R;
import com.talletra.economic.data.HostessImg;
import com.talletra.economic.ui.AbsAdapter;
import com.talletra.economic.util.Holder;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 主持人相册条：图片按地址加载，视频显示 HostessDetailUI 预先取好的画面和播放标记
 */
public class HotessItemAdapter extends AbsAdapter<HostessImg> {

    /**
     * Cell height and width in pixels, computed once per adapter.
     */
    private int h;
    private int w;

    public HotessItemAdapter(Context context, List<HostessImg> images) {
        super(context, images);
        // 400 units high on a 1080-wide design, 3:4 wide
        h = (int) (400 * context.getResources().getDisplayMetrics().widthPixels / 1080.0);
        // Integer arithmetic: on a 720 px wide screen, h = (int) 266.67 = 266 and w = 266 * 3 / 4
        // = 199.
        w = h * 3 / 4;
    }

    @Override
    public int newView(int position) {
        return R.layout.grid_item_img;
    }

    @Override
    public void bindView(Holder holder, HostessImg item) {
        // Reapplied on every bind so each cell keeps the fixed size; an AbsListView.LayoutParams
        // is used because the cell is a child of an AbsListView.
        holder.getContentView().setLayoutParams(new AbsListView.LayoutParams(w, h));
        // Putting the constant first means a null flag does not throw; null and any flag other
        // than "img" take the bitmap branch.
        if ("img".equals(item.flag)) {
            holder.setImageBuilder(R.id.item_img, Picasso.with(mContext).load("http://media.example:8090" + item.url));
            holder.setVisibility(R.id.item_play, View.GONE);
        } else {
            holder.setImageBitmap(R.id.item_img, item.getBitmap());
            holder.setVisibility(R.id.item_play, View.VISIBLE);
        }
    }
}
