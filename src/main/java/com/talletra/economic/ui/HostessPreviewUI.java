/*
 * Pages through a host's style entries, starting at the "position" extra, which defaults to 0. The
 * list comes from the static HostessDetailUI.mHostess, so that screen must have loaded a host
 * first. Image entries load through Picasso. Other entries show the bitmap the detail screen's
 * loader thread stored on them, plus a play button that opens MediaPlayerActivity with the entry's
 * URL.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.R;
import com.talletra.economic.data.HostessImg;
import com.talletra.economic.util.Holder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HostessPreviewUI extends AbsActionUI implements ViewPager.OnPageChangeListener {

	@InjectView(R.id.hostess_imgs)
	ViewPager mHostessImgs;
	@InjectView(R.id.hostess_name)
	TextView mHostessName;
	private List<HostessImg> mImgs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hostess_preview);
		ButterKnife.inject(this);
		setTitle(R.string.hostess_album);
		// Shares the list object with the detail screen, so bitmaps set on its entries there are
		// visible here.
		mImgs = HostessDetailUI.mHostess.styles;
		mHostessImgs.setAdapter(new ImageAdapter());
		mHostessImgs.setOnPageChangeListener(this);
		mHostessImgs.setCurrentItem(getIntent().getIntExtra("position", 0));
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	public class ImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImgs.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object arg1) {
			// Each page object is its own root view, as returned by instantiateItem.
			return view == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes exactly the view that instantiateItem added for this page.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Holder holder = Holder.get(HostessPreviewUI.this, null, container,
					R.layout.pager_item_preview, position);
			final HostessImg img = mImgs.get(position);
			if ("img".equals(img.flag)) {
				holder.setImageBuilder(
						R.id.item_img,
						Picasso.with(HostessPreviewUI.this).load(
								"http://media.example:8090" + img.url));
				holder.setVisibility(R.id.item_play, View.GONE);
			} else {
				// Shows whatever bitmap the entry holds; if the loader thread never reached this
				// entry, that value is passed as it is.
				holder.setImageBitmap(R.id.item_img,
				img.getBitmap());
				holder.getView(R.id.item_play).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// 启动播放视频文件的Activity
								Intent intent = new Intent();
								intent.setClass(HostessPreviewUI.this,
										MediaPlayerActivity.class);

								intent.putExtra("url",
										"http://media.example:8090" + img.url);
								intent.putExtra("type", "vod");
								startActivity(intent);
							}
						});
				holder.setVisibility(R.id.item_play, View.VISIBLE);
			}

			View view = holder.getContentView();
			// The page must be attached to the container before it is returned, or the pager has
			// nothing to display.
			container.addView(view);
			return view;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page when the adapter's data set
			// changes.
			return POSITION_NONE;
		}

	}


}
