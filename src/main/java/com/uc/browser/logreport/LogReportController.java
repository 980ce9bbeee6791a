/*
 * A UiWindow subclass with an empty constructor and no behaviour of its own.
 */
package com.uc.browser.logreport;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 31.
 */
public final class LogReportController extends UiWindow {

    public LogReportController() {
    }
}
