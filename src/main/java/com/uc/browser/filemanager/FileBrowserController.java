package com.uc.browser.filemanager;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 54.
 */
public final class FileBrowserController extends UiWindow {

    public FileBrowserController() {
    }
}
