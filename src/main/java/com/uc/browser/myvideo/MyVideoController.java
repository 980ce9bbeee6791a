package com.uc.browser.myvideo;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 77.
 */
public final class MyVideoController extends UiWindow {

    public MyVideoController() {
    }
}
