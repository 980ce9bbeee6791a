/*
 * Posted runnable that sets the controller's mExitStep back to 0; that field is all it shares with
 * the controller, and it may run any number of times.
 */
package com.uc.browser.webwindow;

/**
 * Runs 2 s after quit() set the back-key counter to 2: if the app is still running, the counter
 * is reset so the back key starts its hint-then-exit sequence again.
 */
final class TaskCallback implements Runnable {

	final WebWindowController controller;

	TaskCallback(WebWindowController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.mExitStep = 0;
	}
}
