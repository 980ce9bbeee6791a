/*
 * A UiWindow subclass with no fields or behaviour of its own.
 */
package com.uc.browser.picview;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 94.
 */
public final class PicOptionController extends UiWindow {

    public PicOptionController() {
    }
}
