/*
 * Builds a new TrafficStats snapshot on each getStats call. The reset time and base count come
 * from the private traffic_stats preferences, the install time from the package manager, and the
 * byte total from the system's per-uid counters. Nothing is cached, so every call reads all three
 * sources again.
 */
package com.uc.browser.traffic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Process;

import com.MelvaLor.b.AppContext;

/** Counts the app's network traffic, from the device's per-app byte counters. */
public final class TrafficManager {
    private static final String PREFS = "traffic_stats";

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static TrafficStats getStats() {
        Context context = AppContext.context;
        TrafficStats stats = new TrafficStats();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Missing keys default to 0, which TrafficMonitor reads as never reset, with no bytes
        // subtracted.
        stats.resetTime = prefs.getLong("reset_time", 0L);
        stats.baseBytes = prefs.getLong("base_bytes", 0L);
        try {
            stats.installTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the install time falls back to 0, and the
            // report then shows the epoch as its start.
            stats.installTime = 0L;
        }
        int uid = Process.myUid();
        long rx = android.net.TrafficStats.getUidRxBytes(uid);
        long tx = android.net.TrafficStats.getUidTxBytes(uid);
        // The per-uid counters return a negative UNSUPPORTED value where they are unavailable;
        // clamping each one to 0 keeps the sum from going negative, e.g. rx -1 and tx 500 give
        // 500.
        stats.totalBytes = Math.max(rx, 0L) + Math.max(tx, 0L);
        return stats;
    }
}
