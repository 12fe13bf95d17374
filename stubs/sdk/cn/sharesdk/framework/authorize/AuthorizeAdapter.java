// Stand-in for ShareSDK: lets the app dress the authorization page. This stand-in signs in without showing a page,
// so nothing calls onCreate here.
package cn.sharesdk.framework.authorize;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {
	private TitleLayout mTitleLayout;

	public void onCreate() {
	}

	public TitleLayout getTitleLayout() {
		return mTitleLayout;
	}

	public void hideShareSDKLogo() {
	}

	public void disablePopUpAnimation() {
	}
}
