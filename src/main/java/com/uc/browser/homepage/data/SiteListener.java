/*
 * Single-method callback receiving a SiteEvent code and the affected site's id.
 */
package com.uc.browser.homepage.data;

/** Told about home page site data: type is a SiteEvent, siteId the site concerned (or null). */
public interface SiteListener {
    void onSiteUpdated(int type, String siteId);
}
