/*
 * An eagerly created singleton over a HashMap of named booleans. Nothing is saved to storage, so
 * every flag reads false again after the process restarts.
 */
package com.uc.browser.webwindow;

import java.util.HashMap;
import java.util.Map;

/**
 * Flags kept in memory for this run (e.g. "OFFNET_ON").
 */
public final class FlagStore {

    private static final FlagStore sInstance = new FlagStore();

    private final Map<String, Boolean> flags = new HashMap<String, Boolean>();

    private FlagStore() {
    }

    public static FlagStore getInstance() {
        return sInstance;
    }

    public boolean getFlag(String key) {
        Boolean value = flags.get(key);
        // Unset keys read as false, so a missing key and one set to false look the same to
        // callers.
        return value != null && value;
    }

    public void setFlag(String key, boolean value) {
        // Setting a key again replaces its old value.
        flags.put(key, value);
    }
}
