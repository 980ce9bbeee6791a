/*
 * Hands each tap on a menu item, unchanged, to WebWindowController.onMenuItemClick, which decides
 * what the item does.
 */
package com.uc.browser.webwindow;

import com.uc.widget.menu.panel.MenuItem;

/**
 * Passes a tap on a main-menu item to the controller.
 */
final class MenuItemListener {

	final WebWindowController controller;

	MenuItemListener(WebWindowController controller) {
		this.controller = controller;
	}

	public final void onMenuItemClick(MenuItem item) {
		controller.onMenuItemClick(item);
	}
}
