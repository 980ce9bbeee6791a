/*
 * Empty UiWindow subclass; its constructor adds nothing to UiWindow.
 */
package com.uc.browser.infobar;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 17.
 */
public final class InfoBarController extends UiWindow {

    public InfoBarController() {
    }
}
