/*
 * Data of one partner platform from the config: its id, login page and optional icon bytes.
 */
package com.uc.browser.account.data;

/** A partner site the user can sign in with (one icon of the login form). */
public class ThirdPartyPlatform {
    public int id;

    public String loginUrl;

    byte[] icon;

    /** The icon image bytes, null when the config gives none. */
    public byte[] getIcon() {
        return icon;
    }
}
