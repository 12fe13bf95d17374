/*
 * A ViewPager whose touch interception logs and swallows IllegalArgumentException and
 * ArrayIndexOutOfBoundsException thrown by the base implementation.
 */
package com.talletra.economic.blog;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class BigPicViewPager extends ViewPager {

	private static final String TAG = "HackyViewPager";

	public BigPicViewPager(Context context) {
		super(context);
	}

	public BigPicViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Stays false when the base call throws, so a failed check reports the event as not
		// intercepted and it goes on to the child views.
		boolean flag = false;
		try {

			flag = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {

			Log.e(TAG, "hacky viewpager error1");
			// dont do anythin here
		} catch (ArrayIndexOutOfBoundsException e) {

			Log.e(TAG, "hacky viewpager error2");
			// dont do anything here either
		}

		return flag;
	}

}
