/*
 * A banner listener that keeps the page view and the URL given at construction and starts download
 * mode for that URL on a positive click.
 */
package com.uc.browser.webwindow;

import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerClickListener;

/**
 * The flash-plugin banner shown for a page that needs Flash: the positive button opens the page in
 * download mode (startDownloadMode), the others only close the banner.
 */
final class FlashBannerCallback implements BannerClickListener {

	final WebWindowController controller;
	final PageView pageView;
	final String url;

	FlashBannerCallback(WebWindowController controller, PageView pageView, String url) {
		this.controller = controller;
		this.pageView = pageView;
		this.url = url;
	}

	@Override
	public final void onBannerClick(Banner banner, int which) {
		// Only BUTTON_POSITIVE with a non-empty url starts download mode; e.g. with a null url,
		// even the positive button does nothing here.
		if (which == Banner.BUTTON_POSITIVE && url != null && url.length() != 0) {
			WebWindowController.startDownloadMode(url);
		}
	}
}
