/*
 * Wraps a single immutable binding id that identifies a window.
 */
package com.uc.browser.webwindow;

/**
 * Names a window by its binding id (see WebWindow.getBindingId).
 */
public class WindowData {

    private final int bindingId;

    public WindowData(int bindingId) {
        this.bindingId = bindingId;
    }

    public int getBindingId() {
        return bindingId;
    }
}
