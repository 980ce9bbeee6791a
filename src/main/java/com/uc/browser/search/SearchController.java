/*
 * A UiWindow subclass with nothing beyond its empty constructor.
 */
package com.uc.browser.search;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 26.
 */
public final class SearchController extends UiWindow {

    public SearchController() {
    }
}
