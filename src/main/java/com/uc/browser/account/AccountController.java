package com.uc.browser.account;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 33.
 */
public final class AccountController extends UiWindow {

    public AccountController() {
    }
}
