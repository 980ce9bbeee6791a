/*
 * Only Banner.BUTTON_POSITIVE reaches the controller's toggleNoFootmark; any other value of which
 * leaves the controller untouched.
 */
package com.uc.browser.webwindow;

import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerClickListener;

/**
 * The private-browsing guide banner: the positive button switches the no-footmark mode; the
 * others only close the banner.
 */
final class PrivacyGuideListener implements BannerClickListener {

	final WebWindowController controller;

	PrivacyGuideListener(WebWindowController controller) {
		this.controller = controller;
	}

	@Override
	public final void onBannerClick(Banner banner, int which) {
		if (which == Banner.BUTTON_POSITIVE) {
			controller.toggleNoFootmark();
		}
	}
}
