/*
 * Shows one tab per radio channel, each holding an ActivityFragment list for that channel's id
 * with type 0. initData fetches the channel list, caches its JSON in preferences and builds
 * trimmed, padded tab names. initSlider then attaches the pager and tab strip and selects the tab
 * that matches Application.mCurrentChannel. The pager adapter reads liveAudioVideoList for its
 * count, titles and channel ids, so that list has to be filled before the adapter is created.
 */
package com.talletra.economic.ui.fragmnet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.MedialModel;
import com.talletra.economic.view.PagerSlidingTabStrip;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivityAllFragment extends AbsActionFragment {

    private ViewPager mViewPager;
    private ArrayList<ProgramFragment> mFragmentLists = new ArrayList<>();
    /**
     * One entry per channel, each holding only the id and the padded tab name. The pager adapter
     * indexes it by position.
     */
    private List<MedialModel> liveAudioVideoList;

    /**
     * Creates the fragment without arguments; the channel list is fetched in onCreate instead.
     */
    public static ActivityAllFragment get() {
        ActivityAllFragment fragment = new ActivityAllFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);
        setTitle("电台活动");
        initData();
    }

    @Override
    public void onBack() {
        getFragmentManager().popBackStack();
    }

    private void initData() {
        liveAudioVideoList = new ArrayList<>();
        Api.get().pgmchannel(new Callback<Abs<List<MedialModel>>>() {
            @Override
            public void success(Abs<List<MedialModel>> medialModelAbs, Response response) {
                if (medialModelAbs.isSuccess()) {
                    // The JSON is written before the loop below changes any name, so the cache
                    // keeps the names exactly as received.
                    getPreference().put("key:channel_media", new Gson().toJson(medialModelAbs.data));
                    for (MedialModel listBean : medialModelAbs.data) {
                        MedialModel live = new MedialModel();
                        live.setId(listBean.id);
                        // Any name containing "频率" loses its last two characters, whatever they
                        // are. A name ending in "频率" is left without that word.
                        if (listBean.name.contains("频率")) {
                            listBean.name = listBean.name.substring(0, listBean.name.length() - 2);
                        }
                        // Each name is padded with three spaces on both sides. initSlider trims
                        // them off before comparing.
                        live.setName("   " + listBean.name + "   ");
                        liveAudioVideoList.add(live);
                    }
                    // Tabs are built only after the list is filled, since the adapter's count
                    // reads it. On failure, or once the screen has been left, no tabs are built.
                    if (isAdded()) initSlider();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void initSlider() {
        PagerSlidingTabStrip mTabLayout = (PagerSlidingTabStrip) getContainer().findViewById(R.id.program_tabs);
        mViewPager = (ViewPager) getContainer().findViewById(R.id.pager);
        ActivityAllFragment.OptionPagerAdapter pagerAdapter = new ActivityAllFragment.OptionPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        // Converts 4 dp of page margin and 18 dp of text size into pixels for this display. At a
        // density of 2.0 these become 8 and 36 pixels.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        mViewPager.setPageMargin(pageMargin);
        mTabLayout.setTextSize(textSize);

        mTabLayout.setColorStateList(getResources().getColorStateList(R.color.color_pager_tab_stip));
        mTabLayout.setOrientation(2);
        mTabLayout.setShouldExpand(true);

        mTabLayout.setViewPager(mViewPager);
        // Defaults to the first tab. A current channel containing "频率" loses its last two
        // characters, as the tab names do. If several names match, the last one wins.
        int select = 0;
        String channel = Application.mCurrentChannel;
        if (!TextUtils.isEmpty(Application.mCurrentChannel)) {
            if (Application.mCurrentChannel.contains("频率")) {
                channel = Application.mCurrentChannel.substring(0, Application.mCurrentChannel.length() - 2);
            }
        }
        // tab names are padded with spaces, so compare the trimmed name
        for (int i = 0; i < liveAudioVideoList.size(); i++) {
            if (liveAudioVideoList.get(i).getName().trim().equals(channel))
                select = i;
        }
        mViewPager.setCurrentItem(select);
    }

    public class OptionPagerAdapter extends FragmentPagerAdapter {
        /**
         * Kept so that instantiateItem can run its own transactions on the same child manager the
         * adapter uses.
         */
        private FragmentManager fm;

        public OptionPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return liveAudioVideoList.get(position).getName();
        }

        @Override
        public int getCount() {
            return liveAudioVideoList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page lists the activities of the channel at that position, always with type 0.
            ActivityFragment fragment = ActivityFragment.getId(liveAudioVideoList.get(position).id, 0);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already held by the manager under this position's adapter
            // tag, or a new one from getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            String tag = fragment.getTag();

            // A retained fragment of the first two pages is swapped for a fresh ActivityFragment
            // under the same tag, so they reload each time they are instantiated instead of reusing
            // it. A fragment super has just made is kept, its add still pending in the adapter.
            if ((position == 0 || position == 1) && fm.findFragmentByTag(tag) != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                fragment = ActivityFragment.getId(liveAudioVideoList.get(position).id, 0);
                ft.add(container.getId(), fragment, tag);
                ft.attach(fragment);
                ft.commit();
            }
            return fragment;
        }
    }
}
