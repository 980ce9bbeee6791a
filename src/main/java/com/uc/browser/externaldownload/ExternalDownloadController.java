package com.uc.browser.externaldownload;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 21.
 */
public final class ExternalDownloadController extends UiWindow {

    public ExternalDownloadController() {
    }
}
