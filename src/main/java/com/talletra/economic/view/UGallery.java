package com.talletra.economic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 每次滑动只移动一项的 Gallery
 */
public class UGallery extends Gallery {

    public UGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A fling becomes one directional key press, the same step as the previous/next buttons.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int keyCode = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        return true;
    }
}
