/*
 * A UiWindow subclass with no fields or behaviour of its own.
 */
package com.uc.browser.quicklink;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 27.
 */
public final class QuickLinkController extends UiWindow {

    public QuickLinkController() {
    }
}
