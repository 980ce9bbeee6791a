/*
 * Holds the window items in order, along with their change listeners. Callers edit items directly
 * and then call notifyChanged with a kind (0 added, 1 removed, 2 changed), the index and the item,
 * and every registered listener gets that call in the order it registered.
 */
package com.uc.browser.webwindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The open windows in window-manager order, as the multi-window views show them. The owner edits
 * items and then calls notifyChanged.
 */
public class WindowList {

    public final List<WindowItem> items = new ArrayList<WindowItem>();

    private final List<WindowListListener> listeners = new ArrayList<WindowListListener>();

    public WindowItem getItem(int index) {
        // An out-of-range index, including a negative one or any index on an empty list, gives
        // null instead of throwing.
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    public void addListener(WindowListListener listener) {
        // Adding the same listener twice registers it only once, so it is notified once per
        // change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(WindowListListener listener) {
        listeners.remove(listener);
    }

    public void notifyChanged(int kind, int index, WindowItem item) {
        // The loop walks over a copy, so a listener may add or remove listeners during its
        // callback without a ConcurrentModificationException. Such changes take effect from the
        // next notification.
        for (WindowListListener listener : new ArrayList<WindowListListener>(listeners)) {
            listener.onWindowListChanged(kind, index, item);
        }
    }
}
