package com.uc.browser.homepage.data;

/** The kinds of SiteListener events. */
public final class SiteEvent {
    /** The navigation config was loaded. */
    public static final int DATA_LOADED = 1;
    /** One site got new data from its server. */
    public static final int SITE_UPDATED = 2;
}
