/*
 * Passes itself to the SiteRepository it creates. notifyListener forwards a change type and site
 * id to the listener, and does nothing while none is set.
 */
package com.uc.browser.homepage.data;

/** Holds the home page's site data and tells its listener about changes. */
public class HomePageDataManager {
    public SiteListener listener;
    public final SiteRepository repository;

    public HomePageDataManager() {
        repository = new SiteRepository(this);
    }

    final void notifyListener(int type, String siteId) {
        if (listener != null) {
            listener.onSiteUpdated(type, siteId);
        }
    }
}
