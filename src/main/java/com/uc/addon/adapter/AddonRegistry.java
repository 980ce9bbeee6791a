/*
 * Keeps the registered addon entries and tells state listeners about changes. Entries live in an
 * ordered list, with a parallel set of ids used to reject duplicates. queryAddons returns the
 * entries whose IntentFilter matches an intent, in registration order. Each add, remove, enable
 * and disable posts one task per non-null listener to AddonEngine.handler, so notification is
 * deferred to that handler rather than run inside the call.
 */
package com.uc.addon.adapter;

import android.content.Intent;
import android.content.IntentFilter;

import com.uc.addon.engine.AddonEngine;
import com.uc.addon.engine.AddonEntry;
import com.uc.addon.engine.AddonManager;

import java.util.ArrayList;
import java.util.HashSet;

public final class AddonRegistry implements AddonManager {
    public AddonRegistry() {
    }

    /**
     * Null until addListener first runs; every notifier checks for null and skips null elements.
     */
    protected ArrayList listeners;
    protected ArrayList addons = new ArrayList();
    private HashSet addonIds = new HashSet();

    @Override // com.uc.addon.engine.AddonManager
    public final ArrayList queryAddons(Intent intent) {
        // A null intent yields null, not an empty list, so callers must check the result.
        if (intent == null) {
            return null;
        }
        ArrayList matches = new ArrayList();
        for (int i = 0; i < this.addons.size(); i++) {
            AddonEntry addonEntry = (AddonEntry) this.addons.get(i);
            IntentFilter intentFilter = addonEntry.filter;
            // With resolve false and no resolver, the intent's own type is used. Any non-negative
            // result counts as a match; negative codes mean rejection. Each entry's filter must be
            // non-null.
            if (intentFilter.match(null, intent, false, null) >= 0) {
                matches.add(addonEntry);
            }
        }
        return matches;
    }

    @Override // com.uc.addon.engine.AddonManager
    public final boolean addAddon(AddonEntry addonEntry) {
        // An id that is already present rejects the entry with false and sends no notification.
        if (this.addonIds.contains(addonEntry.id)) {
            return false;
        }
        this.addons.add(addonEntry);
        this.addonIds.add(addonEntry.id);
        if (this.listeners != null) {
            for (int i = 0; i < this.listeners.size(); i++) {
                AddonStateListener listener = (AddonStateListener) this.listeners.get(i);
                if (listener != null) {
                    AddonEngine.handler.post(new AddonAddedTask(this, listener, addonEntry));
                }
            }
        }
        return true;
    }

    @Override // com.uc.addon.engine.AddonManager
    public final boolean removeAddon(AddonEntry addonEntry) {
        // The id leaves the set even when the list did not hold this entry, so that id can be
        // added again afterwards.
        boolean remove = this.addons.remove(addonEntry);
        this.addonIds.remove(addonEntry.id);
        if (remove) {
            if (this.listeners != null) {
                for (int i = 0; i < this.listeners.size(); i++) {
                    AddonStateListener listener = (AddonStateListener) this.listeners.get(i);
                    if (listener != null) {
                        AddonEngine.handler.post(new AddonRemovedTask(this, listener, addonEntry));
                    }
                }
            }
            // Release runs right after the removal tasks are posted, so a listener that runs later
            // on the handler may see an entry that is already released.
            addonEntry.release();
        }
        return remove;
    }

    @Override // com.uc.addon.engine.AddonManager
    public final void enableAddon(AddonEntry addonEntry) {
        addonEntry.enabled = true;
        if (this.listeners != null) {
            for (int i = 0; i < this.listeners.size(); i++) {
                AddonStateListener listener = (AddonStateListener) this.listeners.get(i);
                if (listener != null) {
                    AddonEngine.handler.post(new AddonEnabledTask(this, listener, addonEntry));
                }
            }
        }
    }

    @Override // com.uc.addon.engine.AddonManager
    public final void disableAddon(AddonEntry addonEntry) {
        addonEntry.enabled = false;
        if (this.listeners != null) {
            for (int i = 0; i < this.listeners.size(); i++) {
                AddonStateListener listener = (AddonStateListener) this.listeners.get(i);
                if (listener != null) {
                    AddonEngine.handler.post(new AddonDisabledTask(this, listener, addonEntry));
                }
            }
        }
    }

    @Override // com.uc.addon.engine.AddonManager
    public final boolean addListener(AddonStateListener listener, String s) {
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        return this.listeners.add(listener);
    }
}
