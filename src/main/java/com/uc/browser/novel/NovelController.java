/*
 * A UiWindow subclass with nothing beyond its empty constructor.
 */
package com.uc.browser.novel;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 62.
 */
public final class NovelController extends UiWindow {

    public NovelController() {
    }
}
