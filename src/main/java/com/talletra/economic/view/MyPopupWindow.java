/*
 * Popup base class preset to full width, content height, focusable, a transparent background and
 * the AnimBottom animation, with shortcuts to show it at the bottom centre or in the centre.
 */
package com.talletra.economic.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talletra.economic.R;

public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow() {
        super();
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimBottom);
        update();
    }

    public void showAtLocation(View parent) {
        // Zero offsets, so the popup sits flush against the bottom edge of the parent's window.
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void showAtLocationCenter(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

}
