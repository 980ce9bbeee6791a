/*
 * LoginFormView calls these from its buttons and the third-party icon bar, through its window's
 * listener field.
 */
package com.uc.browser.account;

import com.uc.browser.account.data.ThirdPartyPlatform;

/** What the login window asks of its controller. */
public interface LoginCallback {
    void login(String userName, String password, boolean rememberPassword);

    void onThirdPartyLogin(int platformId, ThirdPartyPlatform platform);

    void openForgetPasswordPage();

    void openRegisterPage();
}
