/*
 * Feeds a gallery of recommended items, inflating layout_recommend_item and keeping an
 * xUtils-injected holder in the view's tag, so recycled views skip inflation and injection. Each
 * bind loads the thumbnail with Picasso from the media host plus the item's thumb path, sets the
 * title and picks a type icon. It also redraws a row of position dots inside the item, with the
 * current position highlighted. The list passed in is held directly, so getCount follows its size,
 * and a null list reports zero items.
 */
package com.talletra.economic.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletra.economic.R;
import com.talletra.economic.data.RecommendResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecommendGallery_Adapt extends BaseAdapter {

	private List<RecommendResult> recommendList = new ArrayList<RecommendResult>();
	private Context mContext;

	public RecommendGallery_Adapt(Context context, List<RecommendResult> recommendList) {
		mContext = context;
		this.recommendList = recommendList;
	}

	@Override
	public int getCount() {

		return recommendList == null ? 0 : recommendList.size();
	}

	@Override
	public Object getItem(int position) {

		return recommendList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommondViewHolder recommondViewHolder;
		if (convertView == null) {
			recommondViewHolder = new RecommondViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_recommend_item, null);
			ViewUtils.inject(recommondViewHolder, convertView);
			convertView.setTag(recommondViewHolder);
		} else {
			recommondViewHolder = (RecommondViewHolder) convertView.getTag();
		}
		
		// The dots are rebuilt on every bind because a recycled holder may still show a different
		// selected position.
		recommondViewHolder.initDynamicPoint(position);
		Picasso.with(mContext).load("http://media.example:8090"+recommendList.get(position).getThumb()).into(recommondViewHolder.mRecommendImg);
		recommondViewHolder.mRecommendTitle.setText(recommendList.get(position).getTitle());
		
		// Only vod gets the video icon; article and every other type share the page icon.
		if(recommendList.get(position).getType().equals("vod")){//标题图标
			recommondViewHolder.mRecommendTitleImg.setBackgroundResource(R.drawable.img_type_video);
		}else if(recommendList.get(position).getType().equals("article")){
			recommondViewHolder.mRecommendTitleImg.setBackgroundResource(R.drawable.img_type_page);
		}else{
			recommondViewHolder.mRecommendTitleImg.setBackgroundResource(R.drawable.img_type_page);
		}
		
		return convertView;
	}

	public class RecommondViewHolder {
		@ViewInject(R.id.imgview_recommend_img)
		ImageView mRecommendImg;
		@ViewInject(R.id.txt_title)
		TextView mRecommendTitle;
		@ViewInject(R.id.imgview_title_img)
		ImageView mRecommendTitleImg;
		@ViewInject(R.id.point_layout)
		LinearLayout layout; // 布局文件放置按钮

		/**
		 * Replaced on each initDynamicPoint call, with one entry per list item.
		 */
		public ImageView[] imgs;

		// ///////////////////////////////////////////////////
		// 初始化动态小点
		// ///////////////////////////////////////////////////
		private void initDynamicPoint(int selectedPoint) {
			// With 3 items and selectedPoint 1, the layout ends with three dots, and only the
			// middle one uses selectedflag.
			imgs = new ImageView[recommendList.size()]; // 创建一个图片数组对象
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			// Old dots are removed first; without this step each rebind would append another full
			// set.
			layout.removeAllViews();
			for (int i = 0; i < recommendList.size(); i++) { // 这里是一个for()循环，
				imgs[i] = new ImageView(mContext);

				if (i == selectedPoint) {
					imgs[i].setBackgroundResource(R.drawable.selectedflag);
				} // 将存放状态标志的 imgs[]
				else {
					imgs[i].setBackgroundResource(R.drawable.unselectedflag);
				}
				layout.addView(imgs[i]); // 然后将imgs[i]添加到布局文件中
			}
		}
	}
}
