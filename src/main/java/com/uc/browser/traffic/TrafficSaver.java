/*
 * A lazily created singleton holding a saved-byte count, plus a static formatter that turns byte
 * counts into short text.
 */
package com.uc.browser.traffic;

import java.util.Locale;

/**
 * The traffic the compression proxy saved. The proxy is outside the app (its stand-in saves
 * nothing), so the count stays 0 until one reports savings.
 */
public final class TrafficSaver {
    private static TrafficSaver sInstance;

    /** Bytes saved. */
    public long savedTraffic;

    public static synchronized TrafficSaver getInstance() {
        if (sInstance == null) {
            sInstance = new TrafficSaver();
        }
        return sInstance;
    }

    /** 512 gives "512 B", 12595 gives "12.3 KB", then MB and GB. */
    public static String format(long bytes) {
        // Negative values also take this branch, e.g. -5 gives "-5 B".
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        // Divides by 1024 for each step and stops at GB, so 3 TB is shown as "3072.0 GB".
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot on every device; e.g. 1048576 is 1024.0 KB,
        // which is one more step, giving "1.0 MB".
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
