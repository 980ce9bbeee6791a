/*
 * Holds icon file paths by key in one process-wide instance and tells waiting listeners once the
 * full set arrives through updateAll. Single paths added with updateOrAddIcon notify nobody.
 */
package com.MelvaLor.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Site icons by key: the path of each icon file. Listeners hear when the whole set has arrived.
 */
public final class IconCache {
    public interface IconCacheListener {
        void onAllIconsUpdate();
    }

    private static final IconCache sInstance = new IconCache();
    private final HashMap<String, String> paths = new HashMap<String, String>();
    private final ArrayList<IconCacheListener> listeners = new ArrayList<IconCacheListener>();
    /**
     * Set by updateAll and never cleared, so a caller can check it instead of registering after
     * the set has arrived.
     */
    private boolean allReceived;

    public static IconCache getInstance() {
        return sInstance;
    }

    public void register(IconCacheListener listener) {
        listeners.add(listener);
    }

    public boolean hasReceivedAllIcons() {
        return allReceived;
    }

    public int getIconSize() {
        return paths.size();
    }

    public String getIconPathByKey(String key) {
        return paths.get(key);
    }

    public void updateOrAddIcon(String key, String path) {
        paths.put(key, path);
    }

    /** The whole set arrives: every key to its path; listeners are told once. */
    public void updateAll(HashMap icons) {
        paths.putAll(icons);
        allReceived = true;
        // The list is copied and emptied before anyone is told, so each listener hears one
        // updateAll only. A listener that registers during the callback waits for the next
        // updateAll.
        ArrayList<IconCacheListener> told = new ArrayList<IconCacheListener>(listeners);
        listeners.clear();
        for (IconCacheListener l : told) {
            l.onAllIconsUpdate();
        }
    }
}
