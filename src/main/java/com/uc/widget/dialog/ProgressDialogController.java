/*
 * Adds nothing to UiWindow but a public no-argument constructor, so all of its behaviour comes
 * from UiWindow.
 */
package com.uc.widget.dialog;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 37.
 */
public final class ProgressDialogController extends UiWindow {

    public ProgressDialogController() {
    }
}
