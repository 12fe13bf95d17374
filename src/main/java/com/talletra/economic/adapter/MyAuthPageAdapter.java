/*
 * Customises the ShareSDK authorisation page on creation: hides the logo and the pop-up animation,
 * sets the title text, and hides the title bar's second child.
 */
package com.talletra.economic.adapter;

import android.view.View;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class MyAuthPageAdapter extends AuthorizeAdapter {

    @Override
    public void onCreate() {
        hideShareSDKLogo();
        disablePopUpAnimation();
        TitleLayout llTitle = getTitleLayout();
        llTitle.getTvTitle().setText("掌上广播");
        View btnLift = llTitle.getChildAt(1);
        btnLift.setVisibility(View.GONE);
    }

}
