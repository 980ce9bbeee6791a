/*
 * A LinkedHashMap keeps windows in creation order. Re-creating an existing id updates its
 * foreground flag but keeps its place, and closing an unknown id does nothing.
 */
package com.uc.addon.adapter;

import java.util.LinkedHashMap;

/** Keeps the open windows (id and whether it opened in the foreground) for the add-ons. */
public class PanelAdapterImpl implements AddonWindowObserver {
    final LinkedHashMap<Integer, Boolean> windows = new LinkedHashMap<Integer, Boolean>();

    @Override
    public void onWindowCreated(int windowId, boolean foreground) {
        windows.put(windowId, foreground);
    }

    @Override
    public void onWindowClosed(int windowId) {
        windows.remove(windowId);
    }
}
