/*
 * Slide view for the live-audio slider built on TextSliderView; getView looks up the
 * live_hostess_img RoundedImageView and returns the parent's view unchanged.
 */
package com.talletra.economic.view;

import android.content.Context;
import android.view.View;

import com.talletra.economic.R;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.makeramen.RoundedImageView;

/**
 * 图片滑动的view
 *
 */
public class LiveAudioSliderView extends TextSliderView {


    public LiveAudioSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View v = super.getView();
        RoundedImageView hostessImg = (RoundedImageView) v.findViewById(R.id.live_hostess_img);
        return v;
    }



}
