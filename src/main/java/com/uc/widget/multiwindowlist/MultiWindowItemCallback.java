/*
 * Turns a swipe dismissal in the window list into the same removal event the close button sends.
 * It does this through the panel's current adapter and listener.
 */
package com.uc.widget.multiwindowlist;

import com.uc.widget.listview.swipe.adapter.SwipeDismissCallback;

/**
 * Closes the window whose row was swiped out of the window list.
 */
public final class MultiWindowItemCallback implements SwipeDismissCallback {

	private final MultiWindowListPanel panel;

	public MultiWindowItemCallback(MultiWindowListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onDismiss(int position) {
		// Both are read from the panel at dismiss time, and if either is null the swipe reports
		// nothing. listItem gives the row's index and its title, or the url when there is no
		// title.
		if (panel.itemClickListener != null && panel.adapter != null) {
			panel.itemClickListener.onItemRemoved(panel.adapter.listItem(position));
		}
	}
}
