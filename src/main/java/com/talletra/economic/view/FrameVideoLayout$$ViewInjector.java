/*
 * Binds FrameVideoLayout's two @InjectView fields to views found in source, and clears them again
 * in reset; FrameVideoLayout.init reaches inject through ButterKnife.inject(this, view).
 */
package com.talletra.economic.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class FrameVideoLayout$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.talletra.economic.view.FrameVideoLayout target, Object source) {
		View view;
		// Required lookup: the quoted field name appears in ButterKnife's error if the id is
		// absent.
		view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
		target.mViewPager = (ViewPager) view;
		view = finder.findRequiredView(source, R.id.pager_size, "field 'mPagerSize'");
		target.mPagerSize = (TextView) view;
	}

	public static void reset(com.talletra.economic.view.FrameVideoLayout target) {
		target.mViewPager = null;
		target.mPagerSize = null;
	}
}
