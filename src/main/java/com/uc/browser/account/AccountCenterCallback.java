/*
 * AccountCenterWindow calls these through its listener field from row taps and the exit button.
 */
package com.uc.browser.account;

/** What the account center window asks of its controller. */
public interface AccountCenterCallback {
    /** A row with an action id was tapped: the id is sent as a message. */
    void dispatchAction(int actionId);

    /**
     * For a tapped row with action id 0 and a URL.
     */
    void openUrl(String url);

    /** The log-out button was tapped. */
    void showExitConfirm();
}
