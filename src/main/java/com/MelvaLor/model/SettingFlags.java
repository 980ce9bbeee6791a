/*
 * Reads and writes app-internal flags, longs and strings in a SharedPreferences file of its own.
 * That file is separate from SettingModel's, so SettingModel.restoreDefaults leaves these values
 * in place.
 */
package com.MelvaLor.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.MelvaLor.b.AppContext;

/**
 * Internal flags, counters and marks of the app (not user settings), kept in the app's
 * SharedPreferences. Keys are used as given.
 */
public final class SettingFlags {
    private static final String PREFS = "setting_flags";

    private static SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getFlag(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void setFlag(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    /** The value, 0 when unset. */
    public static long getLongValue(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void setLongValue(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** The value, "" when unset. */
    public static String getStringValue(String key) {
        return prefs().getString(key, "");
    }

    public static void setStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Counters are stored as longs, so they are read back with getLongValue.
     */
    public static void setCounterValue(String key, int value) {
        prefs().edit().putLong(key, value).apply();
    }
}
