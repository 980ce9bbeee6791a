/*
 * Building a LauncherManager creates the launcher controller for the given context and publishes
 * it through LauncherCore's static setter, where other code reads it.
 */
package com.uc.browser.launcher;

import android.content.Context;

import com.uc.browser.launcher.core.LauncherCore;
import com.uc.browser.launcher.ui.LauncherController;

/** Sets up the launcher: makes its controller and hands it to LauncherCore. */
public class LauncherManager {
    public final LauncherController controller;

    public LauncherManager(Context context) {
        controller = new LauncherController(context);
        LauncherCore.setController(controller);
    }
}
