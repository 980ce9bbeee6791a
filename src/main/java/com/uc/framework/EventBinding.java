/*
 * Pairs a controller group with the window event ids routed to it; built only through of, which
 * stores the array as given, without copying.
 */
package com.uc.framework;

/**
 * Window events (WindowEventType ids) that go to the controller of a group.
 */
public final class EventBinding {
    public final int group;
    public final byte[] events;

    private EventBinding(int group, byte[] events) {
        this.group = group;
        this.events = events;
    }

    public static EventBinding of(int group, byte[] events) {
        return new EventBinding(group, events);
    }
}
