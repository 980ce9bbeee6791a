package com.uc.browser;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 47.
 */
public final class ExitController extends UiWindow {

    public ExitController() {
    }
}
