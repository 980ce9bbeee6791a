/*
 * Dialog event listener that works alongside the cancel listener: it holds the same two animations
 * and stops both on the two listed events, so closing the dialog by either path leaves no
 * animation running.
 */
package com.uc.browser.webwindow;

import android.graphics.drawable.AnimationDrawable;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogListener;

/**
 * When the Wi-Fi / mobile-network dialog hides or stops (events 9507093, 9507094), both toggle
 * animations stop.
 */
final class ToggleDialogListener implements DialogListener {

	final WebWindowController controller;
	final AnimationDrawable wifiAnimation;
	final AnimationDrawable networkAnimation;

	ToggleDialogListener(WebWindowController controller, AnimationDrawable wifiAnimation, AnimationDrawable networkAnimation) {
		this.controller = controller;
		this.wifiAnimation = wifiAnimation;
		this.networkAnimation = networkAnimation;
	}

	@Override
	public final void onEvent(ContentDialog dialog, int event) {
		// Any other event code passes through with no effect.
		if (event == 9507093 || event == 9507094) {
			wifiAnimation.stop();
			networkAnimation.stop();
		}
	}
}
