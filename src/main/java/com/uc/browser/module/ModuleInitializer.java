/*
 * A class that is never instantiated: init ignores its context and only sets initialized, so
 * callers can check that it ran.
 */
package com.uc.browser.module;

import android.content.Context;

/**
 * Sets up the app's optional modules; none is installed in this build, so init only records
 * that it ran.
 */
public final class ModuleInitializer {
    public static boolean initialized;

    private ModuleInitializer() {
    }

    public static void init(Context context) {
        initialized = true;
    }
}
