/*
 * Callbacks a scrolling view sends: start, each step, end, and a position change with the old and
 * new top.
 */
package com.uc.widget.scroll;

import android.view.View;

/**
 * Hears a scrolling view: the start and end of a scroll, each step (from y, to y), and the new
 * vertical position of the view.
 */
public interface ScrollListener {
	void onScrollStart();

	void onScrolled(int fromY, int toY);

	void onScrollEnd();

	void onScrollChanged(View view, int oldTop, int newTop);
}
