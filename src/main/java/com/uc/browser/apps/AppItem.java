/*
 * Holds the address of one app-centre entry.
 */
package com.uc.browser.apps;

/** An app of the app center: the site it lives at. */
public class AppItem {
    public String url;
}
