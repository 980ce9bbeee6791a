/*
 * A UiWindow subclass with nothing beyond its empty constructor.
 */
package com.uc.browser.proxy;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 48.
 */
public final class ProxyController extends UiWindow {

    public ProxyController() {
    }
}
