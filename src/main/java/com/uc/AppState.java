package com.uc;

/**
 * Flags of the running app.
 */
public final class AppState {
    /** Startup has finished. */
    public static boolean isReady;
    /** The web core is ready. */
    public static boolean webCoreReady;
    /** The current window holds a web view. */
    public static boolean currentWindowHasWebView;
}
