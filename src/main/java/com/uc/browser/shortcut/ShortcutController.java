package com.uc.browser.shortcut;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 5.
 */
public final class ShortcutController extends UiWindow {

    public ShortcutController() {
    }
}
