/*
 * A UiWindow subclass with nothing beyond its constructor.
 */
package com.uc.browser.setting;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 7.
 */
public final class SettingController extends UiWindow {

    public SettingController() {
    }
}
