/*
 * Writes one log line per call under a fixed tag, made of a short label and the stack frame of the
 * code that called the public method. No exception is passed, so that frame is the only location
 * given. Every public method goes straight to log with a fixed priority and label, and several
 * differ only in name.
 */
package com.uc.util.log;

import android.util.Log;

/**
 * Records caught errors in the log. The callers pass no exception, so each entry names the
 * place that caught it.
 */
public final class LogUtil {
    private static final String TAG = "LogUtil";

    private static void log(int priority, String what) {
        // [0] is getStackTrace, [1] log, [2] the LogUtil method, [3] its caller.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // The fixed index holds only while each public method calls log directly, since an extra
        // helper in between would shift the frame by one. The "?" fallback keeps a short trace
        // from indexing out of bounds.
        String where = trace.length > 3 ? trace[3].toString() : "?";
        Log.println(priority, TAG, what + " at " + where);
    }

    public static void logCaughtException() {
        log(Log.WARN, "caught exception");
    }

    public static void logException() {
        log(Log.WARN, "exception");
    }

    public static void handleException() {
        log(Log.WARN, "exception");
    }

    public static void handleThrowable() {
        log(Log.ERROR, "throwable");
    }

    public static void processSilentException() {
        log(Log.INFO, "silent exception");
    }

    public static void printStackTrace() {
        log(Log.WARN, "exception");
    }

    public static void logError() {
        log(Log.ERROR, "error");
    }

    public static void error() {
        log(Log.ERROR, "error");
    }

    public static void reportError() {
        log(Log.ERROR, "error");
    }

    public static void logDebug() {
        log(Log.DEBUG, "debug");
    }

    public static void record() {
        log(Log.ERROR, "error");
    }

    public static void report() {
        log(Log.ERROR, "exception");
    }

    public static void reportSilently() {
        log(Log.INFO, "silent exception");
    }
}
