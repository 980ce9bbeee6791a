/*
 * A UiWindow subclass that adds no fields or behaviour.
 */
package com.uc.browser.nightmode;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 13.
 */
public final class NightModeController extends UiWindow {

    public NightModeController() {
    }
}
