/*
 * One callback per answer, carrying the bar that was answered.
 */
package com.uc.widget.confirmbar;

/**
 * Hears the answer given on a confirm bar: confirmed is true for the positive button. The bar
 * has already left the window when this is called.
 */
public interface ConfirmBarClickListener {
	void onConfirmBarClick(ConfirmBar bar, boolean confirmed);
}
