/*
 * Grid adapter that shows one remote image per Blog_path. Each cell's ImageView is tagged with its
 * path so a recycled cell can tell whether its image must change.
 */
package com.talletra.economic.blog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyGridAdapter extends BaseAdapter {

	private List<Blog_path> mList;
	private Context mContext;

	public MyGridAdapter(List<Blog_path> list, Context context) {
		this.mList = list;
		this.mContext = context;
	}

	public void refresh(List<Blog_path> dataList) {
		mList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public String getItem(int position) {
		// Returns the item's src path, not the Blog_path object.
		return mList.get(position).getSrc();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyGridViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.user_img_item, null);
			viewHolder = new MyGridViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_user_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyGridViewHolder) convertView.getTag();
		}

		// A cell whose tag is null loads through Picasso, with a placeholder, and is tagged with
		// its path. A recycled cell tagged with a different path has its pending Picasso request
		// cancelled and reloads through Application.mbitmapUtils. A matching tag keeps the image
		// already shown.
		if (viewHolder.imageView.getTag() == null) {
			viewHolder.imageView.setTag(mList.get(position).getSrc());
			Picasso.with(mContext).load("http://203.0.113.10:8090"+mList.get(position).getSrc()).placeholder(R.drawable.video_default).into(viewHolder.imageView);
		} 

		if (viewHolder.imageView.getTag() == null) {
			viewHolder.imageView.setTag(mList.get(position).getSrc());
			Application.mbitmapUtils.display(viewHolder.imageView, "http://203.0.113.10:8090"+mList.get(position).getSrc());
		} else if (!viewHolder.imageView.getTag().equals(mList.get(position).getSrc())) {
			Picasso.with(mContext).cancelRequest(viewHolder.imageView);
			viewHolder.imageView.setTag(mList.get(position).getSrc());
			Application.mbitmapUtils.display(viewHolder.imageView, "http://203.0.113.10:8090"+mList.get(position).getSrc());
		}
		return convertView;
	}



	class MyGridViewHolder {
		ImageView imageView;
	}
}
