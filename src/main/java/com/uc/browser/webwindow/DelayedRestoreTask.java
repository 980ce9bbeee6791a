/*
 * A Runnable that unblocks lazy loading on whichever window is current when it runs; with no
 * current window, it does nothing.
 */
package com.uc.browser.webwindow;

/**
 * Posted 5 s after message 1589 blocked lazy loading: unblocks it on the current window.
 */
final class DelayedRestoreTask implements Runnable {

	final WebWindowController controller;

	DelayedRestoreTask(WebWindowController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		WebWindow window = WebWindowController.getCurrentWebWindow();
		if (window != null) {
			window.setLazyLoadBlocked(false);
		}
	}
}
