/*
 * A UiWindow subclass with no behaviour beyond its base class.
 */
package com.MelvaLor.desktopwidget;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 25.
 */
public final class DesktopWidgetController extends UiWindow {

    public DesktopWidgetController() {
    }
}
