/*
 * Constructing the controller creates or fetches the home page window at once. window() is shared
 * with HomepageWindowController, so both reach the same HomePageWindow.
 */
package com.uc.browser.homepage;

import com.MelvaLor.model.SettingFlags;
import com.uc.browser.homepage.navigation.HomePageWindow;
import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 3: it creates the home page window, which then
 * handles the home messages itself.
 */
public final class HomepageController extends UiWindow {
    /** On when the home page module and its navigation config are present. */
    static final String NAVIGATION_FLAG = "6B5952CE1D3338AE1CF832C8FDFDEA75";

    public HomepageController() {
        window();
    }

    /** The home page window, created on first use. */
    static HomePageWindow window() {
        // The module ships with the app (its config is the lp_navi data file), so the flag is on.
        SettingFlags.setFlag(NAVIGATION_FLAG, true);
        // The flag is set on every call, before getInstance, so it is already on when the window
        // is first created.
        return HomePageWindow.getInstance();
    }
}
