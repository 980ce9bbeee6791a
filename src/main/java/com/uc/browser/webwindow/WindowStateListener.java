/*
 * Receives the controller's window state callbacks. Every method has an empty default, so an
 * implementer overrides only the ones it needs.
 */
package com.uc.browser.webwindow;

/**
 * Told of the controller's window state: a state change of the current window, the app going to
 * the foreground (true) or background (false), and the window closing.
 */
public interface WindowStateListener {

    default void onStateChange(byte state) {
    }

    default void onStateChanged(boolean foreground) {
    }

    default void onWindowClosed() {
    }
}
