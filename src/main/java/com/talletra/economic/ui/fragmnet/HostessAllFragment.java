/*
 * Shows the program channels as a row of tabs over a ViewPager, with each page a HostessFragment
 * for one channel id. initData gets the channel list from a JSON cache in preferences. When the
 * cache is empty it calls the pgmchannel API and caches the reply. Both paths build tab models
 * with a trimmed, space-padded name and then call initSlider. initSlider connects the tab strip to
 * the pager through OptionPagerAdapter, which reads liveAudioVideoList for the count, titles and
 * ids, and then selects the tab that matches Application.mCurrentChannel.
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
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HostessAllFragment extends AbsActionFragment{

	private ViewPager mViewPager;
	
	/**
	 * Tab models shared with OptionPagerAdapter; the list must be complete before initSlider sets
	 * the adapter, because getCount reads its size.
	 */
	private List<MedialModel>liveAudioVideoList;

	private ArrayList<ProgramFragment>mFragmentLists = new ArrayList<ProgramFragment>();
	
	
	/**
	 * Makes a fragment with no arguments; all of its data comes from the cache or the API.
	 */
	public static HostessAllFragment get(){
		HostessAllFragment instance = new HostessAllFragment();
		return instance;
	}
	
	
	 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_program);
		setTitle("主播圈");
		initData();
	}
	
	/**
	 * Pops the fragment manager's back stack, which returns to the entry shown before this one.
	 */
	public void onBack() {
		getFragmentManager().popBackStack();
	}
	
	
	private void initData(){
		String tmp = getPreference().getString("key:channel_media");
		
		Type type = new TypeToken<ArrayList<MedialModel>>(){}.getType();
		// A missing or empty cache string makes Gson return null, which sends the code down the
		// API branch.
		liveAudioVideoList = new Gson().fromJson(tmp, type);
		if (liveAudioVideoList != null && liveAudioVideoList.size() > 0) {
			List<MedialModel> tmpList = new ArrayList<MedialModel>();
			for (MedialModel model : liveAudioVideoList) {
				MedialModel liveAudioVideo = new MedialModel();
				liveAudioVideo.setId(model.id);
				
				// The last two characters are cut whenever "频率" occurs anywhere in the name, so a
				// six-character name that ends with it keeps its first four.
				if (model.name.contains("频率")) {
					model.name = model.name.substring(0, model.name.length() - 2);
				}
				// Three spaces on each side widen the tab title; initSlider trims them again
				// before comparing.
				liveAudioVideo.setName("   "+model.name+"   ");
				tmpList.add(liveAudioVideo);
			}
			
			liveAudioVideoList = tmpList;
			initSlider();
		}else{
			// A fresh empty list is set first so that the callback can append to it.
			liveAudioVideoList = new ArrayList<MedialModel>();
			Api.get().pgmchannel(new Callback<Abs<List<MedialModel>>>() {
				
				@Override
				public void success(Abs<List<MedialModel>> medialModelAbs,Response response) {
					if (medialModelAbs.isSuccess()) {
						// The raw response is cached before the loop trims names, so the cache
						// keeps the full names and the trim runs again on each read.
						getPreference().put("key:channel_media", new Gson().toJson(medialModelAbs.data));
						for(MedialModel model : medialModelAbs.data){
							MedialModel liveAudioVideo = new MedialModel();
							liveAudioVideo.setId(model.id);
							
							if (model.name.contains("频率")) {
								model.name = model.name.substring(0, model.name.length() - 2);
							}
							
							liveAudioVideo.setName("   "+model.name+"   ");
							liveAudioVideoList.add(liveAudioVideo);
						}
						
						// The reply can arrive after the fragment is detached, and getResources
						// needs an attached fragment, so the tabs are built only while it is
						// added.
						if (isAdded()) initSlider();
						
					}
				}
				
				@Override
				public void failure(RetrofitError error) {
					
				}
			});
		}
	}
	
	
	private void initSlider(){
		PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip)getContainer().findViewById(R.id.program_tabs);
		mViewPager = (ViewPager)getContainer().findViewById(R.id.pager);
		
		
		// The child fragment manager keeps the channel pages nested inside this fragment.
		FragmentPagerAdapter pagerAdapter = new OptionPagerAdapter(getChildFragmentManager());
		
		mViewPager.setAdapter(pagerAdapter);

		// Converts 4 dp and 18 dp to whole pixels; at a density of 2.0 these come to 8 and 36.
		int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f,getResources().getDisplayMetrics());
		int textSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,getResources().getDisplayMetrics());
		
		mViewPager.setPageMargin(pageMargin);
		pagerSlidingTabStrip.setTextSize(textSize);
		pagerSlidingTabStrip.setColorStateList(getResources().getColorStateList(R.color.color_pager_tab_stip));
		pagerSlidingTabStrip.setOrientation(2);
		pagerSlidingTabStrip.setShouldExpand(true);
		
		pagerSlidingTabStrip.setViewPager(mViewPager);
		
		
		int position = 0;
		
		// A current channel containing "频率" loses its last two characters, as the tab names do.
		// If none matches, the first tab is selected.
		String string = Application.mCurrentChannel;
				
		if (!TextUtils.isEmpty(Application.mCurrentChannel)) {
			if (Application.mCurrentChannel.contains("频率")) {
				string = Application.mCurrentChannel.substring(0, Application.mCurrentChannel.length()-2);
			}
		}
		
		// tab names are padded with spaces, so compare them trimmed
		for (int i = 0; i < liveAudioVideoList.size(); i++) {
			// The loop has no break, so when several tabs match, the last one wins; a null current
			// channel never matches.
			if (liveAudioVideoList.get(i).getName().trim().equals(string)) {
				position = i;
			}
		}
		mViewPager.setCurrentItem(position);
				
	}
	
	public class OptionPagerAdapter extends FragmentPagerAdapter{
		
		/**
		 * Kept so that instantiateItem can run its own transaction on the same manager that super
		 * uses.
		 */
		private FragmentManager fm;
		
		public OptionPagerAdapter(FragmentManager fm) {
			super(fm);
			
			this.fm = fm;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// Returns the padded name, so the spaces show as padding on the tab.
			return liveAudioVideoList.get(position).getName();
		}

		@Override
		public int getCount() {
			return liveAudioVideoList.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Super calls this only when no fragment exists under the page's tag; each page loads
			// the channel given by its id.
			HostessFragment currentFragment = HostessFragment.getId(liveAudioVideoList.get(position).id);
			return currentFragment;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// For pages 0 and 1 a retained fragment from super is dropped and a new one is added
			// under its tag. commit() only schedules this transaction.
			Fragment fragment = (Fragment)super.instantiateItem(container, position);
			
			 String fragmentTag = fragment.getTag();
			 // a retained fragment of the first two pages is replaced by a fresh one under the same
			 // tag; one super has just made is kept, its add still pending in the adapter
			 if((position == 0 || position == 1) && fm.findFragmentByTag(fragmentTag) != null){
			        FragmentTransaction ft = fm.beginTransaction();
			        ft.remove(fragment);
					fragment = HostessFragment.getId(liveAudioVideoList.get(position).id);
			        ft.add(container.getId(), fragment, fragmentTag);
			        ft.attach(fragment);
			        ft.commit();
			}
			return fragment;
		}
		
	}
	
}
