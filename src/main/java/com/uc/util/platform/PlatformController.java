/*
 * An empty window subclass that relies on UiWindow's no-argument constructor alone.
 */
package com.uc.util.platform;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 42.
 */
public final class PlatformController extends UiWindow {

    public PlatformController() {
    }
}
