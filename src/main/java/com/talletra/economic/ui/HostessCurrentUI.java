/*
 * Hosts a HostessCurrentFragment in the frame_main container, passing it a fixed heading and the
 * host id from the intent's "id" extra.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.R;
import com.talletra.economic.ui.fragmnet.HostessCurrentFragment;

/**
 * 查看主持人当前节目
 */
public class HostessCurrentUI extends AbsUI {
	@InjectView(R.id.frame_main) FrameLayout mFrameMain;
	private String hid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_current_hotess);

		// Must follow setContentView, because injection looks up frame_main in the content just
		// set.
		ButterKnife.inject(this);
		Intent intent = getIntent();
		if (intent != null) {
			hid = intent.getStringExtra("id");
		}

		// hid stays null when there is no intent or no "id" extra, and is passed on as is.
		HostessCurrentFragment mHostessFragment=HostessCurrentFragment.get("节目主持人",hid);
		FragmentManager manager=getSupportFragmentManager();
		FragmentTransaction transaction=manager.beginTransaction();
		// replace removes any fragment already in frame_main, so recreation adds a fresh fragment
		// instead of stacking one.
		transaction.replace(R.id.frame_main, mHostessFragment).commit();
		
	}
}
