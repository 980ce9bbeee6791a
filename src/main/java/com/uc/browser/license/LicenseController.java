/*
 * A UiWindow subclass whose no-argument constructor adds nothing to the default.
 */
package com.uc.browser.license;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 46.
 */
public final class LicenseController extends UiWindow {

    public LicenseController() {
    }
}
