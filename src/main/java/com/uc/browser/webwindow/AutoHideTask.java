/*
 * A Runnable that looks up the current window when it runs, not when it is posted, so it acts on
 * whichever window is current at that moment.
 */
package com.uc.browser.webwindow;

/**
 * Run 500 ms after the window was shown while auto-hide is on: hides the current window's title
 * bar unless it is locked.
 */
final class AutoHideTask implements Runnable {

	final WebWindowController controller;

	AutoHideTask(WebWindowController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		WebWindow window = WebWindowController.getCurrentWebWindow();
		// A missing window, a bar that is already hidden, or a locked bar leaves everything
		// untouched; otherwise the bar hides over 200 ms.
		if (window != null && window.isTitleBarShown() && !window.isTitleBarLocked()) {
			window.hideTitleBar(200L);
		}
	}
}
