package com.uc.browser.account.data;

/** A signed-in account. */
public class AccountInfo {
    public String userName;
}
