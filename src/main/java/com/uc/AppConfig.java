/*
 * One mutable static switch, true unless it is changed at runtime.
 */
package com.uc;

/** Build switches of the app. */
public final class AppConfig {
    private AppConfig() {
    }

    /** Whether the settings may check for an upgrade (message 1339). */
    public static boolean upgradeCheckEnabled = true;
}
