/*
 * A UiWindow subclass with nothing beyond its empty constructor.
 */
package com.uc.browser.setting;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 15.
 */
public final class SettingDetailController extends UiWindow {

    public SettingDetailController() {
    }
}
