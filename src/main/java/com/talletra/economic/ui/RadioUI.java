/*
 * Shows the radio list by adding a RadioFragment, built with false, into the fragment_content
 * container of the radio layout under the menu_radio title.
 */
package com.talletra.economic.ui;

import android.os.Bundle;

import com.talletra.economic.R;
import com.talletra.economic.ui.fragmnet.RadioFragment;

public class RadioUI extends AbsActionUI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        setTitle(R.string.menu_radio);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_content, RadioFragment.get(false)).commit();
    }
}
