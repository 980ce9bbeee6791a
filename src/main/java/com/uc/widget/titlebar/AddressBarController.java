package com.uc.widget.titlebar;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 19.
 */
public final class AddressBarController extends UiWindow {

    public AddressBarController() {
    }
}
