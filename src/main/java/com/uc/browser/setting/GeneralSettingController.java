/*
 * A UiWindow subclass that adds no fields or behaviour of its own.
 */
package com.uc.browser.setting;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 11.
 */
public final class GeneralSettingController extends UiWindow {

    public GeneralSettingController() {
    }
}
