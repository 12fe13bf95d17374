/*
 * Slide view for the image slider that reuses TextSliderView's slide layout but keeps its loading
 * spinner hidden.
 */
package com.talletra.economic.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.talletra.economic.R;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

/**
 * 图片滑动的view
 *
 */
public class ADSliderView extends TextSliderView {


    public ADSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View v = super.getView();
        // Hidden on every getView call, so the spinner stays gone each time a slide is built.
        ProgressBar loadingBar = (ProgressBar) v.findViewById(R.id.loading_bar);
        loadingBar.setVisibility(View.GONE);
        return v;
    }


}
