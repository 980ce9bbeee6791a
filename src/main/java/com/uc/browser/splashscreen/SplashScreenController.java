package com.uc.browser.splashscreen;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 57.
 */
public final class SplashScreenController extends UiWindow {

    public SplashScreenController() {
    }
}
