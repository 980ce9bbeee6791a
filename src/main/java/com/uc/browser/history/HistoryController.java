/*
 * Adds nothing to UiWindow beyond an empty constructor.
 */
package com.uc.browser.history;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 71.
 */
public final class HistoryController extends UiWindow {

    public HistoryController() {
    }
}
