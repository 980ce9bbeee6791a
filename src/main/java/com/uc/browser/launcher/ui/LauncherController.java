/*
 * Keeps the Context it was built with in a public final field for launcher code to read.
 */
package com.uc.browser.launcher.ui;

import android.content.Context;

/** Drives the launcher's screen of sites and apps. */
public class LauncherController {
    public final Context context;

    public LauncherController(Context context) {
        this.context = context;
    }
}
