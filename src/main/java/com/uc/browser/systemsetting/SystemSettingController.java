package com.uc.browser.systemsetting;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 51.
 */
public final class SystemSettingController extends UiWindow {

    public SystemSettingController() {
    }
}
