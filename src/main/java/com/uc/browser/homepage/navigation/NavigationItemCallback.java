/*
 * Handles taps and long presses on site grid items. A tap logs an action and opens the URL through
 * the panel's callback. A long press fills the shared context menu with a single item, id 20002,
 * tags the menu with the URL and shows it over the panel.
 */
package com.uc.browser.homepage.navigation;

import com.MelvaLor.model.FirstActionStatistics;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.widget.contextmenu.ContextMenu;

final class NavigationItemCallback implements ItemListener {
	final HomepageNavigationView panel;

	NavigationItemCallback(HomepageNavigationView view) {
		panel = view;
	}

	@Override
	public final void onItemClick(String url) {
		FirstActionStatistics.addAction("r08");
		panel.callback.openUrl(url, null);
	}

	@Override
	public final void onItemLongClick(String url) {
		ContextMenu menu = panel.callback.getContextMenuManager().menu;
		menu.clear();
		FrameworkService.getInstance().getResources();
		String label = StringResources.getString(618);
		menu.addItem(label, 20002, null);
		// Shown only if the item was added; the URL tag is what the panel's context menu handler
		// opens.
		if (menu.getCount() > 0) {
			menu.tag = url;
			panel.callback.getContextMenuManager().show(panel);
		}
	}
}
