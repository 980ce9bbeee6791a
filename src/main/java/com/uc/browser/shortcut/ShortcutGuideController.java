package com.uc.browser.shortcut;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 66.
 */
public final class ShortcutGuideController extends UiWindow {

    public ShortcutGuideController() {
    }
}
