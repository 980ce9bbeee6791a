/*
 * Holds one folder-bar site as public fields; SiteCache.apply and SiteRepository.restore rewrite
 * url and etag in place, matched by id.
 */
package com.uc.browser.homepage.data;

import java.util.ArrayList;

/** A site of the folder bar: its data comes from url, refetched with its etag. */
public class NavigationSite {
    public String id;
    public String title;
    public String url;
    public String etag;
    public int type;
    /** Query parameters ("key=value") sent with a refetch. */
    public ArrayList extras;
}
