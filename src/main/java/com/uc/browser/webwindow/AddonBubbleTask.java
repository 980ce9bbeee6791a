/*
 * A Runnable that captures an add-on id and a title resource id now and, when run, passes them to
 * the controller's showAddonBubble.
 */
package com.uc.browser.webwindow;

/**
 * The add-on bubble held until the first page may load (showBubbleWhenReady).
 */
final class AddonBubbleTask implements Runnable {

	final WebWindowController controller;
	final String addonId;
	final int titleId;

	AddonBubbleTask(WebWindowController controller, String addonId, int titleId) {
		this.controller = controller;
		this.addonId = addonId;
		this.titleId = titleId;
	}

	@Override
	public final void run() {
		controller.showAddonBubble(addonId, titleId);
	}
}
