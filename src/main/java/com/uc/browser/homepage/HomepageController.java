package com.uc.browser.homepage;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 3.
 */
public final class HomepageController extends UiWindow {

    public HomepageController() {
    }
}
