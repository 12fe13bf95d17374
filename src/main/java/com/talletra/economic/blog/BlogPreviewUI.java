/*
 * Shows a pageable preview of the blog media items passed in the intent. onCreate reads the "data"
 * list and a starting "position", and the inner adapter builds one page per item. Image items load
 * into the page through Picasso from the media host. Any other item shows a play button that opens
 * VideoFullUI with the same URL.
 */
package com.talletra.economic.blog;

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
import com.talletra.economic.ui.AbsActionUI;
import com.talletra.economic.ui.VideoFullUI;
import com.talletra.economic.util.Holder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BlogPreviewUI extends AbsActionUI implements
		ViewPager.OnPageChangeListener {
	@InjectView(R.id.hostess_imgs)
	ViewPager mHostessImgs;
	@InjectView(R.id.hostess_name)
	TextView mHostessName;

	private List<Blog_path> mImgs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hostess_preview);

		ButterKnife.inject(this);
		setTitle("朋友圈图片");
		// Must be set before setAdapter below, because getCount reads this list's size.
		mImgs = getIntent().getParcelableArrayListExtra("data");

		mHostessImgs.setAdapter(new ImageAdapter());
		mHostessImgs.setOnPageChangeListener(this);

        

		// Without a "position" extra the pager starts on page 0. The index is applied only after
		// the adapter is attached.
		mHostessImgs.setCurrentItem(getIntent().getIntExtra("position", 0));// 给viewpage放一个下标
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public class ImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImgs.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is identified by its own root view, which is the object instantiateItem
			// returns.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Holder holder = Holder.get(BlogPreviewUI.this, null, container,
					R.layout.pager_item_preview, position);

			final Blog_path img = mImgs.get(position);
			// Only a decs value of exactly "img" counts as an image. Any other value, including
			// null, takes the video branch.
			if ("img".equals(img.decs)) {
				holder.setImageBuilder(
						R.id.item_img,
						Picasso.with(BlogPreviewUI.this).load(
								"http://media.example:8090" + img.src));
				holder.setVisibility(R.id.item_play, View.GONE);
			} else {
				holder.setVisibility(R.id.item_play, View.VISIBLE);

				holder.getView(R.id.item_play).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setClass(BlogPreviewUI.this,
										VideoFullUI.class);
								intent.putExtra("url", "http://media.example:8090" + img.src);
								startActivity(intent);
							}
						});
			}

			View v = holder.getContentView();
			// The page must be added to the container here before it is returned, and destroyItem
			// removes that same view.
			container.addView(v);

			return v;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page whenever the adapter reports a
			// change.
			return PagerAdapter.POSITION_NONE;
		}
	}
}
