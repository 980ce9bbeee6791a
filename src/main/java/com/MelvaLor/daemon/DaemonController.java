/*
 * A UiWindow with no behaviour beyond its base class.
 */
package com.MelvaLor.daemon;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 92.
 */
public final class DaemonController extends UiWindow {

    public DaemonController() {
    }
}
