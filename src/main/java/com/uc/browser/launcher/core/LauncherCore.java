/*
 * Keeps one launcher controller in a static field shared by the whole process: setController
 * replaces whatever was there, so the latest LauncherManager wins, and getController reads it
 * back.
 */
package com.uc.browser.launcher.core;

import com.uc.browser.launcher.ui.LauncherController;

/** Holds the launcher's controller once the launcher has been set up. */
public class LauncherCore {
    static LauncherController controller;

    public static void setController(LauncherController launcherController) {
        controller = launcherController;
    }

    /** The launcher's controller; null until a LauncherManager has been made. */
    public static LauncherController getController() {
        return controller;
    }
}
