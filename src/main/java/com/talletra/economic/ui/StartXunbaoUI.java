/*
 * Shows the activity_startxunbao layout under the AbsActionUI base, with no behaviour of its own.
 */
package com.talletra.economic.ui;

import android.os.Bundle;

import com.talletra.economic.R;

/**
 * 开始寻宝
 */
public class StartXunbaoUI extends AbsActionUI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startxunbao);
    }
}
