/*
 * Only forwards the layout constructor; all behavior and settings come unchanged from
 * PagerSlidingTabStrip.
 */
package com.talletra.economic.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商城与商家页用的标签栏，与 PagerSlidingTabStrip 相同，用默认设置（标签按标题宽度排开，可横向滚动）
 */
public class PagerSlidingTabStripTwo extends PagerSlidingTabStrip {

    public PagerSlidingTabStripTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
