package com.uc.addon.engine;

/** An installed add-on: its info and whether the user has it switched on. */
public class AddonInfo2 {
    private final AddonInfo info;
    public boolean enabled = true;

    public AddonInfo2(AddonInfo info) {
        this.info = info;
    }

    public AddonInfo getInfo() {
        return info;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
