/*
 * A Runnable that keeps the controller; its run method has an empty body, so running it has no
 * effect.
 */
package com.uc.browser.webwindow;

/**
 * Posted to background thread 2 once the first frame is drawn (onAppStart). What it did there is
 * unknown; it keeps the controller and does nothing more.
 */
final class FirstFrameTask implements Runnable {

	final WebWindowController controller;

	FirstFrameTask(WebWindowController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
	}
}
