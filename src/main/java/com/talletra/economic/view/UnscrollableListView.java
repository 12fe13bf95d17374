/*
 * Only forwards the layout constructor, so all measuring and scrolling behavior comes from
 * ItemListview.
 */
package com.talletra.economic.view;

import android.content.Context;
import android.util.AttributeSet;

import com.talletra.economic.blog.ItemListview;

/**
 * 不滚动的 ListView，与 ItemListview 相同：量出全部行的高度
 */
public class UnscrollableListView extends ItemListview {

    public UnscrollableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
