/*
 * Shows the hostesses of one channel id in a paged grid with pull-down refresh and pull-up paging.
 * Each request passes this fragment as the Retrofit callback, so success and failure receive every
 * videoList reply. resultObject.data accumulates the pages: a pull-down replaces it, a pull-up
 * appends to it, and viewPagerRefresh gives the whole list to the adapter. An empty id skips the
 * request and only ends the refresh.
 */
package com.talletra.economic.ui.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.Hostess;
import com.talletra.economic.ui.HostessDetailUI;
import com.talletra.economic.util.Holder;
import com.talletra.economic.util.Log;
import com.talletra.economic.util.Preference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class HostessFragment extends AbsGridFragment<Hostess>{

	public String mId;
	/**
	 * Starts with null data; onCreate gives it an empty list before the first load, because
	 * success, onEvent and the empty-result check all read it.
	 */
	public Abs<List<Hostess>> resultObject = new Abs<List<Hostess>>();
	
	public static HostessFragment get(String name){
		Bundle bundle = new Bundle();
		bundle.putString("title", name);
		HostessFragment instance = new HostessFragment();
		instance.setArguments(bundle);
		return instance;
	}
	
	/**
	 * Used by the channel pager; no title is set, so onCreate falls back to the home_hostess
	 * string.
	 */
	public static HostessFragment getId(String name){
		Bundle bundle = new Bundle();
		bundle.putString("id", name);
		HostessFragment instance = new HostessFragment();
		instance.setArguments(bundle);
		return instance;
	}
	
	@Override
	public boolean hasEventBus() {
		return true;
	}
	
	public void onEvent(Preference.ChangeEvent event) {
		if (event.equals("hostessChange")) {
			resultObject.data.clear();
			// Paging is reset to the start together with the stored list before loading again.
			downPage = 0;
			load();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = this.getArguments().getString("title");
		if(TextUtils.isEmpty(title)) {
			title = getResources().getString(R.string.home_hostess);
		}
		setTitle(title);
		ButterKnife.inject(this,getContainer());
		mId = this.getArguments().getString("id");
		Log.e("HostessFragment id:" + mId);
		setActionViewGone();
		resultObject.data = new ArrayList<Hostess>();
			
		load();
		
		getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				Intent intent = new Intent(mContext, HostessDetailUI.class);
				intent.putExtra("data", (Parcelable) getListAdapter().getItem(index));
				startActivity(intent);
			}
			
		});
		
	}
	
	
	@Override
	public void onPullDownToRefresh() {
		load();
	}

	@Override
	public void onPullUPToRefresh(int page, int size) {
		// Without an id there is nothing to page, so ending the refresh just stops the pull-up
		// indicator.
		if (TextUtils.isEmpty(mId)) {
			scrollView.onRefreshComplete();
			return;
		}
		Api.get().videoList(Integer.valueOf(mId), page, size, this);
	}

	public void load(){
		if (TextUtils.isEmpty(mId)) {
			scrollView.onRefreshComplete();
			return;
		}
		// Always asks for the base class's initial page and size, so a load starts again from the
		// first page.
		Api.get().videoList(Integer.valueOf(mId), getInitPage(), getInitSize(), this);
	}

	@Override
	public void success(Abs<List<Hostess>> hostessAbsL,Response response) {

		// The refresh and loading views are closed first for every reply, whatever isSuccess
		// reports.
		scrollView.onRefreshComplete();
		mLoadingView.setVisibility(View.GONE);
		
		if (hostessAbsL.isSuccess()) {
			try {
				
				if (hostessAbsL.data!=null&&hostessAbsL.data.size()==0) {
					if (resultObject != null && resultObject.data.size()==0) {
						getListAdapter().refresh(hostessAbsL.data);
					}
					
					if (getListAdapter().getCount() == 0) {
						mLoadingBar.setVisibility(View.GONE);
						mLoadingTxt.setText("暂无数据");
					}
				}
				
				// A pull-down result replaces the list and sets downPage back to zero, so later
				// pull-ups start over.
				if (isPulltoDown) {
					isPulltoDown=false;
					downPage = 0;
					resultObject.data.clear();
					resultObject.data.addAll(hostessAbsL.data);
					viewPagerRefresh();
				} else {
					
					// An empty page appends nothing and leaves the list as it was.
					if (hostessAbsL.data.size()==0) {
						scrollView.onRefreshComplete();
					} else {
						resultObject.data.addAll(hostessAbsL.data);
						Log.e("resultObject.data is" + resultObject.data.size());
						viewPagerRefresh();
					}
				}
			}catch(Exception e){e.printStackTrace();	}
		} else {
			android.util.Log.e("xl","err>>>>>>");
		}
	}

	/**
	 * Gives the adapter the whole accumulated list, not only the last page.
	 */
	public void viewPagerRefresh() {
		getListAdapter().refresh(resultObject.data);
		scrollView.onRefreshComplete();
	}
	
	@Override
	public void failure(RetrofitError error) {
		mLoadingView.setVisibility(View.GONE);
		scrollView.onRefreshComplete();
		// A failed pull-up gives its page back so the next pull-up asks for it again.
		if (!isPulltoDown && downPage > 0) {
			downPage--;
		}
		mUI.makeToast("网络连接失败，请检查网络设置");
	}

	
	@Override
	public Class<Hostess> self() {
		return Hostess.class;
	}

	@Override
	public int newItemView(int index) {
		return R.layout.list_item_hostess;
	}

	@Override
	public void bindItemView(Holder hd, Hostess obj) {
		hd.setText(R.id.tvHostessName, obj.name);
		// thumb is appended to the same fixed server base as the grid elsewhere, with a
		// placeholder shown until the image loads.
		hd.setImageBuilder(R.id.ivHostessIcon, Picasso.with(mContext).load("http://media.example:8090"+obj.thumb).fit().placeholder(R.drawable.video_default));
	}
	
}
