/*
 * Banner click listener built with the window controller; each click hands over the banner and the
 * index of the pressed button.
 */
package com.uc.browser.webwindow;

import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerClickListener;

/**
 * The buttons of the traffic-statistics banner. What they opened is unknown; each only closes the
 * banner.
 */
final class TrafficBubbleListener implements BannerClickListener {

	final WebWindowController controller;

	TrafficBubbleListener(WebWindowController controller) {
		this.controller = controller;
	}

	@Override
	public final void onBannerClick(Banner banner, int which) {
	}
}
