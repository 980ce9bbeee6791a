/*
 * A Runnable whose only work is to reset the controller's current-window state when it fires.
 */
package com.uc.browser.webwindow;

/**
 * Posted 10 s after a window was shown without the open animation: unlocks the toolbar of the
 * current window and brings a hidden toolbar back.
 */
final class WindowLayoutRestorer implements Runnable {

	final WebWindowController controller;
	final WebWindow window;

	WindowLayoutRestorer(WebWindowController controller, WebWindow window) {
		this.controller = controller;
		this.window = window;
	}

	@Override
	public final void run() {
		// This goes through a static method, so it acts on whichever window is current when it
		// runs, not necessarily on the window stored here.
		WebWindowController.resetCurrentWindowState();
	}
}
