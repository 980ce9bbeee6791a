/*
 * Per-site entry of SiteCache.fetchRecords; fetch sets loading while a refetch runs and clears it
 * on the main thread.
 */
package com.uc.browser.homepage.data;

/** The last refetch of one site: when, what was asked, and whether it is still running. */
public class SiteFetchRecord {
    final SiteCache cache;
    public String key;
    public long timestamp;
    public String url;
    public String content;
    public boolean loading;

    public SiteFetchRecord(SiteCache cache, byte state) {
        this.cache = cache;
        // Any nonzero state byte starts the record as loading.
        this.loading = state != 0;
    }
}
