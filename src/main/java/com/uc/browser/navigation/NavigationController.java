/*
 * A UiWindow subclass with no fields or behaviour of its own.
 */
package com.uc.browser.navigation;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 16.
 */
public final class NavigationController extends UiWindow {

    public NavigationController() {
    }
}
