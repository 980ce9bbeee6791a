/*
 * Leaves the whole prompt decision to the static WebWindowController.showRecommendPrompt, passing
 * it the controller the task was built with; the task keeps no state of its own.
 */
package com.uc.browser.webwindow;

/**
 * Posted 2 s after start-up finished when the browser is not the default one: shows the
 * recommend prompt (at most twice, a week apart).
 */
final class StartupPromptTask implements Runnable {

	final WebWindowController controller;

	StartupPromptTask(WebWindowController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		WebWindowController.showRecommendPrompt(controller);
	}
}
