package com.uc.browser.bookmark;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 68.
 */
public final class BookmarkFolderController extends UiWindow {

    public BookmarkFolderController() {
    }
}
