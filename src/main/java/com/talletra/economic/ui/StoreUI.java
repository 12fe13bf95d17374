/*
 * Shows store categories as tabs. initStoreCatalog loads every SellerCatalogModel.Item from the
 * database given by getDb. When at least one exists, StorePagerAdapter pages one StoreFragment per
 * category and the tab strip is linked to the pager. The adapter reads catalogs directly, so the
 * list is filled before the adapter is attached.
 */
package com.talletra.economic.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.R;
import com.talletra.economic.data.SellerCatalogModel;
import com.talletra.economic.ui.fragmnet.StoreFragment;
import com.talletra.economic.view.PagerSlidingTabStripTwo;

import java.util.ArrayList;

public class StoreUI extends AbsActionUI {
    @InjectView(R.id.merchant_tabs)
    PagerSlidingTabStripTwo mTabStrip;
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    private ArrayList<SellerCatalogModel.Item> catalogs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        ButterKnife.inject(this);
        setTitle(R.string.store_home);
        initStoreCatalog();
    }

    private void initStoreCatalog() {

        catalogs.addAll(getDb().findAll(SellerCatalogModel.Item.class));
        if (catalogs.size() > 0) {
            mViewPager.setAdapter(new StorePagerAdapter(getSupportFragmentManager()));
            // Converts 4 dp to pixels for the screen density; at density 2.0 that gives 8 px.
            int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            mViewPager.setPageMargin(pageMargin);
            // The strip is linked only after the adapter is set, so the pager already has its
            // pages.
            mTabStrip.setViewPager(mViewPager);
        } else {
            makeToast("没有商家栏目");
        }
    }

    /**
     * Position i takes its title and its fragment from catalogs.get(i), so tab i shows typeName
     * and pages the StoreFragment for that category's typeId.
     */
    public class StorePagerAdapter extends FragmentPagerAdapter {

        public StorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return catalogs.get(position).typeName;
        }


        @Override
        public int getCount() {
            return catalogs.size();
        }


        @Override
        public Fragment getItem(int i) {
            return StoreFragment.get(catalogs.get(i).typeId);
        }
    }
}
