/*
 * queryAddons returns a raw ArrayList of matches for an Intent. Add and remove report success as
 * booleans, and addListener takes a listener plus a string.
 */
package com.uc.addon.engine;

import android.content.Intent;

import com.uc.addon.adapter.AddonStateListener;

import java.util.ArrayList;

/** Keeps the installed add-on entries and tells listeners of changes. */
public interface AddonManager {
    ArrayList queryAddons(Intent intent);

    boolean addAddon(AddonEntry entry);

    boolean removeAddon(AddonEntry entry);

    void enableAddon(AddonEntry entry);

    void disableAddon(AddonEntry entry);

    boolean addListener(AddonStateListener listener, String s);
}
