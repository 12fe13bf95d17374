/*
 * A fragment that, in onCreate, shows the circle layout and hides the action view provided by its
 * base class.
 */
package com.talletra.economic.blog;

import android.os.Bundle;
import android.view.View;

import com.talletra.economic.R;
import com.talletra.economic.ui.fragmnet.AbsActionFragment;

public class Hot_side extends AbsActionFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle);
		setActionViewVisibility(View.GONE);
	}
}
