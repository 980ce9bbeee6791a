package com.uc.browser.homepage;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 75.
 */
public final class HomepageWindowController extends UiWindow {

    public HomepageWindowController() {
    }
}
