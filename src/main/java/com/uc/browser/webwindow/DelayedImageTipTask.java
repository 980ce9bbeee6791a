/*
 * A Runnable that holds the controller; its run method has an empty body, so posting it has no
 * effect beyond the scheduling.
 */
package com.uc.browser.webwindow;

/**
 * Posted 1.5 s after no-image mode was first switched on. The tip it showed is unknown; it does
 * nothing more than run.
 */
final class DelayedImageTipTask implements Runnable {

	final WebWindowController controller;

	DelayedImageTipTask(WebWindowController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
	}
}
