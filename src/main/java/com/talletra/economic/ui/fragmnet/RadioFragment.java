/*
 * Shows a three-tab pager whose tab titles, icons and pages come from parallel tables indexed by
 * position, with action-bar buttons leading to the user and settings screens. onCreate builds the
 * pager adapter on the child fragment manager and binds the tab strip to the pager. When the flag
 * argument is false, it also opens the third tab and hides the action view. Preference change
 * events reach onEvent because hasEventBus returns true.
 */
package com.talletra.economic.ui.fragmnet;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.ui.MineUI;
import com.talletra.economic.ui.SettingUI;
import com.talletra.economic.util.Preference;
import com.talletra.economic.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class RadioFragment extends AbsActionFragment {

    private Fragment activityFragment;

    /**
     * Its length sets the tab count, so icons and getItem must cover the same three positions.
     */
    private static final int[] TITLES_RES = new int[]{
            R.string.search_article, R.string.search_people, R.string.recommend};

    public static RadioFragment get(boolean decided) {
        Bundle args = new Bundle();
        args.putBoolean("flag", decided);
        RadioFragment fragment = new RadioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_radio);
        ButterKnife.inject(this, getContainer());
        // A missing flag counts as true, which keeps the first tab selected and the action view
        // shown.
        boolean flag = getArguments().getBoolean("flag", true);
        setTitle(R.string.menu_radio);
        setBack(R.drawable.action_me);
        setUser();
        setMore(R.drawable.action_setting);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) getContainer().findViewById(R.id.order_tabs);
        ViewPager pager = (ViewPager) getContainer().findViewById(R.id.pager);
        RadioPagerAdapter adapter = new RadioPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // Four density-independent pixels are converted to whole screen pixels here; at a density
        // of 2.0 that gives a margin of 8 pixels.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics()); //可根据需要设置
        pager.setPageMargin(pageMargin);
        tabs.setShouldExpand(true);
        tabs.setViewPager(pager);
        if (!flag) {
            pager.setCurrentItem(2);
            setActionViewGone();
        }
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    public void onEvent(Preference.ChangeEvent event) {
        if (event.equals("key:user"))
            setUser();
    }

    @Override
    public void onBack() {
        mUI.signOrJump(MineUI.class, null);
    }

    @Override
    public void onMore() {
        super.onMore();
        startActivity(new Intent(mContext, SettingUI.class));
    }

    public class RadioPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider {
        private final int[] icons = new int[]{
                R.drawable.search_article, R.drawable.search_people, R.drawable.recommend};
        /**
         * The constructor fills this with one entry per tab, all from the same color resource, so
         * every tab's text uses the same colors.
         */
        private List<ColorStateList> colorStateLists = new ArrayList<ColorStateList>();

        public RadioPagerAdapter(FragmentManager fm) {
            super(fm);
            for (int i = 0; i < TITLES_RES.length; i++) {
                colorStateLists.add(getResources().getColorStateList(R.color.color_pager_tab_stip));
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(TITLES_RES[position]);
        }

        @Override
        public int getCount() {
            return TITLES_RES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 2 both use SearchPeopleFragment, with the arguments 1 and 2. Any
            // position outside 0 to 2 returns null, while getCount keeps the pager within that
            // range.
            AbsActionFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = SearchPeopleFragment.get("1");
                    break;
                case 1:
                    fragment = ActivityFragment.getId("0", 1);
                    break;
                case 2:
                    fragment = SearchPeopleFragment.get("2");
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getPageIconResId(int index) {
            return icons[index];
        }

        @Override
        public List<ColorStateList> getTextColorList() {
            return colorStateLists;
        }
    }
}
