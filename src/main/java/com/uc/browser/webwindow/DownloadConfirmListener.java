/*
 * A banner listener that keeps the controller and the add-on request given at construction; its
 * click callback has an empty body.
 */
package com.uc.browser.webwindow;

import com.uc.browser.addon.model.AddonRequest;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerClickListener;

/**
 * The add-on download banner (name and size of request). What its download button started is
 * unknown (the request holds no address); each button only closes the banner.
 */
final class DownloadConfirmListener implements BannerClickListener {

	final WebWindowController controller;
	final AddonRequest request;

	DownloadConfirmListener(WebWindowController controller, AddonRequest request) {
		this.controller = controller;
		this.request = request;
	}

	@Override
	public final void onBannerClick(Banner banner, int which) {
	}
}
