/*
 * A UiWindow subclass that adds no fields or behaviour.
 */
package com.uc.browser.picview;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 35.
 */
public final class PicViewController extends UiWindow {

    public PicViewController() {
    }
}
