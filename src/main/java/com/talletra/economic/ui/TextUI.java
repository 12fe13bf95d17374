/*
 * Shows the activity_treasure_unt layout under the AbsActionUI base, with no behaviour of its own.
 */
package com.talletra.economic.ui;

import android.os.Bundle;

import com.talletra.economic.R;

/**
 * 寻宝宝物
 */
public class TextUI extends AbsActionUI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure_unt);
    }
}
