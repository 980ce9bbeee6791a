/*
 * Banner click listener built with the window controller and the add-on request the banner is
 * about; each click hands over the banner and the index of the pressed button.
 */
package com.uc.browser.webwindow;

import com.uc.browser.addon.model.AddonRequest;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerClickListener;

/**
 * The add-on update banner. What its update button started is unknown (the request holds no
 * address); it only closes the banner.
 */
final class UpdatePromptListener implements BannerClickListener {

	final WebWindowController controller;
	final AddonRequest request;

	UpdatePromptListener(WebWindowController controller, AddonRequest request) {
		this.controller = controller;
		this.request = request;
	}

	@Override
	public final void onBannerClick(Banner banner, int which) {
	}
}
