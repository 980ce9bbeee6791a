/*
 * Static registry of theme-following objects, with add and remove synchronized on the class.
 */
package com.uc.browser.i;

import java.util.ArrayList;
import java.util.List;

/**
 * The registry of the parts that follow the theme while they are shown.
 */
public final class ThemeManager {

    /**
     * A plain list: registering twice keeps two entries, and one unregister removes only one of
     * them.
     */
    private static final List<ThemeListener> listeners = new ArrayList<ThemeListener>();

    private ThemeManager() {
    }

    public static synchronized void register(ThemeListener listener) {
        listeners.add(listener);
    }

    public static synchronized void unregister(ThemeListener listener) {
        listeners.remove(listener);
    }
}
