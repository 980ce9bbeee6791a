/*
 * A bubble click listener that holds the controller and a list of blocked-item ids, both given at
 * construction; its click callback has an empty body.
 */
package com.uc.browser.webwindow;

import com.uc.widget.bubble.Bubble;
import com.uc.widget.bubble.BubbleClickListener;
import java.util.ArrayList;

/**
 * The action of the ad-block bubble, with the ids of the blocked items it reported. What the
 * action opened is unknown; it only closes the bubble.
 */
final class AdBlockBubbleListener implements BubbleClickListener {

	final WebWindowController controller;
	/**
	 * A raw ArrayList, so no element type is enforced here; it is kept as given, not copied.
	 */
	final ArrayList blockedIds;

	AdBlockBubbleListener(WebWindowController controller, ArrayList blockedIds) {
		this.controller = controller;
		this.blockedIds = blockedIds;
	}

	@Override
	public final void onBubbleClick(Bubble bubble) {
	}
}
