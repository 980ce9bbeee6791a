/*
 * Rebuilds a RecentHistoryView from up to eight recent urls. Every current row moves to the spare
 * pool before the refill, and obtainItem hands rows back out, so rows are reused. Each row shows
 * the url as its title and the cached icon for that url. With no urls, the empty layout is built
 * once and added.
 */
package com.uc.browser.homepage.navigation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.MelvaLor.model.IconCache;
import com.uc.browser.history.HistoryRecorder;

import java.util.List;

/** Fills a recent-history list with the latest visited sites, or its empty view when there are none. */
final class RecentHistoryRows {

    static void fill(RecentHistoryView view) {
        view.removeAllViews();
        // All rows move to the spare pool before refilling, so obtainItem can reuse them.
        view.spareItems.addAll(view.visibleItems);
        view.visibleItems.clear();
        // At most 8 entries are requested.
        List<String> urls = HistoryRecorder.getRecentUrls(8);
        for (String url : urls) {
            RecentHistoryItem item = view.obtainItem();
            // A null row ends the list early, leaving the rest of the urls unshown.
            if (item == null) {
                break;
            }
            item.url = url;
            item.iconKey = url;
            item.titleView.setText(url);
            item.setIcon(RecentHistoryView.loadIcon(IconCache.getInstance().getIconPathByKey(url)));
            view.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, view.itemHeight));
        }
        // The empty view is built only the first time and refreshed on every later fill.
        if (urls.isEmpty()) {
            if (view.emptyLayout == null) {
                view.buildEmptyView();
            }
            view.refreshEmptyView();
            view.addView(view.emptyLayout);
        }
    }
}
