package com.uc.browser.myvideo;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 79.
 */
public final class MyVideoListController extends UiWindow {

    public MyVideoListController() {
    }
}
