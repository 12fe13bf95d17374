package com.talletra.economic.blog;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.talletra.economic.R;
import com.talletra.economic.ui.AbsActionUI;
import com.talletra.economic.view.PagerSlidingTabStrip;

/**
 * 朋友圈：热门、公共圈、个人圈三页，右上角发表
 */
public class Friend_circle extends AbsActionUI {

    /**
     * 屏幕宽度（像素），朋友圈列表据此计算正文折叠
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    private static final String[] TITLES = {"热门", "公共圈", "个人圈"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);
        setTitle("朋友圈");
        setMoreText("发表");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new Hot_side();
                    case 1:
                        return new Public_circle();
                    default:
                        return new Personal_circle();
                }
            }
        });
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.program_tabs);
        tabs.setShouldExpand(true);
        tabs.setViewPager(pager);
    }

    @Override
    public void onMore() {
        super.onMore();
        startActivity(new Intent(this, FabiaoUI.class));
    }
}
