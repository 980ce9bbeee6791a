package com.uc.browser.share;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 32.
 */
public final class ShareController extends UiWindow {

    public ShareController() {
    }
}
