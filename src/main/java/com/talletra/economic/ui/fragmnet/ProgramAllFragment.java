/*
 * Shows the program channels as tabs, each page a ProgramFragment for one channel id. `onCreate`
 * sets the layout and title, then `initData` fetches the channels. On success it caches the raw
 * list as JSON in preferences and builds a list of copies with trimmed, padded names. If the
 * fragment is still added, it then calls `initSlider`, which builds the pager and preselects the
 * tab matching `Application.mCurrentChannel`. `OptionPagerAdapter` swaps retained fragments on the
 * first two pages for fresh ones.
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

public class ProgramAllFragment extends AbsActionFragment {
    private ViewPager mViewPager;
    private ArrayList<ProgramFragment> mFragmentLists = new ArrayList<>();
    /**
     * Holds copies that carry only the id and the padded display name; the adapter keeps this same
     * list reference.
     */
    private List<MedialModel> liveAudioVideoList;
    private boolean flag = true;

    public static ProgramAllFragment get() {
        ProgramAllFragment programAllFragment = new ProgramAllFragment();
        return programAllFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);
        setTitle("精彩节目");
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
                    // Serialized before the loop below trims names, so the cached JSON keeps the
                    // full server names.
                    getPreference().put("key:channel_media", new Gson().toJson(medialModelAbs.data));
                    for (MedialModel model : medialModelAbs.data) {
                        MedialModel liveAudioVideo = new MedialModel();
                        liveAudioVideo.setId(model.id);
                        // A name containing "频率" loses its last two characters, e.g. a
                        // five-character name ending in it becomes three characters. Two
                        // characters are cut even when the marker sits elsewhere in the name.
                        if (model.name.contains("频率")) {
                            model.name = model.name.substring(0, model.name.length() - 2);
                        }
                        // Three spaces on each side widen the tab labels; `initSlider` trims them
                        // off again before comparing names.
                        liveAudioVideo.setName("   " + model.name + "   ");
                        liveAudioVideoList.add(liveAudioVideo);
                    }
                    // Skips building views when the response arrives after the fragment has been
                    // detached.
                    if (isAdded()) initSlider();
                }
            }

            // Failure is silent, and no tabs are built; nor are they once the screen has been left.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void initSlider() {
        PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) getContainer().findViewById(R.id.program_tabs);
        mViewPager = (ViewPager) getContainer().findViewById(R.id.pager);
        OptionPagerAdapter pagerAdapter = new OptionPagerAdapter(getChildFragmentManager(), liveAudioVideoList);
        mViewPager.setAdapter(pagerAdapter);

        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        // 18dp text, e.g. 36px at density 2.0.
        final float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        mViewPager.setPageMargin(pageMargin);
        pagerSlidingTabStrip.setTextSize((int)size);
        pagerSlidingTabStrip.setColorStateList(getResources().getColorStateList(R.color.color_pager_tab_stip));
        pagerSlidingTabStrip.setOrientation(2);
        pagerSlidingTabStrip.setShouldExpand(true);
        pagerSlidingTabStrip.setViewPager(mViewPager);
        // Falls back to the first tab when no name matches.
        int position = 0;
        String currentChannel = Application.mCurrentChannel;
        // Strips the current channel name the same way as the list names, so a name ending in the
        // marker compares equal to its trimmed tab.
        if (!TextUtils.isEmpty(Application.mCurrentChannel)) {
            if (Application.mCurrentChannel.contains("频率")) {
                currentChannel = Application.mCurrentChannel.substring(0, Application.mCurrentChannel.length() - 2);
            }
        }
        // The loop does not stop at a match, so if names repeat the last match wins.
        for (int i = 0; i < liveAudioVideoList.size(); i++) {
            if (liveAudioVideoList.get(i).getName().trim().equals(currentChannel)) {
                position = i;
            }
        }
        // Selecting after `setViewPager` lets the strip follow the pager to the chosen tab.
        mViewPager.setCurrentItem(position);
    }

    public class OptionPagerAdapter extends FragmentPagerAdapter {
        private List<MedialModel> mList;
        /**
         * Kept so that `instantiateItem` can run its own transaction on the same manager the
         * adapter uses.
         */
        private FragmentManager fm;

        public OptionPagerAdapter(FragmentManager fm, List<MedialModel> list) {
            super(fm);
            this.fm = fm;
            mList = list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position).getName();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Fragment getItem(int position) {
            ProgramFragment programFragment = ProgramFragment.getId(mList.get(position).id);
            return programFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment already tagged for this position, or one newly
            // made through `getItem`.
            Fragment f = (Fragment) super.instantiateItem(container, position);

            String tag = f.getTag();
            // A retained fragment of the first two pages is replaced with a fresh one under the same
            // tag; one super has just made is kept, its add still pending in the adapter
            if((position == 0 || position == 1) && fm.findFragmentByTag(tag) != null){
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(f);
                f = ProgramFragment.getId(mList.get(position).id);
                ft.add(container.getId(), f, tag);
                ft.attach(f);
                // The removal and the add share this one transaction, which runs after `commit`
                // returns rather than at once.
                ft.commit();
            }

            // The pager tracks the returned fragment as the page object, so it sees the
            // replacement rather than the removed one.
            return f;
        }


    }

}
