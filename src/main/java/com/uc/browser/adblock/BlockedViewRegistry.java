/*
 * Buffers blocked-ad ids per page view without keeping the views alive, and hands them out only
 * once, to the view that asks. Each lookup also prunes entries whose views have been
 * garbage-collected.
 */
package com.uc.browser.adblock;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Ids of ads blocked in pages that were not in front, kept against a weak reference to the
 * page's view until that page comes to the front and reports them.
 */
public class BlockedViewRegistry {
    /** WeakReference to a page view -> ArrayList of blocked ids. */
    public final Map<WeakReference, ArrayList> blockedItems = new HashMap<WeakReference, ArrayList>();

    /** Takes out and returns the ids buffered for this view, or null when there are none. */
    public ArrayList getBlockedItems(View view) {
        ArrayList found = null;
        // Keys are collected and removed after the loop, because removing from the HashMap while
        // iterating its entry set would throw.
        ArrayList<WeakReference> cleared = new ArrayList<WeakReference>();
        for (Map.Entry<WeakReference, ArrayList> entry : blockedItems.entrySet()) {
            Object referent = entry.getKey().get();
            if (referent == null) {
                cleared.add(entry.getKey());
            } else if (referent == view) {
                if (found == null) {
                    found = new ArrayList();
                }
                // Several references to the same view are merged into one returned list.
                found.addAll(entry.getValue());
                cleared.add(entry.getKey());
            }
        }
        for (WeakReference ref : cleared) {
            blockedItems.remove(ref);
        }
        return found;
    }
}
