/*
 * Adapts the NotifyListener callback to the registry: each onNotify call passes its event, status
 * and data unchanged to dispatchNotification, which picks the receiving controller.
 */
package com.uc.framework;

import com.uc.widget.notify.NotifyListener;

/**
 * Hands model notifications (ModelAgent) to the controller of the group bound to their id.
 */
public final class ModelListenerBridge implements NotifyListener {
    private final WindowRegistry registry;

    public ModelListenerBridge(WindowRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onNotify(int event, int status, Object data) {
        registry.dispatchNotification(event, status, data);
    }
}
