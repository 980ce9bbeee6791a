/*
 * Keeps one process-wide map from a page's url to the url of its saved copy, reached through a
 * single lazily created instance.
 */
package com.uc.browser.offline;

import java.util.HashMap;

/** Saved copies of pages, to load when the page is asked for again: page url -> copy's url. */
public class OfflinePageManager {
    private static OfflinePageManager sInstance;

    private final HashMap<String, String> pages = new HashMap<String, String>();

    /**
     * Synchronized so two threads calling at once still share one instance.
     */
    public static synchronized OfflinePageManager getInstance() {
        if (sInstance == null) {
            sInstance = new OfflinePageManager();
        }
        return sInstance;
    }

    /** Remembers that a copy of the page at url is kept at offlineUrl. */
    public synchronized void addOfflinePage(String url, String offlineUrl) {
        // Saving the same url again replaces the earlier copy's url.
        pages.put(url, offlineUrl);
    }

    /** The url of the saved copy of the page, or null when there is none. */
    public synchronized String getOfflineUrl(String url) {
        return pages.get(url);
    }
}
