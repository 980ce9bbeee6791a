/*
 * Eagerly created process-wide singleton that answers device questions from the SDK level and the
 * system resources' configuration.
 */
package com.uc.config.device;

import android.content.res.Resources;
import android.os.Build;

/**
 * Configuration of the device the app runs on.
 */
public final class DeviceConfig {
    private static final DeviceConfig sInstance = new DeviceConfig();

    public static DeviceConfig getInstance() {
        return sInstance;
    }

    /**
     * The device shows a combined system bar (status and navigation in one bar at the
     * bottom), as tablets of 600dp and wider did before Android 4.2.
     */
    public boolean isSystemBarEnabled() {
        // A 700dp device on API 16 gives true; on API 17 or later the answer is false at any
        // width.
        return Build.VERSION.SDK_INT < 17
                && Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
