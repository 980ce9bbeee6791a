/*
 * RecentHistoryListener implements this and forwards both events to the window's HomeCallback.
 */
package com.uc.browser.homepage.navigation;

import android.view.View;

/** Told when a recent-history row is tapped (its url) or long-pressed (the row). */
interface HistoryItemListener {
    void onItemClick(String url);

    void onItemLongClick(View view);
}
