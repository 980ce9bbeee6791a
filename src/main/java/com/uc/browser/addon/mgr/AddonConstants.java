/*
 * Gives the fixed address of the add-on manager page, which the toolbox panel opens in a new
 * window.
 */
package com.uc.browser.addon.mgr;

/** Fixed places of the add-on side. */
public final class AddonConstants {

    /** The web page that lists add-ons and installs or manages them. */
    public static String getManagerPage() {
        return "http://addons.example/manager";
    }
}
