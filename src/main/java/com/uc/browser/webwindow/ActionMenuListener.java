/*
 * A banner click listener that holds the controller given at construction; its callback receives
 * the banner and the pressed button's index and has an empty body.
 */
package com.uc.browser.webwindow;

import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerClickListener;

/**
 * The button of the action banner (showActionMenu). What the button did is unknown; pressing it
 * only closes the banner.
 */
final class ActionMenuListener implements BannerClickListener {

	final WebWindowController controller;

	ActionMenuListener(WebWindowController controller) {
		this.controller = controller;
	}

	@Override
	public final void onBannerClick(Banner banner, int which) {
	}
}
