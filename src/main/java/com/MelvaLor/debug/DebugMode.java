/*
 * Kept by DebugContext.start as the mode the console runs in.
 */
package com.MelvaLor.debug;

/** What the debug console was started for. */
public enum DebugMode {
    CUSTOM,
    TRACE
}
