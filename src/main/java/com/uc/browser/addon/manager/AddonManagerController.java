/*
 * Empty window controller subclass with only a no-argument constructor.
 */
package com.uc.browser.addon.manager;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 58.
 */
public final class AddonManagerController extends UiWindow {

    public AddonManagerController() {
    }
}
