/*
 * Plain holder of the user name, password and remember flag of one account.
 */
package com.uc.browser.account.data;

/** A signed-in account. */
public class AccountInfo {
    public String userName;

    public String password;

    /** Set when the user asked to keep the password for the next login. */
    public boolean rememberPassword;
}
