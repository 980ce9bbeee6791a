/*
 * Gets a callback for each WindowList change, with the kind of change, the index and the item
 * involved.
 */
package com.uc.browser.webwindow;

/**
 * Told of changes to a WindowList. status 0: item added at index; 1: item at index removed (item
 * null); 2: the item at index changed.
 */
public interface WindowListListener {
    void onWindowListChanged(int status, int index, WindowItem item);
}
