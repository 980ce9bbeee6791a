/*
 * Adds nothing to UiWindow's behaviour.
 */
package com.uc.browser.myvideo;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 88.
 */
public final class MyVideoDownloadController extends UiWindow {

    public MyVideoDownloadController() {
    }
}
