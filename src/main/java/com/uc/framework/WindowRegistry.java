/*
 * Lazily creates and caches controllers by id, and routes three kinds of input to them. A message
 * id goes to a single group. A model notification id goes to a single group whose controller must
 * implement NotifyListener. A window event id goes to every group bound to it. The Binder fills
 * the three routing tables, and obtainWindow is the only place controllers are created, through
 * the WindowFactory built in the constructor. Each new registry replaces the static active one.
 */
package com.uc.framework;

import android.util.SparseArray;

import com.uc.widget.notify.NotifyListener;

import java.util.ArrayList;

/**
 * The one controller registry. Groups are WindowFactory ids: the binder ties message ids,
 * model notification ids and window events to a group, and the group's controller is created by
 * the factory when the first of them arrives, then kept (one instance per id).
 */
public class WindowRegistry {

    /** The registry the dispatcher asks for a message id no controller has claimed. */
    static WindowRegistry active;

    public final Binder binder = new Binder();

    private final WindowCreator creator;

    /**
     * Controllers are keyed by instanceKey, so ids 100 and 43 share one slot.
     */
    private final SparseArray<UiWindow> windows = new SparseArray<UiWindow>();

    /**
     * Maps a message id to its group; a later bind of the same id replaces the earlier group.
     */
    private final SparseArray<Integer> messageGroups = new SparseArray<Integer>();

    /**
     * Follows the same one-group, last-bind-wins rule for notification ids.
     */
    private final SparseArray<Integer> notificationGroups = new SparseArray<Integer>();

    /**
     * Maps an event id to every group bound to it, in binding order and without duplicates.
     */
    private final SparseArray<ArrayList<Integer>> eventGroups = new SparseArray<ArrayList<Integer>>();

    public WindowRegistry() {
        creator = new WindowFactory(this);
        active = this;
    }

    /** Id 100 names the main menu controller, which is also id 43: both get one instance. */
    private static int instanceKey(int wId) {
        return wId == 100 ? 43 : wId;
    }

    /** The controller for wId, created on first use; null for an id the factory does not know. */
    public final UiWindow obtainWindow(int wId) {
        int key = instanceKey(wId);
        UiWindow w = windows.get(key);
        // A null from the factory is not cached, so the factory is asked again on every call for
        // an unknown id.
        if (w == null) {
            w = creator.createWindow(wId);
            if (w != null) {
                windows.put(key, w);
            }
        }
        return w;
    }

    /** The controller for wId in the running browser, or null before startup. */
    public static UiWindow obtain(int wId) {
        return active == null ? null : active.obtainWindow(wId);
    }

    /** Makes w the instance for wId (the web window controller the startup creates is id 6). */
    public final void putWindow(int wId, UiWindow w) {
        windows.put(instanceKey(wId), w);
    }

    /** The controller of the group bound to message id what, or null when no group is. */
    final UiWindow findController(int what) {
        // Example: after ids {5, 6} are bound to group 12, findController(6) creates or returns
        // controller 12. An unbound id returns null without calling the factory.
        Integer group = messageGroups.get(what);
        return group == null ? null : obtainWindow(group);
    }

    final void dispatchEvent(WindowMessage message) {
        // Each bound group's controller is created if needed, so an event can be the first thing
        // that creates a controller. Groups the factory cannot build are skipped.
        ArrayList<Integer> groups = eventGroups.get(message.id);
        if (groups == null) {
            return;
        }
        for (Integer group : groups) {
            UiWindow w = obtainWindow(group);
            if (w != null) {
                w.notify(message);
            }
        }
    }

    final void dispatchNotification(int id, int status, Object data) {
        Integer group = notificationGroups.get(id);
        if (group == null) {
            return;
        }
        UiWindow w = obtainWindow(group);
        // A controller that does not implement NotifyListener is still created, but it gets no
        // callback.
        if (w instanceof NotifyListener) {
            ((NotifyListener) w).onNotify(id, status, data);
        }
    }

    /** Ties ids to groups; bindings sharing a group number form one group. */
    public final class Binder {

        public void bind(MessageBinding binding) {
            for (int id : binding.ids) {
                messageGroups.put(id, binding.group);
            }
        }

        public void bind(NotificationBinding binding) {
            for (int id : binding.ids) {
                notificationGroups.put(id, binding.group);
            }
        }

        public void bind(EventBinding binding) {
            for (byte event : binding.events) {
                ArrayList<Integer> groups = eventGroups.get(event);
                if (groups == null) {
                    groups = new ArrayList<Integer>();
                    eventGroups.put(event, groups);
                }
                if (!groups.contains(binding.group)) {
                    groups.add(binding.group);
                }
            }
        }

        /** The group's controller is created now. */
        public void bind(ControllerBinding binding) {
            // Creates the controller now instead of waiting for its first routed id.
            obtainWindow(binding.group);
        }
    }
}
