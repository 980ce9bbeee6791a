package com.uc.widget.scroll;

import android.view.View;

/**
 * Hears a scrolling view: the start and end of a scroll, each step (dx, dy), and the new
 * vertical position of the view.
 */
public interface ScrollListener {
	void onScrollStart();

	void onScrolled(int dx, int dy);

	void onScrollEnd();

	void onScrollChanged(View view, int oldTop, int newTop);
}
