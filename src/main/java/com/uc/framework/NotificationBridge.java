/*
 * Observer adapter: every window message it is notified of goes unchanged to its registry's
 * dispatchEvent, which does the routing.
 */
package com.uc.framework;

/**
 * Hands window events to the controllers of the groups bound to them (EventBinding).
 */
public final class NotificationBridge implements WindowEventObserver {
    private final WindowRegistry registry;

    public NotificationBridge(WindowRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void notify(WindowMessage message) {
        registry.dispatchEvent(message);
    }
}
