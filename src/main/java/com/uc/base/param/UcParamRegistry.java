/*
 * Keeps one process-wide map from a parameter key to its listeners. addListener and notifyChange
 * lock the same instance, and notification runs on the caller's thread against a snapshot of the
 * list.
 */
package com.uc.base.param;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The change feed of server-sent parameters: listeners registered per key, told of each change.
 */
public final class UcParamRegistry {
    private static UcParamRegistry sInstance;

    private final HashMap<String, List<UcParamChangeListener>> listeners = new HashMap<String, List<UcParamChangeListener>>();

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls get the
     * same object.
     */
    public static synchronized UcParamRegistry getInstance() {
        if (sInstance == null) {
            sInstance = new UcParamRegistry();
        }
        return sInstance;
    }

    public synchronized void addListener(String key, UcParamChangeListener listener) {
        List<UcParamChangeListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<UcParamChangeListener>();
            listeners.put(key, list);
        }
        // Registering the same listener twice for one key has no effect, but one listener can
        // still sit under several keys.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /** Tells the listeners of key that its value changed. */
    public void notifyChange(int type, String key, String value) {
        List<UcParamChangeListener> list;
        synchronized (this) {
            List<UcParamChangeListener> registered = listeners.get(key);
            if (registered == null) {
                return;
            }
            // The list is copied under the lock and the listeners are called outside it. A
            // listener may therefore register others without a concurrent-modification error;
            // listeners added during dispatch hear only later changes.
            list = new ArrayList<UcParamChangeListener>(registered);
        }
        for (UcParamChangeListener listener : list) {
            // Each listener's boolean result is not checked, so every listener is told, even after
            // one has handled the change.
            listener.onUcParamChange(type, key, value);
        }
    }
}
