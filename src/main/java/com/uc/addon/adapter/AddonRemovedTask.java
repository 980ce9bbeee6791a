/*
 * Wraps one onAddonRemoved call as a Runnable, so the notice can be queued and delivered later, on
 * whichever thread runs it, with the entry captured at construction.
 */
package com.uc.addon.adapter;

import com.uc.addon.engine.AddonEntry;

/** Tells one listener that an add-on was removed. */
final class AddonRemovedTask implements Runnable {
    final AddonRegistry registry;
    final AddonStateListener listener;
    final AddonEntry entry;

    AddonRemovedTask(AddonRegistry registry, AddonStateListener listener, AddonEntry entry) {
        this.registry = registry;
        this.listener = listener;
        this.entry = entry;
    }

    @Override
    public void run() {
        listener.onAddonRemoved(entry);
    }
}
