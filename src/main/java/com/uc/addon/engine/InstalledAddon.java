/*
 * info is fixed at construction and getInfo returns that same object; enabled starts true and,
 * being public, can be set directly.
 */
package com.uc.addon.engine;

/** An installed add-on: its info and whether the user has it switched on. */
public class InstalledAddon {
    private final AddonInfo info;
    public boolean enabled = true;

    public InstalledAddon(AddonInfo info) {
        this.info = info;
    }

    public AddonInfo getInfo() {
        return info;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
