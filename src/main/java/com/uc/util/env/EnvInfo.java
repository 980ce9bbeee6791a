/*
 * Exposes a package-private startup mode field that defaults to 0 and that code in this package
 * may set.
 */
package com.uc.util.env;

/**
 * How the app was started: 0 a normal start, 1 a cold start that restores pages.
 */
public final class EnvInfo {
    static int startupMode;

    public static int getStartupMode() {
        return startupMode;
    }
}
