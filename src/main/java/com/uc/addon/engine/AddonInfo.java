package com.uc.addon.engine;

/** What an installed add-on says about itself. */
public class AddonInfo {
    public String id;
    public String name;
}
