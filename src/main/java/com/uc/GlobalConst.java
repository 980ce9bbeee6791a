package com.uc;

/**
 * App-wide constants set at startup.
 */
public final class GlobalConst {
    /** The app's data directory; the UCMobile/ data tree lies under it. */
    public static String gDataDir;
}
