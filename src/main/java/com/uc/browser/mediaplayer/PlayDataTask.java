/*
 * A process-wide flag that PlayDataLoader sets around its run; being volatile, other threads see
 * its latest value.
 */
package com.uc.browser.mediaplayer;

/**
 * Whether episode play data is being fetched.
 */
public final class PlayDataTask {
    private static volatile boolean running;

    public static void setRunning(boolean value) {
        running = value;
    }

    public static boolean isRunning() {
        return running;
    }
}
