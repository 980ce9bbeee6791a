/*
 * A Runnable that moves controller.appStatus from 2 to 3 when it runs.
 */
package com.uc.browser.webwindow;

/**
 * The web-app prompt timer (mAppPromptTask): a pending prompt (appStatus 2) becomes the shown one
 * (appStatus 3), which resetState then takes down. What the prompt showed is unknown, so it shows
 * nothing; nothing posts this task (appStatus never becomes 2).
 */
final class DeferredTask implements Runnable {

	final WebWindowController controller;

	DeferredTask(WebWindowController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		// Any other status is left as it is, so a run after the state has moved on does nothing.
		if (controller.appStatus == 2) {
			controller.appStatus = 3;
		}
	}
}
