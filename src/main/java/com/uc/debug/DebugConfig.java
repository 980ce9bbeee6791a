package com.uc.debug;

import com.uc.config.BuildConfig;

/**
 * Debug switches of the build.
 */
public final class DebugConfig {
    /** Test builds record startup resources. */
    public static boolean testMode = BuildConfig.TEST_MODE;
}
