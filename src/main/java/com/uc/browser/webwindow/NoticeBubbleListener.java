/*
 * Any tap on the bubble calls the static WebWindowController.shareText; it does not check which
 * bubble was tapped.
 */
package com.uc.browser.webwindow;

import com.uc.widget.bubble.Bubble;
import com.uc.widget.bubble.BubbleClickListener;

/**
 * The action of the notice bubble shares the browser's share text.
 */
final class NoticeBubbleListener implements BubbleClickListener {

	final WebWindowController controller;

	NoticeBubbleListener(WebWindowController controller) {
		this.controller = controller;
	}

	@Override
	public final void onBubbleClick(Bubble bubble) {
		WebWindowController.shareText();
	}
}
