/*
 * Refetches one site's data on a background thread and applies the JSON reply on the main thread.
 * fetch marks the site's SiteFetchRecord as loading, posts the query through SiteServer, then
 * clears the flag and hands the body to apply. apply finds the NavigationConfig site whose id
 * equals the key and overwrites its url and etag. Only when a site was changed does the manager
 * get SITE_UPDATED, so listeners never hear about empty or unparsable replies.
 */
package com.uc.browser.homepage.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Refetches sites from their server, at most once per intervalMillis per site (the caller
 * checks fetchRecords). A reply {"url":..., "etag":...} updates the site in NavigationConfig and
 * is reported as SITE_UPDATED on the main thread.
 */
public class SiteCache {
    /**
     * Maps site keys to SiteFetchRecord; may be null, in which case fetch still runs but tracks no
     * loading state.
     */
    public Map fetchRecords;
    /**
     * 10 * 60 * 1000 = 600000 ms, ten minutes; only read by code outside this class.
     */
    public long intervalMillis = 10 * 60 * 1000L;
    private final HomePageDataManager manager;

    SiteCache(HomePageDataManager manager) {
        this.manager = manager;
    }

    public void fetch(final String url, final String key, final String query) {
        // A key with no record still fetches; it just has no loading flag to set or clear.
        final SiteFetchRecord record = fetchRecords != null ? (SiteFetchRecord) fetchRecords.get(key) : null;
        if (record != null) {
            // Set on the calling thread before the request starts, so a caller checking loading
            // right after fetch sees true.
            record.loading = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String body = SiteServer.post(url, query);
                // The reply is applied on the main looper, so NavigationConfig's sites and the
                // record are only written from the main thread here.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (record != null) {
                            record.loading = false;
                        }
                        if (apply(key, body)) {
                            manager.notifyListener(SiteEvent.SITE_UPDATED, key);
                        }
                    }
                });
            }
        }, "SiteFetch").start();
    }

    /** Puts the reply's url and etag into the site with that id; false for no or a bad reply. */
    static boolean apply(String key, String body) {
        // Covers both a null body and an empty one, e.g. when the request produced nothing.
        if (TextUtils.isEmpty(body)) {
            return false;
        }
        try {
            JSONObject reply = new JSONObject(body);
            // A null key or null sites list throws inside the try and ends up as false through the
            // catch.
            for (Object o : NavigationConfig.getInstance().sites) {
                NavigationSite site = (NavigationSite) o;
                if (key.equals(site.id)) {
                    // A reply without "url" sets the url to an empty string, while a missing
                    // "etag" keeps the old etag.
                    site.url = reply.optString("url", "");
                    site.etag = reply.optString("etag", site.etag);
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
