package com.uc.framework;

import com.uc.addon.engine.AddonInfo2;

import java.util.LinkedHashMap;

/** Knows the installed add-ons by id. */
public class FrameworkManager {

    private static FrameworkManager sInstance;

    private final LinkedHashMap<String, AddonInfo2> addons = new LinkedHashMap<String, AddonInfo2>();

    public static synchronized FrameworkManager getInstance() {
        if (sInstance == null) {
            sInstance = new FrameworkManager();
        }
        return sInstance;
    }

    /** Registers an installed add-on under its info id; a later one with the same id replaces it. */
    public synchronized void addAddon(AddonInfo2 addon) {
        addons.put(addon.getInfo().id, addon);
    }

    /** The installed add-on with this id, or null. */
    public synchronized AddonInfo2 findAddon(String id) {
        return addons.get(id);
    }
}
