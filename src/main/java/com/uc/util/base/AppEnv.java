package com.uc.util.base;

/**
 * App environment flags.
 */
public final class AppEnv {
    /** Open panels close by themselves when a page loads. */
    public static boolean autoClosePanels;
}
