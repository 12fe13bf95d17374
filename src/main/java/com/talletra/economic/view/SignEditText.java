/*
 * Only forwards the layout constructor, so all behavior comes from ClearEditText.
 */
package com.talletra.economic.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 登录页的输入框，与 ClearEditText 相同：可清除，anim() 晃动提示
 */
public class SignEditText extends ClearEditText {

    public SignEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
