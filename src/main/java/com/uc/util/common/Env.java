package com.uc.util.common;

/**
 * Environment flags of the running window.
 */
public final class Env {
    /** The user is scrolling the page by touch. */
    public static boolean isTouchScrolling;
    /** The back key is handled inside the window. */
    public static boolean handlesBackInWindow = true;
}
