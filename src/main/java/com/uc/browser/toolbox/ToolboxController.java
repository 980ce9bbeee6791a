package com.uc.browser.toolbox;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 96.
 */
public final class ToolboxController extends UiWindow {

    public ToolboxController() {
    }
}
