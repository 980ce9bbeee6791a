/*
 * SwipeListAdapter calls this once per finished swipe, with the adapter position taken when the
 * finger went down.
 */
package com.uc.widget.listview.swipe.adapter;

/**
 * Hears that the row at position was swiped out of the list.
 */
public interface SwipeDismissCallback {
	void onDismiss(int position);
}
