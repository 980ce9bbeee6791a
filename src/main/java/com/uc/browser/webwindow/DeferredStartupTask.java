/*
 * A Runnable that, when run, starts StartupManager's startup tasks at whatever point it was posted
 * for.
 */
package com.uc.browser.webwindow;

import com.uc.browser.StartupManager;

/**
 * When start-up opens no page, the start-up tasks run after the first frame instead of at once.
 */
final class DeferredStartupTask implements Runnable {

	final WebWindowController controller;

	DeferredStartupTask(WebWindowController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		StartupManager.getInstance().runStartupTasks();
	}
}
