/*
 * A UiWindow subclass with no fields or behaviour of its own.
 */
package com.uc.browser.setting;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 12.
 */
public final class AdvancedSettingController extends UiWindow {

    public AdvancedSettingController() {
    }
}
