/*
 * Callback interface receiving a width w and a height h.
 */
package com.talletra.economic.view;

public interface OnResizeListener {
	void onResized(int w, int h);
}
