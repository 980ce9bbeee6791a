package com.uc.browser.account.data;

/** The account data of the app. */
public class AccountManager {
    private static AccountManager sInstance;

    public final AccountStore accountStore = new AccountStore();

    public static synchronized AccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new AccountManager();
        }
        return sInstance;
    }
}
