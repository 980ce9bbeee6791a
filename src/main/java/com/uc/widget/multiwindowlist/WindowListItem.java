/*
 * A fixed pair of a window's list position and its displayed title, copied when the row was built.
 */
package com.uc.widget.multiwindowlist;

/**
 * A row of the window list: the window's index and its title.
 */
public final class WindowListItem {

	/**
	 * The adapter position at creation, which can go stale once windows before it are removed.
	 */
	public final int index;

	public final String title;

	public WindowListItem(int index, String title) {
		this.index = index;
		this.title = title;
	}
}
