package com.uc.browser.homepage.navigation;

/** Listener of the home page banner. */
interface BannerListener {
}
