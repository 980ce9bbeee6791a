package com.uc.browser.homepage.navigation;

final class NavigationBannerListener implements BannerView {
    final HomepageNavigationView panel;

    NavigationBannerListener(HomepageNavigationView view) {
        panel = view;
    }
}
