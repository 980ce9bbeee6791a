/*
 * Static holders for the signed-in account and the last account that logged in. Both are read
 * through the public getters and can be written only from this package.
 */
package com.uc.browser.account.data;

/** The accounts on this device; the one signed in is the current account. */
public class AccountStore {
    static AccountInfo currentAccount;

    /** The account of the last successful login; it stays after a logout to prefill the form. */
    static AccountInfo lastLoginAccount;

    /** The signed-in account, null when no one is signed in. */
    public static AccountInfo getCurrentAccount() {
        return currentAccount;
    }

    public static AccountInfo getLastLoginAccount() {
        return lastLoginAccount;
    }
}
