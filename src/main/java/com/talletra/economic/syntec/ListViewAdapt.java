/*
 * Feeds a list of Guanggao items to an Android list. Each row shows the item's title and detail
 * and a thumbnail loaded from AppUrl plus the item's thumb path. The adapter holds the caller's
 * list by reference, so its size and contents always match that list.
 */
package com.talletra.economic.syntec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ListViewAdapt extends BaseAdapter {

	private ArrayList<Guanggao> menuList;
	private Context mContext;

	public ListViewAdapt(Context context,ArrayList<Guanggao> guanggao_liebiao) {
		super();
		this.menuList = guanggao_liebiao;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return menuList.size();
	}

	@Override
	public Object getItem(int position) {
		return menuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh row on every call instead of reusing convertView; the holder is a local
		// that only names the three views.
		HolderView holder = new HolderView();
		LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.list_item_program, null);
		holder.text1 = (TextView) layout.findViewById(R.id.item_name);
		holder.text2 = (TextView) layout.findViewById(R.id.item_des);
		holder.img = (ImageView) layout.findViewById(R.id.item_img);
		holder.text1.setText( menuList.get(position).getTitle());	
		holder.text2.setText(menuList.get(position).getDetail());
		// AppUrl ends with a port number, so thumb needs its own leading slash; a null thumb puts
		// the text "null" into the address.
		ImageLoader.getInstance().displayImage(Constant.AppUrl+menuList.get(position).getThumb(), holder.img,
	                DisplayImageOptionSetting.options);
			return layout;
	}

	private class HolderView {
		TextView text1;
		TextView text2;
		ImageView img;
	}
}
