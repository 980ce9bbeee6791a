/*
 * Sends a stats event when a setting's value really changes, and separately keeps the keys marked
 * changed for the life of the process; record does not mark a key, so callers call markChanged
 * themselves.
 */
package com.uc.browser.settings;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps track of the settings the user changed: a change is counted in the stats with its new
 * value, and the keys changed are kept for the rest of the run.
 */
public final class SettingChangeTracker {
    private static final SettingChangeTracker INSTANCE = new SettingChangeTracker();

    /**
     * A LinkedHashSet keeps each key once, in the order it was first marked.
     */
    private static final Set<String> changedKeys = new LinkedHashSet<String>();

    public static SettingChangeTracker getInstance() {
        return INSTANCE;
    }

    /** Counts the change of key from oldVal to newVal; no change counts nothing. */
    public void record(String key, String newVal, String oldVal) {
        // A null new value counts nothing; a null old value with a non-null new value counts as a
        // change.
        if (newVal != null && !newVal.equals(oldVal)) {
            StatsModel.addShellSelfStats(key, newVal);
        }
    }

    public static void setFlag(String key, boolean value) {
        SettingFlags.setFlag(key, value);
    }

    public static void markChanged(String key) {
        changedKeys.add(key);
    }

    public static boolean isChanged(String key) {
        return changedKeys.contains(key);
    }
}
