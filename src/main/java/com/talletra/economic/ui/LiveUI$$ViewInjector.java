/*
 * Connects the views of the live-broadcast screen to the fields of a LiveUI and forwards their
 * clicks to it. inject looks up every view by its id through the ButterKnife finder, casts it to
 * the field's type and stores it on the target. Views listed with "method 'onClick'" also get a
 * listener that passes the clicked view to target.onClick, so one switch on the view id handles
 * all of them. reset later sets the same fields back to null.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.view.HorizontalListView;
import com.talletra.economic.view.MarqueeText;
import com.talletra.economic.view.UGallery;
import com.talletra.economic.view.VideoView;

public class LiveUI$$ViewInjector
{
    /**
     * Runs once, after the layout has been set on source. findRequiredView throws if an id is
     * missing from the layout. The quoted string only names the field or method in that error
     * message. The order of lookups does not matter, because each view is found independently.
     */
    public static void inject(ButterKnife.Finder finder, final LiveUI target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.circle_type, "field 'tv_circletype'");
        // The cast fails at runtime if the layout declares a different widget type under this id
        // than the field expects.
        target.tv_circletype = (TextView) view;

        view = finder.findRequiredView(source, R.id.ll_circle, "field 'll_circle' and method 'onClick'");
        target.ll_circle = (LinearLayout) view;

        // Each anonymous listener captures the final target and passes the clicked view through
        // unchanged, so LiveUI.onClick tells its sources apart only by v.getId().
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });

        // Shorter form of the same lookup: when the view gets no click listener, the result is
        // cast and assigned directly, without the shared local.
        target.mLlMain = (LinearLayout) finder.findRequiredView(source, R.id.ll_main, "field 'mLlMain'");
        view = finder.findRequiredView(source, R.id.live_ad, "field 'mLiveAd'");
        target.mLiveAd = (MarqueeText) view;

        view = finder.findRequiredView(source, R.id.live_video_full, "field 'mLiveVideoFull' and method 'onClick'");
        target.mLiveVideoFull = (ImageView) view;

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mLiveVideo = (VideoView) finder.findRequiredView(source, R.id.live_video, "field 'mLiveVideo'");
        view = finder.findRequiredView(source, R.id.live_loading, "field 'mLiveLoading'");
        target.mLiveLoading = (ProgressBar) view;

        view = finder.findRequiredView(source, R.id.live_switch_txt, "field 'mLiveSwitchTxt'");
        target.mLiveSwitchTxt = (TextView) view;

        view = finder.findRequiredView(source, R.id.imgview_switch, "field 'mLiveSwitchImg'");
        target.mLiveSwitchImg = (ImageView) view;

        view = finder.findRequiredView(source, R.id.live_switch, "field 'mLiveSwitch' and method 'onClick'");
        // mLiveSwitch is declared as a plain View, so no cast is needed; the switch can be any
        // widget in the layout.
        target.mLiveSwitch = view;

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.live_message_1, "field 'mLiveMessage1' and method 'onClick'");
        target.mLiveMessage1 = (TextView) view;

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.live_message_2, "field 'mLiveMessage2' and method 'onClick'");
        target.mLiveMessage2 = (TextView) view;

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mLiveRecommendList = (HorizontalListView) finder.findRequiredView(source, R.id.live_recommend_list, "field 'mLiveRecommendList'");
        view = finder.findRequiredView(source, R.id.live_listen, "field 'listen' and method 'onClick'");
        target.listen = (ImageView) view;

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.live_other_message, "field 'mLiveOtherMessage' and method 'onClick'");
        target.mLiveOtherMessage = (TextView) view;

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.live_other_info, "field 'mLiveOtherInfo' and method 'onClick'");
        target.mLiveOtherInfo = (TextView) view;

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mLiveFrame = (FrameLayout) finder.findRequiredView(source, R.id.live_frame, "field 'mLiveFrame'");
        view = finder.findRequiredView(source, R.id.live_other_message_line, "field 'mLiveOtherMessageLine'");
        // The two underline views are kept as plain View as well. LiveUI only toggles their
        // visibility to mark which message tab is active.
        target.mLiveOtherMessageLine = view;

        view = finder.findRequiredView(source, R.id.live_other_info_line, "field 'mLiveOtherInfoLine'");
        target.mLiveOtherInfoLine = view;

        target.mLivePauseOrPlay = (ImageView) finder.findRequiredView(source, R.id.live_pauseorplay, "field 'mLivePauseOrPlay'");
        view = finder.findRequiredView(source, R.id.action_bar_back, "field 'mBack'");
        target.mBack = (ImageView) view;

        view = finder.findRequiredView(source, R.id.relative_audio, "field 'mRelativeAudio'");
        target.mRelativeAudio = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.home_ad_gallery, "field 'home_ad_gallery'");
        target.home_ad_gallery = (UGallery) view;

        view = finder.findRequiredView(source, R.id.btn_broadcast_presvoius, "field 'mbroadcastPrevious'");
        target.mbroadcastPrevious = (ImageView) view;

        view = finder.findRequiredView(source, R.id.btn_broadcast_next, "field 'mbroadcastNext'");
        target.mbroadcastNext = (ImageView) view;

        view = finder.findRequiredView(source, R.id.live_detail_list, "field 'live_detail_list' and method 'onClick'");
        target.live_detail_list = (ImageView) view;

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tv_mCurrentChannel = (TextView) finder.findRequiredView(source, R.id.mCurrentChannel, "field 'tv_mCurrentChannel'");
        // The views from here to the end get only a click listener and no field, so LiveUI can
        // react to them but never holds a reference to them.
        view = finder.findRequiredView(source, R.id.live_hostess, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.live_program, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.live_home, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.live_hd, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.live_share, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.live_message, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears exactly the fields that inject assigned. Views bound only for clicks have no field,
     * so nothing is cleared for them. The listeners stay attached to the views themselves; only
     * the target's references are dropped.
     */
    public static void reset(LiveUI target) {
        target.tv_circletype = null;
        target.ll_circle = null;
        target.mLlMain = null;
        target.mLiveAd = null;
        target.mLiveVideoFull = null;
        target.mLiveVideo = null;
        target.mLiveLoading = null;
        target.mLiveSwitchTxt = null;
        target.mLiveSwitchImg = null;
        target.mLiveSwitch = null;
        target.mLiveMessage1 = null;
        target.mLiveMessage2 = null;
        target.mLiveRecommendList = null;
        target.listen = null;
        target.mLiveOtherMessage = null;
        target.mLiveOtherInfo = null;
        target.mLiveFrame = null;
        target.mLiveOtherMessageLine = null;
        target.mLiveOtherInfoLine = null;
        target.mLivePauseOrPlay = null;
        target.mBack = null;
        target.mRelativeAudio = null;
        target.home_ad_gallery = null;
        target.mbroadcastPrevious = null;
        target.mbroadcastNext = null;
        target.live_detail_list = null;
        target.tv_mCurrentChannel = null;
    }
}
