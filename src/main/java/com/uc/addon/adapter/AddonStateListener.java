/*
 * Each callback gets the affected entry; the Removed, Enabled and Disabled tasks each wrap one of
 * these calls for later delivery.
 */
package com.uc.addon.adapter;

import com.uc.addon.engine.AddonEntry;

/** Told when an add-on entry is added, removed, enabled or disabled. */
public interface AddonStateListener {
    void onAddonAdded(AddonEntry entry);

    void onAddonRemoved(AddonEntry entry);

    void onAddonEnabled(AddonEntry entry);

    void onAddonDisabled(AddonEntry entry);
}
