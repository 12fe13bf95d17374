/*
 * Lists the hostesses of one program in a grid, fetched once by program id, with pull-to-refresh
 * turned off. onCreate reads the title and programId arguments, calls load, and opens
 * HostessDetailUI when an item is tapped. load appends each response to resultObject.data and
 * gives the adapter that response's list.
 */
package com.talletra.economic.ui.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.Hostess;
import com.talletra.economic.ui.HostessDetailUI;
import com.talletra.economic.util.Holder;
import com.talletra.economic.util.Preference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HostessCurrentFragment extends AbsGridFragment<Hostess> {

	@Override
	public boolean hasEventBus() {
		return true;
	}
	
	/**
	 * Clears the stored list and fetches it again when a matching change event arrives.
	 */
	public void onEvent(Preference.ChangeEvent event) {
		if (event.equals("hostessChange")) {
			((List) resultObject.data).clear();
			load();
		}
	}

	/**
	 * Read from the arguments in onCreate; load parses it with Integer.valueOf, so a non-numeric
	 * id throws NumberFormatException.
	 */
	public String programId;
	
	/**
	 * Both values go into the argument bundle, so they survive when the fragment is re-created.
	 */
	public static HostessCurrentFragment get(String title,String id){
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("programId", id);
		HostessCurrentFragment instance = new HostessCurrentFragment();
		instance.setArguments(bundle);
		return instance;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = this.getArguments().getString("title");
		programId = this.getArguments().getString("programId");
		setTitle(title);
		ButterKnife.inject(this,getContainer());
		// Pull gestures are disabled, which is why the two refresh hooks below are empty.
		scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		load();
		
		getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				Intent intent = new Intent(mContext, HostessDetailUI.class);
				// The tapped Hostess goes to the detail screen as a Parcelable extra under "data".
				intent.putExtra("data", (Parcelable) getListAdapter().getItem(index));
				startActivity(intent);
			}
			
		});
		
	}
	
	@Override
	public boolean hasLoadLocal() {
		return false;
	}
	
	public void load(){
		Api.get().getHostByPid(Integer.valueOf(programId), new Callback<Abs<List<Hostess>>>() {

			@Override
			public void failure(RetrofitError error) {
				mUI.makeToast("网络异常");
			}

			@Override
			public void success(Abs<List<Hostess>> hostessAbsL,Response response) {
				if (hostessAbsL.isSuccess()) {
					try {
						
						// With an empty response and an empty stored list, the adapter is cleared;
						// if it then shows nothing, the spinner is hidden and a no-data text is
						// shown.
						if (hostessAbsL.data!=null&&hostessAbsL.data.size()==0) {
							if (resultObject != null && ((List) resultObject.data).size()==0) {
								getListAdapter().refresh(hostessAbsL.data);
							}
							
							if (getListAdapter().getCount() == 0) {
								mLoadingBar.setVisibility(View.GONE);
								mLoadingTxt.setText("暂无数据");
							}
						}
						((List) resultObject.data).addAll(hostessAbsL.data);
						// The adapter receives only this response's list, not the accumulated
						// resultObject.data.
						getListAdapter().refresh(hostessAbsL.data);
					}catch(Exception e){	e.printStackTrace();	}
				} else {
					Log.e("xl","err>>>>>>");
				}
				
				
			}
		});
		
	}

	
	@Override
	public void onPullDownToRefresh() {
		
	}

	@Override
	public void onPullUPToRefresh(int page, int size) {
		
	}

	@Override
	public void onBack() {
		mUI.finish();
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
		// Makes the image view square, with both sides set to 243 passed through mUI.adapterSize.
		hd.getView(R.id.item_img).setLayoutParams(
				new LinearLayout.LayoutParams(mUI.adapterSize(243 * 1f),
						mUI.adapterSize(243 * 1f)));
		
		hd.setText(R.id.tvHostessName, obj.name);
		// thumb is appended to a fixed server base to form the image URL; the placeholder shows
		// until the image loads.
		hd.setImageBuilder(R.id.ivHostessIcon, 
				Picasso.with(mContext)
				.load("http://media.example:8090"+obj.thumb)
				.fit().placeholder(R.drawable.video_default));

	}
	
}
