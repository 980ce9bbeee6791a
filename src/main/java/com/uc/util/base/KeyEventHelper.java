/*
 * Holds one static flag telling whether the held key is repeating; resetState puts it back to
 * false.
 */
package com.uc.util.base;

/**
 * Repeat state of the key being held.
 */
public final class KeyEventHelper {
    private static boolean repeating;

    public static boolean isRepeating() {
        return repeating;
    }

    public static void resetState() {
        repeating = false;
    }
}
