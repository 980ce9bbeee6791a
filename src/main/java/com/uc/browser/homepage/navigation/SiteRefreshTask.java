/*
 * Wraps HomePageWindow.refreshViews in a Runnable so the refresh can be scheduled instead of
 * called directly.
 */
package com.uc.browser.homepage.navigation;

/** Refreshes the home views with the loaded site data. */
final class SiteRefreshTask implements Runnable {
    final HomePageWindow window;

    SiteRefreshTask(HomePageWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        window.refreshViews();
    }
}
