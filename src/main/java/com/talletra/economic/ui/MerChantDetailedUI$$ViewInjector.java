/*
 * Binds the sixteen view fields of MerChantDetailedUI to views in its layout and clears them
 * again. inject looks up each id through ButterKnife's Finder in the given source, casts the
 * result to the field's type and stores it on the target. reset sets the same fields back to null.
 * Every lookup is required, so inject can only succeed once the layout holding all sixteen ids is
 * in place.
 */
package com.talletra.economic.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class MerChantDetailedUI$$ViewInjector {
    /**
     * findRequiredView fails with an error naming the quoted field when an id is absent from
     * source, so one missing view stops the whole binding. A view of the wrong class fails at the
     * cast instead. The single local view is reused for every lookup, and only the target fields
     * keep the results.
     */
    public static void inject(ButterKnife.Finder finder, final MerChantDetailedUI target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.product_name, "field 'mProductNameView'");
        target.mProductNameView = (TextView) view;
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.pager_size, "field 'mPagerSize'");
        target.mPagerSize = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_address, "field 'mAdressTv'");
        target.mAdressTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.listview_goods, "field 'mGoodsListView'");
        target.mGoodsListView = (ListView) view;
        view = finder.findRequiredView(source, R.id.merchant_phonenumber, "field 'mMerchantPhoneImv'");
        target.mMerchantPhoneImv = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_phoneNumber, "field 'mMerchantPhoneTv'");
        target.mMerchantPhoneTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.imgv_vote, "field 'mVoteImgV'");
        target.mVoteImgV = (ImageView) view;
        view = finder.findRequiredView(source, R.id.txtv_vote, "field 'mVoteTxt'");
        target.mVoteTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.add_one, "field 'mVoteAddone'");
        target.mVoteAddone = (ImageView) view;
        view = finder.findRequiredView(source, R.id.sl_01, "field 'mScrollView'");
        target.mScrollView = (ScrollView) view;
        view = finder.findRequiredView(source, R.id.ll_01, "field 'mLinearLayout'");
        target.mLinearLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.re_01, "field 'mRelativeLayout'");
        target.mRelativeLayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_hotfood, "field 'mSpecialGoodsTv'");
        target.mSpecialGoodsTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_reason, "field 'mReasonTv'");
        target.mReasonTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_phone, "field 'mPhoneLL'");
        target.mPhoneLL = (LinearLayout) view;
    }

    /**
     * Nulls exactly the fields inject sets, in the same order, so the target no longer holds views
     * once its layout is gone. A binding added to inject needs a matching line here.
     */
    public static void reset(MerChantDetailedUI target) {
        target.mProductNameView = null;
        target.mViewPager = null;
        target.mPagerSize = null;
        target.mAdressTv = null;
        target.mGoodsListView = null;
        target.mMerchantPhoneImv = null;
        target.mMerchantPhoneTv = null;
        target.mVoteImgV = null;
        target.mVoteTxt = null;
        target.mVoteAddone = null;
        target.mScrollView = null;
        target.mLinearLayout = null;
        target.mRelativeLayout = null;
        target.mSpecialGoodsTv = null;
        target.mReasonTv = null;
        target.mPhoneLL = null;
    }
}
