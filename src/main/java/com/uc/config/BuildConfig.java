package com.uc.config;

public final class BuildConfig {
    public static final boolean DEBUG_MODE = false;
    public static final boolean LOG_ENABLED = true;
    public static final boolean STATS_ENABLED = true;
    public static final int MAX_RETRY_COUNT = 10;
    public static final String BUILD_NUMBER = "500";
    public static final String RELEASE_TAG = "4-Release";
    public static final boolean TEST_MODE = false;
}
