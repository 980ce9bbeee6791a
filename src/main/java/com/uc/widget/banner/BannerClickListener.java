/*
 * One callback per button press, carrying the banner and the pressed button's constant.
 */
package com.uc.widget.banner;

/**
 * Hears the buttons of a banner: which is Banner.BUTTON_POSITIVE, BUTTON_NEGATIVE or
 * BUTTON_CLOSE. The banner has already left the window when this is called.
 */
public interface BannerClickListener {
	void onBannerClick(Banner banner, int which);
}
