/*
 * Keeps the window controller the guide belongs to and decides from DefaultBrowserMgr whether the
 * guide is wanted.
 */
package com.uc.browser.defaultbrowser;

import com.uc.framework.UiWindow;

/** Guides the user to make this browser the default one; it is there only while it is not. */
public class DefaultBrowserGuide {
    final UiWindow controller;

    public DefaultBrowserGuide(UiWindow controller) {
        this.controller = controller;
    }

    /**
     * Asked afresh on every call, so it follows a change of default made outside the app.
     */
    public static boolean isEnabled() {
        return !DefaultBrowserMgr.getInstance().isDefaultBrowser();
    }
}
