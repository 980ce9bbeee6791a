/*
 * Four constants with no data or behaviour; their declaration order sets their ordinal values.
 */
package com.uc.browser.webwindow;

/**
 * A gesture a page may ask to take over from the window.
 */
public enum GestureAction {
    BACK, FORWARD, SWITCH_WINDOW, PULL_DOWN
}
