/*
 * Passes each new menu state straight to the controller's postWindowMessage, repeated states
 * included, without filtering them.
 */
package com.uc.browser.webwindow;

/**
 * Told by the menu controller when the menu's state changes; the controller forwards the state
 * to the menu window (message 1770).
 */
final class MenuStateListener {

	final WebWindowController controller;

	MenuStateListener(WebWindowController controller) {
		this.controller = controller;
	}

	public final void onStateChanged(int state) {
		controller.postWindowMessage(state);
	}
}
