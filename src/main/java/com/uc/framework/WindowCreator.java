/*
 * Factory through which the registry builds the controller for an id.
 */
package com.uc.framework;

/**
 * Makes the controller for a window id (null for an id it does not know).
 */
public interface WindowCreator {
    UiWindow createWindow(int wId);
}
