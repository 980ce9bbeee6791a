/*
 * A window controller that adds nothing to UiWindow; its no-argument constructor does no work.
 */
package com.uc.browser.core.web.view;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 30.
 */
public final class WebViewController extends UiWindow {

    public WebViewController() {
    }
}
