/*
 * Centred dialog offering two choices, photo and voice, whose click handling the caller supplies.
 * Every constructor ends in init, which inflates dialog_pay_mode, keeps the two TextViews and
 * centres the window. The setters attach listeners to those views, so they work only once
 * construction has finished.
 */
package com.talletra.economic.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talletra.economic.R;

public class ChooseModeDialog extends Dialog {
    private TextView mPhotoView;
    private TextView mVoiceView;

    public ChooseModeDialog(Context context) {
        // Default theme is AppCompat's light dialog style.
        this(context, R.style.Theme_AppCompat_Light_Dialog);
    }

    public ChooseModeDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected ChooseModeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout
                .dialog_pay_mode, null);
        mPhotoView = (TextView) view.findViewById(R.id.photo);
        mVoiceView = (TextView) view.findViewById(R.id.voice);
        setContentView(view);
        // Window attributes are read, changed and written back so the centre gravity takes effect.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    public void setPhotoListener(View.OnClickListener listener) {
        mPhotoView.setOnClickListener(listener);
    }

    public void setVoiceListener(View.OnClickListener listener) {
        mVoiceView.setOnClickListener(listener);
    }
}
