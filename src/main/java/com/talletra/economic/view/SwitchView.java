/*
 * A toggle button whose listener setter hides the platform callback behind a one-argument
 * interface that receives only the new checked state.
 */
package com.talletra.economic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

/**
 * 开关控件：选中(checked)是“关”的样子，未选中是“开”的样子（SettingUI 按此取反存取）；
 * 状态改变时只把新状态交给监听者
 */
public class SwitchView extends ToggleButton {

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overloads rather than overrides the platform setter, since the parameter is the nested
     * interface. Each call replaces the previous wrapper.
     */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(isChecked);
            }
        });
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
