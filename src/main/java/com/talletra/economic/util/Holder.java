/*
 * View holder for adapter rows. Holder.get either inflates a new row and tags the row view with
 * its Holder, or recovers the Holder from a recycled convertView's tag. getView finds each child
 * id once and caches it in mViews, and every setter builds on getView.
 */
package com.talletra.economic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.RequestCreator;

/**
 * 通用 ViewHolder：缓存条目中的子 View
 */
public class Holder {

	private SparseArray<View> mViews = new SparseArray<View>();

	private View mContentView;

	private int mPosition;

	private Holder(Context context, ViewGroup parent, int layoutId, int position) {
		mContentView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is what get() reads back when this row view is recycled.
		mContentView.setTag(this);
		mPosition = position;
	}

	public static Holder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new Holder(context, parent, layoutId, position);
		}
		// A recycled view is assumed to come from this class with the same layout; only its
		// position is updated.
		Holder holder = (Holder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		// findViewById runs only on the first lookup of an id; later calls reuse the cached view.
		View view = mViews.get(viewId);
		if (view == null) {
			view = mContentView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public View getContentView() {
		return mContentView;
	}

	public int getPosition() {
		return mPosition;
	}

	public void setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
	}

	public void setVisibility(int viewId, int visibility) {
		getView(viewId).setVisibility(visibility);
	}

	public void setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
	}

	public void setImageBitmap(int viewId, Bitmap bitmap) {
		ImageView view = getView(viewId);
		view.setImageBitmap(bitmap);
	}

	public void setImageBuilder(int viewId, RequestCreator builder) {
		ImageView view = getView(viewId);
		// Picasso loads asynchronously into the view and replaces any earlier request on the same
		// ImageView, so recycled rows do not show stale images.
		builder.into(view);
	}
}
