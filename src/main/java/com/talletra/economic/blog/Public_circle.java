/*
 * Fragment that sets the circle layout and hides the action view. It binds no views and loads no
 * data.
 */
package com.talletra.economic.blog;

import android.os.Bundle;
import android.view.View;

import com.talletra.economic.R;
import com.talletra.economic.ui.fragmnet.AbsActionFragment;

public class Public_circle extends AbsActionFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle);
		setActionViewVisibility(View.GONE);
	}
}
