package com.uc.browser.account.data;

/** The accounts on this device; the one signed in is the current account. */
public class AccountStore {
    static AccountInfo currentAccount;

    /** The signed-in account, null when no one is signed in. */
    public static AccountInfo getCurrentAccount() {
        return currentAccount;
    }
}
