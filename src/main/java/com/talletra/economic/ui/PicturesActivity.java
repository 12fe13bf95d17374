/*
 * Pages through the pictures of one news item and shows each picture's description under the
 * pager. The item arrives as a serialized TopicNews extra, and xUtils fills the annotated views.
 * The inner adapter builds one page per entry of the pictures list and loads its thumbnail with
 * Picasso. Switching pages updates the description text.
 */
package com.talletra.economic.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletra.economic.R;
import com.talletra.economic.data.TopicNews;
import com.talletra.economic.util.Holder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

/**
 * 新闻图片页
 */
public class PicturesActivity extends AbsActionUI implements ViewPager.OnPageChangeListener {
    public static String CURRENT_NEWS = "key:currentNews";

    @ViewInject(R.id.viewpage_imgs)
    private ViewPager mViewPage;

    @ViewInject(R.id.txt_picture_desc)
    private TextView mPictureDesc;

    @ViewInject(R.id.action_bar_title)
    private TextView mTitle;
    private TopicNews mNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictures_show);
        ViewUtils.inject(this);
        setTitle("新闻");
        // initView reads mNews.pictures without a check, so the extra must hold a news item with
        // at least one picture.
        if (getIntent() != null) {
            mNews = (TopicNews) getIntent().getSerializableExtra(CURRENT_NEWS);
        }
        initView();
    }

    private void initView() {
        mTitle.setText("新闻");
        mPictureDesc.setText(mNews.pictures.get(0).getDescription());
        mViewPage.setAdapter(new ImgageAdapter());
        mViewPage.setOnPageChangeListener(this);
        // Page 0 matches the description set above; later changes arrive through onPageSelected.
        mViewPage.setCurrentItem(0);

    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mPictureDesc.setText(mNews.pictures.get(position).getDescription());

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public class ImgageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mNews.pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity comparison matches a
            // page to its key.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page whenever the adapter
            // reports a data change, instead of keeping them.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View item = null;
            // item is still null here, so Holder gets no existing view to reuse for this page.
            Holder holder = Holder.get(PicturesActivity.this, item, container, R.layout.pager_item_pictures, position);
            String imgUrl = mNews.pictures.get(position).getThumb();
            // The thumb path is appended to a fixed media host to build the address that Picasso
            // loads.
            holder.setImageBuilder(R.id.item_img, Picasso.with(PicturesActivity.this).load("http://media.example:8090" + imgUrl));
            item = holder.getContentView();
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the view added in instantiateItem, so it is removed from the container
            // directly.
            container.removeView((View) object);
        }
    }
}
