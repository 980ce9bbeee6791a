/*
 * Reports window mode from a private flag that this class never assigns, so it stays false.
 */
package com.uc.util.platform;

/**
 * Platform mode of the app.
 */
public final class PlatformUtil {
    /** The app runs in a floating window of its own, not full-screen in its Activity. */
    private static boolean windowMode;

    public static boolean isWindowMode() {
        return windowMode;
    }
}
