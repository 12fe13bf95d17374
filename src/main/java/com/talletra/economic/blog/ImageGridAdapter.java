/*
 * Fills a grid with image thumbnails loaded from local file paths, and shows a selection mark on
 * items whose isSelected flag is set. refresh swaps in a new list and redraws.
 */
package com.talletra.economic.blog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 相册图片格子，已选的图片带选中标记
 */
public class ImageGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is used as given and is not copied, so changes to the caller's list show up on the
     * next redraw.
     */
    private List<ImageItem> mDataList;

    public ImageGridAdapter(Context context, List<ImageItem> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    public void refresh(List<ImageItem> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across refresh.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when one is offered. That is why the mark's visibility is set on
        // every call below, so no old state is left over.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_choose, parent, false);
        }
        ImageItem item = mDataList.get(position);
        ImageLoader.getInstance().displayImage("file://" + item.sourcePath,
                (ImageView) convertView.findViewById(R.id.item_img), DisplayImageOptionSetting.options);
        convertView.findViewById(R.id.item_selected).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
