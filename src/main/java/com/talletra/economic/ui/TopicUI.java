/*
 * Tabbed topic screen. onCreate requests the section list for the topic type and collects each
 * section's id and name into mIds and mNames in step. initPager then builds one ListFragment page
 * per id, or shows a toast when there are none. Each page is given the topic type, its section id
 * and its name. The pager is also published in Application.staticViewPager for the pages'
 * galleries and cleared on destroy. The top-right action opens PublishUI for the category on
 * screen.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.CityFocusTitleModle;
import com.talletra.economic.data.HomeNewModle;
import com.talletra.economic.data.NewsFirstCatalog;
import com.talletra.economic.ui.fragmnet.ListFragment;
import com.talletra.economic.view.LoadingDialog;
import com.talletra.economic.view.PagerSlidingTabStripTwo;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Topic screen: one ListFragment tab per section. "topicType" 11172217 takes the sections of the
 * "id" programme; 11171960 takes the city focus categories of the "cityFocus" home section.
 */
public class TopicUI extends AbsActionUI {

    private PagerSlidingTabStripTwo mTabStrip;
    private ViewPager mViewPager;
    private LoadingDialog dialog;
    private int mTopicType;
    /**
     * Filled in pairs with mNames, so index i of both is one section and its tab.
     */
    private List<String> mIds = new ArrayList<>();
    private List<String> mNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        mTabStrip = (PagerSlidingTabStripTwo) findViewById(R.id.topic_tabs);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // The recommend galleries of the pages hand their side swipes on to this pager.
        Application.staticViewPager = mViewPager;
        // Without the extra, the screen behaves as the programme-section type 11172217.
        mTopicType = getIntent().getIntExtra("topicType", 11172217);
        dialog = new LoadingDialog(this);
        dialog.show();
        if (mTopicType == 11171960) {
            // This type needs a "cityFocus" extra, whose name becomes the screen title.
            HomeNewModle cityFocus = (HomeNewModle) getIntent().getExtras().get("cityFocus");
            setTitle(cityFocus.getName());
            setMoreText("我要发布");
            Api.get().getCityFocusTitle(new Callback<Abs<List<CityFocusTitleModle>>>() {
                @Override
                public void success(Abs<List<CityFocusTitleModle>> abs, Response response) {
                    if (abs.isSuccess() && abs.data != null) {
                        for (CityFocusTitleModle item : abs.data) {
                            mIds.add(item.getId());
                            mNames.add(item.getName());
                        }
                    }
                    // initPager is called after any reply, so the dialog always closes. An
                    // unsuccessful reply leaves the lists empty and leads to the empty toast.
                    initPager();
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network failure goes the same way as an empty reply.
                    initPager();
                }
            });
        } else {
            setTitle("专题");
            // The "id" extra arrives as a string and is parsed to the integer the request takes.
            Api.get().GetNewsTitle(Integer.valueOf(getIntent().getStringExtra("id")), new Callback<Abs<List<NewsFirstCatalog>>>() {
                @Override
                public void success(Abs<List<NewsFirstCatalog>> abs, Response response) {
                    if (abs.isSuccess() && abs.data != null) {
                        for (NewsFirstCatalog item : abs.data) {
                            mIds.add(item.id);
                            mNames.add(item.title);
                        }
                    }
                    initPager();
                }

                @Override
                public void failure(RetrofitError error) {
                    initPager();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only if it still points at this pager, so a newer TopicUI
        // that already replaced it keeps its own.
        if (Application.staticViewPager == mViewPager) {
            Application.staticViewPager = null;
        }
        super.onDestroy();
    }

    private void initPager() {
        dialog.dismiss();
        // With no sections no adapter is set, so the pager stays empty and onMore does nothing for
        // a signed-in user.
        if (mIds.size() > 0) {
            mViewPager.setAdapter(new TopicPagerAdapter(getSupportFragmentManager()));
            mTabStrip.setViewPager(mViewPager);
        } else {
            makeToast("暂无内容");
        }
    }

    /**
     * Publishes a focus post into the category on screen.
     */
    @Override
    public void onMore() {
        if (!isSign()) {
            makeToast("请先登陆");
            startActivity(new Intent(this, SignInUI.class));
        } else if (mIds.size() > 0) {
            Intent intent = new Intent(this, PublishUI.class);
            // The topic type is handed on as "publish". Neither topic value equals PublishUI's tip
            // code, so the post goes to sendFocus.
            intent.putExtra("publish", mTopicType);
            // The current page index is also an index into mIds, which gives the category on
            // screen.
            intent.putExtra("cid", mIds.get(mViewPager.getCurrentItem()));
            startActivity(intent);
        }
    }

    public class TopicPagerAdapter extends FragmentPagerAdapter {

        public TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mNames.get(position);
        }

        @Override
        public int getCount() {
            return mIds.size();
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls this only for pages it has not created yet. The arguments
            // go in a Bundle so that a recreated fragment gets them back.
            Bundle bundle = new Bundle();
            bundle.putInt("topicType", mTopicType);
            bundle.putString(ListFragment.CATID, mIds.get(i));
            bundle.putString(ListFragment.NAME, mNames.get(i));
            ListFragment fragment = new ListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
