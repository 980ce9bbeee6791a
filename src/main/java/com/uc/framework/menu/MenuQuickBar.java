/*
 * Builds one centred ImageView per entry of ITEM_IDS and gives each the item id as its view id, so
 * the click listener can tell the buttons apart; then it paints them from the theme. ITEM_IDS and
 * ICONS are parallel arrays and must keep the same length and order.
 */
package com.uc.framework.menu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.widget.GridPanelView;

/**
 * The row of icon buttons above (portrait) or beside (landscape) the menu list. Each button's id
 * is the item id MainMenuController.onItemClick handles; actionButton is the add-bookmark button.
 */
public final class MenuQuickBar extends GridPanelView {

	private static final int[] ITEM_IDS = {10001, 10005, 10008, 10010};

	private static final String[] ICONS = {"menu_quick_addbookmark.png", "menu_quick_readmode.png", "menu_quick_fullscreen.png", "menu_quick_exit.png"};

	public View actionButton;

	public MenuQuickBar(Context context) {
		super(context);
		for (int i = 0; i < ITEM_IDS.length; i++) {
			ImageView button = new ImageView(context);
			button.setId(ITEM_IDS[i]);
			button.setScaleType(ImageView.ScaleType.CENTER);
			addView(button);
		}
		actionButton = findViewById(10001);
		// Runs last because it finds each button by id, and the buttons must already be added.
		updateTheme();
	}

	public final void updateTheme() {
		StringResources res = FrameworkService.getInstance().getResources();
		// Can be called again to reload every icon from the current resources; index i pairs
		// ITEM_IDS[i] with ICONS[i].
		for (int i = 0; i < ITEM_IDS.length; i++) {
			((ImageView) findViewById(ITEM_IDS[i])).setImageDrawable(res.getDrawable(ICONS[i]));
		}
	}

	@Override
	public final void setOnClickListener(View.OnClickListener listener) {
		// The listener goes to each button, not to the bar itself, so the clicked view's id
		// identifies the item.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(listener);
		}
	}
}
