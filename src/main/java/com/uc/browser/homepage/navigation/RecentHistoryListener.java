/*
 * Finds the home window's callback on every event and forwards to it; events are dropped when the
 * bar is not inside a HomepageNavigationView.
 */
package com.uc.browser.homepage.navigation;

import android.view.View;

/** Passes recent-history taps to the home page window: a row opens its site, a long press its menu. */
final class RecentHistoryListener implements HistoryItemListener {
    final FolderBar bar;

    RecentHistoryListener(FolderBar bar) {
        this.bar = bar;
    }

    /**
     * Looked up each time rather than stored, so a detached bar simply yields null.
     */
    private HomeCallback callback() {
        return FolderBar.callbackOf(bar);
    }

    @Override
    public void onItemClick(String url) {
        HomeCallback callback = callback();
        if (callback != null) {
            // No referrer is passed for history rows.
            callback.openUrl(url, null);
        }
    }

    @Override
    public void onItemLongClick(View view) {
        HomeCallback callback = callback();
        if (callback != null) {
            callback.showSiteContextMenu(view);
        }
    }
}
