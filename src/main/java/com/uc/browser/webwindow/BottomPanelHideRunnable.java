/*
 * Finishes a slide-down of the bottom panel on the window given at construction.
 */
package com.uc.browser.webwindow;

import android.view.View;

/**
 * Posted when the bottom panel's 230 ms slide-down starts: once it has run, the panel is hidden
 * and the window no longer counts it as shown.
 */
final class BottomPanelHideRunnable implements Runnable {

	final WebWindow window;

	BottomPanelHideRunnable(WebWindow window) {
		this.window = window;
	}

	@Override
	public final void run() {
		// Acts only while isBottomPanelHiding is still set; if the flag was cleared before this
		// runs, a late run changes nothing.
		if (window.isBottomPanelHiding) {
			window.isBottomPanelHiding = false;
			window.isBottomPanelShown = false;
			// The view may be absent; the flags are cleared in either case.
			if (window.bottomPanelView != null) {
				window.bottomPanelView.setVisibility(View.GONE);
			}
		}
	}
}
