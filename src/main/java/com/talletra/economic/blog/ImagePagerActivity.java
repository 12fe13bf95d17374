/*
 * Shows full-size images one per page, from the "data" list of Blog_path in the intent. It opens
 * on the page given by "position", which defaults to 0.
 */
package com.talletra.economic.blog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talletra.economic.R;
import com.talletra.economic.ui.AbsUI;

import java.util.ArrayList;

/**
 * 朋友圈大图浏览：一页一张图，打开在点中的那一张（extras "data" 与 "position"）
 */
public class ImagePagerActivity extends AbsUI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pager);
        // The anonymous adapter below captures this list, so it must be present in the intent or
        // getCount fails.
        final ArrayList<Blog_path> imgs = getIntent().getParcelableArrayListExtra("data");
        BigPicViewPager pager = (BigPicViewPager) findViewById(R.id.pager);
        // FragmentStatePagerAdapter keeps only the nearby pages' fragments and rebuilds the others
        // from getItem.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Each page gets only the image source string from its Blog_path.
                return ImageDetailFragment.newInstance(imgs.get(position).getSrc());
            }
        });
        // A position past the end is clamped by ViewPager.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
