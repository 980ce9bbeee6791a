/*
 * Runnable fixed to one scroll direction: each run passes that direction to the controller's
 * continueVolumeScroll, and because it holds no other state, the same task can be posted for every
 * step.
 */
package com.uc.browser.webwindow;

/**
 * One step of the volume-key page scroll: asks the controller for the next step.
 */
final class VolumeScrollTask implements Runnable {

	final WebWindowController controller;
	final boolean down;

	VolumeScrollTask(WebWindowController controller, boolean down) {
		this.controller = controller;
		this.down = down;
	}

	@Override
	public final void run() {
		controller.continueVolumeScroll(down);
	}
}
