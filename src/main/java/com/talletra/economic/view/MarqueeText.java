/*
 * A TextView that stays as configured until startScroll switches it to a single line that scrolls
 * endlessly.
 */
package com.talletra.economic.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行循环滚动的文字
 */
public class MarqueeText extends TextView {

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startScroll() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever; the marquee only runs while the view is selected, hence
        // setSelected.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}
