/*
 * Empty window controller subclass with only a no-argument constructor.
 */
package com.uc.browser.bookmark;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 23.
 */
public final class BookmarkController extends UiWindow {

    public BookmarkController() {
    }
}
