package com.uc.widget.titlebar;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 18.
 */
public final class TitleBarController extends UiWindow {

    public TitleBarController() {
    }
}
