/*
 * Three public strings, each null until whoever builds the link sets it.
 */
package com.uc.browser.account;

/** A configured web page shown as a row of the account center. */
public class AccountLink {
    public String title;

    public String summary;

    public String url;
}
