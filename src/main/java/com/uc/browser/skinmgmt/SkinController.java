package com.uc.browser.skinmgmt;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 50.
 */
public final class SkinController extends UiWindow {

    public SkinController() {
    }
}
