/*
 * An empty UiWindow subclass; all its behavior comes from UiWindow.
 */
package com.uc.browser.about;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 2.
 */
public final class AboutController extends UiWindow {

    public AboutController() {
    }
}
