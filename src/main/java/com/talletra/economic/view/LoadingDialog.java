/*
 * Builds a titleless dialog in code: a spinning progress bar with a line of text beside it. setTxt
 * returns the dialog, so a call such as get(context).setTxt(text).show() chains.
 */
package com.talletra.economic.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加一行文字
 */
public class LoadingDialog extends Dialog {
    private TextView mText;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside leaves the dialog open; cancelability by other means is left at the
        // Dialog default.
        setCanceledOnTouchOutside(false);
        // 16 dp in pixels, e.g. 32 at density 2. It is used both for the outer padding and for the
        // gap between spinner and text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mText = new TextView(context);
        mText.setPadding(padding, 0, 0, 0);
        mText.setText("正在加载...");
        layout.addView(mText);
        setContentView(layout);
    }

    public static LoadingDialog get(Context context) {
        return new LoadingDialog(context);
    }

    public LoadingDialog setTxt(String txt) {
        mText.setText(txt);
        return this;
    }
}
