/*
 * When the menu controller calls onClosed, this forwards the call to the web window controller's
 * onMenuDismissed.
 */
package com.uc.browser.webwindow;

/**
 * Set on the menu controller after message 1682 hid the menu: once the menu has closed, the
 * controller reports the dismissal.
 */
final class MenuCloseListener {

	final WebWindowController controller;

	MenuCloseListener(WebWindowController controller) {
		this.controller = controller;
	}

	public final void onClosed() {
		controller.onMenuDismissed();
	}
}
