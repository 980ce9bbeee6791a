/*
 * A UiWindow subclass that adds no fields or behaviour.
 */
package com.uc.browser.readmode;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 14.
 */
public final class ReadModeController extends UiWindow {

    public ReadModeController() {
    }
}
