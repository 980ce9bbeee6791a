/*
 * Cancel listener holding the network dialog's two toggle animations; a cancel stops both,
 * whichever one was running, and changes nothing else.
 */
package com.uc.browser.webwindow;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;

/**
 * Cancelling the Wi-Fi / mobile-network dialog stops both toggle animations.
 */
final class ToggleDialogCancelListener implements DialogInterface.OnCancelListener {

	final WebWindowController controller;
	final AnimationDrawable wifiAnimation;
	final AnimationDrawable networkAnimation;

	ToggleDialogCancelListener(WebWindowController controller, AnimationDrawable wifiAnimation, AnimationDrawable networkAnimation) {
		this.controller = controller;
		this.wifiAnimation = wifiAnimation;
		this.networkAnimation = networkAnimation;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Both are stopped together because the dialog may close while either toggle is animating.
		wifiAnimation.stop();
		networkAnimation.stop();
	}
}
