/*
 * Adapter between the framework's holder callbacks and AccountWindowController: it passes itself
 * as the window callbacks and forwards every message and state change unchanged.
 */
package com.uc.browser.account;

import android.os.Message;

import com.uc.framework.WindowHolderBase;

/**
 * The controller WindowFactory creates for id 33: it builds the AccountWindowController and
 * passes it the account messages (1473 login, 1474 account center, 1493 refresh). Its window
 * callbacks pop the account windows.
 */
public final class AccountController extends WindowHolderBase {
    final AccountWindowController controller;

    public AccountController() {
        controller = new AccountWindowController(mContext, mWindowMgr, mDispatcher, this);
    }

    @Override
    public void handleMessage(Message msg) {
        controller.handleMessage(msg);
    }

    /** A window state change reaches the account windows' controller (state 13 drops them). */
    @Override
    public void onWindowStateChange(byte newState) {
        // The byte state goes through as is; which states act is decided in onStateReset.
        controller.onStateReset(newState);
    }
}
