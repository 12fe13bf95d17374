// Stand-in for ShareSDK: the title bar of its authorization page (back button, logo, title).
package cn.sharesdk.framework;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleLayout extends LinearLayout {
	private final TextView mTitle;

	public TitleLayout(Context context) {
		super(context);
		addView(new ImageView(context));
		addView(new ImageView(context));
		mTitle = new TextView(context);
		addView(mTitle);
	}

	public TextView getTvTitle() {
		return mTitle;
	}
}
