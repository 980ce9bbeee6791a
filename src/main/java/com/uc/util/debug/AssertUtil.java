/*
 * Turns a false condition into an IllegalStateException carrying the given message; the private
 * constructor keeps the class static-only.
 */
package com.uc.util.debug;

/**
 * Checks of conditions the code relies on.
 */
public final class AssertUtil {

    private AssertUtil() {
    }

    /** Throws IllegalStateException (with message, if any) when condition is false. */
    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
