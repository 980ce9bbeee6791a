/*
 * A window with no state or behaviour beyond what UiWindow gives it.
 */
package com.MelvaLor.service;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 52.
 */
public final class ServiceController extends UiWindow {

    public ServiceController() {
    }
}
