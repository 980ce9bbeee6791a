/*
 * Places a tab widget along the bottom of the panel and colours it from the theme when the panel
 * is built. setMenuGroup wires every item's click to the panel listener and adds the group as a
 * tab. The panel registers for theme changes and panel hiding. Its own notify acts only on theme
 * changes, recolouring the tab widget and refreshing the items of the group it holds.
 */
package com.uc.widget.menu.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.framework.Panel;
import com.uc.framework.WindowEventObserver;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.widget.TabWidget;

import java.util.ArrayList;

/**
 * A panel at the bottom of the screen showing a menu group as a tab of its tab widget. It follows
 * theme changes; subclasses hear the other window events it is registered for.
 */
public class MenuPanel extends Panel implements WindowEventObserver {

	public TabWidget tabWidget;

	/**
	 * Only the most recent group given to setMenuGroup; theme changes refresh the items of this
	 * group alone.
	 */
	public MenuGroup menuItems;

	public MenuPanel(Context context) {
		super(context);
		tabWidget = new TabWidget(mContext);
		tabWidget.setup();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addContentView(tabWidget, lp);
		WindowEventType.register(this, WindowEventType.THEME_CHANGED);
		WindowEventType.register(this, WindowEventType.HIDE_PANELS);
		// Runs last, after the tab widget exists, because it colours that widget.
		applyTheme();
	}

	/**
	 * Shows the group as a tab; a tap on one of its items goes to the panel listener.
	 */
	public void setMenuGroup(MenuGroup group) {
		menuItems = group;
		for (MenuItem item : itemsOf(group)) {
			// panelListener is read at click time, so it may be set after the group is attached.
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (panelListener != null) {
						panelListener.onMenuItemClick((MenuItem) v);
					}
				}
			});
		}
		// Every call adds one more tab, and the tab widget is then set back to tab 0.
		tabWidget.addTab(group, new TextView(mContext));
		tabWidget.setCurrentTab(0, false);
	}

	/**
	 * Walks each row of the group and casts its children to MenuItem, so every child of a row must
	 * be a MenuItem. A null group gives an empty list.
	 */
	private static ArrayList<MenuItem> itemsOf(MenuGroup group) {
		ArrayList<MenuItem> items = new ArrayList<MenuItem>();
		for (int r = 0; group != null && r < group.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) group.getChildAt(r);
			for (int i = 0; i < row.getChildCount(); i++) {
				items.add((MenuItem) row.getChildAt(i));
			}
		}
		return items;
	}

	private void applyTheme() {
		FrameworkService.getInstance().getResources();
		tabWidget.setBackgroundColor(StringResources.getColor("inter_menu_list_bg"));
	}

	@Override
	public void notify(WindowMessage msg) {
		// Other registered events, such as panel hiding, are not handled here.
		if (msg.id == WindowEventType.THEME_CHANGED) {
			applyTheme();
			for (MenuItem item : itemsOf(menuItems)) {
				item.refresh();
			}
		}
	}
}
