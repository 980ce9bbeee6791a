package com.uc.browser.download;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 9.
 */
public final class DownloadController extends UiWindow {

    public DownloadController() {
    }
}
