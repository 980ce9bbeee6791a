/*
 * The window list panel calls this for taps on a row; the adapter calls it for the close button,
 * and the swipe callback calls it for a swiped row.
 */
package com.uc.widget.multiwindowlist;

/**
 * Hears the window list: a row tapped, a row removed (its close button or a swipe), and the
 * list's cloud-sync and edit buttons.
 */
public interface MultiWindowListListener {
	void onItemClicked(WindowListItem item);

	void onItemRemoved(WindowListItem item);

	void onCloudSync();

	void onEditMode();
}
