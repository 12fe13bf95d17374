/*
 * onCreate sets the circle layout and injects views into the container before setData, because
 * setData's callback writes to lv_friend_msg. The action view is hidden. The uid for the request
 * comes from the user stored as JSON in preferences.
 */
package com.talletra.economic.blog;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.User;
import com.talletra.economic.ui.fragmnet.AbsActionFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * When created, requests the friend list for the stored user, the first 100 entries from page 0,
 * and lists those posts.
 */
public class Personal_circle extends AbsActionFragment{
	private int page = 0;
	private int pagesize = 100;
	@InjectView(R.id.lv_main)
	ListView lv_friend_msg;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle);
		ButterKnife.inject(this, getContainer());
		setActionViewVisibility(View.GONE);
		setData();
	}


	@Override
	public User getUser() {
		User user = null;
		try {
			// Any parse exception is printed and the method returns null. setData reads
			// getUser().uid directly, so a missing or unreadable stored user makes it throw
			// NullPointerException.
			user = new Gson().fromJson(getPreference().getString("key:user"), User.class);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}
public void setData() {
	Api.get().getFriendList(getUser().uid, "1", page , pagesize, new Callback<Abs<List<Blog>>>() {

		@Override
		public void success(Abs<List<Blog>> listAbs, Response arg1) {
			// The cast requires the response list to be an ArrayList. An empty list leaves the
			// ListView without an adapter, and failures are ignored, so nothing is shown in either
			// case.
			final ArrayList<Blog> mList = (ArrayList<Blog>) listAbs.data;
			if (mList.size() > 0) {
				lv_friend_msg.setAdapter(new Friend_circle.CircleAdapter(mContext, mList));
			}
		}

		@Override
		public void failure(RetrofitError error) {
		}
	});
}
}
