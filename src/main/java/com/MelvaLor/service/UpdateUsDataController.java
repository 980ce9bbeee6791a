package com.MelvaLor.service;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 20.
 */
public final class UpdateUsDataController extends UiWindow {

    public UpdateUsDataController() {
    }
}
