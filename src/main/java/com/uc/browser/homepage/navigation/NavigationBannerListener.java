/*
 * Holds the navigation view; BannerListener declares no methods, so nothing is overridden.
 */
package com.uc.browser.homepage.navigation;

final class NavigationBannerListener implements BannerListener {
    final HomepageNavigationView panel;

    NavigationBannerListener(HomepageNavigationView view) {
        panel = view;
    }
}
