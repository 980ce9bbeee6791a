/*
 * Lays out menu items in horizontal rows stacked vertically and keeps a flat list of them in the
 * order they were added, for lookup by id.
 */
package com.uc.widget.menu.panel;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The items of one menu page, in rows: addItem appends an item to the given row.
 */
public class MenuGroup extends LinearLayout {

	private final ArrayList<MenuItem> items = new ArrayList<MenuItem>();

	public MenuGroup(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public final void addItem(MenuItem item, int row) {
		// Any missing rows up to row are created empty, so addItem(x, 2) on an empty group makes
		// rows 0, 1 and 2.
		while (getChildCount() <= row) {
			LinearLayout rowLayout = new LinearLayout(getContext());
			rowLayout.setOrientation(HORIZONTAL);
			addView(rowLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		// Width 0 with weight 1 shares the row's width evenly among its items.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		((LinearLayout) getChildAt(row)).addView(item, lp);
		items.add(item);
	}

	/**
	 * Returns the first added item with a matching id, or null when no item has that id.
	 */
	public final MenuItem findById(int id) {
		for (MenuItem item : items) {
			if (item.id == id) {
				return item;
			}
		}
		return null;
	}
}
