// Stand-in for the sign-in server: a local account file (files/accounts.properties, one
// user=password line per account) answers login and logout through handleResultCode.
package com.uc.browser.account.data;

import com.uc.browser.account.BaseAccountController;
import com.uc.framework.UiWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class LoginService {
    /** The error code (third argument of result 102) for an unknown user or a wrong password. */
    public static final int ERROR_WRONG_PAIR = 1;

    /** The error code for an account file that cannot be read. */
    public static final int ERROR_NO_SERVER = 2;

    private static final LoginService sInstance = new LoginService();

    /** Receives the result codes; the account controller sets itself here. */
    public static BaseAccountController handler;

    public static LoginService getInstance() {
        return sInstance;
    }

    public static File getAccountFile() {
        return new File(UiWindow.mContext.getFilesDir(), "accounts.properties");
    }

    /** Checks the pair: 101 and the account signed in, or 102 with the error code. */
    public static void login(String userName, String password, boolean rememberPassword) {
        Properties accounts = new Properties();
        try {
            InputStream in = new FileInputStream(getAccountFile());
            try {
                accounts.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            handler.handleResultCode(102, 1, ERROR_NO_SERVER);
            return;
        }
        if (userName == null || password == null || !password.equals(accounts.getProperty(userName))) {
            handler.handleResultCode(102, 1, ERROR_WRONG_PAIR);
            return;
        }
        AccountInfo info = new AccountInfo();
        info.userName = userName;
        info.password = password;
        info.rememberPassword = rememberPassword;
        AccountStore.currentAccount = info;
        AccountStore.lastLoginAccount = info;
        handler.handleResultCode(101, 0, 0);
    }

    /** Signs the current account out and answers 103. */
    public static void logout() {
        AccountStore.currentAccount = null;
        handler.handleResultCode(103, 0, 0);
    }
}
