/*
 * Adds nothing to UiWindow's behaviour.
 */
package com.uc.browser.myvideo;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 89.
 */
public final class MyVideoPlayController extends UiWindow {

    public MyVideoPlayController() {
    }
}
