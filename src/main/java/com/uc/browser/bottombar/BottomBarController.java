/*
 * Empty window controller subclass with only a no-argument constructor.
 */
package com.uc.browser.bottombar;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 40.
 */
public final class BottomBarController extends UiWindow {

    public BottomBarController() {
    }
}
