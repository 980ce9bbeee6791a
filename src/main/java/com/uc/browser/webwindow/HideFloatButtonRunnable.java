/*
 * Clears the controller's pending-hide reference and its floating flag. It then hides the float
 * button, if the window's content view hosts one.
 */
package com.uc.browser.webwindow;

import android.view.View;

/**
 * Posted 3 s after the float download button was shown: hides it again.
 */
final class HideFloatButtonRunnable implements Runnable {

	final FloatController controller;
	final WebWindow window;

	HideFloatButtonRunnable(FloatController controller, WebWindow window) {
		this.controller = controller;
		this.window = window;
	}

	@Override
	public final void run() {
		// The reference is cleared only when it still points at this task, so a newer hide posted
		// after this one keeps its handle.
		if (controller.hideRunnable == this) {
			controller.hideRunnable = null;
		}
		controller.floating = false;
		if (window.contentView instanceof SequenceView) {
			View floatButton = ((SequenceView) window.contentView).floatButton;
			if (floatButton != null) {
				floatButton.setVisibility(View.GONE);
			}
		}
	}
}
