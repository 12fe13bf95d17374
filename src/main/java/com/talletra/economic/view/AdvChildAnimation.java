/*
 * Transition hooks for the ad slider. The leaving page and the incoming page both hide their
 * description_layout before the change. When the new page appears, its description becomes visible
 * and slides up from its own height to 0 over 500 ms. Every page layout needs a view with that id.
 */
package com.talletra.economic.view;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.slider.library.Animations.BaseAnimationInterface;
import com.talletra.economic.R;

/**
 * 广告轮播的子项动画：切换时隐藏文字说明，新的一页出现后说明从下方滑入
 */
public class AdvChildAnimation implements BaseAnimationInterface {

    @Override
    public void onPrepareCurrentItemLeaveScreen(View current) {
        current.findViewById(R.id.description_layout).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPrepareNextItemShowInScreen(View next) {
        next.findViewById(R.id.description_layout).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCurrentItemDisappear(View view) {
    }

    @Override
    public void onNextItemAppear(View view) {
        View description = view.findViewById(R.id.description_layout);
        description.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(description, "translationY", description.getHeight(), 0).setDuration(500).start();
    }
}
