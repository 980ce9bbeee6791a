/*
 * Keeps a map from event id to a list of observers and fans each dispatched message out to that
 * list, then to one bridge observer. register and removeObserver edit the lists, and dispatch
 * reads them. The map is guarded by locking on it. Each list is a CopyOnWriteArrayList, so
 * dispatch iterates a snapshot without holding a lock, and observers may register or unregister
 * while a notification is running. The bridge is an instance field of the singleton and is reached
 * through INSTANCE.
 */
package com.uc.framework;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide window event bus: the event ids, and for each id the observers registered for it.
 * All members are static; getInstance() gives the one instance for callers that go through it.
 */
public final class WindowEventType {

    /**
     * Event ids travel in WindowMessage.id as a byte and key the observer map, so each must be
     * unique and fit in a byte.
     */
    public static final byte THEME_CHANGED = 1;
    public static final byte ORIENTATION_CHANGED = 2;
    public static final byte DEVICE_ORIENTATION_CHANGED = 3;
    public static final byte SCREEN_SIZE_CHANGED = 4;
    public static final byte LAYOUT_RESET = 5;
    public static final byte SETTING_CHANGED = 6;
    public static final byte SETTING_RESET = 7;
    public static final byte SETTINGS_RESTORED = 8;
    public static final byte CONFIG_CHANGED = 9;
    public static final byte LANGUAGE_CHANGED = 10;
    public static final byte FONT_SIZE_CHANGED = 11;
    public static final byte NETWORK_CHANGED = 12;
    public static final byte STORAGE_CHANGED = 13;
    public static final byte RESOURCES_CHANGED = 14;
    public static final byte SKIN_CHANGED = 15;
    public static final byte WALLPAPER_CHANGED = 16;
    public static final byte NIGHT_MODE_CHANGED = 17;
    public static final byte FULLSCREEN_CHANGED = 18;
    public static final byte TOOLBAR_SYNC = 19;
    public static final byte WINDOW_MODE_CHANGED = 20;
    public static final byte WINDOW_SWITCHED = 21;
    public static final byte WINDOW_COUNT_CHANGED = 22;
    public static final byte PRIVATE_MODE_CHANGED = 23;
    public static final byte HOMEPAGE_CHANGED = 24;
    public static final byte SEARCH_ENGINE_CHANGED = 25;
    public static final byte BOOKMARK_CHANGED = 26;
    public static final byte ACCOUNT_CHANGED = 27;
    public static final byte ADDON_CHANGED = 28;
    public static final byte DOWNLOAD_CHANGED = 29;
    public static final byte DOWNLOAD_STARTED = 30;
    public static final byte DOWNLOAD_FINISHED = 31;
    public static final byte SHARE_FINISHED = 32;
    public static final byte LOCAL_SHARE = 33;
    public static final byte SYNC_FINISHED = 34;
    public static final byte TAB_SYNC = 35;
    public static final byte NEW_TIP_CHANGED = 36;
    public static final byte UPGRADE_TIP_CHANGED = 37;
    public static final byte ACCOUNT_TIP_CHANGED = 38;
    public static final byte LOAD_PARAMS_CHANGED = 39;
    public static final byte SPLASH_FINISHED = 40;
    public static final byte STARTUP_FINISHED = 41;
    public static final byte FOREGROUND_CHANGED = 42;
    public static final byte SCREEN_LOCKED = 43;
    public static final byte EXIT = 44;
    public static final byte TRIM_MEMORY = 45;
    public static final byte MEMORY_STATE_CHANGED = 46;
    public static final byte REPORT_MEMORY = 47;
    public static final byte COLLECT_STATS = 48;
    public static final byte DISMISS_POPUPS = 49;
    public static final byte HIDE_PANELS = 50;
    public static final byte PANELS_RELEASED = 51;
    public static final byte VIDEO_CODEC_PROMPT = 52;
    public static final byte REFRESH = 53;
    public static final byte EVENT_RELOAD = 54;
    public static final byte EVENT_SHOW = 55;
    public static final byte EVENT_DEFAULT_BROWSER = 56;
    public static final byte EVENT_UA_CHANGED = 57;
    public static final byte EVENT_SKIP_1 = 58;
    public static final byte EVENT_SKIP_2 = 59;
    public static final byte RESERVED = 60;

    /**
     * The sole instance; it holds only the bridge, and all other state is static.
     */
    private static final WindowEventType INSTANCE = new WindowEventType();

    /** Hands every dispatched event on to the controllers bound to it by group. */
    public WindowEventObserver bridge;

    /**
     * Maps an event id to its observers. Lists are created lazily in register and are never taken
     * out of the map, even once they are empty.
     */
    private static final HashMap<Byte, List<WindowEventObserver>> observers = new HashMap<Byte, List<WindowEventObserver>>();

    private WindowEventType() {
    }

    public static WindowEventType getInstance() {
        return INSTANCE;
    }

    public static void register(WindowEventObserver observer, byte id) {
        List<WindowEventObserver> list;
        // Lookup and creation share one lock, so two first registrations for the same id end up in
        // one list.
        synchronized (observers) {
            list = observers.get(id);
            if (list == null) {
                list = new CopyOnWriteArrayList<WindowEventObserver>();
                observers.put(id, list);
            }
        }
        ((CopyOnWriteArrayList<WindowEventObserver>) list).addIfAbsent(observer);
    }

    public static void removeObserver(WindowEventObserver observer, byte id) {
        List<WindowEventObserver> list;
        // Only the lookup is locked. An id with no list, or an observer that was never registered,
        // leaves everything unchanged.
        synchronized (observers) {
            list = observers.get(id);
        }
        if (list != null) {
            list.remove(observer);
        }
    }

    /**
     * Hands the message to every observer registered for its id, in registration order, then to
     * the bridge, on the calling thread. An observer may unregister itself while being notified.
     */
    public static void dispatch(WindowMessage message) {
        List<WindowEventObserver> list;
        // The list is fetched under the lock and iterated outside it, so notify may call register
        // or removeObserver without deadlock. Changes made during dispatch do not affect the
        // snapshot being iterated.
        synchronized (observers) {
            list = observers.get(message.id);
        }
        if (list != null) {
            for (WindowEventObserver observer : list) {
                observer.notify(message);
            }
        }
        // The field is read once into a local, so a concurrent change of the bridge cannot slip in
        // between the null check and the call.
        WindowEventObserver b = INSTANCE.bridge;
        if (b != null) {
            b.notify(message);
        }
    }
}
