/*
 * Process-wide singleton that ties add-ons to the UI. Installed add-ons are kept by id in
 * insertion order, and each one gets a toolbar item registered against the app context. Tap
 * actions are stored beside the registry entries they belong to. An action is kept only when the
 * registry accepts its entry, so runEntry finds actions only for accepted entries. The add-on map
 * and its accessors are guarded by the instance lock.
 */
package com.uc.framework;

import android.content.Intent;

import com.MelvaLor.b.AppContext;
import com.uc.addon.adapter.AddonRegistry;
import com.uc.addon.engine.AddonEntry;
import com.uc.addon.engine.InstalledAddon;
import com.uc.browser.addon.shortcut.AddonBarItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/** Knows the installed add-ons by id. */
public class FrameworkManager {

    private static FrameworkManager sInstance;

    private final LinkedHashMap<String, InstalledAddon> addons = new LinkedHashMap<String, InstalledAddon>();

    /** The installed add-on entries (what they answer, whether enabled); the one registry of the app. */
    public final AddonRegistry registry = new AddonRegistry();

    /** What add-ons send their browser messages through. */
    public final com.uc.addon.sdk.AddonController addonController = new com.uc.addon.sdk.AddonController();

    /** What tapping each registered entry (by id) does. */
    private final HashMap<String, Runnable> entryActions = new HashMap<String, Runnable>();

    /**
     * Created lazily on the first call; synchronized so that concurrent first calls still produce
     * a single instance.
     */
    public static synchronized FrameworkManager getInstance() {
        if (sInstance == null) {
            sInstance = new FrameworkManager();
        }
        return sInstance;
    }

    /** Registers an installed add-on under its info id; a later one with the same id replaces it (its toolbar entry stays the first). */
    public synchronized void addAddon(InstalledAddon addon) {
        // put replaces an earlier add-on with the same id, and LinkedHashMap keeps that key at its
        // original insertion position.
        addons.put(addon.getInfo().id, addon);
        // Its toolbar entry: shown as a tile of the toolbox panel, tapping it opens the add-on.
        AddonBarItem item = AddonBarItem.create(addon);
        // create may return null; then no toolbar item is registered, but the add-on stays in the
        // map.
        if (item != null) {
            item.register(AppContext.context);
        }
    }

    /** The installed add-on with this id, or null. */
    public synchronized InstalledAddon findAddon(String id) {
        return addons.get(id);
    }

    /** The add-on entries whose filters match the intent. */
    public ArrayList queryAddons(Intent intent) {
        return registry.queryAddons(intent);
    }

    /** Installs an add-on entry (e.g. a toolbar entry) and what tapping it does. */
    public void registerEntry(AddonEntry entry, Runnable action) {
        if (registry.addAddon(entry)) {
            entryActions.put(entry.id, action);
        }
    }

    /** Does what the entry was registered to do on a tap. */
    public void runEntry(AddonEntry entry) {
        Runnable action = entryActions.get(entry.id);
        if (action != null) {
            action.run();
        }
    }
}
