/*
 * Forwards a full-page title tap to HomepageNavigationView.toggleFullPage, always passing true.
 */
package com.uc.browser.homepage.navigation;

/** A tap on the full page's title closes it. */
final class FullPageCardListener implements CardListener {
    final HomepageNavigationView panel;

    FullPageCardListener(HomepageNavigationView view) {
        panel = view;
    }

    @Override
    public void onTitleClick() {
        panel.toggleFullPage(true);
    }
}
