/*
 * A process-wide singleton that holds the last snapshot from TrafficManager. update replaces it
 * and getReport formats it; both lock on the instance, so the two calls never interleave.
 */
package com.uc.browser.traffic;

/** Reads the app's traffic figures on request and reports them as text. */
public final class TrafficMonitor {
    private static TrafficMonitor sInstance;

    private TrafficStats stats;

    public static synchronized TrafficMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new TrafficMonitor();
        }
        return sInstance;
    }

    public synchronized void update(TrafficKind kind) {
        // Each call replaces the whole snapshot, whatever kind is passed.
        stats = TrafficManager.getStats();
    }

    /** The figures of the last update; empty before the first. */
    public synchronized String getReport() {
        if (stats == null) {
            return "";
        }
        // A recorded reset wins; when there is none (0), the count runs from the install time.
        long since = stats.resetTime != 0 ? stats.resetTime : stats.installTime;
        // The use is the counter minus the base, e.g. totalBytes 5000 and baseBytes 1200 give
        // "Bytes used: 3800".
        return "Bytes used: " + (stats.totalBytes - stats.baseBytes) + "\n"
                + "Counted since: " + new java.util.Date(since) + "\n"
                + "Device counter: " + stats.totalBytes;
    }
}
