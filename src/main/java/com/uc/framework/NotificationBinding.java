/*
 * Pairs a controller group with model notification ids routed to it; the array passed to of is
 * kept by reference, not copied.
 */
package com.uc.framework;

/**
 * Model notification ids (ModelAgent.notify) that go to the controller of a group.
 */
public final class NotificationBinding {
    public final int group;
    public final int[] ids;

    private NotificationBinding(int group, int[] ids) {
        this.group = group;
        this.ids = ids;
    }

    public static NotificationBinding of(int group, int[] ids) {
        return new NotificationBinding(group, ids);
    }
}
