/*
 * Persists each site's url and etag in a private SharedPreferences file and reads them back.
 * Entries are keyed by site id plus ".url" or ".etag". save writes both, invalidate removes both,
 * and restore copies them back only when a url entry exists. The repository also creates the
 * SiteCache used for refetches.
 */
package com.uc.browser.homepage.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.MelvaLor.b.AppContext;

/** Keeps the sites' latest url and etag in the app's preferences, by site id. */
public class SiteRepository {
    private static final String PREFS = "homepage_sites";
    public final SiteCache cache;

    SiteRepository(HomePageDataManager manager) {
        cache = new SiteCache(manager);
    }

    private static SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void save(NavigationSite site) {
        // Both keys go in one editor and apply writes them asynchronously; a null id yields keys
        // starting with "null".
        prefs().edit().putString(site.id + ".url", site.url).putString(site.id + ".etag", site.etag).apply();
    }

    public void invalidate(NavigationSite site) {
        prefs().edit().remove(site.id + ".url").remove(site.id + ".etag").apply();
    }

    /** Puts the saved url and etag back into site; a site never saved keeps its own. */
    public void restore(NavigationSite site) {
        SharedPreferences prefs = prefs();
        // Only the url key decides; if url was saved but etag was not, the site keeps its current
        // etag.
        if (prefs.contains(site.id + ".url")) {
            site.url = prefs.getString(site.id + ".url", site.url);
            site.etag = prefs.getString(site.id + ".etag", site.etag);
        }
    }
}
