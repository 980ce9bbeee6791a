package com.uc;

/**
 * Once-per-process flags.
 */
public final class GlobalFlags {
    /** The Flash install banner was checked in this process. */
    public static boolean flashBannerChecked;
}
