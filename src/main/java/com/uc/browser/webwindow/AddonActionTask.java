/*
 * A Runnable that stores a controller, a flag for opening versus the other case, and an add-on id
 * at construction; its run method has an empty body.
 */
package com.uc.browser.webwindow;

/**
 * An add-on action held until the first page may load (postponeAction). Which action it ran for
 * open and for the other case is unknown; it keeps its arguments and does nothing more.
 */
final class AddonActionTask implements Runnable {

	final WebWindowController controller;
	final boolean open;
	final String addonId;

	AddonActionTask(WebWindowController controller, boolean open, String addonId) {
		this.controller = controller;
		this.open = open;
		this.addonId = addonId;
	}

	@Override
	public final void run() {
	}
}
