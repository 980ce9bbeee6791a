/*
 * onExit sets the public static exiting flag, and nothing here clears it again.
 */
package com.uc.util.lifecycle;

/**
 * Marks that the app is quitting.
 */
public final class ExitTracker {
    public static boolean exiting;

    public static void onExit() {
        exiting = true;
    }
}
