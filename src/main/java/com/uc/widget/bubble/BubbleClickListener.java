/*
 * Single callback for the action button, carrying the bubble that was pressed.
 */
package com.uc.widget.bubble;

/**
 * Hears the action button of a bubble. The bubble has already left the window when this is
 * called.
 */
public interface BubbleClickListener {
	void onBubbleClick(Bubble bubble);
}
