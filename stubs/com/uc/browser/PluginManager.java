// Stand-in for the plugin installer, which fetched and installed external plugin packages
// (the "amuse" plugin). No plugin package exists here, so an install never succeeds.
package com.uc.browser;

public final class PluginManager {
    private static PluginManager sInstance;

    public static synchronized PluginManager getInstance() {
        if (sInstance == null) {
            sInstance = new PluginManager();
        }
        return sInstance;
    }

    /** Installs the plugin package at path; returns whether it was installed. */
    public boolean installAmusePlugin(String path) {
        return false;
    }
}
