package com.uc.browser.filemanager;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 44.
 */
public final class FileManagerController extends UiWindow {

    public FileManagerController() {
    }
}
