/*
 * Supplies live program items to a gallery. Each item is inflated from live_gallery_audio, and its
 * views are looked up once and kept in a holder in the view's tag. Binding sets only the program
 * name and loads the thumbnail through ImageLoader from the media host plus the thumb path. The
 * holder's video and progress views are looked up but not bound here. refresh swaps in a new list
 * and calls notifyDataSetChanged, so the gallery reads the count and the views again.
 */
package com.talletra.economic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.data.Program;
import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class adGallery_Adapt extends BaseAdapter {
	private List<Program> programList = new ArrayList<Program>();
	private Context mContext;

	public adGallery_Adapt(Context context, List<Program> recommendList) {
		mContext = context;
		this.programList = recommendList;
	}
	/**
	 * The new list is held directly, not copied, so later changes to it appear on the next redraw.
	 */
	public void refresh(List<Program> recommendList){
		this.programList = recommendList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// The size is read without a null check, so the list given to the constructor or to
		// refresh must not be null.
		return programList.size();
	}

	@Override
	public Object getItem(int position) {

		return programList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder recommondViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.live_gallery_audio, null);
			recommondViewHolder = new ViewHolder();
			recommondViewHolder.mProgramImg = (RoundedImageView) convertView.findViewById(R.id.live_hostess_img);
			recommondViewHolder.mProgramTitle = (TextView) convertView.findViewById(R.id.live_progam_title);
			recommondViewHolder.mProgramVideo = (VideoView) convertView.findViewById(R.id.live_video);
			recommondViewHolder.mProgrampro = (ProgressBar) convertView.findViewById(R.id.live_loading);
			convertView.setTag(recommondViewHolder);
		} else {
			recommondViewHolder = (ViewHolder) convertView.getTag();
		}
		
		recommondViewHolder.mProgramTitle.setText(programList.get(position).getName());
		ImageLoader.getInstance().displayImage("http://media.example:8090"+programList.get(position).getThumb(),recommondViewHolder.mProgramImg,
				DisplayImageOptionSetting.options);
		
		return convertView;
	}

	private class ViewHolder {
		RoundedImageView  mProgramImg;
		TextView mProgramTitle;
		VideoView mProgramVideo;
		ProgressBar mProgrampro;
	}
}
