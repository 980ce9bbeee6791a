/*
 * Window controller that keeps the WindowRegistry it is constructed with in a final field.
 */
package com.uc.browser.bookmark;

import com.uc.framework.UiWindow;
import com.uc.framework.WindowRegistry;

/**
 * The controller WindowFactory creates for id 41; it is the only one given the registry.
 */
public final class BookmarkSelectController extends UiWindow {

    final WindowRegistry registry;

    public BookmarkSelectController(WindowRegistry registry) {
        this.registry = registry;
    }
}
